package com.zalbevik.ringtone.ui.videoproduce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleViewInfo;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfo;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfoManager;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Wait;
import com.zalbevik.ringtone.backend.Backend;
import com.zalbevik.ringtone.network.entity.VideoDraft;
import com.zalbevik.ringtone.newnetwork.AppApi;
import com.zalbevik.ringtone.ui.video.ProduceVideoActivity;
import com.zalbevik.ringtone.views.dialog.LoadingSettingPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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
        byte[] video = new byte[300_000];
        new Random(1).nextBytes(video);
        source = new File(app.getCacheDir(), "cut_rec.mp4");
        Files.write(source.toPath(), video);
        VideoEditerSDK.getInstance().releaseSDK();
        TCPasterViewInfoManager.getInstance().getPasterViewInfoList().clear();
        TCBubbleViewInfoManager.getInstance().getList().clear();
        TCStaticFilterViewInfoManager.getInstance().setCurrentPosition(0);
    }

    private VideoEditerActivity open(Intent intent) {
        intent.setClass(app, VideoEditerActivity.class).putExtra("key_video_editer_path", source.getPath())
                .putExtra("coverpath", "cover.jpg").putExtra("picture_transform_type", "record_transform_video");
        return Robolectric.buildActivity(VideoEditerActivity.class, intent).setup().get();
    }

    /** 完成, then 生成 in the publish dialog; answers the intent that opens the produced video. */
    private Intent publish(VideoEditerActivity activity) {
        View finish = activity.findViewById(R.id.btn_finish);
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
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        assertTrue(editer.isPlaying());
        int[] buttons = {R.id.tv_bgm, R.id.tv_motion, R.id.tv_speed, R.id.tv_filter, R.id.tv_paster, R.id.tv_subtitle};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent effect = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoEffectActivity.class.getName(), effect.getComponent().getClassName());
            assertEquals(i + 1, effect.getIntExtra("fragment_type", 0));
            assertEquals("record_transform_video", effect.getStringExtra("picture_transform_type"));
        }

        Intent next = publish(activity);
        assertEquals(ProduceVideoActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        String url = next.getStringExtra("key_video_editer_path");
        assertTrue(url.startsWith(AppApi.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(source.toPath()), in.readAllBytes());
        }
        assertTrue(new File(next.getStringExtra("coverpath")).length() > 0);
        assertTrue(next.getBooleanExtra("videoCreate", false));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingSettingPop));
        assertTrue(activity.isFinishing());
        assertEquals(TXVideoEditConstants.VIDEO_COMPRESSED_720P, editer.getResolution());
        assertEquals(0, editer.getVideoBitrate());

        Wait.until(() -> app.getSharedPreferences(VideoDraft.PREFS, Context.MODE_PRIVATE).contains("draft_1"));
        VideoDraft draft = new Gson().fromJson(app.getSharedPreferences(VideoDraft.PREFS, Context.MODE_PRIVATE)
                .getString("draft_1", null), VideoDraft.class);
        assertEquals(source.getPath(), draft.videoPath);
        assertTrue(draft.cacheConfig.contains("tcStaticFilterViewInfo"));
    }

    @Test
    public void backAsksBeforeGivingUp() {
        VideoEditerActivity activity = open(new Intent());
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        VideoCutActivityTest.find(activity.getWindow().getDecorView(), "返回").performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        View content = pop.getWindow().getDecorView();
        assertTrue(VideoCutActivityTest.find(content, app.getString(R.string.confirm_cancel_edit_content)) != null);
        VideoCutActivityTest.find(content, "点错了").performClick();
        assertFalse(pop.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        assertTrue(pop.isShowing());
        VideoCutActivityTest.find(content, "放弃").performClick();
        assertTrue(activity.isFinishing());
        assertFalse(editer.isPlaying());
        assertNull(VideoEditerSDK.getInstance().getEditer());
    }

    @Test
    public void draftStateAndSettingsReachTheRenderer() throws Exception {
        File paster = new File(app.getCacheDir(), "paster.png");
        Files.write(paster.toPath(), new byte[16]);
        ShadowBitmapFactory.provideWidthAndHeightHints(paster.getPath(), 100, 60);
        Gson gson = new Gson();
        String at = "',viewCenterX:300,viewCenterY:400,startTime:1000,endTime:3000,";
        for (String json : new String[]{"viewType:1,rotation:90", "viewType:2,imageScale:2,name:'cat'", "viewType:3"}) {
            TCPasterViewInfoManager.getInstance().getPasterViewInfoList()
                    .add(gson.fromJson("{pasterPath:'" + paster + at + json + "}", TCPasterViewInfo.class));
        }
        TCBubbleViewInfoManager.getInstance().getList().add(gson.fromJson("{viewParams:{text:'你好',wordParamsInfo:{bubbleInfo:{}}},"
                + "viewCenterX:360,viewCenterY:640,scale:2,startTime:1000,endTime:3000}", TCBubbleViewInfo.class));
        TCStaticFilterViewInfoManager.getInstance().setCurrentPosition(3);

        VideoEditerActivity activity = open(new Intent().putExtra("resolution", 1).putExtra("record_config_bite_rate", 6000));
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        // position 3 is the third picture (res[2]); 0 is no filter
        assertEquals(R.drawable.filter_yunshang, shadowOf(editer.getFilter()).getCreatedFromResId());

        TXVideoEditConstants.TXRect frame = editer.getPasterList().get(0).frame;
        assertEquals(1, editer.getPasterList().size());
        assertEquals(270, frame.x, 0.01);
        assertEquals(350, frame.y, 0.01);
        assertEquals(60, frame.width, 0.01);
        TXVideoEditConstants.TXAnimatedPaster animated = editer.getAnimatedPasterList().get(0);
        assertEquals(1, editer.getAnimatedPasterList().size());
        assertEquals(200, animated.frame.x, 0.01);
        assertEquals(340, animated.frame.y, 0.01);
        assertTrue(animated.animatedPasterPathFolder.endsWith("/AnimatedPaster/cat/"));

        TXVideoEditConstants.TXSubtitle subtitle = editer.getSubtitleList().get(0);
        Bitmap title = subtitle.titleImage;
        assertEquals(360 - title.getWidth() / 2f, subtitle.frame.x, 0.01);
        assertEquals(640 - title.getHeight() / 2f, subtitle.frame.y, 0.01);
        assertEquals(title.getWidth(), subtitle.frame.width, 0.01);
        assertEquals(3000, subtitle.endTime);

        publish(activity);
        assertEquals(TXVideoEditConstants.VIDEO_COMPRESSED_480P, editer.getResolution());
        assertEquals(6000, editer.getVideoBitrate());
    }
}
