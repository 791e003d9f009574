/*
 * Runs each PDF tool from the tool tab's grid against a generated two-page PDF and checks what it
 * produces: a long image, extracted text, one image per page, embedded images, a GIF, and a PDF
 * made from images. It also covers the error for an unreadable file, restoring after process
 * death, and denied permissions. Tiles are found by the tool's enum ordinal, so the grid's order
 * must match the enum.
 */
package com.syvolin.xypdftool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.Activity.PdfViewActivity;
import com.syvolin.xypdftool.Bean.HistoryBeanSqlUtil;
import com.syvolin.xypdftool.PDFTool.FileToolEnum;
import com.syvolin.xypdftool.PDFTool.View.PDFBasicToFileActivity;
import com.syvolin.xypdftool.PDFTool.View.PDFPngToGifActivity;
import com.syvolin.xypdftool.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class ToolTest extends AppTest {
    /**
     * Tools that read or write shared storage need both permissions granted first.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void gridHasOneTileATool() {
        GridView grid = toolTab();
        // One tile per enum value, in enum order.
        assertEquals(FileToolEnum.values().length, grid.getAdapter().getCount());
        for (int i = 0; i < FileToolEnum.values().length; i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_name);
            assertEquals(FileToolEnum.values()[i].getName(), name.getText().toString());
        }
    }

    @Test
    public void pdfToLongImage() throws Exception {
        LinearLayout result = runBasicTool(FileToolEnum.PDF_PNG);
        Bitmap image = ((BitmapDrawable) ((ImageView) result.getChildAt(0)).getDrawable()).getBitmap();
        // Two pages of 792 points, the default page height, stacked give 1584 pixels.
        assertEquals(792 * 2, image.getHeight());
        // The long image is saved in the app's folder under the source PDF's base name with a
        // suffix.
        assertTrue(new File(app().getExternalFilesDir(null), "book_长图.png").isFile());
    }

    @Test
    public void pdfText() throws Exception {
        LinearLayout result = runBasicTool(FileToolEnum.PDF_Insign_Txt);
        String text = ((TextView) result.getChildAt(0)).getText().toString();
        // Text of page one must come before page two; the full text is printed if this fails.
        assertTrue(text, text.indexOf("first page") < text.indexOf("second page"));
    }

    @Test
    public void pdfToImagesOneAPage() throws Exception {
        LinearLayout result = runBasicTool(FileToolEnum.PDF_Bitmaps);
        assertEquals(2, result.getChildCount());
        // One PNG file per page lands in the app's folder.
        assertEquals(2, app().getExternalFilesDir(null).list((dir, name) -> name.endsWith(".png")).length);
    }

    @Test
    public void pdfEmbeddedImages() throws Exception {
        LinearLayout result = runBasicTool(FileToolEnum.PDF_Insign_Pngs);
        assertEquals(2, result.getChildCount());
        Bitmap image = ((BitmapDrawable) ((ImageView) result.getChildAt(0)).getDrawable()).getBitmap();
        // The embedded images come back at their native 40 by 30 size from makePdf.
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
    }

    @Test
    public void unreadablePdfFromTheExtraGivesTheError() throws Exception {
        File notPdf = new File(Environment.getExternalStorageDirectory(), "broken.pdf");
        // A zero-byte file, which the PDF parser cannot read.
        new FileOutputStream(notPdf).close();
        // The screen takes its tool from this static field; the filePath extra skips the picker.
        DataUtil.mFileToolEnum = FileToolEnum.PDF_Insign_Txt;
        Intent intent = new Intent(app(), PDFBasicToFileActivity.class).putExtra("filePath", notPdf.getPath());
        ActivityController<PDFBasicToFileActivity> screen = Robolectric.buildActivity(PDFBasicToFileActivity.class, intent).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PDF读取失败"));

        // Restored in a new process, where DataUtil holds no tool, the screen runs the same one.
        DataUtil.mFileToolEnum = null;
        ShadowToast.reset();
        screen.recreate();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PDF读取失败"));
    }

    @Test
    public void pdfToGifHasAFrameAPage() throws Exception {
        grant(STORAGE);
        makePdf("book.pdf", "first page", "second page");
        tile(toolTab(), FileToolEnum.PNG_Gif);
        pick(0);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(PDFPngToGifActivity.class, nextStarted()).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the saved path after a fixed prefix, which is stripped to get the
        // file.
        File gif = new File(ShadowToast.getTextOfLatestToast().replace("已保存：", ""));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        // Passing true makes the reader scan the whole stream, so this counts every frame: one per
        // page.
        assertEquals(2, reader.getNumImages(true));
    }

    @Test
    public void imagesToPdfOpensTheViewer() throws Exception {
        grant(STORAGE);
        for (String name : new String[]{"a.png", "b.jpg"}) {
            // Both files hold PNG data; the jpg name only affects how the picker lists the file.
            try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        tile(toolTab(), FileToolEnum.PNG_PDF);
        // Ticks both images, so the PDF gets one page per image.
        pick(0, 1);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent viewer = nextStarted();
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        Robolectric.buildActivity(PdfViewActivity.class, viewer).setup();
        // Opening the viewer records the new PDF in history with two pages.
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().get(0).getPageAll());
    }

    @Test
    public void deniedPermissionEndsQuietly() {
        GridView grid = toolTab();
        tile(grid, FileToolEnum.PNG_PDF);
        // The grid's context is the main activity, which made the permission request.
        Activity activity = (Activity) grid.getContext();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Every requested permission is answered as denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        // With the permission refused, no picker dialog ever appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private GridView toolTab() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_tool);
        idle();
        return main.findViewById(R.id.id_gridview);
    }

    private static void tile(GridView grid, FileToolEnum tool) {
        // Relies on the grid listing tools in enum order.
        grid.getAdapter().getView(tool.ordinal(), null, grid).performClick();
        idle();
    }

    /** Taps the tool's tile, picks the two-page PDF on its screen and waits for the result. */
    private LinearLayout runBasicTool(FileToolEnum tool) throws Exception {
        grant(STORAGE);
        makePdf("book.pdf", "first page", "second page");
        tile(toolTab(), tool);
        // The tile starts the basic tool screen, built here from that intent.
        Activity screen = Robolectric.buildActivity(PDFBasicToFileActivity.class, nextStarted()).setup().get();
        TextView title = (TextView) ((LinearLayout) screen.findViewById(R.id.id_title_bar)).getChildAt(1);
        // The screen's title is the tool's name.
        assertEquals(tool.getName(), title.getText().toString());
        pick(0);
        LinearLayout result = screen.findViewById(R.id.id_result_layout);
        // The tool works in the background, so the test waits until the result layout gets
        // children.
        waitFor(() -> result.getChildCount() > 0);
        return result;
    }
}
