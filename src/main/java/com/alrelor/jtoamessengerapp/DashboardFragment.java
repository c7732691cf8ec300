/*
 * Each time its view is created, the dashboard fires two independent requests. One fetches the
 * user's vehicle validity status and stores it in shared preferences. The other fetches today's
 * message and program counts and writes them into two text views. The user name comes from
 * USER_NAME in the package-named preferences file. The callbacks may finish in either order, and
 * non-2xx responses are ignored without a message.
 */
package com.alrelor.jtoamessengerapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Response.DashboardResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {
    View myFragmentView;
    private TextView todayTotalMessages;
    private TextView todayTotalProgram;
    private DashboardResponseModel dashboard;
    private ResponseModel validity;
    private SharedPreferences preferences;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    myFragmentView = inflater.inflate(R.layout.fragment_dashboard, container, false);
    // getActivity is non-null here because onCreateView runs only while the fragment is attached
    // to its host.
    preferences=getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
    final String userName = preferences.getString("USER_NAME","");
    todayTotalMessages=(TextView) myFragmentView.findViewById(R.id.tv_todayTotalMessages);
    todayTotalProgram=(TextView)myFragmentView.findViewById(R.id.tv_todayTotalProgram);

    // Both calls are queued and return at once, so the view is returned before either result
    // arrives and the counters update later.
    checkVehiclesValidity(userName);
    fillDashboardData();

    return myFragmentView;
}

    /**
     * Only stores the status string under USER_VEHICLES_VALIDITY; nothing in this fragment reads
     * it back or changes the UI from it.
     */
    private void checkVehiclesValidity(String userName) {
        ApiService apiService = new RetrofitClient().getApiService();
        Call<ResponseModel> userVehicleValidity = apiService.getUserAllVehiclesValidity(userName);
        userVehicleValidity.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful()){
                    response.code();
                    validity=response.body();
                    preferences.edit().putString("USER_VEHICLES_VALIDITY",validity.getStatus()).apply();
                    Log.d("validity",validity.getStatus());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // By the time the callback runs, the fragment may have been detached, and
                // getActivity would then return null; isAdded keeps the Toast from running in that
                // case.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Writes the two counts with toString, so the values are shown in their default string form
     * with no formatting.
     */
    private void fillDashboardData() {
    ApiService apiService = new RetrofitClient().getApiService();
    Call<DashboardResponseModel> allDashboardData = apiService.getDashboardData();
    allDashboardData.enqueue(new Callback<DashboardResponseModel>() {
        @Override
        public void onResponse(Call<DashboardResponseModel> call, Response<DashboardResponseModel> response) {
            if (response.isSuccessful()){
                response.code();

                dashboard=response.body();
                todayTotalMessages.setText(dashboard.getNoOfTodaysMessages().toString());
                todayTotalProgram.setText(dashboard.getNoOfTodaysPrograms().toString());
            }
        }

        @Override
        public void onFailure(Call<DashboardResponseModel> call, Throwable t) {
            if (!isAdded()) {
                return;
            }
            Toast.makeText(getActivity(), "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
        }
    });
    }

}
