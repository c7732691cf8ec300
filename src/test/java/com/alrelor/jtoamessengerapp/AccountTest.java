/*
 * End-to-end account tests that drive the real activities through helpers inherited from AppTest
 * and check both the screens that open next and the answers of the test server. loginCode calls
 * the login endpoint directly, so a test can confirm which password the server accepts without
 * going through the UI. Most tests begin with signedIn for 9800000001 and then expect secret1 to
 * be its password.
 */
package com.alrelor.jtoamessengerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alrelor.jtoamessengerapp.model.Request.LoginRequestModel;
import com.alrelor.network.RetrofitClient;

import org.junit.Test;

import java.time.Clock;
import java.time.Duration;

public class AccountTest extends AppTest {

    /**
     * Fills and submits the login form and returns the activity, so the caller can check what it
     * started or which toast it showed.
     */
    private Activity login(String mobile, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile_no, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Runs the login request synchronously with execute and returns only the HTTP status: 200 for
     * accepted credentials and 401 for a wrong password, the same codes LoginActivity reads.
     */
    private int loginCode(String mobile, String password) throws Exception {
        LoginRequestModel request = new LoginRequestModel();
        request.setUserName(mobile);
        request.setPassword(password);
        return new RetrofitClient().getApiService().login(request).execute().code();
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        // The test expects no stored token at this point, so starting MainActivity leads straight
        // to LoginActivity, where the register link is.
        Activity login = next(start(MainActivity.class));
        click(login, R.id.tv_register);
        Activity register = next(login);
        type(register, R.id.et_mobile_no, "9800000001");
        type(register, R.id.et_email, "owner@example.com");
        // Seven characters, above the six-character minimum that RegisterActivity enforces.
        type(register, R.id.et_password, "secret1");
        click(register, R.id.btn_register);
        assertTrue(next(register) instanceof LoginActivity);
        // Confirms through the server that the new account accepts the chosen password.
        assertEquals(200, loginCode("9800000001", "secret1"));
    }

    @Test
    public void loginStoresTheTokenAndOpensMain() throws Exception {
        signedIn("9800000001");
        // Clearing the preferences makes sure the TOKEN and USER_NAME checked below were written
        // by this login.
        preferences.edit().clear().apply();
        Activity login = login("9800000001", "secret1");
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        assertEquals("9800000001", preferences.getString("USER_NAME", ""));
        assertTrue(preferences.getString("TOKEN", "").length() > 0);
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        signedIn("9800000001");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forgot_password);
        Activity forgot = next(login);
        type(forgot, R.id.et_mobile_no, "9800000001");
        click(forgot, R.id.btn_submit);
        Activity otp = next(forgot);
        type(otp, R.id.et_mobile_no, "9800000001");
        // The OTP is taken from the SMS the test server recorded for this number.
        type(otp, R.id.et_otp, server.lastSmsTo("9800000001"));
        click(otp, R.id.btn_otp_submit);
        Activity update = next(otp);
        type(update, R.id.et_mobile_no, "9800000001");
        type(update, R.id.et_password, "newpass1");
        type(update, R.id.et_confirm_password, "newpass1");
        click(update, R.id.btn_update_password);
        assertTrue(next(update) instanceof LoginActivity);
        // After the change, the old password must get 401 and the new one 200.
        assertEquals(401, loginCode("9800000001", "secret1"));
        assertEquals(200, loginCode("9800000001", "newpass1"));
    }

    @Test
    public void profileLoadsSavesAndShowsTheSavedValues() throws Exception {
        signedIn("9800000001");
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        Activity profile = next(main);
        // The first read waits for the loaded profile; the other fields are read directly because
        // ProfileActivity fills all four in the same callback.
        assertEquals("9800000001@example.com", awaitText(profile, R.id.et_email));
        assertEquals("9800000001", text(profile, R.id.et_mobile));
        // An unsaved first name comes back null and shows as an empty field.
        assertEquals("", text(profile, R.id.et_first_name));
        type(profile, R.id.et_first_name, "Ravi");
        type(profile, R.id.et_last_name, "Kumar");
        click(profile, R.id.btn_save_profile);
        // Only a successful save calls finish, so isFinishing turning true marks that the server
        // accepted the update.
        await(profile::isFinishing);
        // A new ProfileActivity fetches the profile again, so the names can only appear if the
        // server kept them.
        Activity again = start(ProfileActivity.class);
        assertEquals("Ravi", awaitText(again, R.id.et_first_name));
        assertEquals("Kumar", text(again, R.id.et_last_name));
    }

    @Test
    public void loginRejectsAWrongPasswordAndAnUnknownNumber() throws Exception {
        signedIn("9800000001");
        preferences.edit().clear().apply();
        // wrong12 is long enough to be a real password but does not match, so the server answers
        // 401, which LoginActivity shows as Invalid password.
        Activity wrong = login("9800000001", "wrong12");
        awaitToast("Invalid password");
        Activity unknown = login("9800000009", "secret1");
        awaitToast("This mobile number: 9800000009 not registred as user name.");
        assertFalse(preferences.contains("TOKEN"));
        // Neither failed attempt may open another screen.
        assertTrue(shadowOf(wrong).peekNextStartedActivity() == null && shadowOf(unknown).peekNextStartedActivity() == null);
    }

    @Test
    public void forgotPasswordRejectsAWrongAndAnExpiredOtp() throws Exception {
        signedIn("9800000001");
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.et_mobile_no, "9800000001");
        click(forgot, R.id.btn_submit);
        Activity otp = next(forgot);
        type(otp, R.id.et_mobile_no, "9800000001");
        String sent = server.lastSmsTo("9800000001");
        // Picks a code that differs from the one sent: 000000, unless that is the real code, in
        // which case 111111.
        type(otp, R.id.et_otp, sent.equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_otp_submit);
        awaitToast("Invalid otp");
        // Moves the server clock six minutes ahead; the test expects the correct code, typed next,
        // to be refused as expired at that age.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(6)));
        type(otp, R.id.et_otp, sent);
        click(otp, R.id.btn_otp_submit);
        awaitToast("This otp has been expired, Please recreate new OTP.");
        assertTrue(shadowOf(otp).peekNextStartedActivity() == null);
    }

    @Test
    public void forgotPasswordRejectsAnUnknownNumber() throws Exception {
        // Without signedIn, 9800000009 is unknown to the server, and the forgot-password screen
        // shows the same not-registered text as login.
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.et_mobile_no, "9800000009");
        click(forgot, R.id.btn_submit);
        awaitToast("This mobile number: 9800000009 not registred as user name.");
    }

    @Test
    public void registerChecksItsFieldsAndATakenNumber() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_mobile_no, "9800000001");
        type(register, R.id.et_email, "owner@example.com");
        // Five characters: the length check fails before any request is sent, so the error appears
        // on the field, not in a toast.
        type(register, R.id.et_password, "12345");
        click(register, R.id.btn_register);
        assertEquals("Password must be 6 character !!!", ((EditText) register.findViewById(R.id.et_password)).getError().toString());
        // After signedIn the number is taken, so the valid retry that follows is expected to get
        // the 400 answer.
        signedIn("9800000001");
        type(register, R.id.et_password, "123456");
        click(register, R.id.btn_register);
        awaitToast("Invalid Data, or this mobile number is already registered.");
    }
}
