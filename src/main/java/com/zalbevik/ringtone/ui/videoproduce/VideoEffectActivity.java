package com.zalbevik.ringtone.ui.videoproduce;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbevik.ringtone.ui.video.ProduceVideoActivity;

/**
 * The editor's effect page (fragment_type 1..6: music, motion, speed, filter, paster, subtitle):
 * shows which effect and transform type it was opened for.
 */
public class VideoEffectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(ProduceVideoActivity.describe(getIntent().getExtras()));
        setContentView(text);
    }
}
