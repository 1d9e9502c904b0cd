/*
 * Checks VideoCutActivity under Robolectric. Each test writes a 200,000-byte source video, starts
 * the cutter on it with the path in key_video_editer_path and taps 下一步, then waits for the cut,
 * which runs without being waited on, to start the editor, show a failure or finish the screen.
 * What the cut produces is controlled through ShadowMediaMetadataRetriever: a duration registered
 * for the expected output path makes it readable, and a registered exception makes it unreadable.
 * find, a depth-first search for a view by its text, is also used by VideoEditerActivityTest.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {
    private File source;
    /**
     * The path the cut is expected to write: cut_rec.mp4 in the app's TXUGC external files folder.
     */
    private String cut;

    @Before
    public void setUp() throws Exception {
        source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
        Files.write(source.toPath(), new byte[200_000]);
        cut = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("TXUGC"), "cut_rec.mp4").getPath();
        // Releasing the editor SDK keeps state left by an earlier test out of this one.
        VideoEditerSDK.getInstance().releaseSDK();
    }

    /**
     * Pre-order depth-first search for a TextView whose text equals the given string;
     * contentEquals compares characters, so spanned text matches too. Returns the first match, or
     * null when there is none, and the loop only runs for ViewGroups.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Adds the class and source path to the caller's intent while keeping its extras, such as
     * resolution, then runs the activity through setup and taps the cutter's own 下一步.
     */
    private VideoCutActivity cut(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), VideoCutActivity.class).putExtra("key_video_editer_path", source.getPath());
        VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class, intent).setup().get();
        find(activity.findViewById(R.id.video_cutter_layout), "下一步").performClick();
        return activity;
    }

    @Test
    public void cutOpensTheEditor() {
        // A duration registered for the output path lets the cutter read the result as a valid
        // video.
        ShadowMediaMetadataRetriever.addMetadata(cut, MediaMetadataRetriever.METADATA_KEY_DURATION, "15500");
        VideoCutActivity activity = cut(new Intent());
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cut, next.getStringExtra("key_video_editer_path"));
        // The output has the same 200,000 bytes as the source.
        assertEquals(source.length(), new File(cut).length());
        assertTrue(new File(next.getStringExtra("coverpath")).length() > 0);
        // With no resolution in the intent, the editor is still given 3.
        assertEquals(3, next.getIntExtra("resolution", 0));
        assertEquals("record_transform_video", next.getStringExtra("picture_transform_type"));
        assertTrue(activity.isFinishing());
    }

    /** 下一步 in the action bar cuts as the cutter's own 下一步 does. */
    @Test
    public void nextInTheActionBarCuts() {
        ShadowMediaMetadataRetriever.addMetadata(cut, MediaMetadataRetriever.METADATA_KEY_DURATION, "15500");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCutActivity.class).putExtra("key_video_editer_path", source.getPath());
        VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class, intent).setup().get();
        find(activity.findViewById(androidx.appcompat.R.id.action_bar), "下一步").performClick();
        // The wait also ends when the screen finishes, so a failed cut does not wait for a start
        // that never comes; the null-safe comparison then reports null instead of throwing.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditerActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals(cut, next.getStringExtra("key_video_editer_path"));
    }

    @Test
    public void resolutionMinusOneIsNotForwarded() {
        ShadowMediaMetadataRetriever.addMetadata(cut, MediaMetadataRetriever.METADATA_KEY_DURATION, "15500");
        // With -1 in the intent, no resolution extra reaches the editor.
        VideoCutActivity activity = cut(new Intent().putExtra("resolution", -1));
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("resolution"));
    }

    @Test
    public void resultsThatCannotBeEdited() {
        // Reading the output's metadata throws, so the result is unreadable: the screen finishes
        // with a toast and starts nothing.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(cut), new IllegalArgumentException("bad"));
        VideoCutActivity unreadable = cut(new Intent());
        Wait.until(unreadable::isFinishing);
        Wait.until(() -> "视频异常,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unreadable).getNextStartedActivity());

        // Deleting the source makes the cut itself fail; the screen stays open and the cutter's
        // second child shows text starting with 裁剪失败.
        source.delete();
        VideoCutActivity failed = cut(new Intent());
        ViewGroup cutter = failed.findViewById(R.id.video_cutter_layout);
        Wait.until(() -> ((TextView) cutter.getChildAt(1)).getText().toString().startsWith("裁剪失败"));
        assertFalse(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }
}
