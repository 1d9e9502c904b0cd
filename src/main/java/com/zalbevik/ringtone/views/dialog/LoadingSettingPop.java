/*
 * Built on BasePopupWindow, which inflates the layout and calls initView during construction. The
 * owner then sets the text and progress and shows it centred with the activity dimmed.
 */
package com.zalbevik.ringtone.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbevik.ringtone.R;

/**
 * A progress popup for long settings and uploads: its text, a bar and the percent; its owner
 * dismisses it.
 */
public class LoadingSettingPop extends BasePopupWindow {
    /**
     * Assigned in initView while the base constructor runs. These fields must keep having no
     * initializer, or the initializer would overwrite them with null afterwards.
     */
    private TextView tvLoadText;
    private ProgressBar progressBar;
    private TextView tvProgress;

    public LoadingSettingPop(Context context) {
        super(context, false);
    }

    @Override
    public int resLayoutId() {
        return R.layout.popup_loading_setting;
    }

    @Override
    public void initView(View contentView) {
        tvLoadText = contentView.findViewById(R.id.tv_load_text);
        progressBar = contentView.findViewById(R.id.progress_bar);
        tvProgress = contentView.findViewById(R.id.tv_progress);
        reset();
    }

    @Override
    public int setAnimationStyle() {
        return 0;
    }

    public void setLoadText(String loadText) {
        tvLoadText.setText(loadText);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The bar and the label move together: 45 shows as "45%".
        tvProgress.setText(progress + "%");
    }

    public void reset() {
        setProgress(0);
    }

    public void showPopupWindow() {
        // Dims the activity to 0.4; the base class's dismiss listener restores 1.
        setBackgroundAlpha(0.4f);
        showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }
}
