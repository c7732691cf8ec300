/*
 * Lists the signed-in user's vehicles, with each row bound through PaymentVehicleAdapter. onCreate
 * prepares the RecyclerView and calls fillVehicles. That method needs TOKEN and USER_NAME from the
 * app's private preferences and sends both in one asynchronous request, the token with a Bearer
 * prefix. A cancelable progress dialog shows while the request runs. The callback fills the list
 * on success, reopens LoginActivity on a 401, shows a toast on other errors or a failed
 * connection, and closes the dialog on each path.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alrelor.adapter.PaymentVehicleAdapter;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleActivity extends AppCompatActivity {
    /**
     * Null until a successful response with a body, so the list shows nothing before that.
     */
    RecyclerView.Adapter svAdapter;
    RecyclerView select_vehicleList;
    private SharedPreferences preferences;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Replaced by the response body rather than filled item by item.
     */
    private ArrayList<UserVehicleResponseModel> select_vehicle_ArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);
        context = this;
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        select_vehicleList = (RecyclerView) findViewById(R.id.select_vehicle_list);
        select_vehicleList.setLayoutManager(new LinearLayoutManager(this));
        select_vehicle_ArrayList = new ArrayList<>();

        fillVehicles();

    }

    private void fillVehicles() {
        final ApiService apiService;

        // Without a stored token, LoginActivity opens and the request below is not made.
        if ((!preferences.contains("TOKEN"))) {
            Intent intent = new Intent(VehicleActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        String userToken, userName;

        // A new RetrofitClient is built each time fillVehicles runs.
        apiService = new RetrofitClient().getApiService();
        userToken = preferences.getString("TOKEN", "");
        // Prefixes the stored token, so a stored token "abc" is sent as "Bearer abc".
        userToken = "Bearer " + userToken;
        userName = preferences.getString("USER_NAME", "");

        // The user name and the prefixed token are passed in that order. The call is only built
        // here and goes out when enqueue runs below.
        Call<ArrayList<UserVehicleResponseModel>> call = apiService.getUserVehicles(userName, userToken);
        progressDialog = ProgressDialog.show(VehicleActivity.this, "Feching Data...", "Please Wait..");
        // Back closes the dialog but does not cancel the request. The callback still runs, and the
        // isShowing checks keep it from dismissing the dialog twice.
        progressDialog.setCancelable(true);

        call.enqueue(new Callback<ArrayList<UserVehicleResponseModel>>() {

            @Override
            public void onResponse(Call<ArrayList<UserVehicleResponseModel>> call, Response<ArrayList<UserVehicleResponseModel>> response) {

                if (response.isSuccessful()) {
                    // A successful status with no body leaves the list without an adapter.
                    if ((response != null) && (response.body() != null)) {
                        select_vehicle_ArrayList = response.body();

                        svAdapter = new PaymentVehicleAdapter(VehicleActivity.this, select_vehicle_ArrayList);
                        // Adds a single divider, because fillVehicles runs only from onCreate.
                        select_vehicleList.addItemDecoration(new DividerItemDecoration(VehicleActivity.this, LinearLayoutManager.VERTICAL));
                        select_vehicleList.setAdapter(svAdapter);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else if (response.code() == 401) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    VehicleActivity.this.startActivity(new Intent(VehicleActivity.this, LoginActivity.class));

                } else {
                    // Covers any other HTTP status, such as 404 or 500.
                    Toast.makeText(VehicleActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserVehicleResponseModel>> call, Throwable t) {
                // Runs for failures that have no HTTP status, such as no connection.
                Toast.makeText(VehicleActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
