/*
 * Confirmation screen that AddVehicleOTPActivity opens after a successful OTP check, offering a
 * link back to the main screen.
 */
package com.alrelor.jtoamessengerapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class AddVehicleActivityConfirmation extends AppCompatActivity {
    private TextView backToVehicleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_confirmation);

        backToVehicleList=(TextView) findViewById(R.id.tv_back_to_vehicle_list);
        backToVehicleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without calling finish, so this confirmation stays below it
                // on the back stack.
                Intent toMain=new Intent(AddVehicleActivityConfirmation.this,MainActivity.class);
                startActivity(toMain);
            }
        });
    }
}
