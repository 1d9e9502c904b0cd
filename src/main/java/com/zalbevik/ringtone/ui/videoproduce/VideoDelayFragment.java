/*
 * Shows a bottom dialog with no dimming where the user picks a countdown delay: none, 3 seconds or
 * 6 seconds. The layout's binding calls the click handlers through the fragment set in initialize.
 * Each handler dismisses the dialog and then reports the delay in milliseconds (0, 3000 or 6000)
 * to the callback. setDelaySelectCallback must be called before the dialog is shown.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.os.Bundle;
import android.view.View;

import cn.sinata.xldutils.contract.BaseContract;
import cn.sinata.xldutils.fragment.AbsBottomDialogFragment;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.databinding.FragmentVideoDelayBinding;

public class VideoDelayFragment extends AbsBottomDialogFragment {

    private FragmentVideoDelayBinding binding;

    private OnDelaySelectCallback delaySelectCallback;

    @Override
    protected void initialize() {
        binding = (FragmentVideoDelayBinding) rootDataBinding;
        binding.setFragment(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A dim amount of 0 keeps the screen behind the dialog at full brightness.
        getDialog().getWindow().setDimAmount(0);

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_delay;
    }

    public void onDelayNo(View v){
        // Uses the state-loss variant so a dismissal after the host saved its state does not
        // throw.
        dismissAllowingStateLoss();
        delaySelectCallback.onDelaySelect(0);
    }

    public void onDelay3(View v){
        dismissAllowingStateLoss();
        delaySelectCallback.onDelaySelect(3000);
    }

    public void onDelay6(View v){
        dismissAllowingStateLoss();
        delaySelectCallback.onDelaySelect(6000);
    }

    public void setDelaySelectCallback(OnDelaySelectCallback delaySelectCallback) {
        this.delaySelectCallback = delaySelectCallback;
    }

    public interface OnDelaySelectCallback {
        /**
         * The delay is given in milliseconds.
         */
        void onDelaySelect(int delay);
    }

}
