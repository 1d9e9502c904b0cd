/*
 * Plays a looping video, whose path is stored in shared preferences, as the live wallpaper on the
 * engine's surface. Surface creation builds the player. Visibility changes pause or resume it, or
 * rebuild it after an error or when the stored path or voice flag has changed. Surface destruction
 * and engine destruction free it. The engine's fields `playerState`, `videoPath` and `enableVoice`
 * are shared across these callbacks, and `setVoice` writes the flag that the engine compares on
 * its next visible call.
 */
package com.zalbevik.ringtone.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.IOException;

public class VideoLiveWallpaper extends WallpaperService {
    public final static String KEY_VIDEO_PATH = "key_video_path";
    public final static String KEY_VOICE_ENABLE = "key_voice_enable";
    /**
     * Name of the preferences file that `initPlayer`, `checkSettingUpdate` and `setVoice` all use,
     * so the engine sees what `setVoice` writes.
     */
    public final static String KEY_VIDEO_WALLPAPER_SP = "key_video_wallpaper_sp";
    public final static String ACTION = "action";
    public final static String ACTION_CONTROL_VIDEO_PARAMS = "com.example.wallpaper.video";

    private static final int ACTION_VOICE_SILENCE = 0x101;
    private static final int ACTION_VOICE_NORMAL = 0x102;

    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperEngine(this);
    }

    class VideoWallpaperEngine extends Engine {
        MediaPlayer mMediaPlayer;
        WallpaperService mWallpaperService;
        SurfaceHolder mSurfaceHolder;
        private final int STATE_ERROR = 1;
        private final int STATE_OK = 0;
        /**
         * Set to `STATE_ERROR` by the player's error listener or by an `IOException` in
         * `initPlayer`, and read only in `onVisibilityChanged`.
         */
        int playerState = STATE_OK;
        boolean enableVoice = false;
        /**
         * `videoPath` and `enableVoice` hold the values read at the last `initPlayer`, so
         * `checkSettingUpdate` can tell whether the stored settings have since changed.
         */
        String videoPath;

        public VideoWallpaperEngine(VideoLiveWallpaper videoLiveWallpaper) {
            this.mWallpaperService = videoLiveWallpaper;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            releasePlayer();
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                if (playerState == STATE_ERROR) {
                    initPlayer();
                    playerState = STATE_OK;
                } else {
                    // Resumes the paused player first, then rebuilds it if the settings moved. For
                    // example, after `setVoice(ctx, true)` the stored flag is true while the held
                    // `enableVoice` is false, so the player is rebuilt at volume 0.5.
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                    if (checkSettingUpdate()) {
                        initPlayer();
                        ToastUtil.toastLongMessage("壁纸更新成功");
                    }
                }
            } else {
                // When hidden, a failed player is freed rather than paused, since the next visible
                // call rebuilds it anyway.
                if (playerState == STATE_ERROR) {
                    releasePlayer();
                } else {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                }
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            // The holder must be stored before `initPlayer`, which passes its surface to the
            // player.
            mSurfaceHolder = holder;
            super.onSurfaceCreated(holder);
            initPlayer();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mMediaPlayer != null) {
                // Nulling the field makes a later `releasePlayer` or visibility call skip the
                // freed player.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        private void initPlayer() {
            // Freeing any previous player first keeps a rebuild from leaving an old one running.
            releasePlayer();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setSurface(mSurfaceHolder.getSurface());
            mMediaPlayer.setLooping(true);
            // Returning false lets `MediaPlayer` go on to its completion listener. The flag makes
            // the next visible call rebuild the player.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                playerState = STATE_ERROR;
                return false;
            });
            try {
                SharedPreferences sharedPreferences = mWallpaperService.getSharedPreferences(KEY_VIDEO_WALLPAPER_SP,
                        Context.MODE_MULTI_PROCESS);
                videoPath = sharedPreferences.getString(KEY_VIDEO_PATH, "");
                enableVoice = sharedPreferences.getBoolean(KEY_VOICE_ENABLE, false);
                mMediaPlayer.setDataSource(videoPath);
                mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                // Voice on plays both channels at half volume. Off keeps the video playing
                // silently.
                if (enableVoice) {
                    mMediaPlayer.setVolume(0.5f, 0.5f);
                } else {
                    mMediaPlayer.setVolume(0.0f, 0.0f);
                }
                // `prepare` blocks until the source is ready. An `IOException` from
                // `setDataSource` or `prepare` lands in the catch and marks the error state.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                playerState = STATE_ERROR;
            }
        }

        private void releasePlayer() {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // The surface is detached and the player reset before `release`, and the field is
                // cleared so later calls see no player.
                mMediaPlayer.setSurface(null);
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        // True when the stored video path or voice setting differs from what the player was set up with.
        private boolean checkSettingUpdate() {
            SharedPreferences sharedPreferences = mWallpaperService.getSharedPreferences(KEY_VIDEO_WALLPAPER_SP,
                    Context.MODE_MULTI_PROCESS);
            String videoPath = sharedPreferences.getString(KEY_VIDEO_PATH, "");
            boolean enableVoice = sharedPreferences.getBoolean(KEY_VOICE_ENABLE, false);
            // Before the first `initPlayer`, `this.videoPath` is null, so `equals` fails and this
            // reports a change.
            return !videoPath.equals(this.videoPath) || enableVoice != this.enableVoice;

        }

        class VideoVoiceControlReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts arriving while no player exists are ignored.
                if (mMediaPlayer == null) {
                    return;
                }
                intent.getIntExtra(ACTION, -1);
            }
        }
    }

    /**
     * `apply` writes asynchronously. A running engine picks up the new flag only when it next
     * becomes visible and `checkSettingUpdate` reports the difference.
     */
    public static void setVoice(Context context, boolean enable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_VIDEO_WALLPAPER_SP,
                Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().putBoolean(KEY_VOICE_ENABLE, enable).apply();
    }
}
