/*
 * Collects a vehicle number, asks the server to register it for the user, and on acceptance moves
 * to the OTP screen. The click handler validates the field, builds an AddVehicleRequestModel,
 * shows a progress dialog and queues the call. The callback dismisses the dialog on every outcome
 * and picks a toast by HTTP status. The accepted number is saved in shared preferences under
 * USER_VEHICLE_NO, which is how AddVehicleOTPActivity learns which vehicle it is verifying.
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

import com.alrelor.jtoamessengerapp.model.Request.AddVehicleRequestModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddVehicleActivity extends AppCompatActivity {
    private EditText vehicleNo;
    private Button btn_addVehicle;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Holds the trimmed number read at click time, so the callback saves exactly the value that
     * was sent.
     */
    private String UserVehicleNo;
    private SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);

        // A private preferences file named after the package; AddVehicleOTPActivity and
        // DashboardFragment open the same file, so keys written here are visible there.
        preferences=getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        preferences.getString("USER_NAME","");
        context=this;
        vehicleNo=(EditText) findViewById(R.id.et_add_vehicle_no);
        btn_addVehicle=(Button) findViewById(R.id.btn_add_vehicle);
        btn_addVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAllFieldValid()) {

                    ApiService apiService = new RetrofitClient().getApiService();
                    AddVehicleRequestModel addVehicleRequestModel = new AddVehicleRequestModel();
                    UserVehicleNo=vehicleNo.getText().toString().trim();
                    addVehicleRequestModel.setVehicleNo(UserVehicleNo);
                    addVehicleRequestModel.setUserName("");
                    final Call<ResponseModel> addVehicleRequestModelCall = apiService.adduservehicle(addVehicleRequestModel);
                    // Shown after the call is built and before it is queued. Because it is
                    // cancelable, the user can dismiss it while the request keeps running, so each
                    // callback path checks isShowing before dismissing.
                    progressDialog=ProgressDialog.show(context,"Processing...","Please Wait..");
                    progressDialog.setCancelable(true);
                    // enqueue runs the request off the main thread and Retrofit delivers the
                    // callback back on it, so the callback may touch views and start activities.
                    addVehicleRequestModelCall.enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> AddVehicleCall, Response<ResponseModel> response) {
                            // isSuccessful covers 2xx codes. A 2xx with a null body, such as a
                            // 204, takes the inner else and only hides the dialog, leaving the
                            // user on this screen with no message.
                            if (response.isSuccessful()) {
                                if (response!=null&&response.body()!=null) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // finish only schedules the close, so the toast, the
                                    // preference write and the new activity below still run; this
                                    // screen is left out of the back stack behind the OTP screen.
                                    finish();
                                    Toast.makeText(AddVehicleActivity.this,"OTP sent Successfully to your registered mobile no.",Toast.LENGTH_SHORT).show();
                                    // Must be stored before AddVehicleOTPActivity starts, because
                                    // that screen reads USER_VEHICLE_NO in its onCreate.
                                    preferences.edit().putString("USER_VEHICLE_NO",UserVehicleNo).apply();
                                    Intent addVehicleOTP = new Intent(AddVehicleActivity.this, AddVehicleOTPActivity.class);
                                    startActivity(addVehicleOTP);
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }

                            } else if (response.code()==400){
                                Toast.makeText(AddVehicleActivity.this, "Invalid Data", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else if (response.code()==404){
                                Toast.makeText(AddVehicleActivity.this, "This vehicle number not found on server, Please contact your association.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }else {
                                Toast.makeText(AddVehicleActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            // Reached when no HTTP response could be used at all, for example a
                            // network error or a body that could not be converted.
                            Toast.makeText(AddVehicleActivity.this, "Some server error", Toast.LENGTH_SHORT).show();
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
     * Only an empty field is rejected. The text is trimmed first, as it is when sent, so input of
     * spaces alone is rejected too.
     */
    private boolean isAllFieldValid(){
        if (TextUtils.isEmpty(vehicleNo.getText().toString().trim())){
            vehicleNo.setError("Please enter your vehicle number !!!");
            return false;
        }
        return true;
    }
}
