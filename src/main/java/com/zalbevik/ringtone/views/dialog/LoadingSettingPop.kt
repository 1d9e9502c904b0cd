package com.zalbevik.ringtone.views.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A progress popup for long settings and uploads: its text, a bar and the percent. It cannot be
 * cancelled by the user; its owner dismisses it.
 */
class LoadingSettingPop(context: Context) : Dialog(context) {
    private val text = TextView(context)
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val percent = TextView(context)

    init {
        setCancelable(false)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(48, 40, 48, 40)
        layout.setBackgroundColor(Color.WHITE)
        text.setTextColor(Color.DKGRAY)
        percent.setTextColor(Color.DKGRAY)
        percent.gravity = Gravity.END
        bar.max = 100
        layout.addView(text)
        layout.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        layout.addView(percent, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        setContentView(layout)
        reset()
    }

    fun setLoadText(loadText: String) {
        text.text = loadText
    }

    fun setProgress(progress: Int) {
        bar.progress = progress
        percent.text = "$progress%"
    }

    fun reset() = setProgress(0)

    fun showPopupWindow() = show()
}
