/*
 * Shared static state plus a first-run flag kept in the private DataUtil preferences; getFisrtData
 * returns true until setFisrtData stores otherwise.
 */
package com.syvolin.xypdftool.Util;

import android.content.Context;

import com.syvolin.xypdftool.PDFTool.FileToolEnum;

public class DataUtil {
    /**
     * The tool that PDFBasicToFileActivity serves, set before it starts.
     */
    public static FileToolEnum mFileToolEnum;

    public static boolean getFisrtData(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean fisrtData) {
        // apply writes to disk in the background, while reads see the new value at once.
        context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE).edit().putBoolean("fisrtData", fisrtData).apply();
    }
}
