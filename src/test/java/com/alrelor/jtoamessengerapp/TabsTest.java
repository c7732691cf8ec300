/*
 * Checks MainActivity's bottom tabs under Robolectric against the test server. mainOnTab clears
 * the stored USER_VEHICLES_VALIDITY and waits for the dashboard to store it again before it
 * switches tabs, so each tab sees the validity that matches the server's current data. The
 * messages tab branches on that validity: with no vehicle it starts NoVehiclesMessageActivity,
 * with only expired vehicles AllVehiclesExpiredMessageActivity, and with a paid vehicle it shows
 * the message list. One test leaves tabs before their answers arrive and then points api.url at a
 * closed port, to check that late answers and refused connections do not stop the app.
 */
package com.alrelor.jtoamessengerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class TabsTest extends AppTest {

    @Test
    public void dashboardShowsTodaysCountsAndStoresTheValidity() throws Exception {
        signedIn("9800000001");
        // The user has no vehicle yet, so the stored validity is "NoVehicle". The counts 2 and 3
        // come from the server's data file.
        MainActivity main = mainOnTab(R.id.navigation_dashboard);
        assertEquals("2", awaitText(main, R.id.tv_todayTotalMessages));
        assertEquals("3", text(main, R.id.tv_todayTotalProgram));
        assertEquals("NoVehicle", preferences.getString("USER_VEHICLES_VALIDITY", ""));
        int regId = linkVehicle("WB37A1001", "9800000001");
        // A linked but unpaid vehicle turns the stored validity to "Expired", and recordPayment
        // then turns it to "Valid".
        mainOnTab(R.id.navigation_dashboard);
        assertEquals("Expired", preferences.getString("USER_VEHICLES_VALIDITY", ""));
        recordPayment(regId, 1);
        mainOnTab(R.id.navigation_dashboard);
        assertEquals("Valid", preferences.getString("USER_VEHICLES_VALIDITY", ""));
    }

    @Test
    public void messagesWithoutAVehicleLeadToAddVehicle() throws Exception {
        signedIn("9800000001");
        Activity noVehicles = next(mainOnTab(R.id.navigation_messages));
        assertTrue(noVehicles instanceof NoVehiclesMessageActivity);
        click(noVehicles, R.id.btn_go_to_add_vehicle);
        assertTrue(next(noVehicles) instanceof AddVehicleActivity);
    }

    @Test
    public void messagesWithOnlyExpiredVehiclesLeadToThePlans() throws Exception {
        signedIn("9800000001");
        linkVehicle("WB37A1001", "9800000001");
        Activity expired = next(mainOnTab(R.id.navigation_messages));
        assertTrue(expired instanceof AllVehiclesExpiredMessageActivity);
        click(expired, R.id.btn_back_to_plan);
        assertTrue(next(expired) instanceof PlanActivity);
    }

    @Test
    public void messagesOfAPaidVehicleListNewestFirstAndOpenOne() throws Exception {
        signedIn("9800000001");
        recordPayment(linkVehicle("WB37A1001", "9800000001"), 1);
        MainActivity main = mainOnTab(R.id.navigation_messages);
        RecyclerView list = awaitList(main, R.id.message_list);
        // There are four messages, newest first. Row 1's short description is 103 characters long,
        // while its details screen shows the full text.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Monthly meeting", rowText(list, 0, R.id.message_heading));
        assertEquals("Loading resumes at the cement plant", rowText(list, 1, R.id.message_heading));
        assertEquals(103, rowText(list, 1, R.id.message_sort_description).length());
        assertEquals("Road repair on the highway", rowText(list, 3, R.id.message_heading));
        row(list, 1).performClick();
        Activity details = next(main);
        assertEquals("Loading resumes at the cement plant", awaitText(details, R.id.message_heading));
        assertTrue(text(details, R.id.message_description).endsWith("at all times."));
    }

    @Test
    public void programsTabListsTodaysAndYesterdaysPrograms() throws Exception {
        signedIn("9800000001");
        RecyclerView list = awaitList(mainOnTab(R.id.navigation_programs), R.id.program_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Cement dispatch", rowText(list, 0, R.id.program_name));
        // Program details read as source, "To", destination, then a number after the colon.
        assertEquals("Durgapur To Kolkata : 12", rowText(list, 0, R.id.program_details));
        assertEquals("Today Program", rowText(list, 0, R.id.program_date));
        // Row 0 is labelled as today's program and row 3 as yesterday's.
        assertEquals("Yesterday Program", rowText(list, 3, R.id.program_date));
    }

    @Test
    public void vehiclesTabListsTheVehiclesAddsAndOpensOne() throws Exception {
        signedIn("9800000001");
        int regId = linkVehicle("WB37A1002", "9800000001");
        MainActivity main = mainOnTab(R.id.navigation_vehicles);
        RecyclerView list = awaitList(main, R.id.vehicle_list);
        assertEquals("WB37A1002", rowText(list, 0, R.id.vehicle_no));
        assertEquals("10 Wheeler", rowText(list, 0, R.id.vehicle_type));
        click(main, R.id.fab);
        assertTrue(next(main) instanceof AddVehicleActivity);
        // The list belongs to main, so its rows still respond after the FAB has started
        // AddVehicleActivity.
        row(list, 0).performClick();
        Activity serial = next(main);
        // The vehicle's RegID is passed to the serial screen as a string extra.
        assertEquals(String.valueOf(regId), serial.getIntent().getStringExtra("vehicle_regid"));
    }

    @Test
    public void leavingTabsBeforeTheirAnswersArriveKeepsTheAppRunning() throws Exception {
        signedIn("9800000001");
        recordPayment(linkVehicle("WB37A1001", "9800000001"), 1);
        // The validity is stored directly rather than through mainOnTab, so no wait for the
        // dashboard happens before the tabs switch.
        preferences.edit().putString("USER_VEHICLES_VALIDITY", "Valid").apply();
        BottomNavigationView tabs = start(MainActivity.class).findViewById(R.id.navigation);
        // Switching tabs in quick succession means the earlier tabs' requests answer after those
        // tabs have been left.
        tabs.setSelectedItemId(R.id.navigation_messages);
        tabs.setSelectedItemId(R.id.navigation_vehicles);
        tabs.setSelectedItemId(R.id.navigation_programs);
        settle();
        // Binding port 0 and closing the socket gives a port number with no listener, so
        // connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // The programs tab is selected between create and start, before the activity resumes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_programs);
        main.start().resume().visible();
        settle();
        // A refused connection produces this toast.
        assertEquals("Can not connect to server, Please retry again.", ShadowToast.getTextOfLatestToast());
    }

    /** Idles the main looper for a second, while the answers to the screens left behind arrive. */
    private static void settle() throws InterruptedException {
        // Unlike await, this waits on no condition and never fails: 100 rounds of idling plus 10
        // ms of sleep, about one second.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
