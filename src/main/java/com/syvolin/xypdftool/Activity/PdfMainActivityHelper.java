/*
 * Configures a bottom navigation bar so labels always show and items don't slide sideways on
 * selection, whatever the number of tabs.
 */
package com.syvolin.xypdftool.Activity;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class PdfMainActivityHelper {

    /**
     * Every tab keeps its label and no tab shifts when selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
