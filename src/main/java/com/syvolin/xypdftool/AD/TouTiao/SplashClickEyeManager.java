/*
 * Singleton that remembers whether the click-eye is supported and which view gives the screen
 * size, and shrinks the splash view toward the lower right corner over 300 ms. When
 * setCSJSplashInfo has run, the decor view's size is used; otherwise the container's size is
 * taken. clearCSJSplashStaticData drops the view reference again.
 */
package com.syvolin.xypdftool.AD.TouTiao;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The splash ad's click-eye (a small window left after the splash): shrinks the splash view into
 * the lower right corner of the screen when the click-eye shows.
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    private static final SplashClickEyeManager mInstance = new SplashClickEyeManager();

    private boolean mSupportSplashClickEye;
    private View mDecorView;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    public static SplashClickEyeManager getInstance() {
        return mInstance;
    }

    public void setSupportSplashClickEye(boolean support) {
        mSupportSplashClickEye = support;
    }

    public boolean isSupportSplashClickEye() {
        return mSupportSplashClickEye;
    }

    /**
     * Only decorView is kept; the ad and the splash view are not stored.
     */
    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        mDecorView = decorView;
    }

    public void clearCSJSplashStaticData() {
        mDecorView = null;
    }

    /**
     * callBack must be non-null; only the two views are checked, and a null view returns without
     * calling it.
     */
    public void startSplashClickEyeAnimation(View splashView, ViewGroup splashContainer, final AnimationCallBack callBack) {
        if (splashView == null || splashContainer == null) {
            return;
        }
        View screen = mDecorView != null ? mDecorView : splashContainer;
        float scale = 0.3f;
        int margin = screen.getWidth() / 20;
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        // animationStart gets the duration before the animation runs; animationEnd comes from the
        // end action.
        callBack.animationStart(ANIMATION_TIME);
        // With the pivot at the top left, a 1080x1920 screen gives margin 54, and the view, scaled
        // to 0.3, moves 1080*0.7-54 = 702 right and 1920*0.7-54 = 1290 down, so a full-screen view
        // ends 324 px wide with its right and bottom edges 54 px in from the screen's.
        splashView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationX(screen.getWidth() * (1 - scale) - margin)
                .translationY(screen.getHeight() * (1 - scale) - margin)
                .setDuration(ANIMATION_TIME)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callBack.animationEnd();
                    }
                });
    }
}
