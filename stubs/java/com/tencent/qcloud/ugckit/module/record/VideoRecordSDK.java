/*
 * Stand-in for UGCKit's VideoRecordSDK (Tencent UGCKit, not served): drives the recorder for a
 * recording screen and keeps the recording's state (none, recording, paused, stopped), telling the
 * listener of each change, of each finished part, of the progress and of the result.
 */
package com.tencent.qcloud.ugckit.module.record;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;

public class VideoRecordSDK implements TXRecordCommon.ITXVideoRecordListener {
    public static final int STATE_NONE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    private static VideoRecordSDK sInstance;
    private TXUGCRecord mRecordSDK;
    private UGCKitRecordConfig mConfig = UGCKitRecordConfig.getInstance();
    private OnVideoRecordListener mOnVideoRecordListener;
    private OnRestoreDraftListener mOnRestoreDraftListener;
    private int mCurrentState = STATE_NONE;

    public static synchronized VideoRecordSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoRecordSDK();
        }
        return sInstance;
    }

    public void initSDK() {
        mRecordSDK = TXUGCRecord.getInstance();
        mRecordSDK.setVideoRecordListener(this);
    }

    public TXUGCRecord getRecorder() {
        return mRecordSDK;
    }

    public TXUGCPartsManager getPartManager() {
        return mRecordSDK.getPartsManager();
    }

    public void setConfig(UGCKitRecordConfig config) {
        mConfig = config;
    }

    /** The plain preview fills its view at any aspect ratio. */
    public void updateAspectRatio() {
    }

    public void updateMaxLength(int maxDuration) {
        mRecordSDK.setMaxDuration(maxDuration);
    }

    public void setVideoRecordListener(OnVideoRecordListener listener) {
        mOnVideoRecordListener = listener;
    }

    /** No drafts are kept, so there is nothing to restore. */
    public void setOnRestoreDraftListener(OnRestoreDraftListener listener) {
        mOnRestoreDraftListener = listener;
    }

    public int getRecordState() {
        return mCurrentState;
    }

    public void startCameraPreview(TXCloudVideoView videoView) {
        mRecordSDK.startCameraPreview(mConfig.mFrontCamera, videoView);
    }

    public void stopCameraPreview() {
        mRecordSDK.stopCameraPreview();
    }

    public void startRecord() {
        if (mCurrentState == STATE_PAUSE) {
            resumeRecord();
        } else if (mRecordSDK.startRecord() == 0) {
            setState(STATE_START);
        }
    }

    public void resumeRecord() {
        if (mCurrentState == STATE_PAUSE && mRecordSDK.resumeRecord() == 0) {
            setState(STATE_START);
        }
    }

    public void pauseRecord() {
        if (mCurrentState == STATE_START) {
            mRecordSDK.pauseRecord();
            setState(STATE_PAUSE);
        }
    }

    public void stopRecord() {
        mRecordSDK.stopRecord();
    }

    public void deleteLastPart() {
        mRecordSDK.getPartsManager().deleteLastPart();
        if (mRecordSDK.getPartsManager().getPartsPathList().isEmpty()) {
            mCurrentState = STATE_NONE;
        }
    }

    public void releaseRecord() {
        mRecordSDK.release();
        mCurrentState = STATE_NONE;
    }

    @Override
    public void onRecordEvent() {
        if (mOnVideoRecordListener != null) {
            mOnVideoRecordListener.onRecordEvent();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (mOnVideoRecordListener != null) {
            mOnVideoRecordListener.onRecordProgress(milliSecond);
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        if (result.retCode >= 0) {
            setState(STATE_STOP);
        }
        if (mOnVideoRecordListener != null) {
            mOnVideoRecordListener.onRecordComplete(result);
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mOnVideoRecordListener != null) {
            mOnVideoRecordListener.onRecordStateChange(state);
        }
    }

    public interface OnVideoRecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordStateChange(int state);

        void onRecordEvent();

        void onRecordComplete(TXRecordCommon.TXRecordResult result);
    }

    public interface OnRestoreDraftListener {
        void onDraftProgress(long progress);

        void onDraftTotal(long total);
    }
}
