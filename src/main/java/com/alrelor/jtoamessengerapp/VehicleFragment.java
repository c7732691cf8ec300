/*
 * Shows the user's vehicles inside a hosting activity, with a floating button that opens
 * AddVehicleActivity. onCreateView inflates the layout, gets the app's private preferences through
 * the activity, and calls fillVehicles before returning the view. A request therefore goes out
 * each time the fragment's view is created. fillVehicles sends the user name and Bearer token
 * asynchronously behind a cancelable progress dialog. The callback binds a VehicleAdapter on
 * success, reopens LoginActivity on a 401, shows a toast on other errors, and returns early once
 * the fragment is no longer added.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alrelor.adapter.VehicleAdapter;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleFragment extends Fragment {
    /**
     * Set only after a successful response with a body.
     */
    RecyclerView.Adapter vAdapter;
    /**
     * Root view inflated in onCreateView; the RecyclerView and the button are looked up inside it.
     */
    View myFragmentView;
    RecyclerView vehicleList;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;
    private ArrayList<UserVehicleResponseModel> vehicleArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        myFragmentView = inflater.inflate(R.layout.fragment_vehicle, container, false);
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        vehicleList = (RecyclerView) myFragmentView.findViewById(R.id.vehicle_list);
        vehicleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        vehicleArrayList = new ArrayList<>();

        // Runs before the button is wired. With no token stored it starts LoginActivity and
        // returns, yet the view is still built and returned.
        fillVehicles();


        FloatingActionButton myFab = (FloatingActionButton) myFragmentView.findViewById(R.id.fab);

        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AddVehicleActivity.class);
                startActivity(intent);

                                              }
                                          }

        );
        // The fragment manager places this view into the container; the list fills later, when the
        // callback runs.
        return myFragmentView;
    }


    private void fillVehicles() {
        final ApiService apiService;

        // Without a stored token, LoginActivity opens and no request goes out.
        if ((!preferences.contains("TOKEN"))) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        String userToken, userName;

        apiService = new RetrofitClient().getApiService();
        userToken = preferences.getString("TOKEN", "");
        // A stored token "abc" is sent as "Bearer abc".
        userToken = "Bearer " + userToken;
        userName = preferences.getString("USER_NAME", "");

        Call<ArrayList<UserVehicleResponseModel>> call = apiService.getUserVehicles(userName, userToken);
        // Shown after the call is built and before enqueue, so the callbacks always find the field
        // set.
        progressDialog = ProgressDialog.show(getActivity(), "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);

        // Callbacks come on the main thread and take their context from getActivity(). They do
        // nothing once the user has left the fragment, when getActivity() returns null.
        call.enqueue(new Callback<ArrayList<UserVehicleResponseModel>>() {

            @Override
            public void onResponse(Call<ArrayList<UserVehicleResponseModel>> call, Response<ArrayList<UserVehicleResponseModel>> response) {
                // isAdded() is false once the fragment has left its activity. Without this return,
                // getActivity() below could be null and the view work would have no host.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()) {
                    if ((response != null) && (response.body() != null)) {
                        vehicleArrayList = response.body();

                        vAdapter = new VehicleAdapter(getActivity(), vehicleArrayList);
                        // Each newly created view gets one divider, since its RecyclerView is new
                        // and fillVehicles runs once per view.
                        vehicleList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                        vehicleList.setAdapter(vAdapter);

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

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    // Covers any other HTTP status, such as 404 or 500.
                    Toast.makeText(getActivity(), "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserVehicleResponseModel>> call, Throwable t) {
                // Same detach guard as in onResponse, so the toast never gets a null context.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
