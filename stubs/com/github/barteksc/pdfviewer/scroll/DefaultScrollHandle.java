// Replacement for the PDF view library (not served): shows "page / pages" over the PDF view.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Plain label; unlike the library's handle, dragging doesn't scroll.
 */
public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setPadding(20, 10, 20, 10);
    }

    public void setPage(int page, int pageCount) {
        setText((page + 1) + " / " + pageCount);
    }
}
