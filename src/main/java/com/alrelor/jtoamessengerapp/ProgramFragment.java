/*
 * Fills a vertical list with loading programs, fetched once each time the view is created.
 * onCreateView inflates the layout, opens the package-named preferences and calls fillPrograms.
 * fillPrograms either sends the user to LoginActivity when TOKEN is missing or starts the request.
 * The callback hands the received list to ProgramAdapter, and a 401 leads to the login screen.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alrelor.adapter.ProgramAdapter;
import com.alrelor.jtoamessengerapp.model.Response.LoadingProgramsResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loading programs tab: today's and yesterday's programs, fetched with the bearer token.
 */
public class ProgramFragment extends Fragment {

    RecyclerView programList;
    private ProgressDialog progressDialog;
    /**
     * Replaced by the server's list on success; until then the RecyclerView has no adapter, so it
     * stays blank.
     */
    private ArrayList<LoadingProgramsResponseModel> programArrayList;
    RecyclerView.Adapter pAdapter;
    View myFragmentView;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myFragmentView = inflater.inflate(R.layout.fragment_program, container, false);
        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        programList = myFragmentView.findViewById(R.id.program_list);
        programList.setLayoutManager(new LinearLayoutManager(getActivity()));
        programArrayList = new ArrayList<>();
        // Called from every onCreateView, so each new view of this tab sends its own request.
        fillPrograms();
        return myFragmentView;
    }

    private void fillPrograms() {
        if (!preferences.contains("TOKEN")) {
            //Launch Login Activity when Token is blank
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            // Returns before building the request, so no dialog is shown for a logged-out user.
            return;
        }
        ApiService apiService = new RetrofitClient().getApiService();
        String userToken = "Bearer " + preferences.getString("TOKEN", "");
        Call<ArrayList<LoadingProgramsResponseModel>> callprograms = apiService.getLoadingPrograms(userToken);

        progressDialog = ProgressDialog.show(getActivity(), "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);

        callprograms.enqueue(new Callback<ArrayList<LoadingProgramsResponseModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LoadingProgramsResponseModel>> call,
                                   Response<ArrayList<LoadingProgramsResponseModel>> response) {
                // The answer can arrive after the user has left the tab; once detached,
                // getActivity returns null, which the Toast, adapter and divider below all need.
                if (!isAdded()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    programArrayList = response.body();
                    pAdapter = new ProgramAdapter(programArrayList, getActivity());
                    // One divider per successful answer; since each view sends one request, each
                    // view gets one divider.
                    programList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                    programList.setAdapter(pAdapter);
                } else if (response.code() == 401) {
                    //Token Expired, Redirect user to Login Page.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LoadingProgramsResponseModel>> call, Throwable t) {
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
