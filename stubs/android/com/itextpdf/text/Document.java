/*
 * Replacement for iText's Document (iText is AGPL): a small class that hands on to OpenPDF
 * (com.lowagie.text), which writes the real PDF.
 */
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
