/*
 * Sends a forgot-password request for a typed mobile number and, when the server answers, moves
 * the user to ForgotPasswordOTPActivity or shows why it could not. The submit click checks the
 * field first, then builds the request, shows a progress dialog and queues the call. The Retrofit
 * callback hides that dialog on every outcome. The dialog is kept in a field because the click
 * handler creates it and the callback dismisses it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Request.ForgotPasswordRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    private Button submit;
    private EditText mobileNumber;
    private TextView backToLogin;
    /**
     * Holds the activity itself so the anonymous click listener can pass it to the progress
     * dialog.
     */
    private Context context;
    /**
     * Set on each submit and read by the callbacks; a later submit replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        context=this;

        backToLogin=findViewById(R.id.tv_back_to_login);
        mobileNumber =findViewById(R.id.et_mobile_no);



        // Opens LoginActivity without finishing this screen, so Back from the login screen returns
        // here.
        backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        submit=findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, isAllFieldValid has already set the error on the field
                // and nothing is sent.
                if (isAllFieldValid()) {
                    // A new RetrofitClient is built on each submit; nothing is kept between
                    // requests.
                    ApiService apiService = new RetrofitClient().getApiService();
                    ForgotPasswordRequestModel forgotPasswordRequestModel = new ForgotPasswordRequestModel();
                    // The trimmed number is sent, and validation checks the trimmed text too, so
                    // input made only of spaces is never sent.
                    forgotPasswordRequestModel.setMobileNumber(mobileNumber.getText().toString().trim());
                    // Creating the Call does not send anything; the request only goes out at
                    // enqueue below.
                    Call<ResponseModel> forgotPassword = apiService.forgotpassword(forgotPasswordRequestModel);
                    // The dialog is shown before enqueue, so it exists when a callback arrives.
                    // Because it is cancelable, Back hides it, but the request keeps running and
                    // its result is still handled.
                    progressDialog = progressDialog.show(context, "Authenticating...", "Please Wait..");
                    progressDialog.setCancelable(true);
                    // Retrofit runs the request off the main thread and, on Android, delivers
                    // these callbacks on the main thread, so the Toasts and Intents below can
                    // touch the UI.
                    forgotPassword.enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            if (response.isSuccessful()) {

                                // A 2xx reply with an empty body only hides the dialog; the user
                                // stays here and sees no message.
                                if (response != null && response.body() != null) {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Finishing before opening the code-entry screen keeps this
                                    // screen off the back stack.
                                    finish();
                                    Toast.makeText(ForgotPasswordActivity.this, "OTP sent Successfully.", Toast.LENGTH_SHORT).show();
                                    Intent intent=new Intent(ForgotPasswordActivity.this,ForgotPasswordOTPActivity.class);
                                    startActivity(intent);
                                } else {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                }

                            } else {
                                // Responses outside 2xx are matched on their HTTP status: 400 and
                                // 404 get their own messages, and any other code gets the generic
                                // one.
                                if (response.code() == 400) {

                                    Toast.makeText(ForgotPasswordActivity.this, "Invalid user name", Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else if (response.code() == 404) {

                                    // The number is read from the field again here, so it shows
                                    // the current text, which may have been edited while the
                                    // request was running.
                                    Toast.makeText(ForgotPasswordActivity.this, "This mobile number: " + mobileNumber.getText().toString().trim() + " not registred as user name.", Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {

                                    Toast.makeText(ForgotPasswordActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            Toast.makeText(ForgotPasswordActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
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
     * Returns false and marks the field when its trimmed text is empty. For example, "   " trims
     * to "" and is rejected.
     */
    private boolean isAllFieldValid() {
        if (TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
            mobileNumber.setError("Please enter your mobile number !!!");
            return false;
        }
        return true;
    }
    }
