/*
 * Shows the all-vehicles-expired layout with one button that opens PlanActivity.
 */
package com.alrelor.jtoamessengerapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class AllVehiclesExpiredMessageActivity extends AppCompatActivity {
    private Button backToPlan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_vehicles_expired_message);

        backToPlan=(Button)findViewById(R.id.btn_back_to_plan);
        backToPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so pressing back from PlanActivity returns to it.
                Intent monthlyPlan=new Intent(AllVehiclesExpiredMessageActivity.this,PlanActivity.class);
                startActivity(monthlyPlan);
            }
        });
    }
}
