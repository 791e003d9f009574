/*
 * Moves a view's content below the status bar by using the system's status-bar height as its top
 * padding, leaving the other three paddings as they were. If the system has no such dimension, the
 * top padding becomes 0.
 */
package com.syvolin.xypdftool.Util;

import android.app.Activity;
import android.view.View;

public class StateBarUtil {

    /**
     * Puts the status bar's height as the view's top padding.
     */
    public static void setPadding(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
