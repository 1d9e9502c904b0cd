/*
 * Runs the short-video recording screen: it sets up the shared VideoRecordSDK and
 * UGCKitRecordConfig singletons, starts the camera preview once permissions are granted, and turns
 * taps into start, pause, resume and stop calls on the SDK. The SDK reports back through the
 * listener methods; each state change redraws the controls through updateView, and progress
 * updates move the progress bar and the mm:ss label. A recording can start right away or after a
 * CountDownTimer, and recorded segments can be deleted one at a time with a two-tap
 * select-then-delete. A finished recording opens VideoCutActivity, and an upload-success event on
 * the EventBus closes this screen.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sinata.xldutils.abs.adapter.BaseRecyclerAdapter;
import cn.sinata.xldutils.activity.AbsActivity;
import cn.sinata.xldutils.contract.BaseContract;
import cn.sinata.xldutils.utils.DensityUtil;
import cn.sinata.xldutils.utils.ViewUtils;

import code.shiming.com.imageloader471.ImageLoader;

import com.android.download.utils.Logger;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.callback.OnDialogClickListener;
import com.zalbevik.ringtone.databinding.ActivityTakeVideoBinding;
import com.zalbevik.ringtone.network.entity.UploadVideoSuccessEvent;
import com.zalbevik.ringtone.ui.videoproduce.holder.VideoFilterHolder;
import com.zalbevik.ringtone.views.dialog.DeleteLastVideoPopupWindow;
import com.tencent.liteav.demo.beauty.Beauty;
import com.tencent.liteav.demo.beauty.BeautyImpl;
import com.tencent.liteav.demo.beauty.model.FilterEntity;
import com.tencent.qcloud.ugckit.UGCBeautyKit;
import com.tencent.qcloud.ugckit.module.picker.data.PickerManagerKit;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeVideoActivity extends AbsActivity implements VideoRecordSDK.OnVideoRecordListener, BaseRecyclerAdapter.OnItemClickListener
        , VideoDelayFragment.OnDelaySelectCallback, OnDialogClickListener {
    /**
     * Shared recording singleton; this activity registers itself as its listener in onCreate and
     * clears that listener in onDestroy.
     */
    private VideoRecordSDK videoRecordSDK;
    private Beauty mBeauty;
    private BaseRecyclerAdapter<FilterEntity> filterAdapter;
    private ActivityTakeVideoBinding binding;
    private UGCKitRecordConfig mConfig;
    /**
     * Tracks the torch state locally; it is reset on camera switch and in closeTorch.
     */
    private boolean mIsTorchOpenFlag;
    private CountDownTimer delayRecordTimer;
    /**
     * Set by the first delete tap, which only highlights the last segment; the second tap deletes
     * it.
     */
    private boolean isSelectDeleteLastPartFlag;
    private DeleteLastVideoPopupWindow deleteLastVideoPopupWindow;
    /**
     * Countdown length in milliseconds before recording starts; 0 starts at once, and the default
     * gives a 3-second countdown.
     */
    private int mDelayTime = 3000;
    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell whether a pause came
     * just before it.
     */
    private boolean isPause = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightMode(getResources().getColor(R.color.transparent),false,true);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_take_video);
        ((ConstraintLayout.LayoutParams)binding.topLayout.getLayoutParams()).topMargin = DensityUtil.getStatusBarHeight(this);
        mConfig = UGCKitRecordConfig.getInstance();
        videoRecordSDK = VideoRecordSDK.getInstance();
        // The listener is registered before initSDK so that no callback raised during setup is
        // missed.
        videoRecordSDK.setVideoRecordListener(this);
        videoRecordSDK.initSDK();
        // Restoring a draft replays its duration into the progress bar and marks the restored
        // length as a finished clip.
        videoRecordSDK.setOnRestoreDraftListener(new VideoRecordSDK.OnRestoreDraftListener() {
            @Override
            public void onDraftProgress(long progress) {
                updateProgress((int)progress);
                binding.recordProgressView.clipComplete();
            }

            @Override
            public void onDraftTotal(long total) {
                //不足最小值时隐藏结束录制按钮
                boolean isNeedCut = (total / 1000) < mConfig.mMinDuration / 1000;
                binding.ivOverRecord.setVisibility(isNeedCut?View.GONE:View.VISIBLE);
            }
        });
        mBeauty = BeautyImpl.getInstance(this);
        // The beauty kit wraps the recorder, so it is created only after initSDK has set the
        // recorder up.
        mBeauty.setBeautyKit(new UGCBeautyKit(videoRecordSDK.getRecorder()));

        mConfig.mMinDuration = 0;//默认不设置最短录制时间
        mConfig.mAspectRatio = 0;
        videoRecordSDK.setConfig(mConfig);
        // These bounds are replaced straight away by updateVideoLength, which fixes the maximum at
        // 60000 ms.
        binding.recordProgressView.setMaxDuration(mConfig.mMaxDuration);
        binding.recordProgressView.setMinDuration(mConfig.mMinDuration);
        videoRecordSDK.updateAspectRatio();
        updateVideoLength();

        filterAdapter = new BaseRecyclerAdapter.Builder<FilterEntity>(this)
                .registerHolder(VideoFilterHolder.class, R.layout.item_filter)
                .setData(BeautyImpl.getFilterList())
                .build();
        binding.rvFilter.setHasFixedSize(true);
        binding.rvFilter.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        binding.rvFilter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(this);

        deleteLastVideoPopupWindow = new DeleteLastVideoPopupWindow(this);
        deleteLastVideoPopupWindow.setOnDialogClickListener(this);
        // Shows the first picked image, if any, as the album thumbnail; with an empty list the
        // view is left alone.
        if(PickerManagerKit.getInstance(this).getAllPictrue().size() > 0){
            Uri uri = PickerManagerKit.getInstance(this).getAllPictrue().get(0).getFileUri();
            ImageLoader.getInstance().displayImage(this,String.valueOf(uri),binding.ivImage);
        }
        EventBus.getDefault().register(this);
    }



    /**
     * Applies a 60-second cap to the progress bar, the config and the recorder together, so all
     * three agree on the limit.
     */
    private void updateVideoLength(){
        mConfig.mMaxDuration = 60000;
        binding.recordProgressView.setMinDuration(mConfig.mMinDuration);
        binding.recordProgressView.setMaxDuration(mConfig.mMaxDuration);
        videoRecordSDK.setConfig(mConfig);
        videoRecordSDK.updateMaxLength(mConfig.mMaxDuration);
    }

    /**
     * The camera preview is started only from here, so after onPause stops it, it comes back only
     * when the permission check succeeds again.
     */
    @Override
    public void requestPermissionSuccess(int resultCode) {
        super.requestPermissionSuccess(resultCode);
        // 开始预览
        videoRecordSDK.startCameraPreview(binding.videoView);
    }

    public void switchCamera(View view) {
        switchCamera();
    }

    public void onFlip(View view) {
        switchCamera();
    }

    /**
     * 美颜
     */
    public void onBeautify(View view) {
        new VideoBeautyFragment().show(fragmentManager);
    }

    public void onAlbum(View view) {

    }

    /**
     * 倒计时录制
     */
    public void onCountdown(View view) {
        // Stops any countdown in progress before a new delay is picked.
        if (delayRecordTimer != null){
            delayRecordTimer.cancel();
        }
        VideoDelayFragment delayFragment = new VideoDelayFragment();
        delayFragment.setDelaySelectCallback(this);
        delayFragment.show(fragmentManager);
    }

    /**
     * 闪光灯
     */
    public void onFlashlight(View view) {
        toggleTorch();
    }

    /**
     * 删除上一段
     */
    public void onDelLast(View view) {
        deleteLastPart();
    }

    public void onVideoLength(View view) {
    }

    /**
     * 结束录制
     */
    public void onOverRecord(View view) {
        videoRecordSDK.stopRecord();
    }

    /**
     * 滤镜
     */
    public void onToggleFilter(View view) {
        if(ViewUtils.isGone(binding.rvFilter)){
            ViewUtils.visible(binding.rvFilter);
        }else{
            ViewUtils.gone(binding.rvFilter);
        }
    }

    /**
     * 开始录制
     */
    public void onRecord(View view) {
        // Idle, paused and stopped states start recording, with or without a countdown; any other
        // state, meaning recording is in progress, pauses instead.
        int recordState = videoRecordSDK.getRecordState();
        if (recordState == VideoRecordSDK.STATE_NONE || recordState == VideoRecordSDK.STATE_PAUSE || recordState == VideoRecordSDK.STATE_STOP){
            if (mDelayTime == 0) {
                startRecording();
            } else {
                delayRecord();
            }
        }else{
            videoRecordSDK.pauseRecord();
        }
    }

    @Override
    public void onDelaySelect(int delayTime) {
        // Only 3000 and 6000 change the icon; any other value, such as 0, keeps the current icon
        // but still sets the delay.
        mDelayTime = delayTime;
        if (mDelayTime == 3000){
            binding.tvCountdown.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.shoot_countdown_3,0,0);
        }else if (mDelayTime == 6000){
            binding.tvCountdown.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.shoot_countdown_6,0,0);
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        Logger.e("onRecordProgress","=========>" + milliSecond);
        // Progress comes in as elapsed milliseconds of the whole recording, not of the current
        // segment.
        updateProgress(milliSecond);
    }

    @Override
    public void onRecordStateChange(int status) {
        // Reads the state from the SDK and ignores the status argument.
        updateView(false);
    }

    @Override
    public void onRecordEvent() {
        binding.recordProgressView.clipComplete();
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // A non-negative retCode counts as success and passes the video and cover paths on to the
        // cut screen.
        if(result.retCode >= 0){
            // 视频路径，将其传递到视频裁剪界面
            String videoPath = result.videoPath;
            // 视频封面预览图的路径
            String coverPath = result.coverPath;
            startVideoCutActivity(coverPath,videoPath);
        } else {
            ToastUtil.toastShortMessage("record video failed. error code:" + result.retCode + ",desc msg:"+result.descMsg);
        }
    }

    private void startVideoCutActivity(String coverPath,String videoPath){
        Intent intent = new Intent(this, VideoCutActivity.class);
        // VideoCutActivity reads these extra keys, so the two names must match on both sides.
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("coverpath",coverPath);
        startActivity(intent);
    }

    /**
     * 启动视频编辑窗口
     */
    private void startEditActivity(String coverPath,String videoPath) {
        Intent intent = new Intent();
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("coverpath",coverPath);
        startActivity(intent);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, View view, int pos) {
        // pos indexes the same list from BeautyImpl.getFilterList that fills the adapter, so the
        // adapter order must match the filter order.
        mBeauty.setCurrentFilterIndex(mBeauty.getDefaultBeauty(),pos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause, isPause is true here, so the recording stays paused until the user taps
        // record again.
        if (!isPause && videoRecordSDK.getRecordState() == VideoRecordSDK.STATE_PAUSE){
            videoRecordSDK.resumeRecord();
        }
        // Runs on every resume so the preview stopped in onPause is restarted through
        // requestPermissionSuccess.
        judgePermission(6,Const.Permission.Value.RECORD_AUDIO_CAMERA);
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        closeTorch();
        // Pausing the recording and stopping the preview free the camera while the screen is
        // hidden.
        videoRecordSDK.pauseRecord();
        videoRecordSDK.stopCameraPreview();
    }

    @Override
    public void onDestroy() {
        // A countdown still running would start recording after this screen is gone.
        if (delayRecordTimer != null){
            delayRecordTimer.cancel();
        }
        binding.recordProgressView.release();
        super.onDestroy();
        videoRecordSDK.releaseRecord();
        //清除配置项
        mConfig.clear();
        // The SDK is a singleton and outlives this activity, so the listener is dropped to stop
        // callbacks into a destroyed screen.
        videoRecordSDK.setVideoRecordListener(null);
        mBeauty.clear();
        if (deleteLastVideoPopupWindow != null && deleteLastVideoPopupWindow.isShowing()){
            deleteLastVideoPopupWindow.dismiss();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void delayRecord() {
        // Hides the controls for the countdown and disables the record button so a second tap
        // can't start another timer.
        updateView(true);
        ViewUtils.visible(binding.tvDelayTime);
        binding.ivRecord.setEnabled(false);
        delayRecordTimer = new CountDownTimer(mDelayTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //启动录制倒计时
                binding.tvCountdown.setEnabled(false);
                // Integer division floors the remaining time: 2500 ms left shows "2".
                binding.tvDelayTime.setText(String.valueOf(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                //结束录制倒计时
                startRecording();
                binding.ivRecord.setEnabled(true);
                ViewUtils.gone(binding.tvDelayTime);
                delayRecordTimer.cancel();
            }
        }.start();
    }

    private void startRecording(){
        videoRecordSDK.startRecord();
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // Flips the camera. The front camera hides the flashlight button, and the torch flag goes
        // back to off.
        mConfig.mFrontCamera = !mConfig.mFrontCamera;
        mIsTorchOpenFlag = false;
        if (mConfig.mFrontCamera) {
            ViewUtils.gone(binding.tvFlashlight);
        } else {
            ViewUtils.visible(binding.tvFlashlight);
        }
        TXUGCRecord record = videoRecordSDK.getRecorder();
        if (record != null) {
            record.switchCamera(mConfig.mFrontCamera);
        }
    }

    /**
     * 切换闪光灯
     */
    private void toggleTorch() {
        mIsTorchOpenFlag = !mIsTorchOpenFlag;
        TXUGCRecord record = videoRecordSDK.getRecorder();
        if (record != null) {
            record.toggleTorch(mIsTorchOpenFlag);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void closeTorch(){
        // Only clears the flag and sets the flashlight button's visibility for the current camera;
        // nothing is sent to the recorder here.
        if (mIsTorchOpenFlag){
            mIsTorchOpenFlag = false;
            if (mConfig.mFrontCamera){
                ViewUtils.gone(binding.tvFlashlight);
            }else{
                ViewUtils.visible(binding.tvFlashlight);
            }
        }

    }

    private void deleteLastPart() {
        // With no segments there is nothing to select, so the selection flag is left as it was.
        if (videoRecordSDK.getPartManager().getPartsPathList().size() == 0) {
            return;
        }
        if (!isSelectDeleteLastPartFlag) {
            isSelectDeleteLastPartFlag = true;
            binding.recordProgressView.selectLast();
        } else {
            isSelectDeleteLastPartFlag = false;
            binding.recordProgressView.deleteLast();
            videoRecordSDK.deleteLastPart();
            // Takes the time from the segments that remain: 75400 ms gives 75 s, shown as "01:15".
            int time = (int)(videoRecordSDK.getPartManager().getDuration() / 1000);//已经录制视频时长
            binding.tvProgressTime.setText(getMinuteText(time));
            if (videoRecordSDK.getPartManager().getPartsPathList().size() == 0){
                // Once the last segment is gone, the controls are redrawn from the recorder's
                // current state.
                onReRecord();
            }
        }
    }


    /**
     * Called by both live recording and draft restore; the progress bar takes int milliseconds.
     */
    public void updateProgress(long milliSecond) {
        binding.recordProgressView.setProgress((int) milliSecond);
        int time = (int) (milliSecond / 1000);
        binding.tvProgressTime.setText(getMinuteText(time));
    }

    private void onReRecord(){
        updateView(false);

    }

    /**
     * Splits whole seconds into zero-padded minutes and seconds: 75 gives "01:15" and 5 gives
     * "00:05".
     */
    private String getMinuteText(int time){
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    private void updateView(boolean isDelayRecord) {
        int recordState = videoRecordSDK.getRecordState();

        // During a countdown the state is ignored and every control except the countdown label is
        // hidden.
        if (isDelayRecord){
            ViewUtils.gone(binding.rightLayout);
            ViewUtils.gone(binding.tvFilter);
            ViewUtils.gone(binding.ivDelRecord);
            ViewUtils.gone(binding.ivOverRecord);
            ViewUtils.visible(binding.tvDelayTime);
            ViewUtils.gone(binding.tvProgressTime);
            ViewUtils.gone(binding.rvFilter);
        }else {
            // Idle shows the countdown and filter controls; paused and stopped also show delete
            // and finish; the remaining state, active recording, hides everything except the time
            // and uses the shot icon.
            if (recordState == VideoRecordSDK.STATE_NONE) {
                ViewUtils.visible(binding.rightLayout);
                ViewUtils.visible(binding.tvCountdown);
                ViewUtils.visible(binding.tvFilter);
                ViewUtils.gone(binding.ivDelRecord);
                ViewUtils.gone(binding.ivOverRecord);
                ViewUtils.gone(binding.tvProgressTime);
                ViewUtils.gone(binding.rvFilter);
                binding.ivRecord.setImageResource(R.mipmap.icon_camera);
            } else if (recordState == VideoRecordSDK.STATE_PAUSE) {
                ViewUtils.visible(binding.rightLayout);
                ViewUtils.gone(binding.tvCountdown);
                ViewUtils.visible(binding.tvFilter);
                ViewUtils.gone(binding.tvAlbum);
                ViewUtils.visible(binding.ivDelRecord);
                ViewUtils.visible(binding.ivOverRecord);
                ViewUtils.visible(binding.tvProgressTime);
                ViewUtils.gone(binding.rvFilter);
                binding.ivRecord.setImageResource(R.mipmap.icon_camera);
            } else if (recordState == VideoRecordSDK.STATE_STOP) {
                ViewUtils.visible(binding.rightLayout);
                ViewUtils.gone(binding.tvCountdown);
                ViewUtils.gone(binding.tvFilter);
                ViewUtils.gone(binding.tvAlbum);
                ViewUtils.visible(binding.ivDelRecord);
                ViewUtils.visible(binding.ivOverRecord);
                ViewUtils.visible(binding.tvProgressTime);
                ViewUtils.gone(binding.rvFilter);
                binding.ivRecord.setImageResource(R.mipmap.icon_camera);
            } else {
                ViewUtils.gone(binding.rightLayout);
                ViewUtils.gone(binding.tvCountdown);
                ViewUtils.gone(binding.tvFilter);
                ViewUtils.gone(binding.tvAlbum);
                ViewUtils.gone(binding.ivDelRecord);
                ViewUtils.gone(binding.ivOverRecord);
                ViewUtils.visible(binding.tvProgressTime);
                ViewUtils.gone(binding.rvFilter);
                binding.ivRecord.setImageResource(R.mipmap.icon_shot);
            }
        }
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCancel(int type) {
        // Cancelling the back-press popup closes the whole screen.
        finish();
    }

    @Override
    public void onConfirm(int type) {

    }


    public void onBackClick(View view) {
        // Shows the popup only when it isn't already showing, so repeated back taps don't stack
        // it.
        if (deleteLastVideoPopupWindow != null){
            if (!deleteLastVideoPopupWindow.isShowing()){
                deleteLastVideoPopupWindow.showPopupWindow();
            }

        }
    }

    /**
     * 视频上传成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadVideoSuccessEvent(UploadVideoSuccessEvent video){
        // Delivered on the main thread because of the Subscribe annotation; closes the screen once
        // the upload succeeds.
        finish();
    }
}
