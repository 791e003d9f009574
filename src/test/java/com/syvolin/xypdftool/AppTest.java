/*
 * Base for the app's Robolectric tests, which run with native graphics so that bitmaps and PDF
 * rendering give real pixels. Before each test, the history helper and the file-provider cache are
 * reset. Tests then drive screens through shared helpers: start the main window, run queued
 * main-looper tasks, poll until background work ends, take the next started intent, grant
 * permissions, confirm a picker dialog, write a sample PDF and collect the visible texts.
 */
package com.syvolin.xypdftool;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.Bean.HistoryBeanSqlUtil;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the app's start, the main looper, PDFs made for the test, the
 * stand-in pickers' dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void forgetOtherTestsFolders() throws Exception {
        // The history helper and FileProvider's roots live as long as the process; each test has new folders.
        Field instance = HistoryBeanSqlUtil.class.getDeclaredField("mInstance");
        // The field is private, so reflection needs access turned on before reading or writing it.
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((HistoryBeanSqlUtil) instance.get(null)).close();
            // With the static instance nulled, the next getInstance call builds a fresh helper
            // against this test's folders.
            instance.set(null, null);
        }
        // Clearing this static map makes the provider rebuild its path roots on next use, so they
        // point at the current test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main window, as the splash screen's report opens it. */
    protected MainActivity startMain() {
        // setup runs the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void idle() {
        // Runs every task already posted to the main looper, such as clicks, dialogs and callbacks
        // that background threads hand back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 600 times at 50 ms, about 30 seconds. It idles on each pass so that results
        // posted from background threads reach the UI.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more after the loop, because the last idle may have made the condition
        // true.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected Intent nextStarted() {
        // Each call consumes one intent, so successive calls return later starts, and null when
        // none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    protected void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Ticks these rows of the picker's dialog and confirms. */
    protected static void pick(int... rows) {
        // Idling first lets a dialog that was posted but not yet shown appear before it is
        // fetched.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int row : rows) {
            // Each row index is passed as both position and id.
            dialog.getListView().performItemClick(null, row, row);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A PDF on external storage: a page a text line, each with an embedded red image. */
    protected static File makePdf(String name, String... lines) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // The 40 by 30 size is what the embedded-image test checks on the extracted pictures.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (PDDocument document = new PDDocument()) {
            for (String line : lines) {
                PDPage page = new PDPage();
                document.addPage(page);
                // One content stream per page, closed before the next page is added.
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, 20);
                    // Text starts at 50, 700 in PDF points measured from the page's lower-left
                    // corner.
                    stream.newLineAtOffset(50, 700);
                    stream.showText(line);
                    stream.endText();
                    // A new image object is created for every page, so a two-line PDF embeds two
                    // images.
                    stream.drawImage(LosslessFactory.createFromImage(document, image), 50, 500);
                }
            }
            // Saved inside the try block so the document is written before it is closed.
            document.save(file);
        }
        return file;
    }

    /** Every text that the view shows, in tree order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown also requires every ancestor to be visible, so text in hidden branches is
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first recursion, which gives the texts in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
