/*
 * Stand-in for the LiteAV SDK's TXVideoEditer (Tencent, not served), a plain video renderer: it
 * keeps the video, cut and music settings handed to it (effects, pasters, subtitles and bitrate
 * leave its output as it is), and generating copies the source video to the output file
 * (reporting progress) and writes a JPEG cover beside it.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class TXVideoEditer {
    private static final int[] WIDTHS = {360, 480, 540, 720, 1080};

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private String videoPath;
    private long cutStart, cutEnd;
    private String bgmPath;
    private long bgmStart, bgmEnd;
    private boolean bgmLoop;
    private float bgmVolume = 1f, videoVolume = 1f;
    private volatile boolean cancelled;
    private TXVideoGenerateListener generateListener;

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setCutFromTime(long start, long end) {
        cutStart = start;
        cutEnd = end;
    }

    /** Sets the background music; null removes it. Answers -1 when the file cannot be read or is empty. */
    public int setBGM(String path) {
        if (path != null && (!new File(path).canRead() || new File(path).length() == 0)) {
            return -1;
        }
        bgmPath = path;
        return 0;
    }

    public void setBGMStartTime(long start, long end) {
        bgmStart = start;
        bgmEnd = end;
    }

    public void setBGMLoop(boolean loop) {
        bgmLoop = loop;
    }

    public void setBGMVolume(float volume) {
        bgmVolume = volume;
    }

    public void setVideoVolume(float volume) {
        videoVolume = volume;
    }

    /**
     * The filter is ignored and nothing reaches the output, unlike LiteAV's TXVideoEditer, which
     * applies the filter to preview and generated video.
     */
    public void setFilter(Bitmap bitmap) {
    }

    public void startEffect(int type, long startTime) {
    }

    public void setPasterList(List<TXVideoEditConstants.TXPaster> list) {
    }

    public void setAnimatedPasterList(List<TXVideoEditConstants.TXAnimatedPaster> list) {
    }

    public void setSubtitleList(List<TXVideoEditConstants.TXSubtitle> list) {
    }

    public void setVideoBitrate(int videoBitrate) {
    }

    /**
     * Plays nothing, while LiteAV's TXVideoEditer plays the given range in its preview view.
     */
    public void startPlayFromTime(long start, long end) {
    }

    public void stopPlay() {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    /** Writes the video to outputPath and its cover to the same name ending in .jpg, on a worker thread. */
    public void generateVideo(int videoResolution, String outputPath) {
        cancelled = false;
        TXVideoGenerateListener listener = generateListener;
        // Copies the whole source file, so the cut range, music and volumes set above never reach
        // the output, unlike LiteAV's TXVideoEditer, which trims to the cut and mixes the music
        // in. videoResolution only picks the width of a blank cover.
        String source = videoPath;
        new Thread(() -> {
            TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            File out = new File(outputPath);
            try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
                long total = Math.max(1, new File(source).length()), done = 0;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onGenerateProgress(done / (float) total);
                    }
                }
                writeCover(source, coverPath(outputPath), videoResolution);
                result.descMsg = "success";
            } catch (IOException | RuntimeException e) {
                out.delete();
                result.retCode = -1;
                result.descMsg = String.valueOf(e.getMessage());
            }
            if (listener != null) {
                listener.onGenerateComplete(result);
            }
        }, "TXVideoEditer").start();
    }

    public static String coverPath(String outputPath) {
        return outputPath.replaceAll("\\.[^./]*$", "") + ".jpg";
    }

    private void writeCover(String source, String path, int videoResolution) throws IOException {
        Bitmap cover = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            cover = retriever.getFrameAtTime(cutStart * 1000);
        } catch (RuntimeException ignored) {
        } finally {
            retriever.release();
        }
        if (cover == null) {
            int width = WIDTHS[Math.max(0, Math.min(WIDTHS.length - 1, videoResolution))];
            cover = Bitmap.createBitmap(width, width * 16 / 9, Bitmap.Config.ARGB_8888);
            cover.eraseColor(Color.BLACK);
        }
        try (OutputStream os = new FileOutputStream(path)) {
            cover.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
        generateListener = null;
    }
}
