/*
 * Provides a bottom sheet that edits the shared BeautyImpl settings: one switch turns beauty on or
 * off, and three seek bars set smoothing, ruddiness and whitening. Seek bar progress is the stored
 * level times ten, and changes are applied live by dividing by ten, so a level of 5 appears as 50,
 * and dragging to 57 sets 5. The dialog doesn't dim the screen, so the camera preview stays fully
 * visible while levels change.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.os.Bundle;
import android.widget.SeekBar;

import cn.sinata.xldutils.contract.BaseContract;
import cn.sinata.xldutils.fragment.AbsBottomDialogFragment;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.databinding.FragmentVideoBeautyBinding;
import com.tencent.liteav.demo.beauty.BeautyImpl;
import com.tencent.liteav.demo.beauty.BeautyParams;

/****************************************************
 功能描述： 美颜设置界面
 ****************************************************/
public class VideoBeautyFragment extends AbsBottomDialogFragment implements SeekBar.OnSeekBarChangeListener{
    private BeautyImpl mBeautyKit;
    private BeautyParams beautyParams;
    private FragmentVideoBeautyBinding binding;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_beauty;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initialize() {
        binding = (FragmentVideoBeautyBinding) rootDataBinding;
        mBeautyKit = BeautyImpl.getInstance(activity);
        beautyParams = mBeautyKit.getBeautyParams();

        //初始化ui显示
        binding.switchBeauty.setChecked(beautyParams.openBeauty);
        binding.seekBeauty.setProgress(beautyParams.mBeautyLevel*10);
        binding.seekRuddy.setProgress(beautyParams.mRuddyLevel*10);
        binding.seekWhitening.setProgress(beautyParams.mWhiteLevel*10);

        // switchBeauty ignores isChecked and toggles, so it relies on the switch starting in sync
        // with openBeauty.
        binding.switchBeauty.setOnCheckedChangeListener((buttonView, isChecked) -> mBeautyKit.switchBeauty());
        binding.seekBeauty.setOnSeekBarChangeListener(this);
        binding.seekRuddy.setOnSeekBarChangeListener(this);
        binding.seekWhitening.setOnSeekBarChangeListener(this);
        binding.tvCancel.setOnClickListener(view -> dismissAllowingStateLoss());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setDimAmount(0.0f);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any seek bar that isn't the beauty or ruddy bar is treated as whitening, and changes
        // from code are applied the same way as drags.
        if (seekBar.getId() == R.id.seek_beauty){
            mBeautyKit.setBeautyLevel(progress/10);
        }else if (seekBar.getId() == R.id.seek_ruddy){
            mBeautyKit.setRuddyLevel(progress/10);
        }else {
            mBeautyKit.setWhitenessLevel(progress/10);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
