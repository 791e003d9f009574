/*
 * Result container that PDF_PdfSDK fills; its constructor and fields are package-private, so only
 * code in this package can set them, and callers read them through the getters.
 */
package com.syvolin.xypdftool.PDFTool.Core;

import android.graphics.Bitmap;

import com.syvolin.xypdftool.PDFTool.ResultEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * What a conversion gives: its kind, and the image, the text or the images; errorMsg is set when it failed.
 */
public class PDFResult {
    private final ResultEnum resultEnum;
    Bitmap bitmap;
    String text;
    /**
     * Never null: it starts empty, so callers can loop over it for any kind of result.
     */
    List<Bitmap> bitmapList = new ArrayList<>();
    String errorMsg;

    PDFResult(ResultEnum resultEnum) {
        this.resultEnum = resultEnum;
    }

    public ResultEnum getResultEnum() {
        return resultEnum;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
