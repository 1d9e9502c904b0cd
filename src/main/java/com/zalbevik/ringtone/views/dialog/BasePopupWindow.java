package com.zalbevik.ringtone.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup over an activity: inflates its layout, hands it to initView, dims the activity while
 * shown and clears the dim when dismissed.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected final Activity mContext;

    public BasePopupWindow(Context context, boolean outsideTouchable) {
        super(context);
        mContext = (Activity) context;
        View contentView = LayoutInflater.from(context).inflate(resLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(setAnimationStyle());
        setOnDismissListener(() -> setBackgroundAlpha(1f));
        initView(contentView);
    }

    public abstract int resLayoutId();

    public abstract void initView(View contentView);

    /** The window animation style; 0 for none. */
    public abstract int setAnimationStyle();

    /** The activity's root view, which the popup is shown over. */
    public View getRootView() {
        return mContext.getWindow().getDecorView();
    }

    /** Dims (below 1) or clears the activity behind the popup. */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }
}
