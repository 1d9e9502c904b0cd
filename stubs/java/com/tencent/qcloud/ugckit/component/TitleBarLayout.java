/*
 * Stand-in for UGCKit's title bar (Tencent UGCKit, not served): back on the left, the title, and
 * an action on the right.
 */
package com.tencent.qcloud.ugckit.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView back;
    private final TextView right;

    public TitleBarLayout(Context context, String title, String action) {
        super(context);
        setBackgroundColor(Color.parseColor("#222222"));
        back = item(context, "返回", 0);
        item(context, title, 1).setGravity(Gravity.CENTER);
        right = item(context, action, 0);
        right.setTextColor(Color.parseColor("#FF4D6A"));
    }

    private TextView item(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(32, 28, 32, 28);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public View getTitleLayout() {
        return this;
    }

    public TextView getRightTitle() {
        return right;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
