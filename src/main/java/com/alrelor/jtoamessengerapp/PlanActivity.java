/*
 * Loads the list of plans from the server when the screen opens and shows it in a vertical
 * RecyclerView. onCreate sets up the list and then calls fillVehicles, which shows a cancelable
 * progress dialog and enqueues the getPlans call. On a successful response, the callback builds a
 * PlanAdapter from the body and attaches it together with row dividers.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alrelor.adapter.PlanAdapter;
import com.alrelor.jtoamessengerapp.model.Response.PlanResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanActivity extends AppCompatActivity {

    private Context context;
    /**
     * Starts empty and is replaced wholesale by the response body, not filled item by item.
     */
    private ArrayList<PlanResponseModel> palnArrayList;
    RecyclerView.Adapter planAdapter;
    RecyclerView planList;
    View myFragmentView;
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        context = this;
        preferences= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        planList = (RecyclerView)findViewById(R.id.paln_list);
        // A layout manager is set before any adapter exists because RecyclerView lays out no rows
        // without one.
        planList.setLayoutManager(new LinearLayoutManager(this));
        palnArrayList = new ArrayList<>();
        fillVehicles();
    }

    private void fillVehicles(){
        ApiService apiService = new RetrofitClient().getApiService();
        Call<ArrayList<PlanResponseModel>> callGetPlans = apiService.getPlans();

        // Uses the context field, so it must run after onCreate has assigned it.
        progressDialog = ProgressDialog.show(context, "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);

        callGetPlans.enqueue(new Callback<ArrayList<PlanResponseModel>>() {
            @Override
            public void onResponse(Call<ArrayList<PlanResponseModel>> call, Response<ArrayList<PlanResponseModel>> response) {
                if(response.isSuccessful()) {
                    // The body list is handed to the adapter as is; its order is the order the
                    // server returned.
                    palnArrayList = response.body();
                    planAdapter = new PlanAdapter(context, palnArrayList);

                    // Draws a divider line between rows of the vertical list.
                    planList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                    planList.setAdapter(planAdapter);

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<PlanResponseModel>> call, Throwable t) {
                // Reached only on network or conversion errors, which are the cases where the user
                // is asked to retry.
                Toast.makeText(context, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
