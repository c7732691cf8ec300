/*
 * Buys a plan for a vehicle through the Paytm payment SDK, as a chain of asynchronous steps.
 * onCreate reads the vehicle number, registration id and plan id from shared preferences.
 * getPlanData loads the plan, shows it and enables the pay button, then calls getProfileData to
 * fill in the buyer's name, phone and email. Tapping pay builds a CheckSumReq with a timestamp
 * order id. generateCheckSum gets a hash from the app server, and initializePaytmPayment starts
 * the production transaction. On TXN_SUCCESS, verifyOnlineTransactionStatus asks Paytm for the
 * order status and opens PaymentSuccessActivity. The checkSumReq and paytmUtil fields set during
 * paying are read again during verification, so that order is required.
 */
package com.alrelor.jtoamessengerapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelor.jtoamessengerapp.Paytm.PaytmUtil;
import com.alrelor.jtoamessengerapp.model.Request.CheckSumReq;
import com.alrelor.jtoamessengerapp.model.Response.PaytmTransactionResponse;
import com.alrelor.jtoamessengerapp.model.Response.PlanResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.ResponseModel;
import com.alrelor.jtoamessengerapp.model.Response.UserProfileResponseModel;
import com.alrelor.network.ApiClient;
import com.alrelor.network.ApiService;
import com.alrelor.network.RetrofitClient;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passing this activity as the SDK callback means the Paytm SDK reports results by calling the
 * overridden transaction methods below.
 */
