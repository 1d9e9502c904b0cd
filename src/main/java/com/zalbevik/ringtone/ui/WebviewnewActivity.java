/*
 * start and open put the URL in the "url" extra for a given screen class, which lets subclasses
 * reuse open; onCreate builds a WebView in code, enables JavaScript and loads that URL.
 */
package com.zalbevik.ringtone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A web page of the app (the activity introduction): shows the URL it was started with.
 */
public class WebviewnewActivity extends AppCompatActivity {

    public static void start(Context context, String url) {
        open(context, url, WebviewnewActivity.class);
    }

    static void open(Context context, String url, Class<?> screen) {
        context.startActivity(new Intent(context, screen).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        setTitle(url);
        // With no URL the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
