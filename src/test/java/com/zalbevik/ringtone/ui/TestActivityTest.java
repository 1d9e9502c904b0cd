package com.zalbevik.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.views.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void wavesRunAndTheSpanToasts() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        WaveView fling = activity.findViewById(R.id.mWaveClickView1);
        WaveView plain = activity.findViewById(R.id.mWaveClickView2);
        assertTrue(fling.isRunning() && fling.isFlingMode() && !fling.isFill());
        assertTrue(plain.isRunning() && !plain.isFlingMode() && !plain.isFill());

        TextView text = activity.findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("23", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        assertFalse(ShadowToast.showedToast("123"));
        spans[0].onClick(text);
        ShadowLooper.idleMainLooper();
        assertEquals("123", ShadowToast.getTextOfLatestToast());
    }
}
