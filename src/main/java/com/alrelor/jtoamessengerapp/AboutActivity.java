/*
 * Displays the bundled about page from the app's assets in a WebView when the activity starts.
 */
package com.alrelor.jtoamessengerapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class AboutActivity extends AppCompatActivity {
   WebView about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        about=(WebView)findViewById(R.id.webview_about);
        // The android_asset path reads about.html from the assets packaged with the app.
        about.loadUrl("file:///android_asset/about.html");
    }
}
