/*
 * Sets up a test screen with two WaveView instances, both started with fill off but differing in
 * fling mode, and a text line where tapping a few characters shows a toast.
 */
package com.zalbevik.ringtone.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zalbevik.ringtone.R
import com.zalbevik.ringtone.shortToast
import com.zalbevik.ringtone.views.WaveView

class TestActivity : AppCompatActivity() {
    /**
     * Filled in onCreate after the layout is inflated, so the safe calls below skip a view whose
     * id is missing.
     */
    private var mWaveClickView1: WaveView? = null
    private var mWaveClickView2: WaveView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        mWaveClickView1 = findViewById(R.id.mWaveClickView1)
        mWaveClickView2 = findViewById(R.id.mWaveClickView2)
        mWaveClickView2?.apply {
            setFill(false)
            setFlingMode(false)
            start()
        }
        mWaveClickView1?.apply {
            setFlingMode(true)
            setFill(false)
            start()
        }
        val spannableString = SpannableString("123456789")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                shortToast("123")
            }
        }, 1, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.text).text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // toast would never appear.
        findViewById<TextView>(R.id.text).movementMethod = LinkMovementMethod.getInstance()
    }
}
