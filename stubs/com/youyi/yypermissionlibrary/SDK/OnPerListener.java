// Replacement for the maker's permission library (not served): whether the permissions are granted.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSucc, String code);
}
