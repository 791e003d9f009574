/*
 * Static helpers for confirm dialogs that share one builder: a bottom dialog with only the
 * confirming button, and a centred one that can add a cancel button and control outside taps. The
 * listener hears true from the confirming button and false from the cancel button; closing by back
 * or an outside tap calls nothing.
 */
package com.syvolin.xypdftool.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        /**
         * True only for the confirming button.
         */
        void result(boolean isBut);
    }

    /**
     * A dialog at the bottom of the screen with one confirming button.
     */
    public static void showSureDialogBottom(Context context, String title, String msg, boolean cancelable, String sureText, OnResultClickListener listener) {
        // No outside-tap setting is made here, unlike showSureDialog.
        AlertDialog dialog = builder(context, title, msg, cancelable, sureText, listener).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * A dialog with a confirming button and, when showCancel, a cancel button.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean cancelable, String cancelText, String sureText, final OnResultClickListener listener, boolean touchOutside) {
        AlertDialog.Builder builder = builder(context, title, msg, cancelable, sureText, listener);
        if (showCancel) {
            // Added only when showCancel, and only this button reports false.
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Set on the dialog itself, as AlertDialog.Builder offers no such option.
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
    }

    /**
     * The title, message, cancelable flag and the confirming button that calls
     * listener.result(true) are shared by both dialogs.
     */
    private static AlertDialog.Builder builder(Context context, String title, String msg, boolean cancelable, String sureText, final OnResultClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
    }
}
