// Replacement for the maker's view library (not served): a pick from a popup list.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int index, String text);
}
