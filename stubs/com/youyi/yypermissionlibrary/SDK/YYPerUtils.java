// Replacement for the maker's permission library (not served): checks the permissions and, where
// one is missing, asks the system through a headless fragment that hears the answer.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        check(context, STORAGE, listener);
    }

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        check(context, STORAGE, listener);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        check(context, new String[]{Manifest.permission.CAMERA}, listener);
    }

    private static void check(Context context, String[] permissions, OnPerListener listener) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.mListener = listener;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "YYPerUtils").commitNow();
                fragment.requestPermissions(permissions, 1);
                return;
            }
        }
        listener.result(true, "");
    }

    public static class RequestFragment extends Fragment {
        private OnPerListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mListener != null) {
                mListener.result(granted, granted ? "" : "权限被拒绝");
            }
        }
    }
}
