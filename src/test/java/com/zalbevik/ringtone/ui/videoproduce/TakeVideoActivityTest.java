/*
 * Drives TakeVideoActivity under Robolectric by granting camera and audio permissions, building
 * the screen, tapping its views and advancing the main looper's clock with run so countdowns and
 * recording time pass without real waiting. open and close share the controller and activity
 * fields, and every test calls open first. record, chooseDelay and the view helpers combine clicks
 * with run(0), so work the clicks post has run before anything is checked.
 * VideoRecordSDK.getInstance() is read from the tests, and its state is expected to carry from one
 * screen to the next. The recorded file is expected to hold one byte per recorded millisecond.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.demo.beauty.BeautyImpl;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.zalbevik.ringtone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TakeVideoActivityTest {
    /**
     * Set by open and ended by close after each test; closingDuringTheCountdownRecordsNothingLater
     * replaces it partway through, so close ends only the second screen.
     */
    private ActivityController<TakeVideoActivity> controller;
    private TakeVideoActivity activity;

    /** The device's pictures: one, newest first. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns a cursor with whatever columns the caller asks for and a single row of two
         * values, so the projection must name exactly two columns or MatrixCursor.addRow throws;
         * selection, arguments and sort order are ignored. The id 7 matches the content Uri whose
         * stream the first test registers.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(new Object[]{7, "/sdcard/DCIM/newest.png"});
            return cursor;
        }
        public String getType(Uri u) { return "image/png"; }
        /**
         * Writes change nothing: insert gives no Uri and delete and update report zero rows.
         */
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Permissions are granted before setup so the activity already holds them while it is created;
     * run(0) then drains what its creation posted.
     */
    private void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        controller = Robolectric.buildActivity(TakeVideoActivity.class).setup();
        activity = controller.get();
        run(0);
    }

    @After
    public void close() {
        // Checked because close also runs when a test fails before open assigns the controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs the main looper's tasks that fall due within millis while moving its clock forward;
     * with 0 it runs only tasks already due.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** Taps record, lets the 3 s countdown pass, records for about millis (the clock drifts a little) and pauses. */
    private void record(long millis) {
        view(R.id.iv_record).performClick();
        // The 500 ms beyond the countdown is slack; the progress label shows whole seconds, so
        // 3500 + 5000 still reads 00:05 in the test below.
        run(3500 + millis);
        view(R.id.iv_record).performClick();
        run(0);
    }

    @Test
    public void opensWithPreviewFilterStripAndNewestPicture() {
        // The provider must be registered under the media authority before open, since the
        // activity looks up its newest picture while it is created.
        Robolectric.setupContentProvider(Media.class, "media");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The 4 by 4 PNG is served for the Uri of id 7, so the thumbnail check passes only if the
        // activity opens the row the provider returned.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                Uri.parse("content://media/external/images/media/7"), new ByteArrayInputStream(png.toByteArray()));
        open();
        // Here the camera preview shows as a dark gray background; torchLightsOnlyTheBackCamera
        // expects light gray while the torch is lit.
        assertEquals(Color.DKGRAY, ((ColorDrawable) view(R.id.video_view).getBackground()).getColor());
        RecyclerView strip = (RecyclerView) view(R.id.rv_filter);
        // The strip has one item for each entry of BeautyImpl's filter list.
        assertEquals(BeautyImpl.getFilterList().size(), strip.getAdapter().getItemCount());
        // Position 1 carries the name 标准; tapping position 0 clears every border, as
        // tappedFilterAloneIsSelectedAndSet checks.
        assertEquals("标准", ((TextView) strip.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) view(R.id.iv_image)).getDrawable());
    }

    @Test
    public void recordsAfterCountdownPausesResumesAndFinishesIntoCut() {
        open();
        view(R.id.iv_record).performClick();
        run(0);
        // Straight after the tap the countdown starts at 3, and the right-hand controls stay
        // hidden until recording pauses.
        assertEquals("3", text(R.id.tv_delay_time));
        assertFalse(shown(R.id.right_layout));
        // After 8.5 s the countdown is over and about 5 s have been recorded; the shot icon marks
        // recording in progress.
        run(3500 + 5000);
        assertFalse(shown(R.id.tv_delay_time));
        assertTrue(shown(R.id.tv_progress_time));
        assertEquals(R.mipmap.icon_shot, shadowOf(((ImageView) view(R.id.iv_record)).getDrawable()).getCreatedFromResId());
        assertEquals("00:05", text(R.id.tv_progress_time));
        // A second tap pauses: delete, finish and the right-hand controls come back and the icon
        // returns to the camera.
        view(R.id.iv_record).performClick();
        run(0);
        assertTrue(shown(R.id.iv_del_record) && shown(R.id.iv_over_record) && shown(R.id.right_layout));
        assertEquals(R.mipmap.icon_camera, shadowOf(((ImageView) view(R.id.iv_record)).getDrawable()).getCreatedFromResId());
        // A second part of about 2 s adds to the first, so the label totals 00:07 instead of
        // starting again from zero.
        record(2000);
        assertEquals("00:07", text(R.id.tv_progress_time));

        view(R.id.iv_over_record).performClick();
        Intent cut = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), cut.getComponent().getClassName());
        // The expected length is read from the recorder's part manager because timings drift; the
        // file handed to the cut screen must match it byte for millisecond.
        long recorded = VideoRecordSDK.getInstance().getPartManager().getDuration();
        assertTrue(recorded >= 7000);
        assertEquals(recorded, new File(cut.getStringExtra("key_video_editer_path")).length());
        // The cover handed to the cut screen must be a file that is not empty.
        assertTrue(new File(cut.getStringExtra("coverpath")).length() > 0);
    }

    @Test
    public void recordingStopsAtTheSixtySecondCap() {
        open();
        view(R.id.iv_record).performClick();
        // There is no second tap: 61 s pass after the 3 s countdown, yet recording stops by itself
        // at 60 s and the cut screen opens without iv_over_record being tapped.
        run(3000 + 61000);
        assertEquals("01:00", text(R.id.tv_progress_time));
        Intent cut = shadowOf(activity).getNextStartedActivity();
        // Sixty seconds give a 60000-byte file, the same one byte per millisecond as above.
        assertEquals(60000, new File(cut.getStringExtra("key_video_editer_path")).length());
    }

    @Test
    public void deleteLastTakesTwoTapsAndTheLastPartLeavesTheIdleScreen() {
        open();
        // Two parts of about 2 s and 3 s total 00:05.
        record(2000);
        record(3000);
        assertEquals("00:05", text(R.id.tv_progress_time));
        // The first tap on delete leaves the time as it is; only the second removes the last part,
        // dropping the total to 00:02.
        view(R.id.iv_del_record).performClick();
        assertEquals("00:05", text(R.id.tv_progress_time));
        view(R.id.iv_del_record).performClick();
        assertEquals("00:02", text(R.id.tv_progress_time));
        // Two more taps remove the first part, which empties the recording and restores the idle
        // screen: delete, finish and the time are hidden and the delay option is shown.
        view(R.id.iv_del_record).performClick();
        view(R.id.iv_del_record).performClick();
        assertEquals("00:00", text(R.id.tv_progress_time));
        assertFalse(shown(R.id.iv_del_record) || shown(R.id.iv_over_record) || shown(R.id.tv_progress_time));
        assertTrue(shown(R.id.tv_countdown));
    }

    /**
     * Opens the delay sheet and taps one of its options by view id; each run(0) lets the fragment
     * transaction and the click's posted work run before the next step looks for them.
     */
    private void chooseDelay(int option) {
        view(R.id.tv_countdown).performClick();
        run(0);
        VideoDelayFragment sheet = (VideoDelayFragment) activity.getSupportFragmentManager().findFragmentByTag("VideoDelayFragment");
        sheet.getView().findViewById(option).performClick();
        run(0);
    }

    @Test
    public void delayChoiceSetsCountdownAndItsIcon() {
        open();
        chooseDelay(R.id.tv_delay6);
        // Index 1 of getCompoundDrawables is the top drawable, which must be the 6 s countdown
        // icon.
        assertEquals(R.mipmap.shoot_countdown_6, shadowOf(((TextView) view(R.id.tv_countdown)).getCompoundDrawables()[1]).getCreatedFromResId());
        view(R.id.iv_record).performClick();
        run(0);
        assertEquals("6", text(R.id.tv_delay_time));
        // At 5.5 s into a 6 s countdown the label reads 1, and one more second ends it.
        run(5500);
        assertEquals("1", text(R.id.tv_delay_time));
        run(1000);
        assertFalse(shown(R.id.tv_delay_time));
        // Recording has begun by now, so this tap pauses it, and the two delete taps remove its
        // only part before the delay is changed.
        view(R.id.iv_record).performClick();
        view(R.id.iv_del_record).performClick();
        view(R.id.iv_del_record).performClick();
        chooseDelay(R.id.tv_delay_no);
        view(R.id.iv_record).performClick();
        // With no delay, recording starts at once, so 1.5 s reads 00:01 and no countdown label
        // appears.
        run(1500);
        assertFalse(shown(R.id.tv_delay_time));
        assertEquals("00:01", text(R.id.tv_progress_time));
    }

    @Test
    public void beautyBarsShowAndSetTheLevels() {
        open();
        view(R.id.tv_beautify).performClick();
        run(0);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("VideoBeautyFragment").getView();
        // The smoothing bar opens at 50.
        assertEquals(50, ((SeekBar) sheet.findViewById(R.id.seek_beauty)).getProgress());
        ((SeekBar) sheet.findViewById(R.id.seek_whitening)).setProgress(70);
        sheet.findViewById(R.id.switch_beauty).performClick();
        // The values are read back from the BeautyImpl instance for this activity: the whitening
        // bar at 70 becomes level 7, and the switch tap leaves openBeauty false.
        BeautyParams params = BeautyImpl.getInstance(activity).getBeautyParams();
        assertEquals(7, params.mWhiteLevel);
        assertEquals(2, params.mRuddyLevel);
        assertFalse(params.openBeauty);
        // Cancel removes the sheet, so after the looper runs the tag finds no fragment.
        sheet.findViewById(R.id.tv_cancel).performClick();
        run(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VideoBeautyFragment") == null);
    }

    @Test
    public void tappedFilterAloneIsSelectedAndSet() {
        open();
        RecyclerView strip = (RecyclerView) view(R.id.rv_filter);
        // Child 3's filter index goes into the beauty parameters, and its photo gets the accent
        // border.
        strip.getChildAt(3).performClick();
        run(0);
        int accent = activity.getResources().getColor(R.color.colorAccent);
        assertEquals(3, BeautyImpl.getInstance(activity).getBeautyParams().mFilterIndex);
        assertEquals(accent, ((RoundedImageView) strip.getChildAt(3).findViewById(R.id.iv_photo)).getBorderColor());
        // Tapping child 0 sets index 0 and clears every border, including the one on child 3, as
        // the loop over the first four items checks.
        strip.getChildAt(0).performClick();
        run(0);
        assertEquals(0, BeautyImpl.getInstance(activity).getBeautyParams().mFilterIndex);
        for (int i = 0; i < 4; i++) {
            assertEquals(0, ((RoundedImageView) strip.getChildAt(i).findViewById(R.id.iv_photo)).getBorderColor());
        }
    }

    @Test
    public void torchLightsOnlyTheBackCamera() {
        open();
        // At open the torch button is hidden, and flipping with tv_flip shows it.
        assertFalse(shown(R.id.tv_flashlight));
        view(R.id.tv_flip).performClick();
        assertTrue(shown(R.id.tv_flashlight));
        view(R.id.tv_flashlight).performClick();
        // Lighting the torch turns the preview light gray.
        assertEquals(Color.LTGRAY, ((ColorDrawable) view(R.id.video_view).getBackground()).getColor());
        // Switching camera with iv_camera_switch hides the torch and returns the preview to dark
        // gray.
        view(R.id.iv_camera_switch).performClick();
        assertFalse(shown(R.id.tv_flashlight));
        assertEquals(Color.DKGRAY, ((ColorDrawable) view(R.id.video_view).getBackground()).getColor());
    }

    /** A countdown left running by a closed screen records nothing later, not even in the next recording screen. */
    @Test
    public void closingDuringTheCountdownRecordsNothingLater() {
        open();
        view(R.id.iv_record).performClick();
        // Close is tapped 1 s into the 3 s countdown and the popup's cancel quits; the controller
        // is destroyed by hand because a finishing activity is not taken through its lifecycle by
        // Robolectric on its own.
        run(1000);
        view(R.id.iv_close).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        controller.pause().stop().destroy();
        // A new screen then waits 3 s, past the point where the old countdown would have ended;
        // the recorder must still be idle and no progress shown.
        open();
        run(3000);
        assertEquals(VideoRecordSDK.STATE_NONE, VideoRecordSDK.getInstance().getRecordState());
        assertFalse(shown(R.id.tv_progress_time));
    }

    @Test
    public void backPopupCancelFinishes() {
        open();
        view(R.id.iv_close).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Close shows a popup, and its cancel dismisses it and finishes the activity.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
    }
}
