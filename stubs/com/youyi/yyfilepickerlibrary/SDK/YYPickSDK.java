// Replacement for the maker's file picker (not served): lists the files on external storage whose
// extension matches type ("pdf", or several as "png|jpg"); the user ticks up to max of them.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {

    public interface OnPickListener {
        void result(boolean isSucc, String msg, List<String> list);
    }

    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public void choseFile(String type, final int max, boolean showFolder, final OnPickListener listener) {
        final List<String> paths = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), ".*\\.(" + type + ")", paths);
        if (paths.isEmpty()) {
            listener.result(false, "没有找到文件", null);
            return;
        }
        Collections.sort(paths);
        final List<String> chosen = new ArrayList<>();
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择文件（最多" + max + "个）")
                .setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (!isChecked) {
                            chosen.remove(paths.get(which));
                        } else if (chosen.size() < max) {
                            chosen.add(paths.get(which));
                        } else {
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(!chosen.isEmpty(), chosen.isEmpty() ? "未选择文件" : "", chosen);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "已取消", null);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private static void find(File dir, String pattern, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                find(file, pattern, paths);
            } else if (file.getName().toLowerCase().matches(pattern)) {
                paths.add(file.getPath());
            }
        }
    }
}
