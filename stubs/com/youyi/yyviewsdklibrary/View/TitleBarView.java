// Replacement for the maker's view library (not served): a title bar with back, title and menu.
// The title comes from android:text or setTitle; back and menu show once a listener is set.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {

    public interface onItemClickListener {
        void onTitleClick(View view);

        void onBackClick(View view);

        void onMenuClick(View view);
    }

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        setGravity(Gravity.CENTER_VERTICAL);
        mBack = addPart("＜", 0);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle = addPart(array.getString(0), 1);
        array.recycle();
        mTitle.setGravity(Gravity.CENTER);
        mMenu = addPart("···", 0);
        mBack.setVisibility(INVISIBLE);
        mMenu.setVisibility(INVISIBLE);
    }

    private TextView addPart(String text, float weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setPadding(30, 30, 30, 30);
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mBack.setVisibility(VISIBLE);
        mMenu.setVisibility(VISIBLE);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick(v);
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(v);
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuClick(v);
            }
        });
    }
}
