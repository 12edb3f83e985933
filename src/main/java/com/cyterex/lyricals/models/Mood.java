/*
 * An Album with no fields of its own, marking a mood row item.
 */
package com.cyterex.lyricals.models;

public class Mood extends Album {
}
