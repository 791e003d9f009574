/*
 * Names four kinds of result: png, file, text and bitmapList.
 */
package com.syvolin.xypdftool.PDFTool;

public enum ResultEnum {
    png,
    file,
    text,
    bitmapList,
}
