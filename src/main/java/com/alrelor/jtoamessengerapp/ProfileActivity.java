/*
 * Loads the stored user's profile into four fields and sends the edited values back, both times
 * with a bearer header built from TOKEN. getProfileData runs once from onCreate. updateProfile
 * runs on each save click that passes isAllFieldValid. Both calls share progressDialog and react
 * to 401 by opening LoginActivity, and a successful save closes the screen.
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
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Request.UpdateUserProfileResquestModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserProfileResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored user's profile and saves the edited names, email and mobile number.
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * Filled from the server's answer and read back, trimmed, when saving.
     */
    private EditText firstName, lastName, email, mobile;
    private Button saveProfile;
    /**
     * Reused by both calls; each show replaces the reference, so a callback dismisses whichever
     * dialog was shown last.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    private UserProfileResponseModel profileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        firstName = findViewById(R.id.et_first_name);
        lastName = findViewById(R.id.et_last_name);
        email = findViewById(R.id.et_email);
        mobile = findViewById(R.id.et_mobile);
        saveProfile = findViewById(R.id.btn_save_profile);
        // Validation runs before any request, so an empty field never reaches updateProfile.
        saveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllFieldValid()) {
                    updateProfile();
                }
            }
        });

        if (!preferences.contains("TOKEN")) {
            startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
        }
        getProfileData();
    }

    private void getProfileData() {
        ApiService apiService = new RetrofitClient().getApiService();
        // The header is the word Bearer, a space and the stored token; with no token stored the
        // empty default leaves just "Bearer ".
        String userToken = "Bearer " + preferences.getString("TOKEN", "");
        // The account is named by the USER_NAME that LoginActivity stored, which is the trimmed
        // mobile number typed at login.
        Call<UserProfileResponseModel> profile = apiService.getUserProfile(preferences.getString("USER_NAME", ""), userToken);

        progressDialog = ProgressDialog.show(ProfileActivity.this, "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);
        profile.enqueue(new Callback<UserProfileResponseModel>() {
            @Override
            public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Fields are filled only on a 2xx with a body; a null name passed to setText shows
                // as an empty field, which is how an unsaved first or last name appears.
                if (response.isSuccessful() && response.body() != null) {
                    profileModel = response.body();
                    firstName.setText(profileModel.getFirstName());
                    lastName.setText(profileModel.getLastName());
                    email.setText(profileModel.getEMail());
                    mobile.setText(profileModel.getMobile());
                } else if (response.code() == 401) {
                    startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void updateProfile() {
        ApiService apiService = new RetrofitClient().getApiService();
        String userToken = "Bearer " + preferences.getString("TOKEN", "");
        // Every save sends all four fields, plus the user name taken from preferences rather than
        // from the mobile field.
        UpdateUserProfileResquestModel updateUserProfileResquestModel = new UpdateUserProfileResquestModel();
        updateUserProfileResquestModel.setUserName(preferences.getString("USER_NAME", ""));
        updateUserProfileResquestModel.setFirstName(firstName.getText().toString().trim());
        updateUserProfileResquestModel.setLastName(lastName.getText().toString().trim());
        updateUserProfileResquestModel.setEMail(email.getText().toString().trim());
        updateUserProfileResquestModel.setMobile(mobile.getText().toString().trim());
        Call<ResponseModel> update = apiService.updateUserProfile(updateUserProfileResquestModel, userToken);

        progressDialog = ProgressDialog.show(ProfileActivity.this, "Saving Data...", "Please Wait..");
        progressDialog.setCancelable(true);
        update.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Any 2xx counts as saved and the body is not read; finish returns to the screen
                // that opened this one.
                if (response.isSuccessful()) {
                    Toast.makeText(ProfileActivity.this, "Profile saved successfully.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.code() == 401) {
                    startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
                } else {
                    Toast.makeText(ProfileActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Checks stop at the first empty field; unlike the login form they test the untrimmed text, so
     * a field of spaces passes here and is sent as an empty string.
     */
    private boolean isAllFieldValid() {
        if (TextUtils.isEmpty(firstName.getText().toString())) {
            firstName.setError("Please enter your first name !!!");
            return false;
        }
        if (TextUtils.isEmpty(lastName.getText().toString())) {
            lastName.setError("Please enter your last name !!!");
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError("Please enter your email !!!");
            return false;
        }
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            mobile.setError("Please enter your mobile number !!!");
            return false;
        }
        return true;
    }
}
