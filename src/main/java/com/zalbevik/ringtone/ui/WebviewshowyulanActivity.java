package com.zalbevik.ringtone.ui;

import android.content.Context;

/**
 * The VIP subscription page: shows the URL it was started with (phone and channel in its query).
 */
public class WebviewshowyulanActivity extends WebviewnewActivity {

    public static void start(Context context, String url) {
        open(context, url, WebviewshowyulanActivity.class);
    }
}
