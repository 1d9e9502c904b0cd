/*
 * Stand-in for anko-commons' toast helpers (org.jetbrains.anko, not served): shows a short toast.
 */
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
