/*
 * Stand-in for EasyFloat's DisplayUtils (com.lzf.easyfloat, not served): dp to pixels.
 */
package com.lzf.easyfloat.utils

import android.content.Context

object DisplayUtils {
    fun dp2px(context: Context, value: Float): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
