/*
 * Acts as a gate and tab host. onCreate first checks the shared preferences file for TOKEN; if it
 * is absent, it hands over to LoginActivity and stops before any view wiring. Otherwise each
 * bottom navigation item swaps a new fragment into fragment_container. The options menu maps each
 * item to one activity class, which is then started.
 */
package com.alrelor.jtoamessengerapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher. Its tabs show the dashboard, messages, loading programs and vehicles; its menu opens
 * the screens nothing else opens. Without a stored token the user is sent to LoginActivity.
 */
public class MainActivity extends AppCompatActivity {
    private SharedPreferences preferences;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // contains only checks that the key exists, so any stored value, even an empty one, lets
        // the user through.
        if (!preferences.contains("TOKEN")) {
            //Launch Login Activity when Token is blank
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            // finish and return keep this activity off the back stack and skip the navigation
            // setup, which would otherwise run for a logged-out user.
            finish();
            return;
        }

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each selection builds a new fragment instance, so switching tabs reloads its
                // data; an unknown item returns false and is not shown as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_dashboard:
                        return showFragment(new DashboardFragment());
                    case R.id.navigation_messages:
                        return showFragment(new MessageFragment());
                    case R.id.navigation_programs:
                        return showFragment(new ProgramFragment());
                    case R.id.navigation_vehicles:
                        return showFragment(new VehicleFragment());
                }
                return false;
            }
        });
        // After a restart the fragment manager brings back the tab that was shown.
        if (savedInstanceState == null) {
            showFragment(new DashboardFragment());
        }
    }

    /**
     * Replaces whatever the container holds and always returns true, so the navigation listener
     * can return its result directly.
     */
    private boolean showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Set in the switch and started once after it; unknown items go to the superclass and
        // start nothing.
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.action_profile:
                screen = ProfileActivity.class;
                break;
            case R.id.action_vehicles_validity:
                screen = VehiclesValidityActivity.class;
                break;
            case R.id.action_payments:
                screen = UserPaymentsActivity.class;
                break;
            case R.id.action_about:
                screen = AboutActivity.class;
                break;
            case R.id.action_contact:
                screen = ContactActivity.class;
                break;
            case R.id.action_privacy:
                screen = PrivacyActivity.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(MainActivity.this, screen));
        return true;
    }
}
