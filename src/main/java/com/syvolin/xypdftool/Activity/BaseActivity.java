/*
 * Common base for the app's screens: it lists each activity in MyApp's list between onCreate and
 * onDestroy and sets up the shared title bar. Subclasses call setTitleBar only after
 * setContentView, because it looks the bar up in the current layout.
 */
package com.syvolin.xypdftool.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Base of the app's screens: each is listed in MyApp while it is open, so exit can close it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so the activity is listed from its creation onward.
        MyApp.getInstance().mActivityList.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the list drops it as soon as it starts being
        // destroyed.
        MyApp.getInstance().mActivityList.remove(this);
        super.onDestroy();
    }

    /**
     * Shows the title in the layout's title bar, whose back button closes the screen.
     */
    protected void setTitleBar(String title) {
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(title);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
    }
}
