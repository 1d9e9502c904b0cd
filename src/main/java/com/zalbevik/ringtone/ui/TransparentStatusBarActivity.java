package com.zalbevik.ringtone.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.sinata.xldutils.activity.TitleActivity;

/**
 * A screen drawn under a transparent status bar, without the action bar: subclasses give the
 * layout and set up their views and clicks.
 */
public abstract class TransparentStatusBarActivity extends TitleActivity {

    public abstract int setContentView();

    public abstract void initView();

    public abstract void initClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(setContentView());
        initView();
        initClick();
    }
}
