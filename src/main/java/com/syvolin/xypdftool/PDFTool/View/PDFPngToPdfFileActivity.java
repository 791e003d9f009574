package com.syvolin.xypdftool.PDFTool.View;

import com.syvolin.xypdftool.Activity.BaseActivity;

/**
 * Named by FileToolEnum.PNG_PDF; the tool grid runs that tool itself, so this screen has no content.
 */
public class PDFPngToPdfFileActivity extends BaseActivity {
}
