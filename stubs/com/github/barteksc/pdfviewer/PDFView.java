// Replacement for the PDF view library (not served): shows the pages, rendered with pdfbox-android,
// one under another in a scroll view, and reports the page that holds the middle of the view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

public class PDFView extends FrameLayout {
    private final ScrollView mScrollView;
    private final LinearLayout mPages;
    private Configurator mConfigurator;
    private int mCurrentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                for (int i = 0; i < mPages.getChildCount(); i++) {
                    if (mPages.getChildAt(i).getBottom() > t + getHeight() / 2) {
                        setPage(i);
                        return;
                    }
                }
            }
        };
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mPages);
        addView(mScrollView);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void setPage(int page) {
        if (page == mCurrentPage) {
            return;
        }
        mCurrentPage = page;
        int pageCount = mPages.getChildCount();
        if (mConfigurator.mScrollHandle != null) {
            mConfigurator.mScrollHandle.setPage(page, pageCount);
        }
        if (mConfigurator.mOnPageChangeListener != null) {
            mConfigurator.mOnPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private void load(Configurator configurator) {
        mConfigurator = configurator;
        mCurrentPage = -1;
        mPages.removeAllViews();
        // Opens the document and renders every page on the calling thread, while the library
        // decodes in the background.
        try (PDDocument document = PDDocument.load(configurator.mFile)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView page = new ImageView(getContext());
                page.setAdjustViewBounds(true);
                try {
                    // Each page becomes one whole bitmap in memory, while the library renders
                    // visible parts in tiles.
                    page.setImageBitmap(renderer.renderImage(i));
                } catch (IOException | RuntimeException e) {
                    pageError(i, e);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.bottomMargin = configurator.mSpacing;
                mPages.addView(page, params);
            }
        } catch (IOException | RuntimeException e) {
            // A document that can't be opened goes to the page error listener as page 0, while the
            // library sends it to its separate error listener.
            pageError(0, e);
            return;
        }
        if (configurator.mScrollHandle != null) {
            addView(configurator.mScrollHandle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (configurator.mOnLoadCompleteListener != null) {
            configurator.mOnLoadCompleteListener.loadComplete(mPages.getChildCount());
        }
        final int defaultPage = Math.max(0, Math.min(configurator.mDefaultPage, mPages.getChildCount() - 1));
        setPage(defaultPage);
        post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, mPages.getChildAt(defaultPage).getTop());
            }
        });
    }

    private void pageError(int page, Throwable t) {
        if (mConfigurator.mOnPageErrorListener != null) {
            mConfigurator.mOnPageErrorListener.onPageError(page, t);
        }
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage;
        private int mSpacing;
        private OnPageChangeListener mOnPageChangeListener;
        private OnLoadCompleteListener mOnLoadCompleteListener;
        private OnPageErrorListener mOnPageErrorListener;
        private DefaultScrollHandle mScrollHandle;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChangeListener = listener;
            return this;
        }

        /**
         * The flag does nothing here, while in the library it switches annotation drawing.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            mScrollHandle = handle;
            return this;
        }

        public Configurator spacing(int spacing) {
            mSpacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            mOnPageErrorListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
