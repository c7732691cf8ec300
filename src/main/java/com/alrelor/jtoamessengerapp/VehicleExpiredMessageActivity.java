/*
 * Shows one vehicle's number and type, with a button that continues to PlanActivity. The vehicle's
 * registration id arrives as the "vehicle_regid" intent extra. onCreate wires the button; then, if
 * a token is stored, getVehicleData fetches that vehicle using the user name and a Bearer token. A
 * successful response fills both text views and writes PAY_VEHICLE_REGID and PAY_VEHICLE_NO to the
 * shared preferences, where other code reading that file can find them. A 401 reopens login, other
 * errors show a toast, and each callback path closes the progress dialog.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Response.UserVehicleResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleExpiredMessageActivity extends AppCompatActivity {
    /**
     * Holds the registration id as the intent delivered it; getStringExtra gives null when the
     * extra is absent. It is parsed to an int only when the request is built.
     */
    private String vehicleregid;
    private TextView tvexpiredvehicleno;
    private TextView tvexpiredvehicletype;
    private Button goToPayment;
    /**
     * The last vehicle loaded, set only on a successful response with a body.
     */
    private UserVehicleResponseModel vehicleresponsemodel;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_expired_message);
        tvexpiredvehicleno = (TextView) findViewById(R.id.tv_expired_vehicle_no);
        tvexpiredvehicletype = (TextView) findViewById(R.id.tv_expired_vehicle_type);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        goToPayment = (Button) findViewById(R.id.btn_go_to_payment);

        vehicleregid = getIntent().getStringExtra("vehicle_regid");
        // Wired before the token check, so the button is live even when this screen sends the user
        // to login.
        goToPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(VehicleExpiredMessageActivity.this, PlanActivity.class);
                // Forwards the id from the intent, not the one the server returned, so the button
                // does not depend on the response.
                intent.putExtra("vehicle_regid", vehicleregid);
                startActivity(intent);


            }
        });
        // Without a stored token, LoginActivity opens and getVehicleData below does not run.
        if ((!preferences.contains("TOKEN"))) {
            Intent intent = new Intent(VehicleExpiredMessageActivity.this, LoginActivity.class);

            startActivity(intent);
            return;
        }
        // Reached only once a token is known to be stored, which is why getVehicleData makes no
        // check of its own.
        getVehicleData();

    }

    private void getVehicleData() {
        final ApiService apiService;

        String userToken, userName;



        apiService = new RetrofitClient().getApiService();
        userToken = preferences.getString("TOKEN", "");
        // A stored token "abc" becomes "Bearer abc".
        userToken = "Bearer " + userToken;

        userName = preferences.getString("USER_NAME", "");

        // vehicleregid must hold a decimal integer. For example, "42" is sent as 42, while a
        // non-numeric string makes parseInt throw NumberFormatException before any request is
        // made.
        Call<UserVehicleResponseModel> call = apiService.getVehicle(userName, Integer.parseInt(vehicleregid.toString()), userToken);
        progressDialog = ProgressDialog.show(VehicleExpiredMessageActivity.this, "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);

        call.enqueue(new Callback<UserVehicleResponseModel>() {

            @Override
            public void onResponse(Call<UserVehicleResponseModel> call, Response<UserVehicleResponseModel> response) {

                if (response.isSuccessful()) {
                    if ((response != null) && (response.body() != null)) {

                        // Kept in a field so the stored values below come from the same response
                        // object as the text views.
                        vehicleresponsemodel = response.body();

                        tvexpiredvehicleno.setText(vehicleresponsemodel.getVehicleNo().toString());
                        tvexpiredvehicletype.setText(vehicleresponsemodel.getVehicleTypeName().toString());

                        //save fillted vehicle regid to preference
                        preferences.edit().putString("PAY_VEHICLE_REGID", vehicleresponsemodel.getRegID().toString()).apply();
                        // Each apply() updates the in-memory preferences at once and writes to
                        // disk in the background, so a later read in this process sees both keys.
                        preferences.edit().putString("PAY_VEHICLE_NO", vehicleresponsemodel.getVehicleNo().toString()).apply();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else if (response.code() == 401) {
                    // On a 401 the session was rejected; the dialog closes first, then
                    // LoginActivity starts on top of this screen.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Intent intent = new Intent(VehicleExpiredMessageActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    // Covers any other HTTP status, such as 404 or 500; the text views keep their
                    // layout defaults.
                    Toast.makeText(VehicleExpiredMessageActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserVehicleResponseModel> call, Throwable t) {
                // Runs when no HTTP response could be used, for example when there is no
                // connection.
                Toast.makeText(VehicleExpiredMessageActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
