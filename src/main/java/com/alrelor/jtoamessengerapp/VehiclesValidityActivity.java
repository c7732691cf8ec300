/*
 * Lists the logged-in user's vehicles with their expiry status. onCreate sets up a vertical
 * RecyclerView and calls fillVehicles. That method fetches the list by the stored USER_NAME and
 * hands it to ValidityVehicleAdapter when the asynchronous response arrives. A progress dialog
 * covers the request and is closed when data arrives, on a 401 and on a connection failure; a 401
 * also opens LoginActivity.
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

import com.alrelor.adapter.ValidityVehicleAdapter;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleExpireViewModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class VehiclesValidityActivity extends AppCompatActivity  {

    RecyclerView validity_vehicleList;
    /**
     * Starts empty and is replaced by the server's list on success, so the adapter is only ever
     * built from the response body.
     */
    private ArrayList<UserVehicleExpireViewModel> validity_vehicle_ArrayList;
    RecyclerView.Adapter valvehicleAdapter;
    private ProgressDialog progressDialog;
    private Context context;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_validity);

        context = this;

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        validity_vehicleList = (RecyclerView) findViewById(R.id.validity_vehicle_list);
        // LinearLayoutManager gives a single vertical column; no adapter is attached until
        // fillVehicles gets data, so the list stays blank meanwhile.
        validity_vehicleList.setLayoutManager(new LinearLayoutManager(this));
        validity_vehicle_ArrayList = new ArrayList<>();
        fillVehicles();

    }


    // Vehicle Data Request
    private void fillVehicles() {

        // A missing TOKEN opens LoginActivity, and execution continues to the request below.
        if (!preferences.contains("TOKEN")){
            startActivity(new Intent(VehiclesValidityActivity.this, LoginActivity.class));
        }

        RetrofitClient client = new RetrofitClient();
        ApiService apiService = client.getApiService();

        String userName = preferences.getString("USER_NAME", "");

        // The list request needs only the user name; an empty string is sent when USER_NAME is
        // absent.
        Call<ArrayList<UserVehicleExpireViewModel>> validityResponse = apiService.getUserVehiclesExpireStatus(userName);

        progressDialog = ProgressDialog.show(VehiclesValidityActivity.this, "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);

        validityResponse.enqueue(new Callback<ArrayList<UserVehicleExpireViewModel>>() {
            @Override
            public void onResponse(Call<ArrayList<UserVehicleExpireViewModel>> call, retrofit2.Response<ArrayList<UserVehicleExpireViewModel>> response) {

                if (response.isSuccessful()) {

                    // A successful response with no body closes the dialog and leaves the list
                    // without an adapter, so the screen stays empty.
                    if (response == null || response.body() == null) {

                        if(progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        return;
                    }

                    validity_vehicle_ArrayList = response.body();
                    valvehicleAdapter = new ValidityVehicleAdapter(VehiclesValidityActivity.this, validity_vehicle_ArrayList);
                    // A divider decoration is added on each successful response, together with a
                    // fresh adapter built from the returned list.
                    validity_vehicleList.addItemDecoration(new DividerItemDecoration(VehiclesValidityActivity.this, DividerItemDecoration.VERTICAL));
                    validity_vehicleList.setAdapter(valvehicleAdapter);

                    if(progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                } else if(response.code() == 401) {

                    // A 401 means the session is no longer accepted, so the user is sent to
                    // LoginActivity.
                    if(progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    Intent intent = new Intent(VehiclesValidityActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserVehicleExpireViewModel>> call, Throwable t) {
                // A connection failure shows a short toast and closes the dialog; the list keeps
                // whatever it showed before.
                Toast.makeText(VehiclesValidityActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();

                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

}
