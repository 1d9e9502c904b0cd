/*
 * Stand-in for xldutils' screen helpers (cn.sinata.xldutils, not served): the screen's size in pixels.
 */
package cn.sinata.xldutils.utils

import android.content.Context

fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
