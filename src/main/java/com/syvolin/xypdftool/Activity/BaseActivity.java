package com.syvolin.xypdftool.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvolin.xypdftool.AD.MyApp;

/**
 * Base of the app's screens: each is listed in MyApp while it is open, so exit can close it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().mActivityList.add(this);
    }

    @Override
    protected void onDestroy() {
        MyApp.getInstance().mActivityList.remove(this);
        super.onDestroy();
    }
}
