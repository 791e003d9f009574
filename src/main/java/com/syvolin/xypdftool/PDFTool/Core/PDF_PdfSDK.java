/*
 * Stateless singleton that loads a PDF from a path with pdfbox-android and turns it into page
 * images, one stacked image, plain text or its embedded images. Each method builds a PDFResult of
 * a fixed kind and always returns it; failures are caught and land in errorMsg instead of being
 * thrown. pdfToLongPng builds on pdfToBitmaps. Everything runs on the calling thread, so callers
 * run it in the background.
 */
package com.syvolin.xypdftool.PDFTool.Core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.syvolin.xypdftool.PDFTool.ResultEnum;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The PDF conversions, done with pdfbox-android. A PDF that can't be read gives a result with its
 * errorMsg set.
 */
public class PDF_PdfSDK {
    private static final PDF_PdfSDK mInstance = new PDF_PdfSDK();

    public static PDF_PdfSDK getInstance() {
        return mInstance;
    }

    /**
     * One bitmap a page, in page order.
     */
    public PDFResult pdfToBitmaps(String path) {
        PDFResult result = new PDFResult(ResultEnum.bitmapList);
        // try-with-resources closes the document on success and failure alike; RuntimeException is
        // caught too, so a damaged file yields a result rather than a crash.
        try (PDDocument document = PDDocument.load(new File(path))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // renderImage(i) renders at pdfbox's default scale of one pixel per point, so an
                // A4 page of 595x842 points gives a 595x842 bitmap. If a later page fails, the
                // pages already rendered stay in the list next to errorMsg.
                result.bitmapList.add(renderer.renderImage(i));
            }
        } catch (IOException | RuntimeException e) {
            result.errorMsg = "PDF读取失败：" + e.getMessage();
        }
        return result;
    }

    /**
     * All pages stacked into one image, as wide as the widest page and as tall as the pages together.
     */
    public PDFResult pdfToLongPng(String path) {
        PDFResult pages = pdfToBitmaps(path);
        PDFResult result = new PDFResult(ResultEnum.png);
        // A load failure is carried over, and the bitmap then stays null.
        result.errorMsg = pages.errorMsg;
        if (result.errorMsg == null) {
            int width = 0;
            int height = 0;
            for (Bitmap page : pages.bitmapList) {
                // E.g. a 595x842 page then an 842x595 page give an 842 by 1437 image; the narrower
                // page leaves a white strip on its right.
                width = Math.max(width, page.getWidth());
                height += page.getHeight();
            }
            result.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result.bitmap);
            // Fills the white background first, since a new ARGB_8888 bitmap starts transparent.
            canvas.drawColor(Color.WHITE);
            int top = 0;
            for (Bitmap page : pages.bitmapList) {
                canvas.drawBitmap(page, 0, top, null);
                top += page.getHeight();
            }
        }
        return result;
    }

    /**
     * The text of the whole PDF.
     */
    public PDFResult pdfToText(String path) {
        PDFResult result = new PDFResult(ResultEnum.text);
        try (PDDocument document = PDDocument.load(new File(path))) {
            // Extracts the text of every page, in order, as one string.
            result.text = new PDFTextStripper().getText(document);
        } catch (IOException | RuntimeException e) {
            result.errorMsg = "PDF读取失败：" + e.getMessage();
        }
        return result;
    }

    /**
     * The images embedded in the PDF, page by page.
     */
    public PDFResult pdfToImages(String path) {
        PDFResult result = new PDFResult(ResultEnum.bitmapList);
        try (PDDocument document = PDDocument.load(new File(path))) {
            for (PDPage page : document.getPages()) {
                addImages(page.getResources(), result.bitmapList);
            }
        } catch (IOException | RuntimeException e) {
            result.errorMsg = "PDF读取失败：" + e.getMessage();
        }
        return result;
    }

    /**
     * Recurses into form XObjects, so images nested in forms are found too; only images listed
     * among the XObjects are collected, and an image shared by several pages is added again for
     * each page that lists it.
     */
    private void addImages(PDResources resources, List<Bitmap> bitmapList) throws IOException {
        if (resources == null) {
            return;
        }
        for (COSName name : resources.getXObjectNames()) {
            PDXObject xObject = resources.getXObject(name);
            if (xObject instanceof PDImageXObject) {
                bitmapList.add(((PDImageXObject) xObject).getImage());
            } else if (xObject instanceof PDFormXObject) {
                addImages(((PDFormXObject) xObject).getResources(), bitmapList);
            }
        }
    }
}
