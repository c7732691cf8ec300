/*
 * Collects mobile number, email and password, checks them locally, and sends one registration
 * request per valid click. The callback first closes the dialog. On success it finishes this
 * screen and opens LoginActivity; on 400 it reports invalid or already-registered data; on
 * anything else it asks the user to retry. The response body is never read, so only the status
 * code decides.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Request.RegisterRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.VehicleOwnerResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a vehicle owner with mobile number, email and password, then returns to LoginActivity.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * Read and trimmed on each click; the same trimmed password is checked for length and sent.
     */
    private EditText mobileNumber, email, password;
    private Button register;
    /**
     * The activity itself, kept for ProgressDialog.show inside the anonymous click listener.
     */
    private Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;

        mobileNumber = findViewById(R.id.et_mobile_no);
        email = findViewById(R.id.et_email);
        password = findViewById(R.id.et_password);
        register = findViewById(R.id.btn_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllFieldValid()) {
                    ApiService apiService = new RetrofitClient().getApiService();
                    RegisterRequestModel registerRequestModel = new RegisterRequestModel();
                    registerRequestModel.setMobileNumber(mobileNumber.getText().toString().trim());
                    registerRequestModel.setEmail(email.getText().toString().trim());
                    registerRequestModel.setPassword(password.getText().toString().trim());
                    Call<VehicleOwnerResponseModel> registerCall = apiService.register(registerRequestModel);
                    // Cancelable: closing the dialog does not cancel the request, and the callback
                    // still runs.
                    progressDialog = ProgressDialog.show(context, "Processing...", "Please Wait..");
                    progressDialog.setCancelable(true);
                    registerCall.enqueue(new Callback<VehicleOwnerResponseModel>() {
                        @Override
                        public void onResponse(Call<VehicleOwnerResponseModel> call, Response<VehicleOwnerResponseModel> response) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Any 2xx counts as registered; finish comes before starting
                            // LoginActivity so Back from the login screen does not return to this
                            // form.
                            if (response.isSuccessful()) {
                                finish();
                                Toast.makeText(RegisterActivity.this, "Registered successfully, Please login.", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                            } else if (response.code() == 400) {
                                Toast.makeText(RegisterActivity.this, "Invalid Data, or this mobile number is already registered.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegisterActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<VehicleOwnerResponseModel> call, Throwable t) {
                            Toast.makeText(RegisterActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so an all-space password fails the empty
     * check before the length check.
     */
    private boolean isAllFieldValid() {
        if (TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
            mobileNumber.setError("Please enter your mobile number !!!");
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString().trim())) {
            email.setError("Please enter your email !!!");
            return false;
        }
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            password.setError("Please enter your password !!!");
            return false;
        }
        // Works on the trimmed text: "12345" (5 characters) gets the 6-character error, "123456"
        // (6) passes.
        if (password.getText().toString().trim().length() <= 5) {
            password.setError("Password must be 6 character !!!");
            return false;
        }
        return true;
    }
}
