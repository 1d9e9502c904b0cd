/*
 * Stand-in for UltimateBar (not served): an immersive screen with a transparent status bar whose
 * text is dark or light.
 */
package com.github.zackratos.ultimatebar

import android.app.Activity
import android.graphics.Color
import android.view.View

class UltimateBar private constructor(private val activity: Activity, private val dark: Boolean) {

    fun immersionBar() {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or (if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
    }

    class Builder(private val activity: Activity) {
        private var dark = false

        fun statusDark(dark: Boolean): Builder = apply { this.dark = dark }

        fun create(): UltimateBar = UltimateBar(activity, dark)
    }

    companion object {
        fun with(activity: Activity?): Builder = Builder(activity!!)
    }
}
