// Replacement for the PDF view library (not served): another page (zero-based) came into view.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
