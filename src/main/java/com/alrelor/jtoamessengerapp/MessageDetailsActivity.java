/*
 * Fetches one message by the id passed in the Intent extra "message_id" and shows its subject,
 * text and a short timestamp. onCreate reads the id and then calls fillMessages, which needs a
 * stored "TOKEN" in the package-named preferences file to build a Bearer header. The response
 * callback fills the views and formats the time: today's messages show a clock time, older ones a
 * day and month. A 401 reply sends the user to LoginActivity.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.model.Response.MessageResponseModel;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDetailsActivity extends AppCompatActivity {

    private TextView messagedescription,messagedate,messageheading;
    /**
     * Set from the response body in onResponse and read only there.
     */
    private MessageResponseModel message;

    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    /**
     * Kept as the String from the Intent and converted with Integer.parseInt when the request is
     * built, so it must be a decimal integer string, or parseInt throws NumberFormatException.
     */
    private String messgeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        preferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        messagedescription=findViewById(R.id.message_description);
        messagedate=findViewById(R.id.message_date);
        messageheading=findViewById(R.id.message_heading);


        Intent intent=getIntent();
        messgeid=intent.getStringExtra("message_id");

        Log.d("MID",messgeid.toString());
        // Called once per onCreate, so each new instance of this activity fetches the message
        // again.
        fillMessages();
    }

    private void fillMessages() {
        boolean b = preferences.contains("TOKEN");

        // Without a stored token, LoginActivity opens and the request below is not sent.
        if (!b) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        ApiService apiService = new RetrofitClient().getApiService();
        String token = preferences.getString("TOKEN", "");
        // The header is the literal "Bearer " followed by the stored token, with no check on the
        // token's content.
        String auth="Bearer "+token;

        Call<MessageResponseModel> messageResponseModelCall=apiService.getMessage(Integer.parseInt(messgeid),auth);
        // The dialog uses this activity directly as its context and is dismissed by every callback
        // branch.
        progressDialog = progressDialog.show(this, "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);
        messageResponseModelCall.enqueue(new Callback<MessageResponseModel>() {
            @Override
            public void onResponse(Call<MessageResponseModel> call, Response<MessageResponseModel> response) {
                if (response.isSuccessful()) {
                    response.code();
                    message = response.body();
                    messagedescription.setText(message.getMessageText());
                    messageheading.setText(message.getSubjectText());
                    Log.d("msgdesc",message.getMessageText());

                    // The timestamp text must begin with the pattern yyyy-MM-dd'T'HH:mm:ss. It is
                    // read in the device's default time zone because the pattern has no zone.
                    String dd=message.getMessageDateTime().toString();
                    SimpleDateFormat sdfinput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    // Formats a 12-hour clock time with an AM/PM marker.
                    SimpleDateFormat timeoutput = new SimpleDateFormat("hh:mm a");
                    // Formats the two-digit day followed by the short month name.
                    SimpleDateFormat dateinput = new SimpleDateFormat("dd MMM");

                    try {
                        // parse reads from the start of the text and ignores anything after the
                        // seconds. Text that does not match throws ParseException, which leaves
                        // the date view unchanged.
                        Date date=sdfinput.parse(dd);
                        Date curdateddate=new Date();
                        // Both dates are reduced to year-month-day strings in the default time
                        // zone, so the comparison ignores the time of day.
                        String curdateD = new SimpleDateFormat("yyyy-MM-dd").format(curdateddate);
                        String msgdateD= new SimpleDateFormat("yyyy-MM-dd").format(date);

                        // Messages from today show only the time, older ones only the date
                        if (msgdateD.equals(curdateD)){
                            messagedate.setText(timeoutput.format(date));
                        }else {
                            messagedate.setText(dateinput.format(date));
                        }
                        Log.d("dt",date.toString());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                    // The dismissal sits after the try block, so the dialog closes even when the
                    // timestamp could not be parsed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {

                    // A 401 reply hides the dialog and opens LoginActivity without showing a
                    // message. Any other non-2xx code shows a retry message instead.
                    if (response.code() == 401) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Intent intent = new Intent(MessageDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(MessageDetailsActivity.this, "Some thing going wrong, Please retry.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MessageResponseModel> call, Throwable t) {
                Toast.makeText(MessageDetailsActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }
}
