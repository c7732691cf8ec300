/*
 * Walks the vehicle screens under Robolectric against the test server: adding a vehicle with the
 * OTP the server records as an SMS to its owner, rejecting an unknown number and a wrong OTP, the
 * serial details of paid and expired vehicles, server error handling and the vehicles-validity
 * list. Tests set up data through AppTest's direct API calls, signedIn, linkVehicle and
 * recordPayment, then open the screens. Several tests check that recharging stores
 * PAY_VEHICLE_REGID for PaymentActivity. One test moves the server's clock ahead so that a paid
 * vehicle nears its pay date.
 */
package com.alrelor.jtoamessengerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Duration;
import java.util.Date;

public class VehicleTest extends AppTest {

    @Test
    public void addVehicleWithTheOwnersOtpAfterAResend() throws Exception {
        signedIn("9800000001");
        MainActivity main = mainOnTab(R.id.navigation_vehicles);
        click(main, R.id.fab);
        Activity add = next(main);
        type(add, R.id.et_add_vehicle_no, "WB37A1002");
        click(add, R.id.btn_add_vehicle);
        Activity otp = next(add);
        assertEquals("WB37A1002", text(otp, R.id.tv_add_vehicle_no));
        // The first OTP is kept so the test can wait for the resend to deliver a different one,
        // and then it types the newer code.
        String first = server.lastSmsTo("9800000001");
        click(otp, R.id.btn_resend_OTP);
        await(() -> !first.equals(server.lastSmsTo("9800000001")));
        type(otp, R.id.et_add_vehicle_otp, server.lastSmsTo("9800000001"));
        click(otp, R.id.btn_otp_add_vehicle_submit);
        Activity confirmation = next(otp);
        click(confirmation, R.id.tv_back_to_vehicle_list);
        // The confirmation screen returns to MainActivity. The vehicles tab is selected again to
        // see the new row.
        MainActivity again = (MainActivity) next(confirmation);
        ((BottomNavigationView) again.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_vehicles);
        assertEquals("WB37A1002", rowText(awaitList(again, R.id.vehicle_list), 0, R.id.vehicle_no));
    }

    @Test
    public void addVehicleRejectsANumberNotInTheRegisterAndAWrongOtp() throws Exception {
        signedIn("9800000001");
        AddVehicleActivity add = start(AddVehicleActivity.class);
        // This number is not in the server's register, so the server answers with the not-found
        // toast.
        type(add, R.id.et_add_vehicle_no, "WB00X0000");
        click(add, R.id.btn_add_vehicle);
        awaitToast("This vehicle number not found on server, Please contact your association.");
        type(add, R.id.et_add_vehicle_no, "WB37A1001");
        click(add, R.id.btn_add_vehicle);
        Activity otp = next(add);
        // Types whichever of "000000" and "111111" differs from the OTP that was sent, so the code
        // is always wrong.
        type(otp, R.id.et_add_vehicle_otp, server.lastSmsTo("9800000001").equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_otp_add_vehicle_submit);
        awaitToast("Invalid OTP.");
        // A wrong OTP leaves the user on the OTP screen.
        assertTrue(shadowOf(otp).peekNextStartedActivity() == null);
    }

