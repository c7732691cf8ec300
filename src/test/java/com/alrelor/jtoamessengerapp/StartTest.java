/*
 * Checks the app's entry points under Robolectric: a start without a stored token redirects to
 * login, login validates the mobile field locally, and the menu opens the about, contact and
 * privacy pages from the app's assets.
 */
package com.alrelor.jtoamessengerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

public class StartTest extends AppTest {

    @Test
    public void withoutTokenTheStartOpensLogin() {
        // signedIn is not called, so no TOKEN is stored. MainActivity starts LoginActivity and
        // finishes itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginWithEmptyMobileNumberShowsTheErrorAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        // The mobile field is left empty, so the error is set on that field.
        assertEquals("Please enter your mobile number !!!", ((EditText) login.findViewById(R.id.et_mobile_no)).getError().toString());
        // No dialog was ever shown, so no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensAboutContactAndPrivacyFromTheAssets() throws Exception {
        signedIn("9800000001");
        MainActivity main = start(MainActivity.class);
        // Entry i pairs a menu item with its page's WebView id and matches files[i].
        int[][] pages = {{R.id.action_about, R.id.webview_about}, {R.id.action_contact, R.id.webview_contact},
                {R.id.action_privacy, R.id.webview_privacy}};
        String[] files = {"about.html", "contact.html", "privacy.html"};
        for (int i = 0; i < files.length; i++) {
            shadowOf(main).clickMenuItem(pages[i][0]);
            Activity page = next(main);
            assertEquals("file:///android_asset/" + files[i], shadowOf((WebView) page.findViewById(pages[i][1])).getLastLoadedUrl());
            try (InputStream in = page.getAssets().open(files[i])) {
                // The "\\A" delimiter makes the Scanner return the whole asset as one token.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h2>"));
            }
        }
    }
}
