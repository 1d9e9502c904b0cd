/*
 * Stand-in for xldutils' BitmapUtils (cn.sinata.xldutils, not served): a bitmap from a URL, and a
 * view drawn into a bitmap at a given size.
 */
package cn.sinata.xldutils.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import java.net.URL

object BitmapUtils {

    /** Downloads and decodes the image at url; null when it cannot be read. */
    fun httpUrlToBitmap(url: String?): Bitmap? = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** Lays the view out at width x height and draws it into a new bitmap. */
    fun transViewToBitmap(view: View?, width: Int, height: Int): Bitmap? {
        if (view == null || width <= 0 || height <= 0) return null
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
