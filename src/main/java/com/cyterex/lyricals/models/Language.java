/*
 * An Album with no fields of its own, marking a language row item.
 */
package com.cyterex.lyricals.models;

public class Language extends Album {
}
