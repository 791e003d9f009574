/*
 * Shows a grid with one tile per FileToolEnum constant and turns a tap on a tile into the matching
 * tool flow. onCreateView inflates the layout, clears the first-run flag and hands
 * FileToolEnum.values() to ToolAdapter, whose tiles call jumpTool on click. jumpTool handles
 * PNG_PDF and PNG_Gif inline: each asks for storage permission, lets the user pick input, does the
 * heavy work through BackgroundExecutor and goes back to the UI thread to open the result screen.
 * Every other constant is stored in DataUtil.mFileToolEnum before its activity class is started.
 */
package com.syvolin.xypdftool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.AD.OnBasicListener;
import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.Activity.PdfViewActivity;
import com.syvolin.xypdftool.PDFTool.Core.PDF_PdfSDK;
import com.syvolin.xypdftool.PDFTool.FileToolEnum;
import com.syvolin.xypdftool.PDFTool.View.PDFPngToGifActivity;
import com.syvolin.xypdftool.PDFTool.View.PDFUtils;
import com.syvolin.xypdftool.R;
import com.syvolin.xypdftool.Util.ActivityUtil;
import com.syvolin.xypdftool.Util.DataUtil;
import com.syvolin.xypdftool.Util.PdfImgUtil;
import com.syvolin.xypdftool.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of conversion tools, one tile per FileToolEnum constant. Every path here uses mContext, the
 * hosting activity, taken again in onCreateView. The PNG_PDF and PNG_Gif paths also cast it to
 * MainActivity.
 */
public class FragmentTool extends Fragment {
    /**
     * Null after the no-arg constructor until onCreateView runs; the adapter and every jumpTool
     * branch read it, and those only run once tiles exist, after onCreateView.
     */
    private Context mContext;
    public FragmentTool() {
    }

    /**
     * A fragment recreated by the framework goes through the no-arg constructor instead, and in
     * both cases the value is replaced in onCreateView.
     */
    public FragmentTool(Context context) {
        mContext = context;
    }

    GridView mIdGridview;
    private Intent mIntent;
    TitleBarView mIdTitleFloat;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The layout is inflated with a null parent, so the container is not used to resolve the
        // root's layout params.
        View inflate = inflater.inflate(R.layout.fragment_tool,null);
        mIdTitleFloat = inflate.findViewById(R.id.id_title_float);
        mIdGridview = inflate.findViewById(R.id.id_gridview);
        // The first-run flag is cleared before the adapter is set, on every creation of the view.
        initFirstData();
        showListView();
        return inflate;
    }

    private void showListView() {
        // Tiles follow the declaration order of FileToolEnum, so reordering its constants reorders
        // the grid.
        mIdGridview.setAdapter(new ToolAdapter(FileToolEnum.values()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Two constants get an inline flow; all others fall to the default branch, which needs
     * getCls() to name an activity class.
     */
    private void jumpTool(FileToolEnum fileToolEnum){
        switch (fileToolEnum){
            case PNG_PDF:
                // The picker opens only when result is true; on a refusal nothing further happens.
                YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean result, String msg) {
                        if(result) {
                            YYChoseSDK.getInstance(mContext).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOri) {
                                    // Building the PDF runs on BackgroundExecutor; only the
                                    // success branch switches to the UI thread before starting
                                    // PdfViewActivity.
                                    BackgroundExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<String> pathList = new ArrayList<>();
                                            for (Photo photo : photos) {
                                                pathList.add(photo.path);
                                            }
                                            // The output name is a fixed prefix joined with
                                            // TimeUtils.createID(); on success msg is handed to
                                            // PdfViewActivity.jump as the file to show, on failure
                                            // it is shown as an error toast.
                                            PDFUtils.getInstance().imagesToPdf("图片转PDF"+ TimeUtils.createID(), pathList, new OnBasicListener() {
                                                @Override
                                                public void result(boolean success, String msg) {
                                                    if (success) {
                                                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                PdfViewActivity.jump(mContext,msg);
                                                            }
                                                        });
                                                    }else{
                                                        ToastUtil.err(msg);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }
                });
                break;
            case PNG_Gif:
                YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean result, String msg) {
                        if (result) {
                            // Only data.get(0) is used; when success is false no branch runs.
                            YYPickSDK.getInstance(mContext).choseFile("pdf", 1, true, new YYPickSDK.OnPickListener() {
                                @Override
                                public void result(boolean success, String errorMsg, List<String> data) {
                                    if (success) {
                                        String filePath = data.get(0);
                                        BackgroundExecutor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each page becomes one Bitmap, which is saved by
                                                // PdfImgUtil.saveBitmpToFileAPP and its returned
                                                // path kept in page order, so a three-page PDF
                                                // yields three paths.
                                                List<Bitmap> bitmapList = PDF_PdfSDK.getInstance().pdfToBitmaps(filePath).getBitmapList();
                                                List<String> pathList = new ArrayList<>();
                                                for (Bitmap bitmap : bitmapList) {
                                                    pathList.add(PdfImgUtil.saveBitmpToFileAPP(bitmap));
                                                }
                                                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PDFPngToGifActivity.jump(mContext, "", pathList);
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
                break;
            default:
                // The chosen constant goes into the shared static field before the launch, so it
                // is already set when the target activity starts.
                DataUtil.mFileToolEnum = fileToolEnum;
                ActivityUtil.skipActivity(mContext,fileToolEnum.getCls());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initFirstData() {
        // When getFisrtData reports true it is set to false, so this branch runs at most once
        // until that stored flag is reset elsewhere.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    /**
     * Each tile carries its own click listener, so getItem and getItemId are not used by the tap
     * path.
     */
    private class ToolAdapter extends BaseAdapter{
        private FileToolEnum[] mList;

        public ToolAdapter(FileToolEnum[] list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new tile is inflated on every call; convertView is not reused.
            View inflate = View.inflate(mContext, R.layout.vv_file_tool, null);
            ImageView idImg = inflate.findViewById(R.id.id_img);
            TextView idName = inflate.findViewById(R.id.id_name);
            FileToolEnum fileToolEnum = mList[position];
            // getIcon() is a drawable resource id, which Glide loads into the tile.
            Glide.with(mContext).load(fileToolEnum.getIcon()).into(idImg);
            idName.setText(fileToolEnum.getName());
            // The listener captures this position's constant, so a tap always runs jumpTool for
            // the tile that was shown.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTool(fileToolEnum);
                }
            });
            return inflate;
        }
    }

}
