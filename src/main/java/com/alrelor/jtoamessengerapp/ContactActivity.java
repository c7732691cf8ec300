/*
 * Displays the bundled contact page from the app's assets in a WebView when the activity starts.
 */
package com.alrelor.jtoamessengerapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class ContactActivity extends AppCompatActivity {
        WebView contact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        contact=(WebView)findViewById(R.id.webview_contact);
        // Loads contact.html from the assets packaged with the app.
        contact.loadUrl("file:///android_asset/contact.html");
    }
}
