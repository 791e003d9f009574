/*
 * Screen started through jump with an optional name and an ordered list of image paths. onCreate
 * shows each image with Glide at once, then makeGif decodes all of them on a background thread and
 * writes one GIF file. Back on the UI thread the GIF is appended and a toast reports the saved
 * path or the failure. makeGif is static and uses nothing of the activity off the UI thread.
 */
package com.syvolin.xypdftool.PDFTool.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.Activity.BaseActivity;
import com.syvolin.xypdftool.PDFTool.FileToolEnum;
import com.syvolin.xypdftool.R;
import com.syvolin.xypdftool.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows the frames, makes one animated GIF of them in order, saves it in the app's folder as
 * name + ".gif" (a new name when name is empty) and shows it below them.
 */
public class PDFPngToGifActivity extends BaseActivity {

    LinearLayout mIdResultLayout;

    public static void jump(Context context, String name, List<String> imagePaths) {
        Intent intent = new Intent(context, PDFPngToGifActivity.class);
        intent.putExtra("name", name);
        // Intent extras need an ArrayList, so any List is copied into one.
        intent.putStringArrayListExtra("imagePaths", new ArrayList<>(imagePaths));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atview_pdf_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        setTitleBar(FileToolEnum.PNG_Gif.getName());

        final List<String> imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        String name = getIntent().getStringExtra("name");
        // With no name, TimeUtils.createID supplies the rest of the file name after a fixed
        // prefix; an existing file of the same name is truncated by FileOutputStream and written
        // over.
        final File gifFile = new File(MyApp.getContext().getExternalFilesDir(null),
                (TextUtils.isEmpty(name) ? "PDF转Gif" + TimeUtils.createID() : name) + ".gif");
        for (String path : imagePaths) {
            addImage(path);
        }
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "正在生成Gif...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean isSucc = makeGif(imagePaths, gifFile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.hidden();
                        if (isSucc) {
                            addImage(gifFile.getPath());
                            ToastUtil.success("已保存：" + gifFile.getPath());
                        } else {
                            ToastUtil.err("Gif生成失败！");
                        }
                    }
                });
            }
        });
    }

    private void addImage(String path) {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        mIdResultLayout.addView(imageView);
        // Glide loads off the UI thread and fills the view later, so adding the view first keeps
        // the list order.
        Glide.with(this).load(new File(path)).into(imageView);
    }

    private static boolean makeGif(List<String> imagePaths, File gifFile) {
        List<Bitmap> frames = new ArrayList<>();
        int width = 0;
        int height = 0;
        // Every frame is decoded before encoding starts so the canvas size is known up front; one
        // unreadable path fails the whole GIF before any file is opened.
        for (String path : imagePaths) {
            Bitmap frame = BitmapFactory.decodeFile(path);
            if (frame == null) {
                return false;
            }
            frames.add(frame);
            width = Math.max(width, frame.getWidth());
            // The canvas takes the largest width and the largest height separately, e.g. frames
            // 800x600 and 600x900 give 800x900.
            height = Math.max(height, frame.getHeight());
        }
        // No paths means no frames, and no file is written.
        if (frames.isEmpty()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(gifFile)) {
            // The last argument is the loop count, and 0 makes the GIF repeat forever.
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            // Every frame shows for 500 ms; the same options serve all frames.
            ImageOptions options = new ImageOptions().setDelay(500, TimeUnit.MILLISECONDS);
            for (Bitmap frame : frames) {
                int[] pixels = new int[frame.getWidth() * frame.getHeight()];
                // Fills a row-major ARGB array whose stride is the frame width, matching the width
                // passed to addImage.
                frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
                encoder.addImage(pixels, frame.getWidth(), options);
            }
            // Must follow the last frame to end the GIF; the stream is then closed by
            // try-with-resources.
            encoder.finishEncoding();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
