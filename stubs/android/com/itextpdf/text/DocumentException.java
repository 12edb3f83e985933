/*
 * Replacement for iText's DocumentException (iText is AGPL): a small class that hands on to OpenPDF
 * (com.lowagie.text), which writes the real PDF.
 */
package com.itextpdf.text;

public class DocumentException extends Exception {

    public DocumentException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
