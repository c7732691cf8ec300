/*
 * Completes the password reset by sending the stored verification code, the mobile number and the
 * new password typed twice, then returns to LoginActivity on success. The code is not typed here.
 * It is read once in onCreate from the preferences entry "USER_OTP" that ForgotPasswordOTPActivity
 * writes, and kept in a field for the click handler. Validation runs before each request, a
 * progress dialog covers the call, and the Retrofit callback hides the dialog on every outcome.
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

import com.alrelor.jtoamessengerapp.model.Request.SetNewPasswordRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordUpdateActivity extends AppCompatActivity {

    private Button updatePassword;
    private TextView  backToLogin;
    private EditText password, confirmPassword,mobileNumber;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Filled once in onCreate and not re-read on submit, so a later change to the stored value is
     * not picked up until the activity is created again.
     */
    private String OTP;
    private SharedPreferences preferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password_update);
        preferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        // Falls back to the empty string when the key is absent, and that value is sent as it is.
        String otp = preferences.getString("USER_OTP", "");

        context=this;
        updatePassword=findViewById(R.id.btn_update_password);
        backToLogin=findViewById(R.id.tv_back_to_login);
        password=findViewById(R.id.et_password);
        confirmPassword=findViewById(R.id.et_confirm_password);
        OTP=otp;
        mobileNumber=findViewById(R.id.et_mobile_no);
        backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts LoginActivity without finishing this screen, so Back from login returns
                // here.
                Intent intent = new Intent(ForgotPasswordUpdateActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });



        updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check in isAllFieldValid passes.
                if (isAllFieldValid()) {
                    ApiService apiService = new RetrofitClient().getApiService();
                    SetNewPasswordRequestModel passwordRequestModel = new SetNewPasswordRequestModel();
                    // The code comes from preferences, while the number and both password fields
                    // come from the screen, trimmed, matching how validation compares them.
                    passwordRequestModel.setOTP(OTP);
                    passwordRequestModel.setMobileNumber(mobileNumber.getText().toString().trim());
                    passwordRequestModel.setNewPassword(password.getText().toString().trim());
                    // Both password fields are sent, even though validation has already required
                    // them to match.
                    passwordRequestModel.setConfirmPassword(confirmPassword.getText().toString().trim());

                    Call<ResponseModel> setNewPassword = apiService.setNewPassword(passwordRequestModel);
                    // Shown before enqueue so that whichever callback runs can dismiss it.
                    // Cancelling it does not cancel the request.
                    progressDialog = progressDialog.show(context, "Processing...", "Please Wait..");
                    progressDialog.setCancelable(true);
                    setNewPassword.enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            if (response.isSuccessful()) {
                                // A 2xx reply with no body only hides the dialog and leaves the
                                // user on this screen.
                                if (response != null && response.body() != null) {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // After a successful change this screen is finished and
                                    // LoginActivity is opened.
                                    finish();
                                    Toast.makeText(ForgotPasswordUpdateActivity.this, "Password changed successfully.", Toast.LENGTH_SHORT).show();
                                    Intent intent=new Intent(ForgotPasswordUpdateActivity.this,LoginActivity.class);
                                    startActivity(intent);

                                } else {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                }

                            } else {

                                // Only 404 and 406 get specific messages. Every other non-2xx code
                                // shows the generic text with the code appended, such as "Some
                                // error, Please retry.500".
                                if (response.code() == 404) {

                                    Toast.makeText(ForgotPasswordUpdateActivity.this, "This mobile number: " + mobileNumber.getText().toString().trim() + " not registred as user name.", Toast.LENGTH_SHORT).show();

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else if (response.code() == 406) {

                                    Toast.makeText(ForgotPasswordUpdateActivity.this, "Invalid otp", Toast.LENGTH_SHORT).show();

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {

                                    Toast.makeText(ForgotPasswordUpdateActivity.this, "Some error, Please retry." + response.code(), Toast.LENGTH_SHORT).show();

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            Toast.makeText(ForgotPasswordUpdateActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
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
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time.
     */
    private boolean isAllFieldValid() {

        // The two emptiness checks use the untrimmed text. An input of "   " therefore passes
        // here, but it trims to length 0 and is rejected by the length rule below.
        if(TextUtils.isEmpty(password.getText().toString())){
            password.setError("Please enter your password !!!");
            return false;
        }
        if(TextUtils.isEmpty(confirmPassword.getText().toString())){
            confirmPassword.setError("Please enter your password !!!");
            return false;
        }
        if(TextUtils.isEmpty(mobileNumber.getText().toString().trim())){
            mobileNumber.setError("Please enter your mobile number !!!");
            return false;
        }
        // The comparison uses trimmed text, so "abcdef " and "abcdef" count as equal.
        if(!(password.getText().toString().trim().equals(confirmPassword.getText().toString().trim()))){
            confirmPassword.setError("Password and Confirm Password must be same !!!");
            return false;
        }
        // Length is measured on the trimmed text, as it is sent, and values of 5 or fewer
        // characters are rejected. "12345" and "12345 " both fail.
        if (password.getText().toString().trim().length()<=5){
            password.setError("Password must be 6 character !!!");
            return false;
        }


        return true;
    }
}
