// Stand-in for the ad SDK (no ad server here): a blank splash ad view that closes itself
// (close type 2, countdown over) when its countdown ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    public static final int COUNT_DOWN_MS = 3000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    private final View mSplashView;
    private SplashAdListener mSplashAdListener;

    CSJSplashAd(Context context) {
        mSplashView = new View(context);
        mSplashView.setBackgroundColor(Color.WHITE);
    }

    public View getSplashView() {
        return mSplashView;
    }

    public int getInteractionType() {
        // Always 0 here, while the SDK reports the loaded ad's interaction type.
        return 0;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mSplashAdListener = listener;
    }

    /**
     * Ignored, so no download callbacks ever arrive, unlike the SDK.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    public void showSplashView(final ViewGroup container) {
        container.addView(mSplashView);
        mSplashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(mSplashView);
                if (mSplashAdListener != null) {
                    mSplashAdListener.onSplashAdClose(CSJSplashAd.this, 2);
                }
            }
        }, COUNT_DOWN_MS);
    }
}
