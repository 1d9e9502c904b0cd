/*
 * Wraps the text in a SpannableString and gives each found occurrence of the key word its own
 * colour span, returning the result for a text view.
 */
package com.zalbevik.ringtone.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours each occurrence of a key word in a text.
 */
public class HighLightKeyWordUtil {

    public static SpannableString getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        // An empty key word adds no span. The search resumes after each match, so "aa" in "aaa"
        // colours only 0 to 2.
        for (int i = text.indexOf(keyword); keyword.length() > 0 && i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            s.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
