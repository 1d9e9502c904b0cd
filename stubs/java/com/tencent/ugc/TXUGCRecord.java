/*
 * Stand-in for LiteAV's TXUGCRecord (Tencent LiteAV SDK, not served): a plain camera and recorder.
 * The preview is its view turned grey (light grey while the torch is lit); a recording is a run of parts, files whose length in bytes
 * is the part's duration in ms, joined at stop into the result video with a cover picture beside
 * it. Progress goes to the listener every 100 ms; reaching the maximum duration (none until one is
 * set) stops recording. Beauty and filter leave the recording as it is.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class TXUGCRecord {
    private static TXUGCRecord sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager mPartsManager = new TXUGCPartsManager();
    private final Runnable mTick = this::tick;
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXCloudVideoView mPreview;
    private File mDir;
    private long mPartStart = -1;
    private int mMaxDuration = Integer.MAX_VALUE;
    private boolean mFrontCamera;
    private boolean mTorch;

    public static synchronized TXUGCRecord getInstance() {
        if (sInstance == null) {
            sInstance = new TXUGCRecord();
        }
        return sInstance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mListener = listener;
    }

    public TXUGCPartsManager getPartsManager() {
        return mPartsManager;
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void startCameraPreview(boolean frontCamera, TXCloudVideoView view) {
        mFrontCamera = frontCamera;
        mPreview = view;
        mDir = new File(view.getContext().getCacheDir(), "record");
        mDir.mkdirs();
        paint();
    }

    public void stopCameraPreview() {
        if (mPreview != null) {
            mPreview.setBackgroundColor(Color.BLACK);
            mPreview = null;
        }
        mTorch = false;
    }

    public void switchCamera(boolean frontCamera) {
        // Only records the side and turns the torch off, so the preview keeps its grey, whereas
        // LiteAV's TXUGCRecord switches the live camera image.
        mFrontCamera = frontCamera;
        mTorch = false;
        paint();
    }

    /** The torch lights only the back camera's preview. */
    public boolean toggleTorch(boolean enable) {
        mTorch = enable && !mFrontCamera && mPreview != null;
        paint();
        return mTorch == enable;
    }

    private void paint() {
        if (mPreview != null) {
            mPreview.setBackgroundColor(mTorch ? Color.LTGRAY : Color.DKGRAY);
        }
    }

    public void setBeautyDepth(int style, int beautyLevel, int whitenessLevel, int ruddyLevel) {
    }

    public void setFilter(Bitmap filter) {
    }

    /** Starts a new part; -1 without a camera preview, -2 while a part is being recorded. */
    public int startRecord() {
        if (mPreview == null) {
            return -1;
        }
        if (mPartStart >= 0) {
            return -2;
        }
        mPartStart = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, 100);
        return 0;
    }

    public int resumeRecord() {
        return startRecord();
    }

    public void pauseRecord() {
        if (mPartStart >= 0) {
            finishPart();
        }
    }

    public void stopRecord() {
        pauseRecord();
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        if (mPartsManager.getPartsPathList().isEmpty()) {
            result.retCode = -1;
            result.descMsg = "no part recorded";
        } else {
            long now = System.currentTimeMillis();
            File video = new File(mDir, "record_" + now + ".mp4");
            File cover = new File(mDir, "record_" + now + ".jpg");
            try (FileOutputStream out = new FileOutputStream(video)) {
                for (String part : mPartsManager.getPartsPathList()) {
                    Files.copy(new File(part).toPath(), out);
                }
                try (FileOutputStream coverOut = new FileOutputStream(cover)) {
                    Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.DKGRAY);
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, coverOut);
                }
                result.descMsg = "record ok";
                result.videoPath = video.getAbsolutePath();
                result.coverPath = cover.getAbsolutePath();
            } catch (IOException e) {
                result.retCode = -1;
                result.descMsg = e.toString();
            }
        }
        if (mListener != null) {
            mListener.onRecordComplete(result);
        }
    }

    public void release() {
        mHandler.removeCallbacks(mTick);
        mPartStart = -1;
        stopCameraPreview();
        mPartsManager.deleteAllParts();
        mListener = null;
    }

    private long elapsed() {
        return mPartsManager.getDuration() + SystemClock.elapsedRealtime() - mPartStart;
    }

    private void tick() {
        long total = Math.min(elapsed(), mMaxDuration);
        if (mListener != null) {
            mListener.onRecordProgress(total);
        }
        if (total >= mMaxDuration) {
            stopRecord();
        } else {
            mHandler.postDelayed(mTick, 100);
        }
    }

    private void finishPart() {
        mHandler.removeCallbacks(mTick);
        long duration = Math.min(elapsed(), mMaxDuration) - mPartsManager.getDuration();
        mPartStart = -1;
        File part = new File(mDir, "part_" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(new byte[(int) duration]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mPartsManager.addPart(part.getAbsolutePath(), duration);
        if (mListener != null) {
            mListener.onRecordEvent();
        }
    }
}
