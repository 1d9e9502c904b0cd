/*
 * Shows a popup from the popup_yinfujingli layout with a caller-supplied message and number.
 * Either its close icon or its OK text closes it. initView must have bound the text views before
 * showPopupnewWindow sets their text. Showing is posted to the root view with a 300 ms delay and
 * dims the background to 0.4 alpha first.
 */
package com.zalbevik.ringtone.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListener;

public class YinFujlPop extends BasePopupWindow {
    private OnDialogClickListener mOnDialogClickListener;
    private TextView yinfu_num;
    private TextView jl_msg;
    private TextView tv_ok;
    private ImageView close;

    public YinFujlPop(Context context) {
        super(context, false);
    }

    @Override
    public int resLayoutId() {
        return R.layout.popup_yinfujingli;
    }

    @Override
    public void initView(View contentView) {
        yinfu_num = contentView.findViewById(R.id.yinfu_num);
        jl_msg = contentView.findViewById(R.id.jl_msg);
        tv_ok = contentView.findViewById(R.id.tv_ok);
        close = contentView.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            dismiss();
        });
        tv_ok.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public int setAnimationStyle() {
        return 0;
    }
    public void showPopupnewWindow(String msg, String num) {
        // The text is set right away, before the delayed show, so the popup opens with the new
        // values.
        yinfu_num.setText(num);
        jl_msg.setText(msg);

        try {
            getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBackgroundAlpha(0.4f);
                    // This runs later, inside the posted runnable, so the surrounding try covers
                    // only the posting and not this call.
                    showAtLocation(getRootView(), Gravity.CENTER, 0, 500);

                }
            }, 300l);
        } catch (Exception e) {
        }
    }
    public void setOnDialogClickListener(OnDialogClickListener onconfirm) {
        this.mOnDialogClickListener = onconfirm;
    }

}
