/*
 * Stand-in for xldutils' DensityUtil (cn.sinata.xldutils, not served): the status bar's height.
 */
package cn.sinata.xldutils.utils;

import android.content.Context;

public class DensityUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
