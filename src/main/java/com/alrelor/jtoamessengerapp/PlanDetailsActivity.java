/*
 * Shows one plan's details and lets the user continue to payment. onCreate reads the chosen plan
 * id from shared preferences; if it is usable, two requests start at once, one for the plan's
 * name, validity and price and one for its list of descriptions. Each request has its own progress
 * dialog. With no usable id, PlanActivity is opened instead. The pay button goes to
 * PaymentActivity if a vehicle registration id is already stored, and to VehicleActivity
 * otherwise, passing the plan id along in both cases.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.adapter.PlanDescriptionAdapter;
import com.alrelor.jtoamessengerapp.model.Response.PlanDescriptionsResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.PlanResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanDetailsActivity extends AppCompatActivity {

    private Context context;
    private TextView tvplandescplanname;
    private TextView tvplandescplanvalidity;
    private TextView tvplandescplanprice;

    private Button goProceedToPayNow;

    RecyclerView plandesc_RecycleView;
    RecyclerView.Adapter plandescAdapter;
    private ArrayList<PlanDescriptionsResponseModel> plandesc_ArrayList;

    private PlanResponseModel planmodel;

    private ProgressDialog progressDialog;
    /**
     * Two dialogs are needed because both requests are outstanding at once, and each callback
     * dismisses only its own dialog.
     */
    private ProgressDialog progressDialog2;

    private SharedPreferences preferences;

    private String planid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details);
        context = PlanDetailsActivity.this;
        tvplandescplanname = (TextView)findViewById(R.id.tv_plan_desc_plan_name);
        tvplandescplanvalidity = (TextView)findViewById(R.id.tv_plan_desc_plan_validity);
        tvplandescplanprice = (TextView)findViewById(R.id.tv_plan_desc_plan_price);

        goProceedToPayNow = (Button)findViewById(R.id.btn_proceed_to_pay);

        plandesc_RecycleView = (RecyclerView)findViewById(R.id.plan_description_list);
        plandesc_RecycleView.setLayoutManager(new LinearLayoutManager(this));
        plandesc_ArrayList = new ArrayList<>();

        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Defaults to an empty string when no plan has been chosen.
        planid = preferences.getString("PAY_PLAN_ID","");

        // Rejects null, empty and the literal text "null". For example, "12" passes and both
        // requests are sent for plan 12.
        if(planid != null && !planid.isEmpty() && !planid.equals("null")) {
            // Non-numeric text such as "abc" passes the check above but throws
            // NumberFormatException here.
            Integer pid = Integer.parseInt(planid);
            getPlanData(pid);
            fillPlanDescriptions(pid);
        } else {
            // This activity is not finished, and the pay button listener below is still
            // registered.
            final Intent intent = new Intent(PlanDetailsActivity.this, PlanActivity.class);
            startActivity(intent);
        }

        goProceedToPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks that the key exists; the stored value itself is not examined.
                if(preferences.contains("PAY_VEHICLE_REGID")) {
                    final Intent intent = new Intent(PlanDetailsActivity.this, PaymentActivity.class);
                    // Both branches pass the same plan id extra, so the next screen receives the
                    // plan whichever path is taken.
                    intent.putExtra("plan_id", planid.toString());
                    startActivity(intent);
                }
                else {
                    final Intent intent = new Intent(PlanDetailsActivity.this, VehicleActivity.class);
                    intent.putExtra("plan_id", planid.toString());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The response body is given to the adapter without a success check, and a failed call only
     * closes the dialog without a toast.
     */
    private void fillPlanDescriptions(Integer pid){
        ApiService apiService = new RetrofitClient().getApiService();
        Call<ArrayList<PlanDescriptionsResponseModel>> callGetPlanDescriptions = apiService.getPlanDescriptions(pid);

        // Called after getPlanData, so this dialog opens over the first one.
        progressDialog2 = ProgressDialog.show(PlanDetailsActivity.this,
                "Feching Data...", "Please Wait..");
        progressDialog2.setCancelable(true);

        callGetPlanDescriptions.enqueue(new Callback<ArrayList<PlanDescriptionsResponseModel>>() {
            @Override
            public void onResponse(Call<ArrayList<PlanDescriptionsResponseModel>> call, Response<ArrayList<PlanDescriptionsResponseModel>> response) {
                plandesc_ArrayList = response.body();
                plandescAdapter = new PlanDescriptionAdapter(PlanDetailsActivity.this,plandesc_ArrayList);
                plandesc_RecycleView.addItemDecoration(new DividerItemDecoration(PlanDetailsActivity.this, DividerItemDecoration.VERTICAL));
                plandesc_RecycleView.setAdapter(plandescAdapter);
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<PlanDescriptionsResponseModel>> call, Throwable t) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
            }
        });
    }

    private void getPlanData(Integer pid) {
        ApiService apiService = new RetrofitClient().getApiService();
        Call<PlanResponseModel> CallgetPlan = apiService.getPlan(pid);

        progressDialog = ProgressDialog.show(PlanDetailsActivity.this,
                "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);

        CallgetPlan.enqueue(new Callback<PlanResponseModel>() {
            @Override
            public void onResponse(Call<PlanResponseModel> call, Response<PlanResponseModel> response) {
                // On success, the plan's fields fill the three text views; otherwise a retry toast
                // is shown.
                if(response.isSuccessful()) {
                    planmodel = response.body();

                        tvplandescplanname.setText(planmodel.getPlanName().toString());
                        // Validity is turned into a label: 3 becomes "3 Months", 1 becomes "1
                        // Month", and 0 also becomes "0 Month", because only values above 1 get
                        // the plural.
                        String month = planmodel.getValidityInMonths().toString();
                        int m = Integer.parseInt(month);
                        Integer valid = Integer.valueOf(m);
                        if (valid > 1) {
                            month = month + " Months";
                        }
                        else {
                            month = month + " Month";
                        }
                        tvplandescplanvalidity.setText(month);
                        // The price text gets ".00" appended, so a price of 499 is shown as
                        // "499.00".
                        tvplandescplanprice.setText(planmodel.getPrice().toString()+".00");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                } else {
                    Toast.makeText(PlanDetailsActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(Call<PlanResponseModel> call, Throwable t) {
                Toast.makeText(PlanDetailsActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
