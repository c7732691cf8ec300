/*
 * Records a completed payment on the server as soon as this screen opens. onCreate reads the
 * payment details from string intent extras, and addPaymentData combines them with the user name
 * from shared preferences and posts them through the Retrofit ApiService. A progress dialog stays
 * up until the asynchronous callback dismisses it and shows a toast chosen by the HTTP status. The
 * back button opens MainActivity whether or not the save has finished.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Request.AddUserPaymentRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSuccessActivity extends AppCompatActivity {

    private Context context;
    private Button backToDashBoard;
    private String paymentregid;
    private String paymentresponse;
    private String paymentamount;
    private String paymentplanid;
    private String paymentTXNID;
    private ProgressDialog progressDialog2;
    /**
     * Opened under the package name, which is the same file PlanDetailsActivity reads PAY_PLAN_ID
     * from; here only USER_NAME is read.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        context = this;
        preferences= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        backToDashBoard = (Button)findViewById(R.id.btn_back_to_dashboard);
        // All five extras are read as strings. The plan and registration ids are parsed with
        // Integer.parseInt later, so a missing or non-numeric value there throws
        // NumberFormatException.
        paymentregid = getIntent().getStringExtra("payment_reg_id");
        paymentresponse = getIntent().getStringExtra("payment_response");
        paymentamount = getIntent().getStringExtra("payment_amount");
        paymentplanid = getIntent().getStringExtra("payment_plan_id");
        paymentTXNID = getIntent().getStringExtra("payment_txn_id");

        backToDashBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity on top of this one without calling finish, so this screen
                // stays on the back stack.
                final Intent intent = new Intent(PaymentSuccessActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Runs last in onCreate because it reads the fields assigned above; it runs again each
        // time the activity is created.
        addPaymentData();
    }

    private void addPaymentData(){
        ApiService apiService = new RetrofitClient().getApiService();

        // Falls back to an empty string when no user name has been stored.
        String user_name = preferences.getString("USER_NAME","");

        AddUserPaymentRequestModel addUserPaymentRequestModel = new AddUserPaymentRequestModel();
        // For example, a payment_plan_id extra of "3" becomes plan id 3, while "" or null throws
        // before any request is built.
        addUserPaymentRequestModel.setPlanID(Integer.parseInt(paymentplanid));
        addUserPaymentRequestModel.setRegID(Integer.parseInt(paymentregid));
        addUserPaymentRequestModel.setPayment_Response(paymentresponse);
        addUserPaymentRequestModel.setPayAmount(paymentamount);
        addUserPaymentRequestModel.setUserName(user_name);
        addUserPaymentRequestModel.setTXN_ID(paymentTXNID);

        Call<ResponseModel> callAddUserPayment = apiService.addUserPayment(addUserPaymentRequestModel);

        // The dialog is shown before enqueue so the callback always finds it assigned. Because it
        // is cancelable, the user can dismiss it while the request keeps running.
        progressDialog2 = ProgressDialog.show(PaymentSuccessActivity.this,
                "Saving Data...", "Please Wait..");
        progressDialog2.setCancelable(true);

        callAddUserPayment.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response == null && response.body() == null) {
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                } else {
                    // isSuccessful means a 2xx status; the body is not read, so any 2xx counts as
                    // saved.
                    if (response.isSuccessful()) {
                        Toast.makeText(PaymentSuccessActivity.this, "Data Saved Successfully.", Toast.LENGTH_SHORT).show();
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                    } else {
                        // Only 400 and 404 get their own messages; any other non-2xx status, such
                        // as 500, falls through to the generic retry text.
                        if (response.code() == 400) {
                            Toast.makeText(PaymentSuccessActivity.this, "Invalid user name ", Toast.LENGTH_SHORT).show();
                            if (progressDialog2 != null && progressDialog2.isShowing()) {
                                progressDialog2.dismiss();
                            }
                        } else if (response.code() == 404) {
                            Toast.makeText(PaymentSuccessActivity.this, "Your user id is invalid. Please contact to your association.", Toast.LENGTH_SHORT).show();

                            if (progressDialog2 != null && progressDialog2.isShowing()) {
                                progressDialog2.dismiss();
                            }
                        } else {
                            Toast.makeText(PaymentSuccessActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();

                            if (progressDialog2 != null && progressDialog2.isShowing()) {
                                progressDialog2.dismiss();
                            }
                        }
                    }
                }
            }
            // Retrofit calls this for network or conversion errors, where no HTTP status is
            // available, so the same generic retry message is used.
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(PaymentSuccessActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
            }
        });
    }
}
