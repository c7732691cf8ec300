/*
 * Sends an entered code and mobile number for verification and, on a 2xx reply with a body, stores
 * the code and opens ForgotPasswordUpdateActivity. The stored value under "USER_OTP" is shared
 * state with the next screen, which reads it in its own onCreate, so it must be written before
 * that screen starts. Validation, dialog handling and status-code messages follow the same pattern
 * as the previous screen. This screen adds 406 and 408 cases.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Request.OTPRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordOTPActivity extends AppCompatActivity {

    private Button submit;
    private TextView backToLogin;
    private EditText OTP,mobileNumber;
    private Context context;
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_otp);
        context=this;
        // This preferences file, named after the package and opened in private mode, is the same
        // one ForgotPasswordUpdateActivity and MessageDetailsActivity open.
        preferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        backToLogin = findViewById(R.id.tv_back_to_login);
        OTP = findViewById(R.id.et_otp);
        // The mobile number is typed again on this screen, because the Intent from
        // ForgotPasswordActivity carries no extras.
        mobileNumber = findViewById(R.id.et_mobile_no);
        backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotPasswordOTPActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });



        submit = findViewById(R.id.btn_otp_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is built unless both fields pass validation.
                if (isAllFieldValid()) {
                    ApiService apiService = new RetrofitClient().getApiService();
                    OTPRequestModel OtpRequestModel = new OTPRequestModel();
                    // The code and number are trimmed before they are sent, matching how
                    // validation checks them.
                    OtpRequestModel.setOTP(OTP.getText().toString().trim());
                    OtpRequestModel.setMobileNumber(mobileNumber.getText().toString().trim());

                    Call<ResponseModel> verifyOtp = apiService.verifyotp(OtpRequestModel);
                    // Showing the dialog before enqueue ensures every callback branch has a dialog
                    // to dismiss.
                    progressDialog = progressDialog.show(context, "Authenticating...", "Please Wait..");
                    progressDialog.setCancelable(true);
                    verifyOtp.enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            if (response.isSuccessful()) {
                                // A 2xx reply without a body only hides the dialog; nothing is
                                // stored and no screen opens.
                                if (response != null && response.body() != null) {


                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Finishing first keeps this screen off the back stack after
                                    // the update screen opens.
                                    finish();
                                    Toast.makeText(ForgotPasswordOTPActivity.this, "OTP Mach.", Toast.LENGTH_SHORT).show();
                                    // Stores the trimmed code under "USER_OTP". apply() updates
                                    // the in-memory preferences at once and writes to disk later,
                                    // so the next activity's onCreate already sees the new value.
                                    preferences.edit().putString("USER_OTP", OTP.getText().toString().trim()).apply();
                                    Intent intent = new Intent(ForgotPasswordOTPActivity.this, ForgotPasswordUpdateActivity.class);
                                    startActivity(intent);
                                } else {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                }

                            } else {

                                // Status codes 404, 406 and 408 each get their own message. Any
                                // other non-2xx code falls to the generic branch.
                                if (response.code() == 404) {

                                    Toast.makeText(ForgotPasswordOTPActivity.this, "This mobile number: " + mobileNumber.getText().toString().trim() + " not registred as user name.", Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else if (response.code() == 406) {

                                    Toast.makeText(ForgotPasswordOTPActivity.this, "Invalid otp", Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else if (response.code() == 408) {

                                    Toast.makeText(ForgotPasswordOTPActivity.this, "This otp has been expired, Please recreate new OTP.", Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {

                                    // The status code is appended with no separator, so a 500
                                    // reply shows "Some error, Please retry.500".
                                    Toast.makeText(ForgotPasswordOTPActivity.this, "Some error, Please retry." + response.code(), Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            Toast.makeText(ForgotPasswordOTPActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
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
     * Checks the code before the number and stops at the first empty one. When both are blank,
     * only the code field gets an error, and the number is flagged after the code is filled in.
     */
    private boolean isAllFieldValid() {

        if (TextUtils.isEmpty(OTP.getText().toString().trim())) {
            OTP.setError("Please enter your OTP !!!");
            return false;
        }
        if (TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
            mobileNumber.setError("Please enter your mobile number !!!");
            return false;
        }

        return true;
    }
}
