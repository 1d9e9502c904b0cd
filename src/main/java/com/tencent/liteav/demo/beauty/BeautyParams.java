package com.tencent.liteav.demo.beauty;

/**
 * Beauty switch, levels (0..10) and the chosen filter's index.
 */
public class BeautyParams {
    public boolean openBeauty = true;
    public int     mBeautyLevel = 5;
    public int     mWhiteLevel = 3;
    public int     mRuddyLevel = 2;
    public int     mFilterIndex = 0;
}
