/*
 * Screen shown when the stored vehicle validity is "NoVehicle"; its only action is a button that
 * opens AddVehicleActivity.
 */
package com.alrelor.jtoamessengerapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class NoVehiclesMessageActivity extends AppCompatActivity {

    private Button gotoAddVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_vehicles_message);

        gotoAddVehicle = (Button)findViewById(R.id.btn_go_to_add_vehicle);

        gotoAddVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NoVehiclesMessageActivity.this,
                        AddVehicleActivity.class);
                // This activity is not finished, so Back from the add-vehicle screen returns here.
                startActivity(intent);
            }
        });
    }
}
