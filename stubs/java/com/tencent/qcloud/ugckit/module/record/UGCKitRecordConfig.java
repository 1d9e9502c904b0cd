/*
 * Stand-in for UGCKit's UGCKitRecordConfig (Tencent UGCKit, not served): the one recording
 * configuration; clear puts the defaults back.
 */
package com.tencent.qcloud.ugckit.module.record;

public class UGCKitRecordConfig {
    private static UGCKitRecordConfig sInstance;
    public int mMinDuration;
    public int mMaxDuration;
    public int mAspectRatio;
    public boolean mFrontCamera;
    public boolean mTouchFocus;

    private UGCKitRecordConfig() {
        clear();
    }

    public static synchronized UGCKitRecordConfig getInstance() {
        if (sInstance == null) {
            sInstance = new UGCKitRecordConfig();
        }
        return sInstance;
    }

    public void clear() {
        mMinDuration = 2000;
        mMaxDuration = 15000;
        mAspectRatio = 0;
        mFrontCamera = true;
        mTouchFocus = false;
    }
}
