/*
 * Stand-in for xldutils' ViewUtils (cn.sinata.xldutils, not served): shows, hides and tests a
 * view's visibility.
 */
package cn.sinata.xldutils.utils;

import android.view.View;

public class ViewUtils {

    public static boolean isGone(View view) {
        return view.getVisibility() == View.GONE;
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }
}
