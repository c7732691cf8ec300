/*
 * Screen shown when the Paytm result is not TXN_SUCCESS. It reads the failure_reason extra set by
 * PaymentActivity and offers one button that returns to MainActivity.
 */
package com.alrelor.jtoamessengerapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class PaymentFailureActivity extends AppCompatActivity {
    private Button backToDashBoard;
    private String paymentfailurereason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failure);

        backToDashBoard = (Button) findViewById(R.id.btn_back_to_dashboard_failed);

        Intent intent = getIntent();

        // Holds the Paytm RESPMSG text, or null when the extra is absent.
        paymentfailurereason = intent.getStringExtra("failure_reason");

        backToDashBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity without finishing this activity, so it stays on the back
                // stack.
                Intent intent = new Intent(PaymentFailureActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
