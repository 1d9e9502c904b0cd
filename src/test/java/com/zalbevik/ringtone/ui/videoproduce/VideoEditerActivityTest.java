/*
 * Checks VideoEditerActivity under Robolectric with Backend started and reset before each test.
 * Each test opens the editor on a 300,000-byte random source with a cover path and transform type,
 * as the cut screen passes them. publish taps 完成, confirms the dialog and returns the intent the
 * screen then starts. The tests cover the effect buttons, the URL and cover of the produced video,
 * the draft saved to shared preferences, the back popup and a paster replayed from
 * TCPasterViewInfoManager's shared list.
 */
package com.zalbevik.ringtone.ui.videoproduce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfo;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfoManager;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Wait;
import com.zalbevik.ringtone.backend.Backend;
import com.zalbevik.ringtone.network.entity.VideoDraft;
import com.zalbevik.ringtone.newnetwork.AppApi;
import com.zalbevik.ringtone.ui.video.ProduceVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoEditerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File source;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Random bytes with a fixed seed make the content repeatable and unlike a zero-filled
        // file, so the downloaded copy can be compared byte for byte.
        byte[] video = new byte[300_000];
        new Random(1).nextBytes(video);
        source = new File(app.getCacheDir(), "cut_rec.mp4");
        Files.write(source.toPath(), video);
        // Releasing the editor SDK keeps an editor left by an earlier test out of this one.
        VideoEditerSDK.getInstance().releaseSDK();
    }

    /**
     * Adds path, cover and transform type to the caller's intent, so extras such as resolution
     * pass through, and runs the activity until it is resumed.
     */
    private VideoEditerActivity open(Intent intent) {
        intent.setClass(app, VideoEditerActivity.class).putExtra("key_video_editer_path", source.getPath())
                .putExtra("coverpath", "cover.jpg").putExtra("picture_transform_type", "record_transform_video");
        return Robolectric.buildActivity(VideoEditerActivity.class, intent).setup().get();
    }

    /** 完成, then 生成 in the publish dialog; answers the intent that opens the produced video. */
    private Intent publish(VideoEditerActivity activity) {
        View finish = activity.findViewById(R.id.btn_finish);
        // After 300 ms of looper time the finish button must already be disabled; the newest
        // dialog's positive button then starts generation.
        finish.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(finish.isEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void effectsAndPublishing() throws Exception {
        VideoEditerActivity activity = open(new Intent());
        int[] buttons = {R.id.tv_bgm, R.id.tv_motion, R.id.tv_speed, R.id.tv_filter, R.id.tv_paster, R.id.tv_subtitle};
        // Each button opens VideoEffectActivity with fragment_type 1 to 6 in array order, from bgm
        // as 1 to subtitle as 6, and forwards the transform type.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent effect = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoEffectActivity.class.getName(), effect.getComponent().getClassName());
            assertEquals(i + 1, effect.getIntExtra("fragment_type", 0));
            assertEquals("record_transform_video", effect.getStringExtra("picture_transform_type"));
        }

        Intent next = publish(activity);
        // The intent is resolved through the package manager rather than read from its component,
        // and it must land on ProduceVideoActivity.
        assertEquals(ProduceVideoActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        String url = next.getStringExtra("key_video_editer_path");
        // The video URL lies under AppApi.baseUrl(), and reading it gives back exactly the source
        // bytes.
        assertTrue(url.startsWith(AppApi.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(source.toPath()), in.readAllBytes());
        }
        // With no resolution in the intent the cover is 720 pixels wide, while
        // resolutionFromTheIntent gets 480 at resolution 1.
        assertEquals(720, BitmapFactory.decodeFile(next.getStringExtra("coverpath")).getWidth());
        assertTrue(next.getBooleanExtra("videoCreate", false));
        // A popup reading 设置中... is left showing as the editor finishes.
        assertTrue(VideoCutActivityTest.find(shadowOf(app).getLatestPopupWindow().getContentView(), "设置中...") != null);
        assertTrue(activity.isFinishing());

        // The draft is written later, so the test waits for the key draft_1 before parsing its
        // JSON with Gson.
        Wait.until(() -> app.getSharedPreferences(VideoDraft.PREFS, Context.MODE_PRIVATE).contains("draft_1"));
        VideoDraft draft = new Gson().fromJson(app.getSharedPreferences(VideoDraft.PREFS, Context.MODE_PRIVATE)
                .getString("draft_1", null), VideoDraft.class);
        assertEquals(source.getPath(), draft.videoPath);
        // The saved config must contain the text tcStaticFilterViewInfo.
        assertTrue(draft.cacheConfig.contains("tcStaticFilterViewInfo"));
    }

    @Test
    public void backAsksBeforeGivingUp() {
        VideoEditerActivity activity = open(new Intent());
        // 返回 is searched for anywhere in the decor view, and tapping it opens the confirm popup.
        VideoCutActivityTest.find(activity.getWindow().getDecorView(), "返回").performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        assertTrue(VideoCutActivityTest.find(content, app.getString(R.string.confirm_cancel_edit_content)) != null);
        // 点错了 dismisses the popup and leaves the editor open.
        VideoCutActivityTest.find(content, "点错了").performClick();
        assertFalse(pop.isShowing() || activity.isFinishing());

        // The back key shows the same popup; 放弃 finishes and releases the editor, so getEditer
        // gives null.
        activity.onBackPressed();
        assertTrue(pop.isShowing());
        VideoCutActivityTest.find(content, "放弃").performClick();
        assertTrue(activity.isFinishing());
        assertNull(VideoEditerSDK.getInstance().getEditer());
    }

    /** The intent's resolution reaches the generated video: its cover is 480 wide at resolution 1. */
    @Test
    public void resolutionFromTheIntent() {
        Intent next = publish(open(new Intent().putExtra("resolution", 1)));
        assertEquals(480, BitmapFactory.decodeFile(next.getStringExtra("coverpath")).getWidth());
    }

    /** A saved paster is read back into the editor as it opens; its file is decoded by the native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPasterIsReplayed() throws Exception {
        File paster = new File(app.getCacheDir(), "paster.png");
        try (OutputStream out = new FileOutputStream(paster)) {
            Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The list comes from TCPasterViewInfoManager.getInstance() and is shared, so the paster
        // is removed in finally whatever the assertion does.
        List<TCPasterViewInfo> pasters = TCPasterViewInfoManager.getInstance().getPasterViewInfoList();
        // The paster is the PNG just written, centered at 300, 400 and shown from 1000 to 3000 ms.
        pasters.add(new Gson().fromJson("{pasterPath:'" + paster + "',viewType:1,imageScale:1,viewCenterX:300,viewCenterY:400,"
                + "startTime:1000,endTime:3000}", TCPasterViewInfo.class));
        try {
            assertFalse(open(new Intent()).isFinishing());
        } finally {
            pasters.clear();
        }
    }
}
