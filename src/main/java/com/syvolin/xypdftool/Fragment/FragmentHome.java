/*
 * Shows the home screen: two entry buttons and a list of previously read PDFs loaded from the
 * history table. Import asks for storage permission, lets the user pick a PDF and opens it in
 * PdfViewActivity. Scan asks for camera permission and captures pages, then on a background thread
 * writes each bitmap to a file, joins the files into a new PDF and opens it. The list is rebuilt
 * from the database in every onResume. Each row's menu can share, describe, open externally or
 * delete the entry, and deletion updates both the in-memory list and the database.
 */
package com.syvolin.xypdftool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.AD.OnBasicListener;
import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.Activity.PdfViewActivity;
import com.syvolin.xypdftool.Bean.HistoryBean;
import com.syvolin.xypdftool.Bean.HistoryBeanSqlUtil;
import com.syvolin.xypdftool.Bean.PDFFileInfo;
import com.syvolin.xypdftool.PDFTool.View.PDFUtils;
import com.syvolin.xypdftool.R;
import com.syvolin.xypdftool.Util.LayoutDialogUtil;
import com.syvolin.xypdftool.Util.PdfImgUtil;
import com.syvolin.xypdftool.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

/**
 * Home screen with the import button, the scan button and the reading history list. mContext is
 * the hosting activity, taken again in onCreateView, and every handler below depends on it.
 */
public class FragmentHome extends Fragment implements View.OnClickListener {

    /**
     * Reassigned from getActivity() in onCreateView, so a value given to the one-argument
     * constructor is replaced once the view is built; the scan path casts it to MainActivity.
     */
    private Context mContext;
    private Intent mIntent;

    private TitleBarView mIdTitleFloat;
    private LinearLayout mBtImprot;
    private LinearLayout mBtScan;
    ListView mIdListview;
    private List<HistoryBean> mHistoryBeanList;
    /**
     * Placeholder shown when the history table has no rows; showListView toggles it.
     */
    private LinearLayout mIdEmpty;

    public FragmentHome() {
    }

    /**
     * Keeps the given context only until onCreateView; when the framework recreates a fragment it
     * uses the no-argument constructor, and then mContext is first set in onCreateView.
     */
    public FragmentHome(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_home, null);
        mIdTitleFloat = view.findViewById(R.id.id_title_float);
        mBtImprot = view.findViewById(R.id.bt_improt);
        mBtScan = view.findViewById(R.id.bt_scan);
        mIdListview = view.findViewById(R.id.id_listview);
        mIdEmpty = view.findViewById(R.id.id_empty);

        // Both buttons route to onClick, which branches on the view id.
        mBtImprot.setOnClickListener(this);
        mBtScan.setOnClickListener(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateView makes the list reflect files opened or pages
        // read while another activity was in front.
        showListView();
    }

    /**
     * Queries every history row and installs a fresh adapter over them. When there are none, it
     * shows the empty placeholder and leaves the current adapter in place, which is how the last
     * deletion in MyAdapter ends up showing the placeholder.
     */
    private void showListView() {
        List<HistoryBean> historyBeen = HistoryBeanSqlUtil.getInstance().searchAll();
        if (historyBeen.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setAdapter(new MyAdapter(historyBeen));
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a three-part message (path, formatted size, stored time), each part followed by a
     * blank line, and shows it in a bottom dialog titled with the PDF name; the one button only
     * closes it. The size comes from File.length, which is 0 for a missing file, so such a row
     * shows 0B.
     */
    private void showDetail(HistoryBean historyBean) {
        StringBuffer msg = new StringBuffer();
        msg.append("位置：" + historyBean.getPdfPath()).append("\n").append("\n");
        msg.append("大小：" + formatFileSize(new File(historyBean.getPdfPath()).length())).append("\n").append("\n");
        msg.append("时间：" + historyBean.getTime()).append("\n").append("\n");
        LayoutDialogUtil.showSureDialogBottom(mContext, historyBean.getPdfName(), msg.toString(), false, "知道了", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isBut) {
            }
        });
    }

