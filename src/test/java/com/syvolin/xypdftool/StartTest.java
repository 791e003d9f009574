/*
 * Checks how the app starts and moves between tabs. The launcher activity is read from the
 * manifest, run through its countdown and must hand over to the main window on the home tab.
 * Bottom navigation must swap the three fragments, and recreating the activity on the settings tab
 * must not crash.
 */
package com.syvolin.xypdftool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.syvolin.xypdftool.Activity.MainActivity;
import com.syvolin.xypdftool.Fragment.FragmentHome;
import com.syvolin.xypdftool.Fragment.FragmentSetting;
import com.syvolin.xypdftool.Fragment.FragmentTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsSplashThenMainWindowOnHomeTab() throws Exception {
        // The launcher is resolved from the manifest instead of being named, so the test follows
        // whatever activity launches the app.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        // Prints the launcher's name as information only; nothing asserts on it.
        System.out.println("Launcher shows " + launcher.getSimpleName());
        idle();
        // Moving the looper's clock forward by the splash countdown lets the timed handoff run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.COUNT_DOWN_MS));
        // After the countdown, the splash screen finishes itself.
        assertTrue(splash.get().isFinishing());

        Intent main = nextStarted();
        // The next started intent opens the main window.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        assertTrue(current(activity) instanceof FragmentHome);
        // Prints the visible texts for information only.
        System.out.println(main.getComponent().getShortClassName() + " shows:\n" + texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void bottomTabsSwapFragments() {
        MainActivity activity = startMain();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Each selection replaces the fragment in the main container; an idle follows so the
        // transaction takes effect.
        navigation.setSelectedItemId(R.id.id_menu_tool);
        idle();
        assertTrue(current(activity) instanceof FragmentTool);
        navigation.setSelectedItemId(R.id.id_menu_setting);
        idle();
        assertTrue(current(activity) instanceof FragmentSetting);
        navigation.setSelectedItemId(R.id.id_menu_home);
        idle();
        assertTrue(current(activity) instanceof FragmentHome);
    }

    @Test
    public void settingsTabSurvivesTheSystemRecreatingIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
        // recreate destroys the activity and rebuilds it from saved state. The test passes if
        // neither step throws.
        controller.recreate();
        idle();
    }

    private static Object current(MainActivity activity) {
        // The fragment currently shown in the main container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }
}
