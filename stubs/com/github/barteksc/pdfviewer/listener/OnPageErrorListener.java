// Replacement for the PDF view library (not served): a page, or the document, could not be read.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
