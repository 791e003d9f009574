/*
 * Singleton helper that shows a bottom menu dialog built from MenuBean rows and reports the tapped
 * position to the caller.
 */
package com.syvolin.xypdftool.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class EditDialogUtil {
    private static final EditDialogUtil mInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return mInstance;
    }

    public interface OnMenuClickListener {
        void click(int pos);
    }

    /**
     * An icon drawable resource id and a label; only the adapter below reads the fields.
     */
    public static class MenuBean {
        private int icon;
        private String name;

        public MenuBean(int icon, String name) {
            this.icon = icon;
            this.name = name;
        }
    }

    /**
     * A menu at the bottom of the screen, one row (icon and name) a MenuBean, in list order.
     */
    public void buttomMenuDialog(Context context, final List<MenuBean> menuList, final OnMenuClickListener listener) {
        // simple_list_item_1's root is a TextView, which makes the cast in getView hold.
        ArrayAdapter<MenuBean> adapter = new ArrayAdapter<MenuBean>(context, android.R.layout.simple_list_item_1, menuList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Set from the bean because MenuBean has no toString, so the adapter's default
                // text would be the object's class and hash.
                textView.setText(menuList.get(position).name);
                // The icon goes on the left; 0 means no drawable on the other sides, and the gap
                // is 20 px.
                textView.setCompoundDrawablesWithIntrinsicBounds(menuList.get(position).icon, 0, 0, 0);
                textView.setCompoundDrawablePadding(20);
                return textView;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row's index in menuList; the dialog closes after the tap.
                        listener.click(which);
                    }
                })
                .create();
        // Set after create and before show, which places the dialog at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
