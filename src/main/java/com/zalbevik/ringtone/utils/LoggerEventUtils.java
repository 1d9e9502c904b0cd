/*
 * Writes each user operation and each music play to logcat under one tag, through a lazily made
 * shared instance.
 */
package com.zalbevik.ringtone.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs the user's operations and music plays for the app's event statistics.
 */
public class LoggerEventUtils {
    private static final String TAG = "LoggerEvent";
    private static LoggerEventUtils instance;

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized LoggerEventUtils getInstance() {
        if (instance == null) {
            instance = new LoggerEventUtils();
        }
        return instance;
    }

    public void operationLog(Context context, String operation, String page) {
        Log.i(TAG, page + ": " + operation);
    }

    public void videoMusicPlay(int musicId, int type, int videoId, int duration, int status) {
        Log.i(TAG, "music " + musicId + " type " + type + " video " + videoId + " duration " + duration + " status " + status);
    }

    public void onDestroy() {
        // Only drops the shared reference; the next getInstance call builds a new instance.
        instance = null;
    }
}
