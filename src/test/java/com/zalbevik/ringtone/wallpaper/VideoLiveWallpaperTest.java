/*
 * Drives the VideoLiveWallpaper engine by hand: a video path stored in its preferences plays muted
 * once the surface exists. After voice is switched on while hidden, showing the wallpaper again
 * builds a new player at volume 0.5 and toasts 壁纸更新成功. Start supplies the surface holder and reads
 * the engine's current player.
 */
package com.zalbevik.ringtone.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.zalbevik.ringtone.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveWallpaperTest {

    @Test
    public void playsMutedThenRebuildsWithVoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(VideoLiveWallpaper.KEY_VIDEO_WALLPAPER_SP, Context.MODE_PRIVATE).edit()
                .putString(VideoLiveWallpaper.KEY_VIDEO_PATH, "/sdcard/clip.mp4").commit();
        // The clip gets 5000 ms of duration and no preparation delay, so ShadowMediaPlayer can
        // prepare that data source at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/clip.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        WallpaperService.Engine engine = Robolectric.setupService(VideoLiveWallpaper.class).onCreateEngine();
        SurfaceHolder holder = Start.holder();
        // onCreate and then onSurfaceCreated are called directly, in the order the system calls
        // them.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        MediaPlayer first = Start.player(engine);
        assertTrue(first.isPlaying());
        assertEquals(0f, shadowOf(first).getLeftVolume(), 0f);
        assertEquals(DataSource.toDataSource("/sdcard/clip.mp4"), shadowOf(first).getDataSource());

        engine.onVisibilityChanged(false);
        // Voice changes while the wallpaper is hidden; becoming visible and idling the looper must
        // yield a new player, not a volume change on the old one.
        VideoLiveWallpaper.setVoice(app, true);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        MediaPlayer second = Start.player(engine);
        assertNotSame(first, second);
        assertEquals(0.5f, shadowOf(second).getLeftVolume(), 0f);
        assertEquals("壁纸更新成功", ShadowToast.getTextOfLatestToast());
    }
}
