// Replacement for the maker's photo chooser (not served): picks images (png, jpg, jpeg) through
// the file picker replacement.
package com.youyi.yychosesdk.SDK;

import android.content.Context;

import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;

import java.util.ArrayList;
import java.util.List;

public class YYChoseSDK {

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOri);

        void onCancel();
    }

    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void chosePic(final boolean isOri, int max, final OnSelectListener listener) {
        YYPickSDK.getInstance(mContext).choseFile("png|jpg|jpeg", max, false, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean isSucc, String msg, List<String> list) {
                if (!isSucc) {
                    listener.onCancel();
                    return;
                }
                ArrayList<Photo> photos = new ArrayList<>();
                for (String path : list) {
                    photos.add(new Photo(path));
                }
                listener.onResult(photos, isOri);
            }
        });
    }
}
