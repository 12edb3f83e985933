/*
 * A Songs with no fields of its own, marking a latest-songs row item.
 */
package com.cyterex.lyricals.models;

public class LatestSongs extends Songs {
}
