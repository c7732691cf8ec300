/*
 * Shows the registration number, serial number and type of one vehicle, named by the vehicle_regid
 * intent extra, and offers a recharge when its plan is close to ending. onCreate wires up the
 * views and calls getVehicleData. That method first checks the stored USER_VEHICLES_VALIDITY flag,
 * then asks the server for the vehicle's current and next-pay times. Only if that check passes
 * does it start getVehileSlNoData, which fills the three text views, and showValidityDays, which
 * may reveal the warning text and recharge button. All requests run asynchronously through
 * Retrofit and read the user name and token from the same SharedPreferences.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleSerialResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleValidityResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

public class VehicleSerialActivity extends AppCompatActivity {

    private TextView view_vehicleno,view_vehicleslno,view_vehicletype;
    /**
     * Registration id of the vehicle as received in the intent; every request parses it with
     * Integer.parseInt, so it must hold a decimal integer.
     */
    private  String vehicleregid;
    /**
     * App-private preferences named after the package; TOKEN, USER_NAME and USER_VEHICLES_VALIDITY
     * are read from here, and PAY_VEHICLE_NO and PAY_VEHICLE_REGID are written here on recharge.
     */
    private  SharedPreferences preferences;
    UserVehicleValidityResponseModel validityresponsemodel;
    UserVehicleSerialResponseModel vehicleserialmodel;
    ResponseModel daysLeftmodel;
    /**
     * progressDialog covers the validity check and progressDialog2 the serial fetch; they are
     * separate because the serial fetch starts from inside the validity callback.
     */
    private ProgressDialog progressDialog,progressDialog2;
    private TextView tvvhSerialValiditytimeShow;
    private Button btnvhSerialRechargeNow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_serial);

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        view_vehicleno = findViewById(R.id.tv_view_vehicle_no);
        view_vehicleslno = findViewById(R.id.tv_view_vehicle_serial_no);
        view_vehicletype = findViewById(R.id.tv_view_vehicle_type);
        tvvhSerialValiditytimeShow = findViewById(R.id.tv_vhSerial_validity_time_show);
        btnvhSerialRechargeNow = findViewById(R.id.btn_vhSerial_recharge_now);

        // The rest of onCreate needs this extra to be present, since it is dereferenced right
        // below and parsed as an integer by each request.
        vehicleregid = getIntent().getStringExtra("vehicle_regid");

        Log.d("RID",vehicleregid.toString());

        // A missing TOKEN opens LoginActivity on top of this screen, and execution still continues
        // to the data request below.
        if (!preferences.contains("TOKEN")){
            startActivity(new Intent(VehicleSerialActivity.this, LoginActivity.class));
        }

        getVehicleData(vehicleregid);

        btnvhSerialRechargeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The vehicle number is read from the text view, so it holds whatever
                // getVehileSlNoData last wrote there; both values are stored for the payment flow,
                // and the id is also passed to PlanActivity as an extra.
                preferences.edit().putString("PAY_VEHICLE_NO", view_vehicleno.getText().toString()).apply();
                preferences.edit().putString("PAY_VEHICLE_REGID", vehicleregid).apply();

                Intent intent = new Intent(VehicleSerialActivity.this, PlanActivity.class);
                intent.putExtra("vehicle_regid",vehicleregid);
                startActivity(intent);
            }
        });
    }



    //Vehicle Validity Checking
    private void getVehicleData(String v_regid) {

        // The stored flag is compared after trimming, so " Valid " passes; a missing key (empty
        // default) or any other value goes straight to AllVehiclesExpiredMessageActivity without a
        // network call.
        String validity = preferences.getString("USER_VEHICLES_VALIDITY", "");

        if(validity.trim().equals("Valid")) {
            RetrofitClient client = new RetrofitClient();
            ApiService apiService = client.getApiService();
            // The request is keyed by the stored USER_NAME and the integer form of the
            // vehicleregid field.
            Call<UserVehicleValidityResponseModel> validityResponse = apiService.getUserVehicleValidity(preferences.getString("USER_NAME", ""), Integer.parseInt(vehicleregid.toString()));

            progressDialog = ProgressDialog.show(VehicleSerialActivity.this, "Autheticating ...", "Please Wait..");
            // Cancelable, so the user can close the dialog with back while the call keeps running.
            progressDialog.setCancelable(true);

            validityResponse.enqueue(new Callback<UserVehicleValidityResponseModel>() {
                @Override
                public void onResponse(Call<UserVehicleValidityResponseModel> call, retrofit2.Response<UserVehicleValidityResponseModel> response) {

                    if (response.isSuccessful()) {

                        validityresponsemodel = response.body();
                        String current_date_time = validityresponsemodel.getCurrentDate().toString();
                        String next_pay_date_time = validityresponsemodel.getNextPayDate().toString();

                        // Server times arrive as yyyy-MM-dd'T'HH:mm:ss. outSdf reads only the
                        // leading date part of the current time, because
                        // SimpleDateFormat.parse(String) stops once its pattern is matched, and
                        // this gives midnight of the current day.
                        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd");

                        Date startDate = new Date();
                        Date endDate = new Date();
                        Date nextpaydate = new Date();

                        try {
                            startDate = inSdf.parse(current_date_time);
                            endDate = inSdf.parse(next_pay_date_time);
                            nextpaydate = outSdf.parse(current_date_time);

                            Log.d("dt_cur",startDate.toString());
                            Log.d("dt_next",endDate.toString());
                            Log.d("dt_next_out",nextpaydate.toString());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Two cases count as still valid: the current time is strictly before the
                        // next pay time, or the next pay time is exactly midnight today. At 10:30
                        // with a next pay time of 00:00 the same day, the first test fails but
                        // nextpaydate equals endDate, so the plan is treated as valid for the rest
                        // of that day; anything else opens VehicleExpiredMessageActivity.
                        if(startDate.before(endDate)) {

                            if(progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();

                                // Both follow-up requests start only after the time check passes;
                                // they run independently and neither waits for the other.
                                getVehileSlNoData();

                                showValidityDays();

                        } else if(nextpaydate.equals(endDate)) {

                            if(progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();

                            getVehileSlNoData();

                            showValidityDays();
                        }  else {

                            if(progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();

                            Intent intent = new Intent(VehicleSerialActivity.this, VehicleExpiredMessageActivity.class);
                            intent.putExtra("vehicle_regid",vehicleregid);
                            startActivity(intent);
                        }

                        if(progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                    } else  if (response.code() == 401) {

                        // A 401 is treated as a rejected session and sends the user to log in
                        // again.
                        if(progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        Intent intent = new Intent(VehicleSerialActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<UserVehicleValidityResponseModel> call, Throwable t) {
                    // On a connection failure the dialog is closed and nothing else is shown.
                    if(progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });

        } else {

            Intent intent = new Intent(VehicleSerialActivity.this, AllVehiclesExpiredMessageActivity.class);
            startActivity(intent);
        }
    }


    // Validity days left
    private void showValidityDays() {

        RetrofitClient client = new RetrofitClient();
        ApiService apiService = client.getApiService();

        // Asks for the number of days left on this vehicle's plan; the response's data field
        // carries that count as text.
        Call<ResponseModel> validitydaysCheck = apiService.getUserVehicleValidityDaysLeft(preferences.getString("USER_NAME", ""), Integer.parseInt(vehicleregid.toString()));

        validitydaysCheck.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, retrofit2.Response<ResponseModel> response) {

                if (response.isSuccessful()) {

                    daysLeftmodel = response.body();

                    Log.d("validity_days_left", daysLeftmodel.getStatus());

                    // Only a "Valid" status changes the views; any other status, an unsuccessful
                    // response or a failure leaves the warning and button as the layout defines
                    // them.
                    if (daysLeftmodel.getStatus().equals("Valid")) {

                        int days = Integer.parseInt(daysLeftmodel.getData().toString());

                        // Seven days or fewer shows the warning: data "0" gives the Today text,
                        // and "3" gives "will be expire in 3 days". Data "10" hides both views,
                        // and INVISIBLE keeps their layout space.
                        if(days <= 7) {

                            if(days == 0)
                                tvvhSerialValiditytimeShow.setText("Plan of this vehicle will be expire Today. Please recharge before expire.");
                            else
                            tvvhSerialValiditytimeShow.setText("Plan of this vehicle will be expire in "+ days + " days. Please recharge before expire.");

                            tvvhSerialValiditytimeShow.setVisibility(View.VISIBLE);
                            btnvhSerialRechargeNow.setVisibility(View.VISIBLE);

                        } else {

                            tvvhSerialValiditytimeShow.setVisibility(View.INVISIBLE);
                            btnvhSerialRechargeNow.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

            }
        });
    }
//Vehicle Serial Checking
    private void getVehileSlNoData() {

       // Unlike the two validity calls, this endpoint is authenticated with the stored TOKEN sent
       // as a Bearer value.
       ApiService apiService = new RetrofitClient().getApiService();

        String userToken = preferences.getString("TOKEN", "");
        String token = "Bearer " + userToken;

        Call<UserVehicleSerialResponseModel> vehiclesrailResponse = apiService.getVehicleSlNo(Integer.parseInt(vehicleregid.toString()),token);

        progressDialog2 = ProgressDialog.show(VehicleSerialActivity.this, "Feching Data...", "Please Wait..");
        progressDialog2.setCancelable(true);
        vehiclesrailResponse.enqueue(new Callback<UserVehicleSerialResponseModel>() {
            @Override
            public void onResponse(Call<UserVehicleSerialResponseModel> call, retrofit2.Response<UserVehicleSerialResponseModel> response) {

                if (response.isSuccessful()) {

                    vehicleserialmodel = response.body();

                    // Fills the three detail views; the vehicle number written here is what the
                    // recharge button later stores.
                    view_vehicleno.setText(vehicleserialmodel.getVehicleNo().toString());
                    view_vehicleslno.setText(vehicleserialmodel.getSlNo().toString());
                    view_vehicletype.setText(vehicleserialmodel.getVehicleTypeName().toString());

                    Log.d("VSREGID", vehicleserialmodel.getID().toString());

                    if(progressDialog2 != null && progressDialog2.isShowing())
                        progressDialog2.dismiss();

                } else if(response.code() == 401) {

                    if(progressDialog2 != null && progressDialog2.isShowing())
                        progressDialog2.dismiss();

                    Intent intent = new Intent(VehicleSerialActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }


            @Override
            public void onFailure(Call<UserVehicleSerialResponseModel> call, Throwable t) {
                // A connection failure shows a short toast before the dialog is closed.
                Toast.makeText(VehicleSerialActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();

                if(progressDialog2 != null && progressDialog2.isShowing())
                    progressDialog2.dismiss();
            }
        });

    }

}
