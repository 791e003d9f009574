/*
 * Singleton that builds a PDF from image files with pdfbox-android and reports the outcome through
 * an OnBasicListener on the calling thread; it blocks until the file is written, so callers run it
 * in the background themselves.
 */
package com.syvolin.xypdftool.PDFTool.View;

import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.AD.OnBasicListener;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PDFUtils {
    private static final PDFUtils mInstance = new PDFUtils();

    public static PDFUtils getInstance() {
        return mInstance;
    }

    /**
     * One page an image, each page the image's size, in list order, written as name + ".pdf" in
     * the app's folder. The listener gets the PDF's path, or the error.
     */
    public void imagesToPdf(String name, List<String> imagePaths, OnBasicListener listener) {
        File file = new File(MyApp.getContext().getExternalFilesDir(null), name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (String path : imagePaths) {
                PDImageXObject image = PDImageXObject.createFromFile(path, document);
                // Pixels become points, so a 1200x800 image gives a 1200x800 point page, and
                // drawing it at 0,0 at its natural size fills the page exactly.
                PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                document.addPage(page);
                // The content stream is closed before the next page and before save, so each
                // page's drawing is complete when written.
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(image, 0, 0);
                }
            }
            document.save(file);
        } catch (IOException | RuntimeException e) {
            // The listener is called once: false with the message here, or true with the path
            // below, never both.
            listener.result(false, "PDF生成失败：" + e.getMessage());
            return;
        }
        listener.result(true, file.getPath());
    }
}
