package com.zalbevik.ringtone.callback;

import java.util.List;

/**
 * Hears how an upload to the object storage ended: the URL of one file, of several, or the error.
 */
public interface ImageCallback {
    void onError(String msg);

    void getImageHttpUrl(String url);

    void getImagesHttpUrls(List<String> urls);
}
