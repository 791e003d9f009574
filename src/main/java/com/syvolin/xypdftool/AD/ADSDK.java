/*
 * Holds the app-wide listener that opens MainActivity once the splash is done, and reads the
 * splash slot id from the string resources.
 */
package com.syvolin.xypdftool.AD;

import android.content.Context;
import android.content.Intent;

import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.R;

/**
 * Ad settings. The splash screen reports here when it ends, and the main window opens.
 */
public class ADSDK {

    public static OnBasicListener mOnADResultListener = new OnBasicListener() {
        @Override
        public void result(boolean isSucc, String msg) {
            // MainActivity opens whatever isSucc and msg report.
            Intent intent = new Intent(MyApp.getContext(), MainActivity.class);
            // The application context has no task of its own, so Android requires this flag to
            // start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intent);
        }
    };

    public static String getT_SPLASH_ID(Context context) {
        return context.getString(R.string.t_splash_id);
    }
}
