package com.alrelor.jtoamessengerapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.model.Request.AddUserPaymentRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.AddVehicleRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.RegisterRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.UserVehicleVerifyOTPRequestModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Runs the app's screens under Robolectric against the stand-in server, started in-process on a free
 * port, as the user would drive them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected SharedPreferences preferences;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, "stubs/server/data.json");
        String url = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("api.url", url);
        System.setProperty("paytm.status.url", url + "merchant-status/");
        Context app = RuntimeEnvironment.getApplication();
        preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected interface Condition {
        boolean holds();
    }

    /** Idles the main looper until the condition holds: the server's answers arrive on OkHttp's thread. */
    protected static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits until the app shows the toast. */
    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity starts another one, and starts it as the device would. */
    protected static Activity next(final Activity from) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows text. */
    protected static String awaitText(final Activity activity, final int id) throws InterruptedException {
        await(() -> text(activity, id).length() > 0);
        return text(activity, id);
    }

    /** A registered user whose token is stored, as LoginActivity leaves it. */
    protected void signedIn(String mobile) throws Exception {
        ApiService api = new RetrofitClient().getApiService();
        RegisterRequestModel register = new RegisterRequestModel();
        register.setMobileNumber(mobile);
        register.setEmail(mobile + "@example.com");
        register.setPassword("secret1");
        api.register(register).execute();
        String token = api.token(mobile, "secret1", "password").execute().body().getAccessToken();
        assertNotNull(token);
        preferences.edit().putString("TOKEN", token).putString("USER_NAME", mobile).apply();
    }

    /** Links a vehicle of the register to the signed-in user with the OTP sent to its owner; its RegID. */
    protected int linkVehicle(String vehicleNo, String ownerMobile) throws Exception {
        ApiService api = new RetrofitClient().getApiService();
        AddVehicleRequestModel add = new AddVehicleRequestModel();
        add.setVehicleNo(vehicleNo);
        add.setUserName("");
        api.adduservehicle(add).execute();
        UserVehicleVerifyOTPRequestModel verify = new UserVehicleVerifyOTPRequestModel();
        verify.setUserName(preferences.getString("USER_NAME", ""));
        verify.setVehicleNo(vehicleNo);
        verify.setOTP(server.lastSmsTo(ownerMobile));
        return Integer.parseInt(api.verifyadduservehicleotp(verify).execute().body().getData());
    }

    /** The test's own call that records a payment, as PaymentSuccessActivity does: the only way to paid time. */
    protected void recordPayment(int regId, int planId) throws Exception {
        AddUserPaymentRequestModel payment = new AddUserPaymentRequestModel();
        payment.setUserName(preferences.getString("USER_NAME", ""));
        payment.setRegID(regId);
        payment.setPlanID(planId);
        payment.setPayAmount("150.00");
        payment.setPayment_Response("SUCCESS");
        payment.setTXN_ID("TXN" + regId);
        assertNotNull(new RetrofitClient().getApiService().addUserPayment(payment).execute().body());
    }

    /** MainActivity once the dashboard has stored the vehicles' validity, switched to a tab. */
    protected MainActivity mainOnTab(int tab) throws InterruptedException {
        preferences.edit().remove("USER_VEHICLES_VALIDITY").apply();
        MainActivity main = start(MainActivity.class);
        await(() -> preferences.contains("USER_VEHICLES_VALIDITY"));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until the list has its adapter, which the screens set once the server has answered. */
    protected static RecyclerView awaitList(Activity activity, int id) throws InterruptedException {
        await(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    /** The list's row at the position, bound by its adapter as when it scrolls into view. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
