/*
 * Lets any Context show a short toast in one call.
 */
package com.zalbevik.ringtone

import android.content.Context
import android.widget.Toast

fun Context.shortToast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
