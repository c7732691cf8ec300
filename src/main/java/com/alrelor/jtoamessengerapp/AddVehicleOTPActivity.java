/*
 * Verifies the OTP for a vehicle the user is adding, and can ask the server to resend that OTP.
 * The vehicle number comes from USER_VEHICLE_NO, which AddVehicleActivity saves before starting
 * this screen, and the user name comes from USER_NAME in the same preferences file. Submitting
 * sends the vehicle, the user name and the typed OTP. Success closes this screen and opens
 * AddVehicleActivityConfirmation, while each failure status gets its own toast. Resending repeats
 * the request AddVehicleActivity makes and keeps the user here. Both buttons share one
 * progressDialog field.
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

import com.alrelor.jtoamessengerapp.model.Request.AddVehicleRequestModel;
import com.alrelor.jtoamessengerapp.model.Request.UserVehicleVerifyOTPRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddVehicleOTPActivity extends AppCompatActivity {

    /**
     * Holds only the most recently shown dialog; every callback, from either button, dismisses
     * whatever this field points to when it runs.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private Button resendOTP;
private TextView addVehicleNo;
    private EditText addVehicleOTP;
    private Button btn_addVehicle_OTP_submit;
    private SharedPreferences preferences;
    /**
     * Read once in onCreate and then used by both click handlers and the success toast; if the key
     * was never written, it is an empty string.
     */
    String uservehicleno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_otp);
        preferences=getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Final so the anonymous listener can capture it; it defaults to an empty string when no
        // user name was stored.
        final String userName = preferences.getString("USER_NAME","");
        uservehicleno = preferences.getString("USER_VEHICLE_NO","");

        context=this;
        addVehicleOTP=(EditText) findViewById(R.id.et_add_vehicle_otp);
        addVehicleNo=(TextView)findViewById(R.id.tv_add_vehicle_no);
        resendOTP=(Button)findViewById(R.id.btn_resend_OTP);
        // Shows the number being verified, read from preferences rather than passed in the Intent.
        addVehicleNo.setText(uservehicleno);

        btn_addVehicle_OTP_submit=(Button) findViewById(R.id.btn_otp_add_vehicle_submit);
        btn_addVehicle_OTP_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// call to add new user vehicle OTP verification api

                if (isAllFieldValid()) {

                    // A new RetrofitClient is constructed on each click.
                    ApiService apiService = new RetrofitClient().getApiService();
                    UserVehicleVerifyOTPRequestModel addVehicleOTPRequestModel = new UserVehicleVerifyOTPRequestModel();
                    // The vehicle number is taken from the stored value, not from any text the
                    // user can edit on this screen.
                    addVehicleOTPRequestModel.setVehicleNo(uservehicleno);
                    addVehicleOTPRequestModel.setUserName(userName);
                    // Only the OTP is trimmed. isAllFieldValid trims it too, so spaces-only input
                    // is never sent.
                    addVehicleOTPRequestModel.setOTP(addVehicleOTP.getText().toString().trim());
                    final Call<ResponseModel> verifyAddVehicleRequestModelCall = apiService.verifyadduservehicleotp(addVehicleOTPRequestModel);
                    // Shown after the call is built and before it is queued; setCancelable lets
                    // the user dismiss it while the request continues.
                    progressDialog=ProgressDialog.show(context,"Processing...","Please Wait..");
                    progressDialog.setCancelable(true);
                    verifyAddVehicleRequestModelCall.enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> verifyAddVehicleCall, Response<ResponseModel> response) {
                            // A 2xx with a null body only hides the dialog, so the user stays here
                            // with no message.
                            if (response.isSuccessful()) {
                                if (response!=null&&response.body()!=null) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // finish removes this screen from the back stack. The toast
                                    // and the start of the confirmation screen still run, because
                                    // finish only schedules the close.
                                    finish();
                                    Toast.makeText(AddVehicleOTPActivity.this,"Your Vehicle "+uservehicleno+" added Successfully.",Toast.LENGTH_SHORT).show();
                                    Intent addVehicleOTPConfirmation = new Intent(AddVehicleOTPActivity.this, AddVehicleActivityConfirmation.class);
                                    startActivity(addVehicleOTPConfirmation);
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }

                            } else if (response.code()==400){
                                Toast.makeText(AddVehicleOTPActivity.this, "Invalid Data", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else if (response.code()==401){
                                Toast.makeText(AddVehicleOTPActivity.this, "Invalid User Name, No User by this User Name.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else if (response.code()==404){
                                Toast.makeText(AddVehicleOTPActivity.this, "Invalid OTP.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }else if (response.code()==406){
                                Toast.makeText(AddVehicleOTPActivity.this, "Invalid Vehicle No.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }else if (response.code()==408){
                                Toast.makeText(AddVehicleOTPActivity.this, "This OTP has been expired. Please retry.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                Toast.makeText(AddVehicleOTPActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            // Reached when no HTTP response arrived, such as on a network error;
                            // the user stays on this screen and can submit again.
                            Toast.makeText(AddVehicleOTPActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }

            }
        });

//resend OTP call to server
        resendOTP.setOnClickListener(new View.OnClickListener() {
            // The resend path needs no validation, since it sends only the stored vehicle number
            // and never reads the OTP field.
            @Override
            public void onClick(View v) {

            // Repeats the adduservehicle request that AddVehicleActivity sends, with the stored
            // number and an empty user name.
            ApiService apiService = new RetrofitClient().getApiService();
            AddVehicleRequestModel addVehicleRequestModel = new AddVehicleRequestModel();
            addVehicleRequestModel.setVehicleNo(uservehicleno);
            addVehicleRequestModel.setUserName("");
            final Call<ResponseModel> addVehicleRequestModelCall = apiService.adduservehicle(addVehicleRequestModel);
            progressDialog=ProgressDialog.show(context,"Processing...","Please Wait..");
            progressDialog.setCancelable(true);
            addVehicleRequestModelCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> addNewVehicleCall, Response<ResponseModel> response) {
                    // Unlike submission, success here neither finishes nor navigates, so the user
                    // stays to type the newly sent OTP.
                    if (response.isSuccessful()) {

                        if (response!=null&&response.body()!=null) {
                            Toast.makeText(AddVehicleOTPActivity.this,"OTP sent Successfully to your registered mobile no.",Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    } else if (response.code()==400){
                        // Resend errors use the same status mapping as AddVehicleActivity: 400
                        // invalid data, 404 vehicle not found, and any other code a generic retry
                        // prompt.
                        Toast.makeText(AddVehicleOTPActivity.this, "Invalid Data", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else if (response.code()==404){
                        Toast.makeText(AddVehicleOTPActivity.this, "This vehicle number not found on server, Please contact your association.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }else {
                        Toast.makeText(AddVehicleOTPActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // A failure here leaves the typed OTP in place; only the dialog is dismissed
                    // and a toast is shown.
                    Toast.makeText(AddVehicleOTPActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    });

    }

    /**
     * Rejects an OTP that is empty or only spaces and marks the field with an error; length and
     * format are not checked here.
     */
    private boolean isAllFieldValid(){
        if (TextUtils.isEmpty(addVehicleOTP.getText().toString().trim())){
            addVehicleOTP.setError("Please enter your OTP !!!");
            return false;
        }
        return true;
    }
}
