/*
 * Shows the privacy policy by loading the privacy.html page bundled in the app's assets into a
 * WebView.
 */
package com.alrelor.jtoamessengerapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class PrivacyActivity extends AppCompatActivity {
    WebView privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        privacy = (WebView) findViewById(R.id.webview_privacy);

        privacy.loadUrl("file:///android_asset/privacy.html");

    }
}
