/*
 * Screen that runs one PDF tool on one file and shows the outcome: onCreate settles the tool, then
 * either converts the given file at once or asks for storage permission and lets the user pick
 * one. convert calls PDF_PdfSDK on a background thread, saves image results and hands the
 * PDFResult back to the UI thread. There showResult adds a text view or image views to the result
 * layout, or shows the error.
 */
package com.syvolin.xypdftool.PDFTool.View;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.xypdftool.Activity.BaseActivity;
import com.syvolin.xypdftool.PDFTool.Core.PDFResult;
import com.syvolin.xypdftool.PDFTool.Core.PDF_PdfSDK;
import com.syvolin.xypdftool.PDFTool.FileToolEnum;
import com.syvolin.xypdftool.R;
import com.syvolin.xypdftool.Util.DataUtil;
import com.syvolin.xypdftool.Util.PdfImgUtil;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;

import java.io.File;
import java.util.List;

/**
 * The screen of PDF_PNG, PDF_Insign_Txt, PDF_Bitmaps and PDF_Insign_Pngs: the tool is
 * DataUtil.mFileToolEnum, kept in the saved state, the PDF the "filePath" extra or, without it,
 * one the user picks.
 */
public class PDFBasicToFileActivity extends BaseActivity {

    /**
     * Container in atview_pdf_result that showResult fills with the result views.
     */
    LinearLayout mIdResultLayout;

    private FileToolEnum mFileToolEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atview_pdf_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);

        // A static field does not survive the process being recreated, so after a restore the tool
        // comes from the state saved in onSaveInstanceState instead of DataUtil.
        mFileToolEnum = savedInstanceState == null ? DataUtil.mFileToolEnum : (FileToolEnum) savedInstanceState.getSerializable("tool");
        setTitleBar(mFileToolEnum.getName());

        String filePath = getIntent().getStringExtra("filePath");
        // A non-empty extra skips the permission request and the picker entirely.
        if (!TextUtils.isEmpty(filePath)) {
            convert(filePath);
            return;
        }
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地PDF文件、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isSucc, String code) {
                if (isSucc) {
                    // The picker filter joins the source type's endings with a bar, e.g. a list of
                    // a and b becomes a|b.
                    String type = TextUtils.join("|", mFileToolEnum.getSrcFile().getEnds());
                    YYPickSDK.getInstance(PDFBasicToFileActivity.this).choseFile(type, 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSucc, String msg, List<String> list) {
                            if (isSucc) {
                                // Only the first picked path is used; if the permission or the
                                // pick reports failure, nothing runs and the layout stays empty.
                                convert(list.get(0));
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tool", mFileToolEnum);
    }

    /**
     * Converts off the UI thread behind the loading dialog; images are saved in the app's folder.
     */
    private void convert(final String filePath) {
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "正在处理...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final PDFResult result;
                // The default branch covers PDF_Insign_Pngs and any other tool value.
                switch (mFileToolEnum) {
                    case PDF_PNG:
                        result = PDF_PdfSDK.getInstance().pdfToLongPng(filePath);
                        if (result.getErrorMsg() == null) {
                            // The output name is the file name up to its first dot, e.g.
                            // report.v2.pdf gives report, followed by the tool's save flag and
                            // .png.
                            String name = new File(filePath).getName().split("\\.")[0];
                            PdfImgUtil.saveBitmpToFileAPP(result.getBitmap(), name + mFileToolEnum.getSaveFlag() + ".png");
                        }
                        break;
                    case PDF_Insign_Txt:
                        result = PDF_PdfSDK.getInstance().pdfToText(filePath);
                        break;
                    case PDF_Bitmaps:
                        result = PDF_PdfSDK.getInstance().pdfToBitmaps(filePath);
                        break;
                    default:
                        result = PDF_PdfSDK.getInstance().pdfToImages(filePath);
                        break;
                }
                // Only list results carry bitmaps here, so this saves each page or embedded image;
                // for png and text results the list is empty.
                for (Bitmap bitmap : result.getBitmapList()) {
                    PdfImgUtil.saveBitmpToFileAPP(bitmap);
                }
                // Views and the dialog may only be touched on the UI thread, so both steps are
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.hidden();
                        showResult(result);
                    }
                });
            }
        });
    }

    private void showResult(PDFResult result) {
        // An error is only shown as a toast; nothing is added to the layout.
        if (result.getErrorMsg() != null) {
            ToastUtil.err(result.getErrorMsg());
            return;
        }
        switch (result.getResultEnum()) {
            case text:
                TextView textView = new TextView(this);
                textView.setText(result.getText());
                // Selectable so the user can copy the extracted text.
                textView.setTextIsSelectable(true);
                mIdResultLayout.addView(textView);
                break;
            case png:
                addImage(result.getBitmap());
                break;
            default:
                // An empty list shows a message and adds no views.
                if (result.getBitmapList().isEmpty()) {
                    ToastUtil.err("没有找到图片");
                }
                for (Bitmap bitmap : result.getBitmapList()) {
                    addImage(bitmap);
                }
                break;
        }
    }

    private void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        // Lets the view's bounds follow the bitmap's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        mIdResultLayout.addView(imageView);
    }
}
