/*
 * Shows a full-screen splash ad and then ends itself so the app can continue. onCreate builds the
 * layout and the ad-native object, then loadSplashAd requests an ad sized to the screen. Load
 * success puts the ad view into the container. Render success attaches the show/click/close
 * listener, an optional download listener and the click-eye floating-view setup. Load failure,
 * render failure and ad close all route through goToMainActivity, which reports to ADSDK's static
 * result listener and finishes, at most once per second. mForceGoMain, set in onStop, makes a
 * return to this screen finish it instead of waiting for the ad again.
 */
package com.syvolin.xypdftool.AD.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.syvolin.xypdftool.AD.ADSDK;
import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class TTSplashActivity extends Activity {
    private static final String TAG = "SplashActivity00";

    private FrameLayout mSplashContainer;
    /**
     * 是否强制跳转到主页面
     */
    private boolean mForceGoMain;


    /**
     * Assigned in onSplashLoadSuccess; onSplashRenderSuccess reads this field rather than its own
     * argument, so it relies on the load callback having run first.
     */
    private CSJSplashAd mSplashAd;
    private TTAdNative mTTAdNative;
    /**
     * Holds the SplashClickEyeManager singleton once initSplashClickEyeData has run; null before
     * that.
     */
    private SplashClickEyeManager mSplashClickEyeManager;
    /**
     * Kept as a field so the listener stays referenced for as long as the activity is.
     */
    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;

    /**
     * Passed as the last argument of loadSplashAd, the time the SDK gives the request before it
     * reports a failure.
     */
    private static final int AD_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is made fullscreen so the ad can cover the status bar area as well.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view is set after the window feature and flags because the platform rejects
        // window features requested once content has been added.
        setContentView(R.layout.ad_splash_tt);
        mSplashContainer = findViewById(R.id.splash_container);

        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // The ad is requested straight away in onCreate; every later step happens in the SDK
        // callbacks inside loadSplashAd.
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        // mForceGoMain is only true after onStop, so coming back (for example after an ad click
        // opened another screen) leaves at once rather than showing the splash again.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop, so any later onResume ends the splash.
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //step3:创建开屏广告请求参数AdSlot
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);

        // 适配开屏广告拉取的图片分辨率
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealMetrics(dm);

        // Width and height are taken in dp for the template size and in px for the image size; the
        // height is converted from px with UIUtils.px2dip so both slot sizes describe the same
        // full screen.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int screenWidthInPx = UIUtils.getScreenWidthInPx(this);
        int screenHeightInPx = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, screenHeightInPx);

        // The code id comes from ADSDK per application context, so the slot's ad unit is set
        // outside this class.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADSDK.getT_SPLASH_ID(MyApp.getContext()))
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidthInPx, screenHeightInPx)
                .build();

        //step4:请求广告，对请求回调的广告作渲染处理
        CSJSplashAd.SplashAdListener splashAdListener = new SplashAdListener(this);
        // The SDK calls back load success or failure first, then render success or failure; both
        // failure paths leave through goToMainActivity.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.e(TAG, "CSJActivity-onSplashLoadSuccess");
                // A null ad returns without showing anything and without leaving the activity.
                if (ad == null) {
                    return;
                }
                mSplashAd = ad;
                mSplashAd.showSplashView(mSplashContainer);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e(TAG, "CSJActivity-onSplashLoadFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                showToast(error.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.e(TAG, "CSJActivity-onSplashRenderSuccess");
                // The show/click/close listener is attached only after rendering succeeds, so a
                // render failure never reaches onSplashAdClose.
                mSplashAd.setSplashAdListener(splashAdListener);

                // 交互类型4时监听下载进度
                if (ad.getInteractionType() == 4) {
                    mSplashAd.setDownloadListener(new SplashDownloadListener());
                }

                // Click-eye setup needs both the ad and its rendered view; initSplashClickEyeData
                // returns early if either is null.
                initSplashClickEyeData(mSplashAd, ad.getSplashView());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e(TAG, "CSJActivity-onSplashRenderFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                showToast(error.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * 屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for back and home skips super.onKeyDown, so the default back handling is
        // not started from here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Despite the name, only writes a debug log; no toast is shown.
     */
    private void showToast(String msg) {
        Log.d(TAG, "ADSDK00=" + msg);
    }

    /**
     * Inner (non-static) class: its messages use a weak reference to the activity, while
     * goToMainActivity still runs on the enclosing instance.
     */
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity context) {
            mContextRef = new WeakReference<Activity>(context);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            Log.d(TAG, "onAdShow");
            showToast(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            Log.d(TAG, "onAdClicked");
            showToast(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // Close types 1, 2 and 3 each log their own message; any other value logs nothing, but
            // every close type still goes on to goToMainActivity.
            if (closeType == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                showToast(mContextRef.get(), "点击跳转");
            }
            goToMainActivity();
        }

        /**
         * Logs only while the activity is still reachable through the weak reference and the
         * message is non-empty.
         */
        private void showToast(Context context, String info) {
            if (context != null && !TextUtils.isEmpty(info)) {
                Log.d(TAG, "ADSDK00=" + info);
            }
        }
    }

    /**
     * 跳转到主页面.
     * 防止多个广告 导致多次关闭
     */
    private long lastTriggerTime = 0;
    /**
     * Debounces exits: lastTriggerTime starts at 0, so the first call always passes; with a close
     * at 5000 ms and a failure at 5400 ms, the second sees 400 < 1000 and returns, while one at
     * 6100 ms would run again.
     */
    private void goToMainActivity() {
        long curTime = System.currentTimeMillis();
        if ((curTime - lastTriggerTime) < 1000) {
            return;
        }
        lastTriggerTime = curTime;
        // Always reports true with an empty string, whether the ad showed, failed or was closed;
        // the listener is static on ADSDK and may be null.
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(true,"");
        }
        finish();
    }

    /**
     * 初始化点睛监听和数据
     */
    private void initSplashClickEyeData(CSJSplashAd data, View splashView) {
        // Without the ad or its view there is nothing to float, so no listener is registered.
        if (data == null || splashView == null) return;
        mSplashClickEyeListener = new SplashClickEyeListener(TTSplashActivity.this, data,
                mSplashContainer, splashView);//创建悬浮组件的创建监听器

        data.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        // The manager stores the ad, its view and the window's decor view for the floating
        // click-eye animation.
        mSplashClickEyeManager.setCSJSplashInfo(data, splashView, getWindow().getDecorView());//准备数据
    }

    /**
     * Static class holding the activity through a SoftReference so the SDK's reference to this
     * listener does not keep the activity alive.
     */
    public static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private CSJSplashAd mSplashAd;
        private ViewGroup mSplashContainer;
        private SoftReference<Activity> mActivity;
        private View mSplashView;

        public SplashClickEyeListener(Activity activity, CSJSplashAd data, ViewGroup splashContainer, View splashView) {
            mActivity = new SoftReference<Activity>(activity);
            mSplashAd = data;
            mSplashContainer = splashContainer;
            mSplashView = splashView;
        }

        private void startSplashAnimationStart(final CSJSplashAd bean) {
            // Skips the animation if the activity has been collected, the ad is null or there is
            // no container.
            if (mActivity.get() == null || bean == null || mSplashContainer == null) return;
            SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(mSplashView, mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {

                }

                @Override
                public void animationEnd() {

                    // Only after the animation ends is the click-eye view shown in the container,
                    // and the manager's shared ad data is then cleared.
                    bean.showSplashClickEyeView(mSplashContainer);
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();

                }
            });
        }

        private void finishActivity() {
            if (mActivity.get() == null) return;
            mActivity.get().finish();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            Log.d("TTSplashActivity", "onSplashClickEyeCanShow ");
            // Marks click-eye as supported before the animation starts; loadSplashAd resets it to
            // false for each new request.
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(true);
            startSplashAnimationStart(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            Log.d("TTSplashActivity", "onSplashClickEyeClick 点睛点击");
        }

        @Override
        public void onSplashClickEyeClose() {
            Log.d("TTSplashActivity", "onSplashClickEyeClose");
            SplashClickEyeManager instance = SplashClickEyeManager.getInstance();
            instance.isSupportSplashClickEye();
            // Clears the shared ad data in the manager once the floating view closes.
            instance.clearCSJSplashStaticData();
        }
    }

    /**
     * hasShow makes "downloading" log only once per listener instance, however often progress
     * arrives.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }

}
