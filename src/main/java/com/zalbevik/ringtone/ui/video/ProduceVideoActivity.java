/*
 * startActivity passes a video and a music id as extras; onCreate lists every extra, whatever put
 * it there, as padded text through describe, which VideoEffectActivity also uses.
 */
package com.zalbevik.ringtone.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbevik.ringtone.network.entity.VideoBean;

import java.util.TreeSet;

/**
 * The page of a produced video: shows what it was given (the uploaded video's URL, cover, music;
 * or a VideoBean with its music id).
 */
public class ProduceVideoActivity extends AppCompatActivity {
    private static final String VIDEO_BEAN = "video_bean";

    public static void startActivity(Context context, VideoBean bean, int musicId) {
        Intent intent = new Intent(context, ProduceVideoActivity.class);
        intent.putExtra(VIDEO_BEAN, bean);
        intent.putExtra("music_id", musicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(describe(getIntent().getExtras()));
        setContentView(text);
    }

    /** One "key: value" line per extra. */
    public static String describe(Bundle extras) {
        StringBuilder text = new StringBuilder();
        // No extras give an empty string.
        if (extras != null) {
            // Keys go through a TreeSet so lines come out in sorted key order rather than the
            // Bundle's: music_id 5 and a video named A at URL u give "music_id: 5" then
            // "video_bean: A u".
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                if (value instanceof VideoBean) {
                    value = ((VideoBean) value).getName() + " " + ((VideoBean) value).getUrl();
                }
                // Other values print through their string form, and null prints as "null".
                text.append(key).append(": ").append(value).append('\n');
            }
        }
        return text.toString();
    }
}
