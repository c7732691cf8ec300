/*
 * Shows the signed-in user's messages as a vertical list loaded from the server, or sends the user
 * to another screen. onCreateView inflates the layout, opens the app's shared preferences and sets
 * up the RecyclerView, then calls fillMessages. fillMessages picks a route from the stored token
 * and the stored vehicle validity. With no token it opens the login screen. With "Valid" it
 * fetches messages asynchronously and binds them through MessageAdapter. With "NoVehicle" or any
 * other value it opens a notice screen. Both fetch callbacks return early once the fragment is
 * detached, and every outcome dismisses the shared progress dialog.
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

import com.alrelor.adapter.MessageAdapter;
import com.alrelor.jtoamessengerapp.model.Response.MessageResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageFragment extends Fragment {

    RecyclerView messagList;
    private ProgressDialog progressDialog;
    /**
     * Starts empty in onCreateView and is replaced by the response body on success, which can be
     * null when a 2xx response carries no body.
     */
    private ArrayList<MessageResponseModel> messageArrayList;
    RecyclerView.Adapter mAdapter;
    View myFragmentView;
    private SharedPreferences preferences;
    /**
     * Returns the inflated view before any data arrives; fillMessages either navigates away at
     * once or leaves the list empty until the async callback sets an adapter.
     */
    @Override
    //Fragment View
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myFragmentView = inflater.inflate(R.layout.fragment_message, container, false);
        // The file is named after the package, the same file PaymentActivity reads, so TOKEN and
        // USER_VEHICLES_VALIDITY written elsewhere are visible here. It must be assigned before
        // fillMessages runs.
        preferences = getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE);
        messagList = myFragmentView.findViewById(R.id.message_list);
        messagList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageArrayList = new ArrayList<>();
        fillMessages();
        return myFragmentView;
    }

    private void fillMessages() {
        // Only the key's presence is checked, so a stored empty token still counts as signed in
        // and goes on to the validity check.
        if(!preferences.contains("TOKEN")) {
            //Launch Login Activity when Token is blank
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            startActivity(intent);
        }
        else {
            //check vehicle validity
            String uservehiclevaliditystr =  preferences.getString("USER_VEHICLES_VALIDITY","");
            if(uservehiclevaliditystr.trim().equals("Valid")) {
                ApiService apiService =
                        new RetrofitClient().getApiService();
                String userToken = preferences.getString("TOKEN", "");
                // A stored token "abc" becomes the header value "Bearer abc".
                String userToken1 = "Bearer " + userToken;
                //Fetch messages from server with the bearer token
                Call<ArrayList<MessageResponseModel>> callmessages = apiService.getMessages(userToken1);

                //Data Progress Dialog
                progressDialog = ProgressDialog.show(getActivity(), "Feching Data...", "Please Wait..");
                // Cancelable lets the user close the dialog while the call keeps running, which is
                // why every callback checks isShowing before dismissing.
                progressDialog.setCancelable(true);

                callmessages.enqueue(new Callback<ArrayList<MessageResponseModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MessageResponseModel>> call,
                                           Response<ArrayList<MessageResponseModel>> response) {
                        //Nothing to show once the user has left this tab
                        if (!isAdded()) {
                            return;
                        }
                        //Checking for a successful (2xx) HTTP response
                        if (response.isSuccessful()) {

                            messageArrayList = response.body();

                            //Recycler View Adapater with message data
                            mAdapter = new MessageAdapter(getActivity(), messageArrayList);
                            // Draws a vertical divider between rows. It is added only when a
                            // successful response arrives, so an error response leaves the list
                            // without one.
                            messagList.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
                            messagList.setAdapter(mAdapter);

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        //Token Expired, Redirect user to Login Page.
                        if (response.code() == 401) {
                            // A 2xx status is never 401, so at most one of the success block and
                            // this branch runs for a given response.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else if (!response.isSuccessful()) {
                            // Any other non-2xx status, for example 500, shows a toast and leaves
                            // the list empty.
                            Toast.makeText(getActivity(), "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MessageResponseModel>> call, Throwable t) {
                        // Network or conversion failures land here; the same detachment guard
                        // stops the Toast and dialog work after the user has left the tab.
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
            else if(uservehiclevaliditystr.trim().equals("NoVehicle")) {
                //Launch No Vehicles Message Activity if user has no vehicle.
                Intent intent = new Intent(getActivity(), NoVehiclesMessageActivity.class);
                startActivity(intent);
            }
            else {
                //Launch AllVehicle Message Activity if Vehicles are Expired.
                Intent intent = new Intent(getActivity(), AllVehiclesExpiredMessageActivity.class);
                startActivity(intent);
            }
        }
    }
}
