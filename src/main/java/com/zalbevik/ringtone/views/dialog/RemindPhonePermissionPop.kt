package com.zalbevik.ringtone.views.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zalbevik.ringtone.callback.OnDialogClickListener

/**
 * A reminder popup with a message and two buttons: the left one reports onCancel, the right one
 * onConfirm; either closes it.
 */
class RemindPhonePermissionPop(context: Context) : Dialog(context) {
    private val content = TextView(context)
    private val cancelButton = TextView(context)
    private val confirmButton = TextView(context)
    private var listener: OnDialogClickListener? = null

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)
        content.setPadding(48, 48, 48, 48)
        content.setTextColor(Color.DKGRAY)
        layout.addView(content)
        val buttons = LinearLayout(context)
        for ((button, colour) in listOf(cancelButton to "#999999", confirmButton to "#FF4D6A")) {
            button.gravity = Gravity.CENTER
            button.setPadding(0, 32, 0, 32)
            button.setTextColor(Color.parseColor(colour))
            buttons.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        layout.addView(buttons)
        setContentView(layout)
        cancelButton.setOnClickListener {
            dismiss()
            listener?.onCancel(ACTION)
        }
        confirmButton.setOnClickListener {
            dismiss()
            listener?.onConfirm(ACTION)
        }
    }

    fun setOnDialogClickListener(listener: OnDialogClickListener) {
        this.listener = listener
    }

    fun showPopupWindow(message: String, cancelText: String, confirmText: String) {
        content.text = message
        cancelButton.text = cancelText
        confirmButton.text = confirmText
        show()
    }

    companion object {
        const val ACTION = 0
    }
}
