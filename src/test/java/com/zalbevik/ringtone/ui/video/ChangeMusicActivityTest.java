/*
 * Robolectric tests drive ChangeMusicActivity against the in-process Backend, covering keyword
 * search, paging, load failures, track preview, picking a track for a result, and setting a
 * video's background music. setUp resets the backend's routes and gives every track URL a 5000 ms
 * media length, so ShadowMediaPlayer can play any of them. open builds the activity and waits for
 * the first page of 20 rows. layout and measure lay the window out so rows have view holders, and
 * drag, pull and pullUp send touch gestures to the SmartRefreshLayout. load then waits for the row
 * count and for the indicator to close. The change-mode tests go through use, and bgm reads the
 * editor's fields back by reflection.
 */
package com.zalbevik.ringtone.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Start;
import com.zalbevik.ringtone.Wait;
import com.zalbevik.ringtone.adapter.MusicListAdapter;
import com.zalbevik.ringtone.backend.Backend;
import com.zalbevik.ringtone.backend.MediaRoutes;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditer;
import com.zalbevik.ringtone.network.entity.MusicListRespBean;
import com.zalbevik.ringtone.network.entity.VideoBean;
import com.zalbevik.ringtone.newnetwork.AppApi;
import com.zalbevik.ringtone.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Music: browse, preview, pick and change, over the backend's 45 tracks. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMusicActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open, or directly in failure, and read by every helper, so each test opens exactly
     * one activity before using them.
     */
    private ActivityController<ChangeMusicActivity> controller;
    private ChangeMusicActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Clears routes an earlier test installed, such as the failing list route or the empty
        // track route, so each test starts from the default answers.
        Backend.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int id = 1; id <= MediaRoutes.TRACKS; id++) {
            // MediaInfo(5000, 0) is a 5000 ms track with no preparation delay; preview relies on
            // that length when it lets a track run to its end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
    }

    /**
     * Row position p holds track id p + 1, so url(3) is the URL that row 2 plays and returns;
     * preview and pick compare against this string.
     */
    static String url(int id) {
        return AppApi.baseUrl() + "api/file/track?id=" + id;
    }

    private MusicListAdapter open(Intent intent) {
        controller = Robolectric.buildActivity(ChangeMusicActivity.class, intent).setup();
        activity = controller.get();
        MusicListAdapter adapter = adapter();
        // The first page holds 20 of the backend's tracks; rows are only counted here, not laid
        // out.
        Wait.until(() -> adapter.getData().size() == 20);
        ClickUtils.INSTANCE.isFastDoubleClick(); // an earlier test's last tap is now long ago
        // Without this idle and measure no row has a view holder, and row() would find none.
        layout();
        return adapter;
    }

    private MusicListAdapter adapter() {
        return (MusicListAdapter) ((RecyclerView) activity.findViewById(R.id.mMusicListRv)).getAdapter();
    }

    private void layout() {
        // Two seconds of fake time let posted work and animations finish, and they also space taps
        // apart so the next one is not treated as a fast double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        measure();
    }

    /**
     * Lays out at 720x2400 without moving the clock, so preview can check labels at the same
     * instant as the tap before.
     */
    private void measure() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2400);
    }

    private View row(int position) {
        // Only rows already laid out have a holder, so callers run layout or measure first.
        return ((RecyclerView) activity.findViewById(R.id.mMusicListRv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String play(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_music_play)).getText().toString();
    }

    private boolean noMoreData() throws Exception {
        // SmartRefreshLayout keeps no public getter for this flag; it turns true once the footer
        // is told that no page follows.
        Field field = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        field.setAccessible(true);
        return field.getBoolean(activity.findViewById(R.id.smartRefreshLayout));
    }

    /** A finger drag over the list from one height to another, then the layout's animations run. */
    private void drag(int fromY, int toY) {
        View layout = activity.findViewById(R.id.smartRefreshLayout);
        // All events share one down time. The ten moves are 20 ms apart and the up comes at 220
        // ms; for example drag(100, 900) moves 80 px a step, through 180, 260 and on to 900.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 360, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE,
                    360, fromY + (toY - fromY) * step / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, 360, toY, 0));
        // One second lets the layout finish its release animation and start the refresh or load,
        // which sends the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Back to the top, then a pull down. */
    private void pull() {
        activity.findViewById(R.id.mTopIv).performClick();
        // Lets the scroll to the top settle before the drag, so the pull-down starts from the
        // list's top.
        layout();
        drag(100, 900);
    }

    private void pullUp() {
        View list = activity.findViewById(R.id.mMusicListRv);
        // Starts 100 px above the list's bottom edge and moves 800 px up, which asks for the next
        // page.
        drag(list.getHeight() - 100, list.getHeight() - 900);
    }

    /** Waits for the rows and for the refresh or load to close. */
    private void load(int count) {
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        Wait.until(() -> {
            // Each check advances 100 ms so the response is delivered and the indicator can close;
            // the row count alone can match while a failed request is still showing its indicator.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return adapter().getData().size() == count && refresh.getState() == RefreshState.None;
        });
        layout();
    }

    /** The search button and the keyboard's search key search by keyword; a pull after a short page searches again. */
    @Test
    public void browse() throws Exception {
        open(new Intent(app, ChangeMusicActivity.class));
        EditText keyword = activity.findViewById(R.id.mSearchKeywordEtn);
        keyword.setText("星空");
        // Nine of the tracks contain the keyword, fewer than a page of 20, so the footer is marked
        // as having no more data.
        activity.findViewById(R.id.mSearchBtn).performClick();
        load(9);
        for (MusicListRespBean bean : adapter().getData()) {
            assertTrue(bean.name.contains("星空"));
        }
        assertTrue(noMoreData());
        // A refresh keeps the keyword and returns the same nine rows.
        pull();
        load(9);
        keyword.setText("没有这首歌");
        // The keyboard's search action takes the same path as the button; a keyword with no match
        // empties the list and shows the empty text.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        load(0);
        assertTrue(Start.texts(activity.findViewById(R.id.mMusicListRv)).contains("暂无数据"));
        activity.findViewById(R.id.mClearIv).performClick();
        assertEquals("", keyword.getText().toString());
    }

    /** Pulling up loads pages of 20 until a short page, which ends loading; each pull starts again at page 1. */
    @Test
    public void paging() throws Exception {
        open(new Intent(app, ChangeMusicActivity.class));
        pullUp();
        // The first pull-up adds page 2, giving 20 + 20 = 40 rows with more still to come.
        load(40);
        assertFalse(noMoreData());
        pullUp();
        // Page 3 holds the last 45 - 40 = 5 tracks; being shorter than 20, it ends loading.
        load(45);
        assertTrue(noMoreData());
        // Track names end in their id, so row 44 is id 45.
        assertEquals("夏日海风 45", adapter().getData().get(44).name);
        pull();
        // The refresh starts again at page 1, so the list drops back to 20 rows ending with id 20.
        load(20);
        assertEquals("夏日海风 20", adapter().getData().get(19).name);
        pullUp();
        load(40);
        // A pull-up after a refresh asks for page 2 again, and a second refresh again resets to 20
        // rows.
        pull();
        load(20);
    }

    /** A failed first load closes its dialog, a failed pull or pull-up its indicator; the next pull or pull-up loads. */
    @Test
    public void failure() throws Exception {
        // Every list request now answers status 500 with the message busy.
        Backend.Route busy = r -> Backend.answer(500, "busy", null);
        Backend.route("/api/music/list", busy);
        // Built without open, because open waits for 20 rows that a failing first load never
        // brings.
        controller = Robolectric.buildActivity(ChangeMusicActivity.class, new Intent(app, ChangeMusicActivity.class)).setup();
        activity = controller.get();
        // The latest dialog is the loading dialog of the first request, and it must close even
        // though the request failed.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loading.isShowing());
        // Read before destroy, so the released player can be checked at the end.
        MediaPlayer player = player();
        Backend.reset();
        pull();
        // With the default routes back, a pull loads the first page.
        load(20);
        Backend.route("/api/music/list", busy);
        pull();
        // The pull fails, and load(20) only passes once its indicator has closed with the 20 rows
        // still in place.
        load(20);
        pullUp();
        // A failed pull-up likewise closes its indicator and adds no rows.
        load(20);
        Backend.reset();
        pullUp();
        load(20);
        // Destroying the activity must release the player, which the shadow reports as State.END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    private MediaPlayer player() throws Exception {
        // The activity keeps its MediaPlayer in a private field, so the tests read it by
        // reflection to follow play and pause.
        Field field = ChangeMusicActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }

    /** A tap plays the row, a second one pauses it, a third resumes, an ended track plays again, a tap on another switches to it (one at once is dropped); closing releases the player. */
    @Test
    public void preview() throws Exception {
        open(new Intent(app, ChangeMusicActivity.class));
        MediaPlayer player = player();
        // Row 0 plays track id 1; the wait covers the asynchronous prepare.
        row(0).performClick();
        Wait.until(player::isPlaying);
        layout();
        // While a row plays, its button shows 暂停; when it is not playing, the button shows 试听.
        assertEquals("暂停", play(0));
        row(0).performClick();
        layout();
        assertFalse(player.isPlaying());
        assertEquals("试听", play(0));
        row(1).performClick();
        // Tapping another row switches the source to url(2), and only row 1 keeps the playing
        // label.
        Wait.until(() -> player.isPlaying() && shadowOf(player).getDataSource().equals(DataSource.toDataSource(url(2))));
        layout();
        assertEquals("试听", play(0));
        assertEquals("暂停", play(1));
        // The use button shows only on the row being previewed.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_music_use).getVisibility());
        row(2).performClick();
        Wait.until(() -> player.isPlaying() && shadowOf(player).getDataSource().equals(DataSource.toDataSource(url(3))));
        measure(); // no time passes: the quick tap on another row is dropped whole
        // The tap comes with no time passed since the tap on row 2, so it is dropped and row 2
        // keeps playing.
        row(3).performClick();
        measure();
        assertEquals("暂停", play(2));
        assertEquals("试听", play(3));
        // Advancing two seconds makes the next tap on row 3 count.
        layout();
        row(3).performClick();
        Wait.until(() -> player.isPlaying() && shadowOf(player).getDataSource().equals(DataSource.toDataSource(url(4))));
        layout();
        assertEquals("试听", play(2));
        assertEquals("暂停", play(3));
        row(3).performClick();
        // Pausing takes effect at once, with no prepare to wait for.
        assertFalse(player.isPlaying());
        layout();
        row(3).performClick(); // resumes where it paused, without loading again
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the rest of the 5 s track runs to its end
        measure();
        // The 5000 ms track has ended, so the player stops and the label goes back to 试听.
        assertFalse(player.isPlaying());
        assertEquals("试听", play(3));
        // A tap on an ended track starts it again.
        row(3).performClick();
        Wait.until(player::isPlaying);
        layout();
        assertEquals("暂停", play(3));
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void pick() {
        open(new Intent(app, ChangeMusicActivity.class));
        // The tap previews row 2 (track id 3), which shows that row's use button.
        row(2).performClick();
        layout();
        row(2).findViewById(R.id.tv_music_use).performClick();
        Wait.until(activity::isFinishing);
        // Picking ends the activity with RESULT_OK and returns the track's URL, id and name.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(url(3), result.getStringExtra(ChangeMusicActivity.SELECT_MUSIC_URL));
        assertEquals(3, result.getIntExtra("music_id", 0));
        assertEquals("晨光序曲 3", result.getStringExtra("bgm_name"));
        assertEquals(1, result.getIntExtra("bgm_position", 0));
        // The downloaded track's file must be exactly 44 + 20 * 8000 = 160044 bytes long.
        assertEquals(44 + 20 * 8000, new File(result.getStringExtra("bgm_path")).length());
    }

    /** Opens change mode for a video of the given length and uses track id; the publish dialog opens. */
    private TXVideoEditer use(long videoDuration, int track, long trackDuration) {
        // The video download answers with 2048 zero bytes.
        Backend.route("/video", request -> new byte[2048]);
        // A video with id 7 and the given duration in ms, passed as the video_bean extra, puts the
        // activity in change mode.
        VideoBean bean = new Gson().fromJson("{\"id\": 7, \"name\": \"海边\", \"url\": \"" + AppApi.baseUrl()
                + "video\", \"duration\": " + videoDuration + "}", VideoBean.class);
        // Releasing and clearing the shared SDK keeps an earlier test's video path from ending the
        // wait below early.
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        open(new Intent(app, ChangeMusicActivity.class).putExtra("video_bean", bean));
        // The SDK holds a video path once the activity has fetched the video into the editor.
        Wait.until(() -> VideoEditerSDK.getInstance().getVideoPath() != null);
        // The track is cached as music_<id>.mp3; this media info gives that file the requested
        // length, which is how the editor learns the track's duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music(track)), new ShadowMediaPlayer.MediaInfo((int) trackDuration, 0));
        row(track - 1).performClick();
        layout();
        // Kept so the wait can tell a newly shown dialog from an older one. ProgressDialog is a
        // subclass of AlertDialog, so it is excluded, which skips the progress dialog and stops at
        // the publish or error dialog.
        Object before = ShadowDialog.getLatestDialog();
        row(track - 1).findViewById(R.id.tv_music_use).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return VideoEditerSDK.getInstance().getEditer();
    }

    /** A longer track is cut to the video, at half volume with the video muted; publishing opens the produced video. */
    @Test
    public void change() {
        // The values are path, start, end, loop, track volume and video volume. A 20000 ms track
        // on a 10000 ms video is cut to 0 to 10000 with no loop, the track at 0.5 and the video
        // muted.
        assertEquals(List.of(music(3), 0L, 10000L, false, 0.5f, 0f), bgm(use(10000, 3, 20000)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent produce = shadowOf(app).getNextStartedActivity();
        assertEquals(ProduceVideoActivity.class.getName(), produce.getComponent().getClassName());
        assertEquals(3, produce.getIntExtra("music_id", 0));
        VideoBean bean = produce.getParcelableExtra("video_bean");
        // The produced video's URL points at the backend's file route.
        assertTrue(bean.getUrl().startsWith(AppApi.baseUrl() + "file?id="));
        // The backend records that video 7 now uses track 3.
        assertEquals(Integer.valueOf(3), MediaRoutes.CHANGED.get(7));
        assertTrue(activity.isFinishing());
    }

    /** A shorter track plays whole and loops. */
    @Test
    public void loop() {
        // A 5000 ms track on a 10000 ms video keeps its own end of 5000 and loops.
        assertEquals(List.of(music(4), 0L, 5000L, true, 0.5f, 0f), bgm(use(10000, 4, 5000)));
    }

    /** A track the editor cannot take shows why, and leaves the editor as it was, with no publish dialog. */
    @Test
    public void unsupported() {
        // An empty track body is something the editor cannot take.
        Backend.route("/api/file/track", r -> new byte[0]);
        // No background music is set: the path stays null, the times 0, loop off and both volumes
        // at 1.
        assertEquals(Arrays.asList(null, 0L, 0L, false, 1f, 1f), bgm(use(10000, 3, 20000)));
        assertEquals(app.getString(R.string.tc_bgm_setting_fragment_video_edit_failed),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    private String music(int track) {
        // For example, track 3 maps to music_3.mp3 in the cache dir, the same file that use
        // registers media info for.
        return new File(app.getCacheDir(), "music_" + track + ".mp3").getPath();
    }

    /**
     * The six fields are read in a fixed order, so an expected list compares index by index.
     */
    private static List<Object> bgm(TXVideoEditer editer) {
        List<Object> values = new ArrayList<>();
        for (String name : new String[]{"bgmPath", "bgmStart", "bgmEnd", "bgmLoop", "bgmVolume", "videoVolume"}) {
            values.add(field(editer, name));
        }
        return values;
    }

    private static Object field(TXVideoEditer editer, String name) {
        try {
            Field field = TXVideoEditer.class.getDeclaredField(name);
            field.setAccessible(true);
            // The field is looked up before the null check, so a missing field still fails the
            // test even when there is no editor; a null editor yields null.
            return editer == null ? null : field.get(editer);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
