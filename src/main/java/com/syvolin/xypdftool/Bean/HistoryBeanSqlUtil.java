/*
 * SQLiteOpenHelper singleton over history.db: add writes a HistoryBean, searchAll reads every row
 * back newest first, and delByPath removes a file's row. It uses MyApp.getContext, so getInstance
 * must not run before the application's onCreate.
 */
package com.syvolin.xypdftool.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvolin.xypdftool.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading history in the app's SQLite database: one row a file, the path being unique, so
 * adding a file again replaces its row and moves it to the top.
 */
public class HistoryBeanSqlUtil extends SQLiteOpenHelper {
    private static HistoryBeanSqlUtil mInstance;

    private HistoryBeanSqlUtil(Context context) {
        super(context, "history.db", null, 1);
    }

    /**
     * Synchronized so two threads can't each create a helper on first use.
     */
    public static synchronized HistoryBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HistoryBeanSqlUtil(MyApp.getContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: searchAll reads the columns by index in exactly this order.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, pdfPath TEXT UNIQUE, pdfName TEXT, pdfImg TEXT, pageRead INTEGER, pageAll INTEGER, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("pdfPath", bean.getPdfPath());
        values.put("pdfName", bean.getPdfName());
        values.put("pdfImg", bean.getPdfImg());
        values.put("pageRead", bean.getPageRead());
        values.put("pageAll", bean.getPageAll());
        values.put("time", bean.getTime());
        // With the unique pdfPath, REPLACE deletes the old row and inserts a new one with a fresh
        // AUTOINCREMENT id; e.g. rows a (id 1) and b (id 2), then adding a again gives a id 3, so
        // it lists before b.
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Newest first.
     */
    public List<HistoryBean> searchAll() {
        List<HistoryBean> list = new ArrayList<>();
        // A null column list returns all columns in table order; try-with-resources closes the
        // cursor even if a read throws.
        try (Cursor cursor = getReadableDatabase().query("history", null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getString(6)));
            }
        }
        return list;
    }

    public void delByPath(String pdfPath) {
        // A path with no row deletes nothing and doesn't fail.
        getWritableDatabase().delete("history", "pdfPath = ?", new String[]{pdfPath});
    }
}
