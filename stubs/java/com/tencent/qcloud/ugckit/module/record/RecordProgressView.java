/*
 * Stand-in for UGCKit's RecordProgressView (Tencent UGCKit, not served): a bar of the recorded time
 * against the maximum, with a mark after each finished part; the selected last part shows in
 * another colour.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecordProgressView extends View {
    private final Paint mPaint = new Paint();
    private final List<Integer> mClips = new ArrayList<>();
    private int mMaxDuration = 1;
    private int mMinDuration;
    private int mProgress;
    private boolean mLastSelected;

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void clipComplete() {
        mClips.add(mProgress);
        invalidate();
    }

    public void selectLast() {
        mLastSelected = !mClips.isEmpty();
        invalidate();
    }

    public void deleteLast() {
        if (!mClips.isEmpty()) {
            mClips.remove(mClips.size() - 1);
        }
        mProgress = mClips.isEmpty() ? 0 : mClips.get(mClips.size() - 1);
        mLastSelected = false;
        invalidate();
    }

    public void release() {
        mClips.clear();
        mProgress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = (float) getWidth() / mMaxDuration;
        int h = getHeight();
        mPaint.setColor(0x55FFFFFF);
        canvas.drawRect(0, 0, getWidth(), h, mPaint);
        mPaint.setColor(0xFFFF4D6A);
        canvas.drawRect(0, 0, mProgress * scale, h, mPaint);
        if (mLastSelected) {
            int start = mClips.size() > 1 ? mClips.get(mClips.size() - 2) : 0;
            mPaint.setColor(0xFFFFB400);
            canvas.drawRect(start * scale, 0, mClips.get(mClips.size() - 1) * scale, h, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        for (int end : mClips) {
            canvas.drawRect(end * scale - 2, 0, end * scale, h, mPaint);
        }
        if (mMinDuration > 0) {
            canvas.drawRect(mMinDuration * scale, 0, mMinDuration * scale + 2, h, mPaint);
        }
    }
}
