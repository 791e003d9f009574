/*
 * Opens the URL given in the "url" extra in a WebView, with the "title" extra on the title bar. A
 * loading dialog is shown before the load starts and hidden in onPageFinished. The client sends
 * every clicked link back into the same WebView, and the back button finishes the activity.
 */
package com.syvolin.xypdftool.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvolin.xypdftool.R;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 用WebView显示传入链接的页面
 */
public class PdfWebViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atview_webview);

        initView();

        String title = getIntent().getStringExtra("title");
        // Both extras are read without checks; the WebView loads whatever "url" holds.
        mUrl = getIntent().getStringExtra("url");

        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });


        // The dialog stays until onPageFinished hides it, so it covers the first page load.
        LoadingDialog.show(PdfWebViewActivity.this, LoadingDialog.DialogType.CENTER, true, "");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Force links to be opened inside WebView and not in Default Browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }

        });
        // Starts the load only after the client is set, so the first page's finish already reaches
        // onPageFinished.
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
