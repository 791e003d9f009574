/*
 * Shows the settings screen: a version label and five tappable rows, each handled in onClick by
 * its view id. The help row opens a dialog whose confirm button copies the contact address to the
 * clipboard, and the update row only shows a toast. The two agreement rows open PdfWebViewActivity
 * with a title and a bundled asset page, and the exit row asks for confirmation before calling
 * MyApp's exit. onCreateView binds the views and sets the status-bar padding, and onResume fills
 * in the version name.
 */
package com.syvolin.xypdftool.Fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvolin.xypdftool.AD.MyApp;
import com.syvolin.xypdftool.Activity.PdfWebViewActivity;
import com.syvolin.xypdftool.R;
import com.syvolin.xypdftool.Util.LayoutDialogUtil;
import com.syvolin.xypdftool.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Settings screen. mContext is the hosting activity, taken again in onCreateView, where it is cast
 * to Activity.
 */
public class FragmentSetting extends Fragment implements View.OnClickListener {
    private Intent mIntent;
    /**
     * Replaced by getActivity() in onCreateView; StateBarUtil receives it cast to Activity, so it
     * must be an activity by then.
     */
    private Context mContext;
    LinearLayout mIdBtQuetion;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    LinearLayout mIdServer;
    View mIdServerLine;
    LinearLayout mIdPrivate;
    TextView mIdBtExit;
    ScrollView mIdRemain;

    public FragmentSetting() {
    }

    public FragmentSetting(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view    = inflater.inflate(R.layout.fragment_setting, null);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdVersion = view.findViewById(R.id.id_version);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mIdRemain = view.findViewById(R.id.id_remain);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        //设置状态栏距离顶部距离
        StateBarUtil.setPadding((Activity) mContext, mIdRemain);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume. If the version can't be read, getVersion returns an empty string
        // and the label shows only the prefix.
        mIdVersion.setText("版本号：" + getVersion());
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMail() {
        // isBut is true for the second button, which copies the address from the message to the
        // clipboard; cancel does nothing.
        LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "如在使用过程中遇到任何问题，请联系我们：support@mail.example", true, true, "取消", "复制邮箱", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isBut) {
                if (isBut) {
                    setCopyText(mContext, "support@mail.example");
                }
            }
        }, false);
    }

    /**
     * Places the text on the clipboard as a plain-text clip; any failure is printed and swallowed.
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", text));//参1为标签，参2为内容
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    private String getVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update:
                ToastUtil.success("已经是最新版本");
                break;
            case R.id.id_server:
                mIntent = new Intent(mContext, PdfWebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", "file:///android_asset/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(mContext, PdfWebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                // The app exits only after the user confirms in the dialog.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isBut) {
                        if (isBut) {
                            MyApp.getInstance().exit();
                        }
                    }
                }, false);
                break;
            default:
                break;
        }
    }
}
