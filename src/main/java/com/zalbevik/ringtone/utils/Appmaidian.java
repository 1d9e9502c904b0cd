package com.zalbevik.ringtone.utils;

import android.content.Context;
import android.util.Log;

/**
 * The task centre's event points (埋点): name, event id and an extra value, logged for the app's statistics.
 */
public class Appmaidian {
    private static final String TAG = "Appmaidian";

    public static void taskmaidian(Context context, String name, String event, String extra) {
        Log.i(TAG, event + " " + name + " " + extra);
    }
}
