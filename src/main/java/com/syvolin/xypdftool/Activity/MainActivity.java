/*
 * Hosts the app's three main screens (home, tools, settings) and switches between them with a
 * bottom navigation bar. initView binds the bar and container, then setMenu creates each fragment
 * once and installs a listener that replaces the container's content with the matching fragment.
 * The listener is set before the default item is selected, so that selection fires it and the home
 * fragment is placed on start.
 */
package com.syvolin.xypdftool.Activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.syvolin.xypdftool.Fragment.FragmentHome;
import com.syvolin.xypdftool.Fragment.FragmentSetting;
import com.syvolin.xypdftool.Fragment.FragmentTool;
import com.syvolin.xypdftool.R;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    BottomNavigationView mNavigation;
    FrameLayout mIdMainFramelayout;

    private FragmentHome mPDFHomeFragment;
    private FragmentTool mFragmentTool;
    private FragmentSetting mFragmentSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initView must run before setMenu, which uses mNavigation.
        initView();

        setMenu();
    }

    private void setMenu() {
        // Each fragment is created once and reused on every tab switch, so the same instances are
        // put back each time.
        mPDFHomeFragment = new FragmentHome(this);
        mFragmentTool = new FragmentTool(this);
        mFragmentSetting = new FragmentSetting(this);

        // Turns off the bar's shift mode before the listener is attached.
        PdfMainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_home:
                        // commitAllowingStateLoss lets the switch commit even after the activity's
                        // state has been saved, at the cost of that change possibly not being
                        // restored.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mPDFHomeFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_tool:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mFragmentTool)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mFragmentSetting)
                                .commitAllowingStateLoss();
                        break;
                }
                // Returning true for every id makes the tapped item show as selected; ids not
                // listed change nothing in the container.
                return true;
            }
        });
        //设置默认选中的item
        mNavigation.setSelectedItemId(R.id.id_menu_home);
    }

    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);

    }
}
