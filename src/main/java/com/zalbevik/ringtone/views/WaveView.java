/*
 * start() runs a repeating linear animator whose value goes from 0 to 2π every 1500 ms and becomes
 * the phase for each onDraw. drawWave rebuilds the one shared path as a full sine period across
 * the width. It paints that path with the shared paint at the given alpha. Detaching from the
 * window cancels the animator.
 */
package com.zalbevik.ringtone.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.zalbevik.ringtone.R;

/**
 * Draws two sine waves across the view and moves them once started. Filled waves are painted
 * down to the bottom edge, unfilled ones as lines; in fling mode the two waves run in opposite
 * directions, otherwise side by side.
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Null until start() and again after detaching; it also guards against a second animator.
     */
    private ValueAnimator mAnimator;
    private boolean mFill = true;
    private boolean mFlingMode;
    private float mPhase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.wave_color));
        mPaint.setStrokeWidth(4f);
        // Brings the paint style in line with mFill's default of true.
        setFill(true);
    }

    public void setFill(boolean fill) {
        mFill = fill;
        mPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setFlingMode(boolean flingMode) {
        mFlingMode = flingMode;
        invalidate();
    }

    public void start() {
        if (mAnimator != null) {
            // Already running, so a second call adds nothing.
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so that start() after reattaching builds a new animator.
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, mPhase, 255);
        // The second wave is half opaque. In fling mode its phase mirrors the first's, so it moves
        // the other way; otherwise it is shifted a quarter period (π/2) and moves in the same
        // direction.
        drawWave(canvas, mFlingMode ? -mPhase : mPhase + (float) Math.PI / 2, 128);
    }

    private void drawWave(Canvas canvas, float phase, int alpha) {
        int width = getWidth();
        int height = getHeight();
        // A quarter of the height keeps the wave between height/4 and 3·height/4.
        float amplitude = height / 4f;
        mPath.reset();
        // Points are placed every 4 px. With width 102 the last point is at x=100, and the fill's
        // edge to (width, height) covers the rest.
        for (int x = 0; x <= width; x += 4) {
            // max(width, 1) avoids a division by zero before layout, when the loop runs once at
            // x=0.
            float y = height / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(width, 1) + phase);
            if (x == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        if (mFill) {
            mPath.lineTo(width, height);
            mPath.lineTo(0, height);
            mPath.close();
        }
        // Set after the colour on the shared paint, so each wave's alpha replaces the colour's own
        // alpha for that draw.
        mPaint.setAlpha(alpha);
        canvas.drawPath(mPath, mPaint);
    }
}
