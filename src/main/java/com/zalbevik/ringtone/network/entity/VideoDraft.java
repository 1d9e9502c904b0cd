package com.zalbevik.ringtone.network.entity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tencent.qcloud.ugckit.module.effect.bubble.TCBubbleViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.motion.TCMotionViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.paster.TCPasterViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.time.TCTimeViewInfoManager;
import com.tencent.qcloud.ugckit.module.effect.utils.DraftEditer;
import com.tencent.qcloud.ugckit.module.effect.utils.EffectEditer;

/**
 * A saved edit of a video: its paths and the editor's state as JSON (cacheConfig). Drafts are
 * kept as JSON in the "video_draft" preferences, one key per draft id.
 */
public class VideoDraft {
    public static final String PREFS = "video_draft";
    public long id;
    public boolean isSaveDraft;
    public String videoPath;
    public String coverPath;
    public String cacheConfig;

    /** The editor's state that a draft keeps. */
    public static class CacheConfig {
        public DraftEditer draftEditer;
        public EffectEditer effectEditer;
        public TCBubbleViewInfoManager tcBubbleViewInfo;
        public TCPasterViewInfoManager tcPasterViewInfo;
        public TCMotionViewInfoManager tcMotionViewInfo;
        public TCTimeViewInfoManager tcTimeViewInfo;
        public TCStaticFilterViewInfoManager tcStaticFilterViewInfo;
    }

    /** Stores a new draft under the next id, or replaces this one, on a worker thread. */
    public void saveOrUpdateAsync() {
        Context context = application();
        new Thread(() -> {
            synchronized (VideoDraft.class) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                if (id == 0) {
                    id = prefs.getLong("last_id", 0) + 1;
                }
                prefs.edit().putLong("last_id", Math.max(id, prefs.getLong("last_id", 0)))
                        .putString("draft_" + id, new Gson().toJson(this)).commit();
            }
        }).start();
    }

    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