    @Test
    public void detailsOfAPaidVehicleShowTheSerialAndWarnBeforeItsPayDate() throws Exception {
        // User 9800000003's vehicle WB37C3002 has serial 3 and type 6 Wheeler in the server data.
        signedIn("9800000003");
        int regId = linkVehicle("WB37C3002", "9800000003");
        recordPayment(regId, 1);
        // Plan 1 is Monthly, so moving the server clock 25 days ahead brings the vehicle within
        // days of its pay date. The warning then appears with a single-digit day count and the
        // recharge button becomes visible.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(25)));
        MainActivity main = mainOnTab(R.id.navigation_vehicles);
        row(awaitList(main, R.id.vehicle_list), 0).performClick();
        Activity serial = next(main);
        assertEquals("WB37C3002", awaitText(serial, R.id.tv_view_vehicle_no));
        assertEquals("3", text(serial, R.id.tv_view_vehicle_serial_no));
        assertEquals("6 Wheeler", text(serial, R.id.tv_view_vehicle_type));
        await(() -> serial.findViewById(R.id.btn_vhSerial_recharge_now).getVisibility() == View.VISIBLE);
        assertTrue(text(serial, R.id.tv_vhSerial_validity_time_show).matches("Plan of this vehicle will be expire in \\d days\\. .*"));
        click(serial, R.id.btn_vhSerial_recharge_now);
        assertTrue(next(serial) instanceof PlanActivity);
        // Recharging stores the vehicle's RegID for the payment that follows.
        assertEquals(String.valueOf(regId), preferences.getString("PAY_VEHICLE_REGID", ""));
    }

    @Test
    public void anExpiredVehicleLeadsToThePlans() throws Exception {
        signedIn("9800000001");
        recordPayment(linkVehicle("WB37A1001", "9800000001"), 1);
        // The second vehicle stays unpaid and is row 1 in the list. Its serial screen immediately
        // starts VehicleExpiredMessageActivity.
        int expired = linkVehicle("WB37A1002", "9800000001");
        MainActivity main = mainOnTab(R.id.navigation_vehicles);
        RecyclerView list = awaitList(main, R.id.vehicle_list);
        row(list, 1).performClick();
        Activity serial = next(main);
        Activity message = next(serial);
        assertTrue(message instanceof VehicleExpiredMessageActivity);
        assertEquals("WB37A1002", awaitText(message, R.id.tv_expired_vehicle_no));
        assertEquals("10 Wheeler", text(message, R.id.tv_expired_vehicle_type));
        click(message, R.id.btn_go_to_payment);
        assertTrue(next(message) instanceof PlanActivity);
        assertEquals(String.valueOf(expired), preferences.getString("PAY_VEHICLE_REGID", ""));
    }

    @Test
    public void aServerErrorClosesTheDialogAndSaysSo() throws Exception {
        signedIn("9800000001");
        int regId = linkVehicle("WB37A1001", "9800000001");
        // The extra "missing/" path makes the server answer the app's requests with errors, which
        // the app reports with the toast below.
        System.setProperty("api.url", System.getProperty("api.url") + "missing/");
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_vehicles);
        awaitToast("Some thing going wrong, Please retry.");
        // After the error the progress dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Toasts are cleared so that the next awaitToast waits for a new toast from the second
        // screen and does not match the first one.
        ShadowToast.reset();
        Intent intent = new Intent(main, VehicleExpiredMessageActivity.class).putExtra("vehicle_regid", String.valueOf(regId));
        Robolectric.buildActivity(VehicleExpiredMessageActivity.class, intent).setup();
        awaitToast("Some thing going wrong, Please retry.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void vehiclesValidityListsThePayDatesAndRecharges() throws Exception {
        signedIn("9800000001");
        int regId = linkVehicle("WB37A1001", "9800000001");
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_vehicles_validity);
        Activity validity = next(main);
        RecyclerView list = awaitList(validity, R.id.validity_vehicle_list);
        View row = row(list, 0);
        assertEquals("WB37A1001", rowText(list, 0, R.id.validity_vehicle_no));
        // A linked but unpaid vehicle shows today's date as its pay date, formatted dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), rowText(list, 0, R.id.validity_expire_date));
        row.findViewById(R.id.btn_recharge).performClick();
        assertTrue(next(validity) instanceof PlanActivity);
        assertEquals(String.valueOf(regId), preferences.getString("PAY_VEHICLE_REGID", ""));
        // Recharging from this list stores both the vehicle's RegID and its number.
        assertEquals("WB37A1001", preferences.getString("PAY_VEHICLE_NO", ""));
    }
}
