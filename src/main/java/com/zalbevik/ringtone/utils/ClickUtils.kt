package com.zalbevik.ringtone.utils

import android.os.SystemClock

/** Tells a second tap that comes too soon after the first. */
object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClick = -INTERVAL

    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val fast = now - lastClick in 0 until INTERVAL
        lastClick = now
        return fast
    }
}
