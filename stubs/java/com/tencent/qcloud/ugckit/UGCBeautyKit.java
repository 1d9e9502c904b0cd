/*
 * Stand-in for UGCKit's UGCBeautyKit (Tencent UGCKit, not served): passes beauty levels and the
 * filter picture to a recorder.
 */
package com.tencent.qcloud.ugckit;

import android.graphics.Bitmap;

import com.tencent.ugc.TXUGCRecord;

public class UGCBeautyKit {
    private final TXUGCRecord mRecord;

    public UGCBeautyKit(TXUGCRecord record) {
        mRecord = record;
    }

    public void setBeautyDepth(int style, int beautyLevel, int whitenessLevel, int ruddyLevel) {
        mRecord.setBeautyDepth(style, beautyLevel, whitenessLevel, ruddyLevel);
    }

    public void setFilter(Bitmap filter) {
        mRecord.setFilter(filter);
    }
}
