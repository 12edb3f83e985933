/*
 * A Songs with no fields of its own, marking a most-viewed row item.
 */
package com.cyterex.lyricals.models;

public class MostViewed extends Songs {
}
