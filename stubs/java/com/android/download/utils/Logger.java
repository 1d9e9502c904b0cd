/*
 * Stand-in for com.android.download's Logger (not served): writes to the Android log.
 */
package com.android.download.utils;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