    /**
     * Picks the unit, from B up to PB in steps of 1024, that keeps the value below 1024, and
     * formats it with two decimals. Example: 1536 fails the B test and passes the KB test, and
     * 1536 / 1024.0 = 1.5 gives 1.50KB, while 512 gives 512.00B. Zero is special-cased as 0B.
     */
    public static String formatFileSize(long len) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (len == 0) {
            return "0B";
        } else if (len < 1024) {
            return format.format((double) len) + "B";
        } else if (len < 1024 * 1024) {
            return format.format(len / 1024.000) + "KB";
        } else if (len < 1024 * 1024 * 1024) {
            return format.format(len / (1024.00 * 1024.00)) + "MB";
        } else if (len < 1024L * 1024L * 1024L * 1024L) {
            return format.format(len / (1024.00 * 1024.00 * 1024.00)) + "GB";
        } else if (len < 1024L * 1024L * 1024L * 1024L * 1024L) {
            return format.format(len / (1024.00 * 1024.00 * 1024.00 * 1024.00)) + "TB";
        } else {
            return format.format(len / (1024.00 * 1024.00 * 1024.00 * 1024.00 * 1024.00)) + "PB";
        }
    }

    /**
     * Sends one file through the system chooser; an empty path shows an error toast and sends
     * nothing.
     */
    private void shareFile(Context context, String pdfPath) {
        if (TextUtils.isEmpty(pdfPath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri pdfUri = Uri.fromFile(new File(pdfPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(pdfPath));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        shareIntent.setType("*/*");//此处可发送多种文件
        if (context instanceof MyApp)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在非Activity的上下文中启动Activity需要新任务栈
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Import: storage permission comes first, then the picker is asked for pdf files, and the
        // first returned path is opened in the viewer.
        if (id == R.id.bt_improt) {//Pdf
            YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地PDF文件、文件分享、文件保存", new OnPerListener() {
                @Override
                public void result(boolean isSucc, String code) {
                    if (isSucc) {
                        YYPickSDK.getInstance(mContext).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                            @Override
                            public void result(boolean isSucc, String code, List<String> list) {
                                if (isSucc) {
                                    PdfViewActivity.jump(mContext, list.get(0));
                                }
                            }
                        });
                    }
                }
            });
        } else if (id == R.id.bt_scan) {//OpenCv 扫描
            //照相机权限
            YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
                @Override
                public void result(boolean isSucc, String code) {
                    if (isSucc) {
                        YYScanSDK.getInstance().cameraScan(mContext, new YYScanSDK.OnBitmapListResultListener() {
                            @Override
                            public void result(boolean isSucc, final List<Bitmap> bitmapList) {
                                // Only a successful scan with at least one page goes on to PDF
                                // creation; a cancelled or empty scan does nothing.
                                if (isSucc && bitmapList != null && bitmapList.size() > 0) {
                                    //生成PDF
                                    BackgroundExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<String> imagePathList = new ArrayList<>();
                                            for (Bitmap bitmap : bitmapList) {
                                                // Each page is written to its own image file in
                                                // capture order, and the list of paths is the input
                                                // to imagesToPdf.
                                                imagePathList.add(PdfImgUtil.saveBitmpToFileAPP(bitmap));
                                            }
                                            // The PDF name is a fixed prefix plus
                                            // TimeUtils.createID(). On success msg is the path of
                                            // the created file, which is opened; on failure it is
                                            // the error text shown in the toast.
                                            PDFUtils.getInstance().imagesToPdf("扫描PDF" + TimeUtils.createID(), imagePathList, new OnBasicListener() {
                                                @Override
                                                public void result(boolean isSucc, final String msg) {
                                                    if (isSucc) {
                                                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                PdfViewActivity.jump(mContext, msg);
                                                            }
                                                        });
                                                    } else {
                                                        ToastUtil.err(msg);
                                                    }
                                                }
                                            });
                                        }
                                    });

                                }
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Adapter over the list of history rows handed in by showListView. The delete action mutates
     * mList, so the adapter's count and the removal must use this same list.
     */
    private class MyAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public MyAdapter(List<HistoryBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View item = View.inflate(mContext, R.layout.vv_history, null);
            ImageView pdfImg = item.findViewById(R.id.id_img_src);
            TextView name = item.findViewById(R.id.id_name);
            TextView detail = item.findViewById(R.id.id_detail);
            ImageView more = item.findViewById(R.id.id_more);
            final HistoryBean historyBean = mList.get(position);
            // Uses the stored thumbnail path when there is one, otherwise the generic PDF
            // drawable.
            String imgSrc = historyBean.getPdfImg();
            if (!TextUtils.isEmpty(imgSrc)) {
                Glide.with(mContext).load(imgSrc).into(pdfImg);
            } else {
                Glide.with(mContext).load(R.drawable.file_pdf).into(pdfImg);
            }
            name.setText(historyBean.getPdfName());
            // Shows progress as pages read over total pages, e.g. 3/12, followed by the stored
            // time.
            detail.setText(historyBean.getPageRead() + "/" + historyBean.getPageAll() + "  \r" + historyBean.getTime());
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order of these labels sets the index passed to onSelect: 0 share, 1
                    // details, 2 open with, 3 delete.
                    String[] popStr = {"分享文档", "文档详情", "打开方式", "删除记录"};
                    YYSDK.getInstance().showPopup(mContext, popStr, null, view,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int index, String text) {
                                    switch (index) {
                                        case 0:
                                            shareFile(mContext, historyBean.getPdfPath());
                                            break;
                                        case 1:
                                            showDetail(historyBean);
                                            break;
                                        case 2:
                                            // Offers this row's PDF to the apps that view PDFs. The
                                            // catch covers the case where no activity handles the
                                            // intent.
                                            try {//调用系统打开PDF
                                                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                                viewIntent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(historyBean.getPdfPath())), "application/pdf");
                                                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startActivity(viewIntent);
                                            } catch (Exception e) {
                                                ToastUtil.err("暂无程序可以打开！");
                                            }
                                            break;
                                        case 3:
                                            // Removal uses the position captured when this row was
                                            // bound. notifyDataSetChanged rebinds every row, so
                                            // the remaining rows get their new positions.
                                            mList.remove(position);
                                            //数据库删除
                                            HistoryBeanSqlUtil.getInstance().delByPath(historyBean.getPdfPath());
                                            // With rows left, only the adapter is refreshed. When
                                            // the list is now empty, showListView queries the
                                            // table again and, finding nothing, shows the
                                            // placeholder.
                                            if (mList.size() > 0) {
                                                notifyDataSetChanged();
                                            } else {
                                                showListView();
                                            }
                                            break;
                                    }
                                }
                            });
                }
            });

            // Tapping the row itself, outside the menu icon, opens the PDF in the in-app viewer.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PdfViewActivity.jump(mContext, historyBean.getPdfPath());
                }
            });
            return item;
        }
    }

    /**
     * Same dialog as the HistoryBean version, but the size comes from the PDFFileInfo's stored
     * size rather than from the file on disk.
     */
    private void showDetail(PDFFileInfo pdfFileInfo) {
        StringBuffer msg = new StringBuffer();
        msg.append("位置：" + pdfFileInfo.getFilePath()).append("\n").append("\n");
        msg.append("大小：" + formatFileSize(pdfFileInfo.getFileSize())).append("\n").append("\n");
        msg.append("时间：" + pdfFileInfo.getTime()).append("\n").append("\n");
        LayoutDialogUtil.showSureDialogBottom(mContext, pdfFileInfo.getFileName(), msg.toString(), false, "知道了", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isBut) {
            }
        });
    }


}
