// Stand-in for the camera scanner SDK (a device, not rebuilt): the pages it "captures" are the
// image files in the app's external files folder "scan", in name order, decoded to bitmaps.
package org.opencv.scan.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYScanSDK {
    private static final YYScanSDK sInstance = new YYScanSDK();

    public interface OnBitmapListResultListener {
        void result(boolean isSucc, List<Bitmap> bitmapList);
    }

    public static YYScanSDK getInstance() {
        return sInstance;
    }

    public void cameraScan(Context context, OnBitmapListResultListener listener) {
        File[] files = context.getExternalFilesDir("scan").listFiles();
        List<Bitmap> bitmapList = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    bitmapList.add(bitmap);
                }
            }
        }
        listener.result(!bitmapList.isEmpty(), bitmapList.isEmpty() ? null : bitmapList);
    }
}
