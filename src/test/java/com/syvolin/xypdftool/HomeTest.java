/*
 * Exercises the home tab and the PDF viewer end to end. Files are imported, scanned or opened, and
 * the test checks that the viewer writes a history row with the page count and reading position.
 * The row's popup menu is driven by index: 0 shares, 1 shows details, 2 opens with another app, 3
 * deletes. Helpers consume started intents, build the viewer from them, add raw history rows and
 * open a row's menu.
 */
package com.syvolin.xypdftool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.Activity.PdfViewActivity;
import com.syvolin.xypdftool.Bean.HistoryBean;
import com.syvolin.xypdftool.Bean.HistoryBeanSqlUtil;
import com.syvolin.xypdftool.Fragment.FragmentHome;
import com.syvolin.xypdftool.Util.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class HomeTest extends AppTest {

    @Test
    public void importOpensViewerAndHistoryShowsTheFile() throws Exception {
        // Storage access is granted up front so the import picker can read the file on external
        // storage.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        makePdf("report.pdf", "one", "two");
        MainActivity main = startMain();
        // A fresh history after the base class reset shows the empty placeholder.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        main.findViewById(R.id.bt_improt).performClick();
        // report.pdf is the only file written, so row 0 of the picker selects it.
        pick(0);
        // The history row exists once the viewer has opened, with the page count 2 read from the
        // two-line PDF.
        openViewer();
        List<HistoryBean> history = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals("report.pdf", history.get(0).getPdfName());
        assertEquals(2, history.get(0).getPageAll());

        // A new main window reloads the history, so the placeholder hides and the row appears.
        main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.id_empty).getVisibility());
        View row = row(main, 0);
        assertEquals("report.pdf", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
        // The detail begins with pages read over total pages, 0 of 2 here.
        assertTrue(((TextView) row.findViewById(R.id.id_detail)).getText().toString().startsWith("0/2"));
        row.performClick();
        assertEquals(PdfViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void scanMakesOnePdfOfTheCapturedPages() throws Exception {
        // Only the camera permission is granted; the two PNGs already placed in the scan folder
        // serve as the captured pages.
        grant(Manifest.permission.CAMERA);
        File scanDir = app().getExternalFilesDir("scan");
        for (String name : new String[]{"1.png", "2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(scanDir, name))) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        startMain().findViewById(R.id.bt_scan).performClick();
        // The PDF is built off the main thread, so the test polls until the viewer's intent is
        // started.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        openViewer();
        HistoryBean scanned = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        assertTrue(scanned.getPdfName().startsWith("扫描PDF"));
        // Two captured images give two pages in the resulting PDF.
        assertEquals(2, scanned.getPageAll());
    }

    @Test
    public void rowMenuSharesShowsDetailsAndOpensWith() throws Exception {
        File pdf = makePdf("a.pdf", "one");
        addHistory(pdf.getPath());
        MainActivity main = startMain();

        menu(main, 0, 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing goes through the app's file provider, whose authority is the package name
        // followed by ".fileprovider".
        assertEquals(app().getPackageName() + ".fileprovider", uri.getAuthority());

        menu(main, 0, 1);
        String detail = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The details dialog shows the size using the same formatting checked in
        // fileSizesUseBinaryUnitsWithTwoDecimals.
        assertTrue(detail.contains("大小：" + FragmentHome.formatFileSize(pdf.length())));

        menu(main, 0, 2);
        Intent openWith = nextStarted();
        assertEquals(Intent.ACTION_VIEW, openWith.getAction());
        assertEquals(uri, openWith.getData());
        assertEquals("application/pdf", openWith.getType());
        // The receiving app gets read access to the content URI through this flag.
        assertTrue((openWith.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // From here, started intents must resolve to a known activity, so the second open-with
        // finds no viewer app and the error toast is shown.
        shadowOf(app()).checkActivities(true);
        menu(main, 0, 2);
        assertEquals("暂无程序可以打开！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileSizesUseBinaryUnitsWithTwoDecimals() {
        // Zero is the one case written without decimals.
        assertEquals("0B", FragmentHome.formatFileSize(0));
        assertEquals("500.00B", FragmentHome.formatFileSize(500));
        // 1536 divided by 1024 gives 1.5, shown as 1.50KB.
        assertEquals("1.50KB", FragmentHome.formatFileSize(1536));
        assertEquals("2.00MB", FragmentHome.formatFileSize(2L * 1024 * 1024));
        // 1 shifted left by 30 equals 1024 cubed, one gigabyte in binary units.
        assertEquals("1.00GB", FragmentHome.formatFileSize(1L << 30));
    }

    @Test
    public void sharingAnEmptyPathShowsTheError() {
        // An empty path gives a row with an empty name. Sharing it fails with a toast and starts
        // nothing.
        addHistory("");
        menu(startMain(), 0, 0);
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void deletingRowsDownToTheEmptyPlaceholder() {
        addHistory("/sdcard/a.pdf");
        addHistory("/sdcard/b.pdf");
        MainActivity main = startMain();
        // Deleting row 0 leaves a.pdf, which shows that the list puts the newest entry first.
        menu(main, 0, 3);
        assertEquals(1, ((ListView) main.findViewById(R.id.id_listview)).getAdapter().getCount());
        assertEquals("/sdcard/a.pdf", HistoryBeanSqlUtil.getInstance().searchAll().get(0).getPdfPath());
        menu(main, 0, 3);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        // Removing the last row brings the placeholder back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void viewerTitlesRecordsPageChangesSharesAndCloses() throws Exception {
        File pdf = makePdf("notes.v2.pdf", "one", "two", "three");
        PdfViewActivity.jump(app(), pdf.getPath());
        PdfViewActivity viewer = openViewer();
        ViewGroup titleBar = viewer.findViewById(R.id.id_title_bar);
        // The title bar's children are back at index 0, title at 1 and share at 2. The title drops
        // everything from the first dot, so notes.v2.pdf becomes notes.
        assertEquals("notes", ((TextView) titleBar.getChildAt(1)).getText().toString());
        HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals(0, bean.getPageRead());
        assertEquals(3, bean.getPageAll());

        // The viewer's first child is a scroll container whose content holds one child per page.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.pdfView)).getChildAt(0);
        // Scrolling to the second page's top records page index 1.
        scroll.scrollTo(0, ((ViewGroup) scroll.getChildAt(0)).getChildAt(1).getTop());
        List<HistoryBean> history = HistoryBeanSqlUtil.getInstance().searchAll();
        // The page change updates the existing row instead of adding a second one.
        assertEquals(1, history.size());
        assertEquals(1, history.get(0).getPageRead());

        // A second viewer leaves the first one sharing its own file.
        PdfViewActivity.jump(app(), makePdf("other.pdf", "x").getPath());
        openViewer();
        titleBar.getChildAt(2).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.getPath().endsWith("/notes.v2.pdf"));
        titleBar.getChildAt(0).performClick();
        // The back button finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    private PdfViewActivity openViewer() {
        Intent intent = nextStarted();
        assertEquals(PdfViewActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is built from the very intent that was started, so its extras are the real
        // ones.
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
        idle();
        return viewer;
    }

    private static void addHistory(String path) {
        // A history row for the path, named by the path's last segment.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, path, new File(path).getName(), "", 0, 1, TimeUtils.getCurrentTime()));
    }

    private static View row(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.id_listview);
        // A null convert view makes the adapter inflate a fresh row for this position. Clicking it
        // acts on that position's data even though the row is not the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the row's popup menu and picks the item. */
    private static void menu(MainActivity main, int position, int item) {
        row(main, position).findViewById(R.id.id_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item at that index, as a tap on the menu
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        idle();
    }
}
