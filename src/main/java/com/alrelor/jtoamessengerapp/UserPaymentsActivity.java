/*
 * Shows the signed-in user's payment history in a vertical list. onCreate sets up the RecyclerView
 * and calls fillPaymentHistory. That method reads the user name from the app's private
 * preferences, sends one asynchronous request and shows a cancelable progress dialog while it
 * runs. The callback replaces the empty list with the response body and attaches a
 * UserPaymentAdapter; a 401 reopens LoginActivity, and other errors end in a toast. Every callback
 * path dismisses the dialog.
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

import com.alrelor.adapter.UserPaymentAdapter;
import com.alrelor.jtoamessengerapp.model.Response.UserPaymentResponseModel;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPaymentsActivity extends AppCompatActivity {
    /**
     * Set only after a successful response with a body; until then the RecyclerView has no adapter
     * and shows no rows.
     */
    RecyclerView.Adapter userPaymentAdapter;
    RecyclerView userPaymentList;
    private SharedPreferences preferences;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Starts empty and is then replaced by the response body as a whole rather than filled item by
     * item.
     */
    private ArrayList<UserPaymentResponseModel> userPayment_ArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_payments);
        context = this;
        // Same package-named preferences file that the vehicle screens read for TOKEN and
        // USER_NAME.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        userPaymentList = (RecyclerView) findViewById(R.id.user_payment_history);
        // A RecyclerView lays out nothing without a layout manager; this one stacks rows
        // vertically.
        userPaymentList.setLayoutManager(new LinearLayoutManager(this));
        userPayment_ArrayList = new ArrayList<>();

        fillPaymentHistory();

    }

    private void fillPaymentHistory() {
        // Without a stored token, LoginActivity opens and no request is made.
        if ((!preferences.contains("TOKEN"))) {
            Intent intent = new Intent(UserPaymentsActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        String userName;

        // The payment request is built from the user name alone; unlike the vehicle screens, no
        // Bearer token is read or sent here.
        userName = preferences.getString("USER_NAME", "");

        Call<ArrayList<UserPaymentResponseModel>> call = new RetrofitClient().getApiService().getUserPayment(userName);
        // Shown after the call is built and before enqueue, so the callback always finds the field
        // set. Being cancelable, Back closes it while the request keeps running.
        progressDialog = ProgressDialog.show(UserPaymentsActivity.this, "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);

        // Retrofit runs the request off the main thread and delivers both callbacks on it, so the
        // views can be touched directly.
        call.enqueue(new Callback<ArrayList<UserPaymentResponseModel>>() {

            @Override
            public void onResponse(Call<ArrayList<UserPaymentResponseModel>> call, Response<ArrayList<UserPaymentResponseModel>> response) {

                if (response.isSuccessful()) {
                    // A successful status can still come with no body; then only the dialog closes
                    // and the list stays empty.
                    if ((response != null) && (response.body() != null)) {

                        userPayment_ArrayList = response.body();
                        userPaymentAdapter = new UserPaymentAdapter(UserPaymentsActivity.this, userPayment_ArrayList);
                        // Adds a single divider, because a load happens only from onCreate.
                        userPaymentList.addItemDecoration(new DividerItemDecoration(UserPaymentsActivity.this, LinearLayoutManager.VERTICAL));
                        userPaymentList.setAdapter(userPaymentAdapter);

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

                    UserPaymentsActivity.this.startActivity(new Intent(UserPaymentsActivity.this, LoginActivity.class));

                } else {
                    // Any other HTTP status, such as 404 or 500, gets a generic toast and no
                    // automatic retry.
                    Toast.makeText(UserPaymentsActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserPaymentResponseModel>> call, Throwable t) {
                // Runs when no usable HTTP response arrived, for example on a network error; HTTP
                // error codes go to onResponse instead.
                Toast.makeText(UserPaymentsActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
