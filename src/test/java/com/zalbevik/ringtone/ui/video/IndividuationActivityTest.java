/*
 * A Robolectric test opens IndividuationActivity with a video of id 7 and checks its three rows.
 * The first two rows open IndividuationAvatarBoxOrButtonActivity in modes 1 and 2, the third opens
 * CallPhoneButtonModeActivity, and each passes the same video on.
 */
package com.zalbevik.ringtone.ui.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.network.entity.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IndividuationActivityTest {

    @Test
    public void rowsOpenTheirPagesWithTheVideo() {
        VideoBean bean = new VideoBean();
        bean.setId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndividuationActivity.class)
                .putExtra("video_bean", bean);
        IndividuationActivity activity = Robolectric.buildActivity(IndividuationActivity.class, intent).setup().get();
        assertEquals("个性化", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.mIndividuationRv);
        // Runs the posted layout work so the list has its three child rows before they are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getChildCount());
        assertEquals("接听、挂断按钮随心换", ((TextView) list.getChildAt(1).findViewById(R.id.mDescribeTv)).getText().toString());

        // The first two rows share one screen and differ only by the mode extra, which the loop
        // checks for rows 0 and 1.
        Class<?>[] targets = {IndividuationAvatarBoxOrButtonActivity.class, IndividuationAvatarBoxOrButtonActivity.class,
                CallPhoneButtonModeActivity.class};
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).performClick();
            // Each call takes the started intent off the queue, so every pass of the loop sees
            // only the intent from its own tap.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[row].getName(), next.getComponent().getClassName());
            assertEquals(7, ((VideoBean) next.getParcelableExtra("video_bean")).getId());
            if (row < 2) {
                assertEquals(row + 1, next.getIntExtra("mode", 0));
            }
        }
    }
}