public class PaymentActivity extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    private TextView paymentvehicleno,paymentselectedplan,paymentselectedplanvalidity,selectedplanprice;
    private Button goPayNow;
    private SharedPreferences preferences;
    private String payvehicleno,payvehiclregid,planid;
    private PlanResponseModel planmodel;
    private Integer PlanPrice;
    /**
     * getPlanData shows progressDialog and getProfileData shows progressDialog2; each is dismissed
     * only in its own call's callbacks.
     */
    private ProgressDialog progressDialog,progressDialog2;
    private TextView tvbuyername,tvbuyeremail,tvbuyerphone;
    private UserProfileResponseModel profileModel;
    private ResponseModel checksummodel;
    private String checkSumHash;
    /**
     * Replaced on every pay tap; verifyOnlineTransactionStatus reads its order id, so it must
     * still describe the order that was just paid.
     */
    CheckSumReq checkSumReq;
    /**
     * Assigned in initializePaytmPayment and read again in verifyOnlineTransactionStatus for the
     * merchant id, so verification depends on initialization having run first.
     */
    PaytmUtil paytmUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        //Find UI By Id
        goPayNow = (Button) findViewById(R.id.btn_payment_now);
        // Stays disabled until getPlanData succeeds, so a tap can never build a request without a
        // loaded price.
        goPayNow.setEnabled(false);
        paymentvehicleno = (TextView) findViewById(R.id.tv_payment_vehicle_no);
        paymentselectedplan = (TextView) findViewById(R.id.tv_payment_selected_plan);
        paymentselectedplanvalidity = (TextView) findViewById(R.id.tv_payment_selected_plan_validity);
        selectedplanprice = (TextView) findViewById(R.id.tv_selected_plan_price);
        tvbuyerphone = (TextView) findViewById(R.id.tv_buyer_phone);
        tvbuyeremail = (TextView) findViewById(R.id.tv_buyer_email);
        tvbuyername = (TextView) findViewById(R.id.tv_buyer_name);
        //Recieve Shared Preference
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // Each missing key reads as "", so the vehicle number label may be blank and the plan
        // check below sends the user to PlanActivity.
        payvehicleno = preferences.getString("PAY_VEHICLE_NO", "");
        payvehiclregid = preferences.getString("PAY_VEHICLE_REGID", "");
        planid = preferences.getString("PAY_PLAN_ID","");
        paymentvehicleno.setText(payvehicleno.toString());

        // The plan id is parsed only when it is non-empty and not the literal text "null". Any
        // other value must be a decimal integer, or Integer.parseInt throws NumberFormatException.
        if(planid != null && !planid.isEmpty() && !planid.equals("null")) {
            Integer temppid = Integer.parseInt(planid);
            getPlanData(temppid);
        }
        else {
            // This activity is not finished here, so Back from the plan screen returns to it.
            Intent intent = new Intent(PaymentActivity.this,PlanActivity.class);
            startActivity(intent);
        }

        goPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = tvbuyerphone.getText().toString();
                String email = tvbuyeremail.getText().toString();
                // The amount is the displayed text, for example "499.00" for a price of 499, and
                // it is sent unchanged as TXN_AMOUNT.
                String planprice = selectedplanprice.getText().toString();
                if (phone.isEmpty() || email.isEmpty()) {
                    // The buyer's profile is not shown yet: load it again instead of paying without it.
                    getProfileData();
                    return;
                }
                Date date = new Date();
                // Gives 14 digits, from year down to seconds, so two taps within the same second
                // produce the same order id.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String orderId = dateFormat.format(date);
                checkSumReq = new CheckSumReq();
                // The vehicle registration id serves as the Paytm customer id.
                checkSumReq.CustomerId = payvehiclregid;
                checkSumReq.OrderId = orderId;
                checkSumReq.TransactionAmount = planprice;
                checkSumReq.EmailId = email;
                checkSumReq.MobileNumber = phone;
                generateCheckSum(checkSumReq);
            }
        });


    }

    /**
     * Loads the plan by id and fills the plan name, the validity and the price. It then enables
     * the pay button and dismisses the dialog before starting the profile fetch, so the two
     * dialogs never show together. On a non-2xx response or a failure it only shows a toast, and
     * the pay button stays disabled.
     */
    private void getPlanData(Integer pid) {
        ApiService apiService = new RetrofitClient().getApiService();
        Call<PlanResponseModel> planresp = apiService.getPlan(pid);

        //Data Progress Dialog
        progressDialog  = ProgressDialog.show(PaymentActivity.this, "Feching Data...", "Please Wait..");
        progressDialog.setCancelable(true);
        //Enqueue
        planresp.enqueue(new Callback<PlanResponseModel>() {
            @Override
            public void onResponse(Call<PlanResponseModel> call, Response<PlanResponseModel> response) {
                if(response.isSuccessful()) {
                    planmodel = response.body();
                    paymentselectedplan.setText("Plan Type : " +planmodel.getPlanName().toString());
                    String planmonth = planmodel.getValidityInMonths().toString();
                    // The month count goes through a string to an int. For example, 1 gives "1
                    // Month" and 12 gives "12 Months"; 0 also takes the singular because only
                    // values above 1 are plural.
                    Integer tempmonth = Integer.valueOf(Integer.parseInt(planmonth));
                    String planvalidity = planmonth;
                    if(tempmonth > 1) {
                        planvalidity = planmonth + " Months";
                    }
                    else {
                        planvalidity = planmonth + " Month";
                    }
                    paymentselectedplanvalidity.setText("Validity : " +planvalidity);
                    // Appends ".00" to the integer price, so 499 is shown as "499.00", and the pay
                    // tap later sends that text as the amount.
                    selectedplanprice.setText(planmodel.getPrice().toString() + ".00");
                    PlanPrice = planmodel.getPrice();
                    goPayNow.setEnabled(true);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Chained here so the buyer details load only after the plan is shown; the pay
                    // tap calls this again if phone or email are still empty.
                    getProfileData();
                } else {
                    Toast.makeText(PaymentActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlanResponseModel> call, Throwable t) {
                Toast.makeText(PaymentActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the profile for the stored USER_NAME with the bearer token. A null body, or a null
     * first name, last name, email or mobile, sends the user to ProfileActivity. A complete
     * profile fills the three buyer views that the pay tap reads. A 401 sends the user to login,
     * and other errors only show a toast.
     */
    private void getProfileData() {
        //Get Client
        ApiService apiService =
                new RetrofitClient().getApiService();
        //Get Bearer Token from Preference
        String userToken = preferences.getString("TOKEN", "");
        String userToken1 = "Bearer " + userToken;
        Call<UserProfileResponseModel> profile = apiService.getUserProfile(preferences.getString("USER_NAME", ""),
                userToken1);

        //Data Progress Dialog
        progressDialog2  = ProgressDialog.show(PaymentActivity.this, "Checking for Profile...", "Please Wait..");
        progressDialog2.setCancelable(true);

        //enqueue
        profile.enqueue(new Callback<UserProfileResponseModel>() {
            @Override
            public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                        Toast.makeText(PaymentActivity.this, "Please complete your profile then you can go for payment.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PaymentActivity.this, ProfileActivity.class);
                        startActivity(intent);
                        return;
                    }
                    profileModel = response.body();
                    // All four are needed: name, phone and email are displayed, and phone and
                    // email go into the checksum request.
                    if (profileModel.getFirstName() == null || profileModel.getLastName() == null ||
                            profileModel.getEMail() == null || profileModel.getMobile() == null) {
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                        Toast.makeText(PaymentActivity.this, "Please complete your profile then you can go for payment.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PaymentActivity.this, ProfileActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // Shown as "First Last" with a single space.
                    tvbuyername.setText(profileModel.getFirstName().toString() +" " + profileModel.getLastName());
                    tvbuyerphone.setText(profileModel.getMobile());
                    tvbuyeremail.setText(profileModel.getEMail());

                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }

                } else if (response.code() == 401) {
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    Intent intent = new Intent(PaymentActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(PaymentActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                Toast.makeText(PaymentActivity.this, "Can not connect to server, Please retry again.", Toast.LENGTH_SHORT).show();
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
            }
        });
    }

    /**
     * Asks the app server for a checksum for the request. The dialog is dismissed first in both
     * callbacks. Only a 2xx response with a body proceeds; its data string is the hash, passed to
     * initializePaytmPayment with the same request so the order id and amount match what was
     * hashed.
     */
    private void generateCheckSum(CheckSumReq req) {
        //Show Progress Dialog...
        final ProgressDialog progDailog = new ProgressDialog(PaymentActivity.this);
        progDailog.setMessage("Initiating Online Payment....");
        progDailog.show();
        //Get Client
        ApiService apiService =
                new RetrofitClient().getApiService();
        Call<ResponseModel> responseCall = apiService.generateCheckSum(req);
        //enqueue
        responseCall.enqueue(new retrofit2.Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                progDailog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    checksummodel = response.body();
                    //get CheckSum from Server
                    checkSumHash = checksummodel.getData();
                    Log.e("checkSumHash", checkSumHash);
                    initializePaytmPayment(checkSumHash,req);
                }
                else {

                    Toast.makeText(PaymentActivity.this, "Some Error ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                progDailog.dismiss();
                Toast.makeText(PaymentActivity.this, "Some Error in Server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the parameters for a Paytm order from the merchant settings in PaytmUtil.PRODUCTION
     * and the values in the request. Then it hands the order to the production gateway and starts
     * the transaction, and the SDK reports back through this activity's callback methods.
     */
    private void initializePaytmPayment(String checksumHash, CheckSumReq paymentReq) {
        //getting paytm service
        paytmUtil = PaytmUtil.PRODUCTION;
        // Production here matches PaytmUtil.PRODUCTION above and ApiClient.getPaytmServiceProd
        // used for verification; all three must name the same environment.
        PaytmPGService Service = PaytmPGService.getProductionService();

        //creating a hashmap and adding all the values required
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", paytmUtil.merchant_ID());
        paramMap.put("ORDER_ID", paymentReq.getOrderId());
        paramMap.put("CUST_ID", paymentReq.getCustomerId());
        paramMap.put("CHANNEL_ID", paytmUtil.channel_ID());
        paramMap.put("TXN_AMOUNT", paymentReq.getTransactionAmount());
        paramMap.put("WEBSITE", paytmUtil.website());
        // The order id is appended to the callback URL, so each order gets its own callback
        // address.
        paramMap.put("CALLBACK_URL", paytmUtil.callback_URL() + paymentReq.getOrderId());
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytmUtil.industry_Type_ID());
        //creating a paytm order object using the hashmap
        PaytmOrder order = new PaytmOrder(paramMap);
        //intializing the paytm service
        Service.initialize(order, null);
        //finally starting the payment transaction
        Service.startPaymentTransaction(this, true, true, this);
    }
    /**
     * Called by the SDK with the result bundle. A STATUS of TXN_SUCCESS is still checked with
     * Paytm's status API, using the CHECKSUMHASH from the bundle, before success is shown. Any
     * other status opens PaymentFailureActivity with the RESPMSG text as the reason.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {
        Log.e("SuccessT", "response true " + bundle.toString());
        if(bundle.getString("STATUS").equals("TXN_SUCCESS")) {
            verifyOnlineTransactionStatus(bundle.getString("CHECKSUMHASH"));
        }
        else {
            Intent intent = new Intent(PaymentActivity.this, PaymentFailureActivity.class);
            intent.putExtra("failure_reason", bundle.getString("RESPMSG"));
            startActivity(intent);
        }
    }

    /**
     * This and the following SDK error and cancel callbacks only log and show a toast. None of
     * them navigates, so the user stays here with the pay button enabled and can tap it again.
     */
    @Override
    public void networkNotAvailable() {
        Log.e("Trans ", "Network Not Available");
        Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show();
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Log.e("Trans ", " Authentication Failed  " + s);
        Toast.makeText(this, "Authentication Failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Log.e("Trans ", " ui fail respon  " + s);
        Toast.makeText(this, "UI Error Occurred", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Log.e("Trans ", " error loading pagerespon true " + s + "  s1 " + s1);
        Toast.makeText(this, "onErrorLoadingWebPage", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(this, "Transaction Cancel", Toast.LENGTH_LONG).show();
        Log.e("Trans ", " cancel call back respon  ");
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Toast.makeText(this, "Transaction Cancel", Toast.LENGTH_LONG).show();
        Log.e("Trans ", "  transaction cancel ");
    }

    //Verifies the transaction status with Paytm using the order id and the CHECKSUMHASH received from the Paytm SDK.
    private void verifyOnlineTransactionStatus(String checkSumHash) {
        // The dialog is dismissed at the start of both callbacks, before any navigation.
        final ProgressDialog progDailog = new ProgressDialog(PaymentActivity.this);
        progDailog.setMessage("Verifying transaction status....");
        progDailog.show();
        //apiService: Paytm API that checks for the status of the transaction
        ApiService apiService = ApiClient.getPaytmServiceProd();
        // MID, ORDERID and CHECKSUMHASH are serialized into one JSON string, which is passed to
        // checkTransactionSts as its only argument.
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("MID", paytmUtil.merchant_ID());
        //Order Id should be same as passed in paymentReq model
        paramMap.put("ORDERID", checkSumReq.getOrderId());
        paramMap.put("CHECKSUMHASH", checkSumHash);
        JSONObject jsonObject = new JSONObject(paramMap);
        Call<PaytmTransactionResponse> call = apiService.checkTransactionSts(jsonObject.toString());
        call.enqueue(new Callback<PaytmTransactionResponse>() {
            @Override
            public void onResponse(Call<PaytmTransactionResponse> call, final Response<PaytmTransactionResponse> response) {
                progDailog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    PaytmTransactionResponse tansactionRes = response.body();
                    // Only a confirmed TXN_SUCCESS leads anywhere; any other status, a non-2xx
                    // response or an empty body ends with the dialog closed and no message.
                    if(tansactionRes.getSTATUS().equals("TXN_SUCCESS")) {
                        Log.e("SuccessV", "STATUS : " + tansactionRes.getSTATUS() + ", TXNID:" + tansactionRes.getTXNID());
                        Toast.makeText(PaymentActivity.this, "Payemnt successful", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(PaymentActivity.this,PaymentSuccessActivity.class);
                        // The amount passed on is the one Paytm reports for the transaction, not
                        // the price shown on this screen; the registration id and plan id come
                        // from shared preferences read in onCreate.
                        intent.putExtra("payment_reg_id",payvehiclregid.toString());
                        intent.putExtra("payment_response","SUCCESS");
                        intent.putExtra("payment_amount",tansactionRes.getTXNAMOUNT().toString());
                        intent.putExtra("payment_plan_id", planid.toString());
                        intent.putExtra("payment_plan_id", planid.toString());
                        intent.putExtra("payment_txn_id",tansactionRes.getTXNID().toString());
                        startActivity(intent);

                    }
                }
            }

            @Override
            public void onFailure(Call<PaytmTransactionResponse> call, Throwable t) {
                progDailog.dismiss();
                Toast.makeText(PaymentActivity.this, "Some Error ", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
