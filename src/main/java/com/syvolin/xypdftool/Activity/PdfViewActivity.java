/*
 * Displays a PDF whose path arrives in the "filePath" extra and records it in reading history.
 * onCreate writes a history entry as soon as the file opens and writes the same bean again on
 * every page change with the current page and page count. The title bar's menu shares the file
 * through a chooser. showMenu builds a tool menu whose entries set the static
 * DataUtil.mFileToolEnum and then open PDFBasicToFileActivity with the same path.
 */
package com.syvolin.xypdftool.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.Bean.HistoryBean;
import com.syvolin.xypdftool.Bean.HistoryBeanSqlUtil;
import com.syvolin.xypdftool.PDFTool.FileToolEnum;
import com.syvolin.xypdftool.PDFTool.View.PDFBasicToFileActivity;
import com.syvolin.xypdftool.R;
import com.syvolin.xypdftool.Util.DataUtil;
import com.syvolin.xypdftool.Util.EditDialogUtil;
import com.syvolin.xypdftool.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    PDFView mPdfView;

    /**
     * Read once from the intent in onCreate and used for history, the title, sharing and tool
     * launches.
     */
    private String mFilePath;

    /**
     * One bean per viewer; it is mutated and re-added on each page change rather than replaced.
     */
    private HistoryBean mHistoryBean;

    /**
     * The path travels in the intent's "filePath" extra, so each viewer keeps its own file, also
     * when the system restores it.
     */
    public static void jump(Context context, String path) {
        context.startActivity(new Intent(context, PdfViewActivity.class).putExtra("filePath", path));
    }

    /**
     * Reused for each tool launch from the menu.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atview_pdf_view);

        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The title bar's menu button shares the file directly instead of opening
                // showMenu.
                shareFile(PdfViewActivity.this, mFilePath);
            }
        });

        // Callers must supply "filePath": new File throws NullPointerException for a null path.
        mFilePath = getIntent().getStringExtra("filePath");
        File file = new File(mFilePath);

        // The history entry is added when the file opens, before any page has rendered.
        mHistoryBean = new HistoryBean(null, file.getPath(), file.getName(), "", 0, 0, TimeUtils.getCurrentTime());
        HistoryBeanSqlUtil.getInstance().add(mHistoryBean);

        // Keeps the text before the first dot: "report.v2.pdf" gives "report", a name with no dot
        // is kept whole, and ".pdf" gives an empty title.
        mIdTitleBar.setTitle(file.getName().split("\\.")[0]);
        // Opens at page 0 with annotation rendering and a scroll handle; load() starts rendering
        // with these settings.
        mPdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Each page change overwrites the read page and total, then saves the bean
                        // again so the history holds the latest position.
                        mHistoryBean.setPageRead(page);
                        mHistoryBean.setPageAll(pageCount);
                        HistoryBeanSqlUtil.getInstance().add(mHistoryBean);
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {

                    }
                })
                .load();
    }

    private void showMenu() {
        // The order of this list fixes the positions handled in click below.
        List<EditDialogUtil.MenuBean> menuList = new ArrayList<>();
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.set_share_color, "分享文件"));
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.file_long_png, "PDF转长图"));
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.file_pdfile_png, "PDF转图片"));
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.file_word, "PDF转Word"));
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.file_get_png, "PDF图片提取"));
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.file_get_text, "PDF文字提取"));
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.file_replace_text, "PDF文字替换"));
        menuList.add(new EditDialogUtil.MenuBean(R.drawable.file_replace_img, "PDF图片替换"));
        EditDialogUtil.getInstance().buttomMenuDialog(PdfViewActivity.this, menuList, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int pos) {
                // pos is the index in menuList: 0 shares, 1 long image, 2 images, 4 image
                // extraction, 5 text extraction; other positions do nothing.
                switch (pos){
                    case 0:
                        //分享
                        shareFile(PdfViewActivity.this, mFilePath);
                        break;
                    case 1:
                        // The tool kind is passed through the static DataUtil field, so it must be
                        // set before the activity starts; only the path goes in the intent.
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_PNG;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 2:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Bitmaps;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 4:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Insign_Pngs;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 5:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Insign_Txt;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                }
            }
        });

    }

    private void shareFile(Context context, String filePath) {
        // A null or empty path shows an error toast and shares nothing.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Intent shareToIntent = new Intent();
        shareToIntent.setAction(Intent.ACTION_SEND);
        // 判断SDK版本是不是7.0或以上
        Uri uriForFile = Uri.fromFile(new File(filePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForFile = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    new File(filePath));
        }
        // 设置分享类型为任何类型的文件
        shareToIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        shareToIntent.setType("*/*");
        // Starting an activity from the application context, not an activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof MyApp) {
            shareToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 弹出可以分享的应用列表,由用户选择分享目标
        context.startActivity(Intent.createChooser(shareToIntent, "分享到"));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mPdfView = findViewById(R.id.pdfView);
    }

}
