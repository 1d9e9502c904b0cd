package com.zalbevik.ringtone.views.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of list items in pixels: left, top, right and bottom of each item, space above the
 * first item and below the last one.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom, firstTop, lastBottom;

    public CommonItemDecoration(int left, int top, int right, int bottom, int firstTop, int lastBottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(left, position == 0 ? firstTop : top, right,
                position == state.getItemCount() - 1 ? lastBottom : bottom);
    }
}
