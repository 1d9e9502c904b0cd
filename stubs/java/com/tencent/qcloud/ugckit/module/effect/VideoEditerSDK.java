/*
 * Stand-in for UGCKit's VideoEditerSDK (Tencent UGCKit, not served): holds the one renderer
 * (TXVideoEditer) of the kit's screens, the video being edited and its cut range.
 */
package com.tencent.qcloud.ugckit.module.effect;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;

public class VideoEditerSDK {
    private static final VideoEditerSDK INSTANCE = new VideoEditerSDK();
    private TXVideoEditer editer;
    private String videoPath;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private long cutterStartTime, cutterEndTime;

    public static VideoEditerSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK() {
        if (editer == null) {
            editer = new TXVideoEditer();
            editer.setVideoPath(videoPath);
        }
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    /** Loads the video: its duration becomes the cut range; one that can't be read leaves the range as it is. */
    public void setVideoPath(String path) {
        initSDK();
        videoPath = path;
        editer.setVideoPath(path);
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
        }
        if (duration > 0) {
            constructVideoInfo(new TXVideoEditConstants.TXVideoInfo(), duration);
            setCutterStartTime(0, duration);
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void constructVideoInfo(TXVideoEditConstants.TXVideoInfo info, long duration) {
        info.duration = duration;
        videoInfo = info;
    }

    public void setCutterStartTime(long startTime, long endTime) {
        cutterStartTime = startTime;
        cutterEndTime = endTime;
        if (editer != null) {
            editer.setCutFromTime(startTime, endTime);
        }
    }

    public long getCutterStartTime() {
        return cutterStartTime;
    }

    public long getCutterEndTime() {
        return cutterEndTime;
    }

    /** Where a generated video goes: the kit's folder, named by the prefix and the source's name. */
    public File outputFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir("TXUGC");
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, prefix + new File(String.valueOf(videoPath)).getName());
    }

    public void releaseSDK() {
        if (editer != null) {
            editer.release();
            editer = null;
        }
    }

    public void clear() {
        videoPath = null;
        videoInfo = null;
        cutterStartTime = cutterEndTime = 0;
    }
}
