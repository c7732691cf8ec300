/*
 * Turns the login form into two server calls made one after the other. The login call checks the
 * credentials and reports failures by status code. Only after it succeeds does getToken ask for
 * the password-grant token, using the same trimmed values. onCreate wires the fields and
 * listeners, and progressDialog is shared by both calls: it is shown before the first call and
 * dismissed by whichever callback ends the chain.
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

import com.alrelor.jtoamessengerapp.model.Request.LoginRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.LoginResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.TokenResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the user in with mobile number and password, then asks for a token. The token and the
 * mobile number are stored as TOKEN and USER_NAME for every other screen, and MainActivity opens.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Form fields; their text is read again and trimmed on each click, so leading and trailing
     * spaces never reach the server.
     */
    private EditText mobileNumber, password;
    private Button login;
    private TextView register, forgotPassword;
    /**
     * The activity itself, kept so the anonymous click listener can pass it to
     * ProgressDialog.show, where this would mean the listener.
     */
    private Context context;
    /**
     * One dialog for the whole login chain: the login callback leaves it open on success so it
     * stays up while getToken runs, and the token callback closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * The private preferences file named after the package, the same one MainActivity,
     * ProfileActivity and ProgramFragment open to look for TOKEN.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        mobileNumber = findViewById(R.id.et_mobile_no);
        password = findViewById(R.id.et_password);
        register = findViewById(R.id.tv_register);
        forgotPassword = findViewById(R.id.tv_forgot_password);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        login = findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first empty field and marks it with an error, so no
                // request is sent for an incomplete form.
                if (isAllFieldValid()) {
                    // Final so the callbacks below can capture them; the trimmed mobile number is
                    // both the login user name and the value later stored as USER_NAME.
                    final String userName = mobileNumber.getText().toString().trim();
                    final String userPassword = password.getText().toString().trim();
                    // A new service is built on each click, and RetrofitClient reads the base URL
                    // each time it is called.
                    ApiService apiService = new RetrofitClient().getApiService();
                    LoginRequestModel loginRequestModel = new LoginRequestModel();
                    loginRequestModel.setUserName(userName);
                    loginRequestModel.setPassword(userPassword);
                    Call<LoginResponseModel> loginCall = apiService.login(loginRequestModel);
                    // Cancelable, so the user can close the dialog, but that does not cancel the
                    // request and its callback still runs.
                    progressDialog = ProgressDialog.show(context, "Authenticating...", "Please Wait..");
                    progressDialog.setCancelable(true);
                    loginCall.enqueue(new Callback<LoginResponseModel>() {
                        @Override
                        public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                            if (response.isSuccessful()) {
                                // The dialog stays open here and is closed by getToken's callback;
                                // the login body is never read, only the status.
                                getToken(userName, userPassword);
                            } else {
                                // Error statuses map to messages: 401 gives Invalid password, 404
                                // the not-registered text with the number, and anything else (for
                                // example 500) the generic retry text.
                                if (response.code() == 401) {
                                    Toast.makeText(LoginActivity.this, "Invalid password", Toast.LENGTH_SHORT).show();
                                } else if (response.code() == 404) {
                                    Toast.makeText(LoginActivity.this, "This mobile number: " + userName + " not registred as user name.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                                }
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                            // Runs when no HTTP answer arrived at all, such as an unreachable
                            // host, as opposed to an error status, which goes to onResponse.
                            Toast.makeText(LoginActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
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
     * Second step, called only from a successful login: exchanges the same credentials for a token
     * with grant type password; only userName is final because only it is used inside the
     * callback.
     */
    private void getToken(final String userName, String userPassword) {
        ApiService apiService = new RetrofitClient().getApiService();
        Call<TokenResponseModel> tokenCall = apiService.token(userName, userPassword, "password");
        tokenCall.enqueue(new Callback<TokenResponseModel>() {
            @Override
            public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
                // Dismissed before the outcome is checked, so it closes whether the token call
                // succeeds or not.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A 2xx without a body counts as a failure, so nothing is stored and the user
                // stays on the login screen.
                if (response.isSuccessful() && response.body() != null) {
                    // Two separate apply() edits; apply updates the in-memory preferences at once,
                    // so MainActivity, started right after, already finds TOKEN.
                    preferences.edit().putString("TOKEN", response.body().getAccessToken()).apply();
                    preferences.edit().putString("USER_NAME", userName).apply();
                    // finish() takes the login screen off the back stack so Back from MainActivity
                    // does not return to it; the activity started on the next line still opens.
                    finish();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    Toast.makeText(LoginActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TokenResponseModel> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns at the first empty field, so at most one error is shown per click; a field holding
     * only spaces counts as empty because the text is trimmed first.
     */
    private boolean isAllFieldValid() {
        if (TextUtils.isEmpty(mobileNumber.getText().toString().trim())) {
            mobileNumber.setError("Please enter your mobile number !!!");
            return false;
        }
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            password.setError("Please enter your password !!!");
            return false;
        }
        return true;
    }
}
