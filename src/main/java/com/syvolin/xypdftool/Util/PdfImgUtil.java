/*
 * Writes a bitmap as a PNG into the app's own folder on external storage and returns the saved
 * path, or null after a write error. The one-argument form names the file from TimeUtils.createID,
 * so two saves in a row never share a name.
 */
package com.syvolin.xypdftool.Util;

import android.graphics.Bitmap;

import com.syvolin.xypdftool.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfImgUtil {

    /**
     * Saves the bitmap as a PNG with a new name in the app's folder and returns its path, or null
     * when it can't be written.
     */
    public static String saveBitmpToFileAPP(Bitmap bitmap) {
        return saveBitmpToFileAPP(bitmap, TimeUtils.createID() + ".png");
    }

    public static String saveBitmpToFileAPP(Bitmap bitmap, String fileName) {
        File file = new File(MyApp.getContext().getExternalFilesDir(null), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
