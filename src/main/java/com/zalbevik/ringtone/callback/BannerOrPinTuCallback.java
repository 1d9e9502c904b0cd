package com.zalbevik.ringtone.callback;

/** The choices of BannerOrPinTuPopupWindow: the pictures as a video, or spliced into one picture. */
public interface BannerOrPinTuCallback {
    void onBannerSplicing();

    void onPictureSplicing();
}
