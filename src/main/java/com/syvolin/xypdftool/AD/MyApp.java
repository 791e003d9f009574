/*
 * Application subclass that keeps its single instance as a static context and starts YYSDK,
 * pdfbox-android's resource loader and the ad SDK once. It also holds the list of open screens
 * that exit closes. The static getters return null until onCreate has run.
 */
package com.syvolin.xypdftool.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.syvolin.xypdftool.AD.TouTiao.TTAdManagerHolder;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static MyApp mInstance;

    /**
     * The open screens, added and removed by BaseActivity, so exit can close them all.
     */
    public final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the inits so that any code they reach that asks MyApp.getContext already gets
        // this instance.
        mInstance = this;
        YYSDK.init(this);
        PDFBoxResourceLoader.init(this);
        TTAdManagerHolder.init(this);
    }

    public void exit() {
        // Loops over a copy, so removals by BaseActivity.onDestroy can't change the list while it
        // is being iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
