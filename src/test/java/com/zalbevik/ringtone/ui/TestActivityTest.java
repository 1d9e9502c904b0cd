/*
 * Checks that a tap only on a clickable span of the text view shows a toast. The screen is laid
 * out at 720×1280 px, and tap points are computed from the text's own layout.
 */
package com.zalbevik.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Taps land on real text metrics, so the text is laid out with the native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestActivityTest {

    /** A tap on "23" of "123456789" shows the toast 123; a tap elsewhere on the text does not. */
    @Test
    public void tapOnTheSpanToasts() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        TextView text = activity.findViewById(R.id.text);
        Layout layout = text.getLayout();
        // y is the vertical middle of the first line, offset by the top padding into view
        // coordinates.
        float y = text.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;

        // Character offset 6 is the '7', and 2 px past its left edge lies outside "23", so no
        // toast may appear yet.
        Start.tap(text, text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(6) + 2, y);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Offset 2 is the left edge of the '3', inside the "23" span.
        Start.tap(text, text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(2), y);
        assertEquals("123", ShadowToast.getTextOfLatestToast());
    }
}
