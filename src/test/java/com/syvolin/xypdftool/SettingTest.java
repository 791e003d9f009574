/*
 * Covers the settings tab: the version label and update toast, the feedback dialog copying a
 * contact address to the clipboard, the agreement and privacy pages loading bundled HTML assets in
 * the web screen, and the exit dialog closing every open activity. Each test first switches the
 * bottom navigation to settings, and button presses act on the latest dialog shown.
 */
package com.syvolin.xypdftool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.Activity.PdfWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTest {

    @Test
    public void versionLabelAndUpdateToast() {
        MainActivity main = settingsTab();
        // The label shows a fixed prefix followed by the version name.
        assertEquals("版本号：1.0.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        main.findViewById(R.id.id_bt_update).performClick();
        idle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackConfirmCopiesTheMailAndCancelCopiesNothing() {
        MainActivity main = settingsTab();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        main.findViewById(R.id.id_bt_quetion).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling leaves the clipboard without any primary clip.
        assertFalse(clipboard.hasPrimaryClip());
        main.findViewById(R.id.id_bt_quetion).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Only the positive button puts the address on the clipboard.
        assertEquals("support@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void agreementAndPrivacyShowTheBundledPages() throws Exception {
        MainActivity main = settingsTab();
        // Each pair holds the expected page title and the asset file name, matched by index with
        // the rows below.
        String[][] pages = {{"《服务协议》", "server.html"}, {"《隐私政策》", "private.html"}};
        int[] rows = {R.id.id_server, R.id.id_private};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Each row tap starts the web screen, which is built here from that intent.
            PdfWebViewActivity web = Robolectric.buildActivity(PdfWebViewActivity.class, nextStarted()).setup().get();
            ViewGroup titleBar = web.findViewById(R.id.id_title_bar);
            assertEquals(pages[i][0], ((TextView) titleBar.getChildAt(1)).getText().toString());
            // Pages load from the app's bundled assets through the android_asset file URL.
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            // Proves the asset is really packaged and not empty.
            assertTrue(app().getAssets().open(pages[i][1]).available() > 0);
            titleBar.getChildAt(0).performClick();
            // The back button finishes the web screen before the next row is tried.
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void exitAsksThenClosesEveryScreen() {
        MainActivity main = settingsTab();
        // A second screen is open, so the test can show that exit closes more than the main
        // window.
        PdfWebViewActivity web = Robolectric.buildActivity(PdfWebViewActivity.class,
                new Intent().putExtra("url", "file:///android_asset/server.html")).setup().get();
        main.findViewById(R.id.id_bt_exit).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the exit dialog keeps the app running.
        assertFalse(main.isFinishing());
        main.findViewById(R.id.id_bt_exit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        // Confirming finishes both the main window and the other open screen.
        assertTrue(web.isFinishing());
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private MainActivity settingsTab() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
        return main;
    }
}
