/*
 * Callback for a finished operation: a success flag and a message or result path.
 */
package com.syvolin.xypdftool.AD;

public interface OnBasicListener {
    void result(boolean isSucc, String msg);
}
