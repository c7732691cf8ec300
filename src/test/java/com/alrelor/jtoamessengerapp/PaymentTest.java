/*
 * Drives the payment flow under Robolectric against the server that AppTest starts. Each test
 * signs a user in and links a vehicle with its owner's OTP; most also save a profile, then walk
 * the screens from MainActivity to PaymentActivity and press pay.
 * PaytmPGService.payNextTransaction arms the SDK's answer and server.payNextOrder arms the
 * server's order status, and in these tests a payment is recorded only when both are armed. The
 * tests then check which screen follows and how many payments getUserPayment returns. profileSaved
 * must run after signedIn, because it reads the stored USER_NAME and TOKEN.
 */
package com.alrelor.jtoamessengerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;

import com.alrelor.jtoamessengerapp.model.Request.UpdateUserProfileResquestModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

    /**
     * Sends first and last name with the stored bearer token, so that PaymentActivity can show the
     * buyer name "Ravi Kumar". aProfileWithoutNamesOpensTheProfile skips this call and lands on
     * ProfileActivity instead. The response is not checked.
     */
    private void profileSaved() throws Exception {
        UpdateUserProfileResquestModel profile = new UpdateUserProfileResquestModel();
        profile.setUserName(preferences.getString("USER_NAME", ""));
        profile.setFirstName("Ravi");
        profile.setLastName("Kumar");
        profile.setEMail("ravi@example.com");
        profile.setMobile("9800000001");
        new RetrofitClient().getApiService().updateUserProfile(profile, "Bearer " + preferences.getString("TOKEN", "")).execute();
    }

    /**
     * The profile answer arrives asynchronously, so this clicks only after the pay button is
     * enabled and the buyer name has loaded. It returns whichever activity the click starts: the
     * failure screen or the success screen.
     */
    private static Activity clickAndAwaitProfile(Activity payment) throws InterruptedException {
        await(() -> payment.findViewById(R.id.btn_payment_now).isEnabled() && text(payment, R.id.tv_buyer_name).length() > 0);
        click(payment, R.id.btn_payment_now);
        return next(payment);
    }

    /** From the messages tab of an owner whose vehicles have all expired, to the payment of the first plan. */
    private Activity paymentFromTheExpiredMessage(MainActivity main) throws Exception {
        // MainActivity itself starts the all-vehicles-expired message when the messages tab opens
        // for a user whose only vehicle is unpaid.
        Activity expired = next(main);
        click(expired, R.id.btn_back_to_plan);
        Activity plans = next(expired);
        RecyclerView list = awaitList(plans, R.id.paln_list);
        // The server's plan list has three plans. Row 0 is Monthly at Rs 150.00, which the payment
        // screen later shows as "150.00".
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Rs 150.00", rowText(list, 0, R.id.plan_price));
        // Clicking the whole row, not only its buy button, also opens the plan details.
        row(list, 0).performClick();
        Activity details = next(plans);
        assertEquals("Monthly", awaitText(details, R.id.tv_plan_desc_plan_name));
        assertEquals("1 Month", text(details, R.id.tv_plan_desc_plan_validity));
        assertEquals(3, awaitList(details, R.id.plan_description_list).getAdapter().getItemCount());
        click(details, R.id.btn_proceed_to_pay);
        // On this path no vehicle has been chosen yet, so proceeding opens VehicleActivity.
        // Picking its row 0 opens PaymentActivity.
        Activity vehicles = next(details);
        assertTrue(vehicles instanceof VehicleActivity);
        row(awaitList(vehicles, R.id.select_vehicle_list), 0).performClick();
        return next(vehicles);
    }

    @Test
    public void anUnpaidTransactionEndsOnTheFailureScreenAndRecordsNothing() throws Exception {
        signedIn("9800000001");
        linkVehicle("WB37A1001", "9800000001");
        profileSaved();
        // Neither payNextTransaction nor payNextOrder is armed here, so the transaction stays
        // unpaid.
        Activity payment = paymentFromTheExpiredMessage(mainOnTab(R.id.navigation_messages));
        assertEquals("WB37A1001", text(payment, R.id.tv_payment_vehicle_no));
        assertEquals("Plan Type : Monthly", awaitText(payment, R.id.tv_payment_selected_plan));
        assertEquals("Validity : 1 Month", text(payment, R.id.tv_payment_selected_plan_validity));
        assertEquals("150.00", text(payment, R.id.tv_selected_plan_price));
        assertEquals("Ravi Kumar", awaitText(payment, R.id.tv_buyer_name));
        Activity failure = clickAndAwaitProfile(payment);
        assertTrue(failure instanceof PaymentFailureActivity);
        // The failure screen receives the reason as the "failure_reason" extra.
        assertTrue(failure.getIntent().getStringExtra("failure_reason").startsWith("Payment not completed"));
        click(failure, R.id.btn_back_to_dashboard_failed);
        assertTrue(next(failure) instanceof MainActivity);
        // No payment was recorded for the user.
        assertEquals(0, new RetrofitClient().getApiService().getUserPayment("9800000001").execute().body().size());
    }

    @Test
    public void aPaidTransactionIsVerifiedRecordedAndMakesTheVehicleValid() throws Exception {
        signedIn("9800000001");
        linkVehicle("WB37A1001", "9800000001");
        profileSaved();
        MainActivity main = start(MainActivity.class);
        // Coming through the vehicles-validity menu, the recharge row stores the vehicle for
        // payment, so VehicleActivity never appears.
        shadowOf(main).clickMenuItem(R.id.action_vehicles_validity);
        Activity validity = next(main);
        row(awaitList(validity, R.id.validity_vehicle_list), 0).findViewById(R.id.btn_recharge).performClick();
        Activity plans = next(validity);
        // Row 1 is the Quarterly plan, opened through its buy button rather than the row.
        row(awaitList(plans, R.id.paln_list), 1).findViewById(R.id.btn_buyplan).performClick();
        Activity details = next(plans);
        awaitText(details, R.id.tv_plan_desc_plan_name);
        click(details, R.id.btn_proceed_to_pay);
        Activity payment = next(details);
        assertEquals("Plan Type : Quarterly", awaitText(payment, R.id.tv_payment_selected_plan));
        // Both sides are armed: the SDK answers paid and the server confirms the order.
        PaytmPGService.payNextTransaction();
        server.payNextOrder();
        Activity success = clickAndAwaitProfile(payment);
        assertTrue(success instanceof PaymentSuccessActivity);
        awaitToast("Data Saved Successfully.");
        ApiService api = new RetrofitClient().getApiService();
        // The Quarterly plan is recorded at 420.0, and the vehicle's validity becomes "Valid".
        assertEquals(420.0, api.getUserPayment("9800000001").execute().body().get(0).getPayAmount(), 0);
        assertEquals("Valid", api.getUserAllVehiclesValidity("9800000001").execute().body().getStatus());
        // The app's HTTP calls left nothing under the OkHttp log tag.
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty());
    }

    @Test
    public void aPaidSdkAnswerThatPaytmDoesNotConfirmRecordsNothing() throws Exception {
        signedIn("9800000001");
        // The RegID and plan ID are stored directly, so PaymentActivity can start without walking
        // the plan screens.
        preferences.edit().putString("PAY_VEHICLE_REGID", String.valueOf(linkVehicle("WB37A1001", "9800000001")))
                .putString("PAY_PLAN_ID", "1").apply();
        profileSaved();
        PaymentActivity payment = start(PaymentActivity.class);
        // Only the SDK side is armed; without server.payNextOrder the status check does not
        // confirm the payment.
        PaytmPGService.payNextTransaction();
        await(() -> payment.findViewById(R.id.btn_payment_now).isEnabled() && text(payment, R.id.tv_buyer_name).length() > 0);
        click(payment, R.id.btn_payment_now);
        // Waits until the "Verifying transaction status...." progress dialog has been dismissed,
        // that is, until the status check has answered.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing()
                && "Verifying transaction status....".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()));
        // No screen follows and no payment is stored.
        assertNull(shadowOf(payment).peekNextStartedActivity());
        assertEquals(0, new RetrofitClient().getApiService().getUserPayment("9800000001").execute().body().size());
    }

    @Test
    public void aProfileWithoutNamesOpensTheProfile() throws Exception {
        signedIn("9800000001");
        preferences.edit().putString("PAY_VEHICLE_REGID", String.valueOf(linkVehicle("WB37A1001", "9800000001")))
                .putString("PAY_PLAN_ID", "1").apply();
        // No profile was saved, so PaymentActivity starts ProfileActivity and shows the toast.
        PaymentActivity payment = start(PaymentActivity.class);
        assertTrue(next(payment) instanceof ProfileActivity);
        assertEquals("Please complete your profile then you can go for payment.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentHistoryListsTheUsersPayments() throws Exception {
        signedIn("9800000001");
        // The first linked vehicle gets RegID 1, so recordPayment stores TXN_ID "TXN1".
        recordPayment(linkVehicle("WB37A1001", "9800000001"), 1);
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_payments);
        RecyclerView list = awaitList(next(main), R.id.user_payment_history);
        assertEquals("WB37A1001", rowText(list, 0, R.id.pay_vehicle));
        // The row shows the amount in its double form: "150.00" is sent and "150.0" is shown.
        assertEquals("150.0", rowText(list, 0, R.id.pay_amount));
        assertEquals("TXN1", rowText(list, 0, R.id.pay_txn_id));
        assertEquals("SUCCESS", rowText(list, 0, R.id.pay_txn_status));
    }
}
