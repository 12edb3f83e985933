/*
 * An Album with no fields of its own, marking a singer row item.
 */
package com.cyterex.lyricals.models;

public class Singer extends Album {
}
