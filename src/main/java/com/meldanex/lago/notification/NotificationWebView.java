/*
 * Shows a web page full-screen in a WebView created in code, loading the url passed in the
 * launching intent's "url" extra.
 */
package com.meldanex.lago.notification;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of a notification's url.
 */
public class NotificationWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
