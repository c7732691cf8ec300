/*
 * Renders a user's payment history, one row per payment with date, vehicle, amount, transaction ID
 * and status. The holder looks up its five text views once, when the row is inflated.
 * onBindViewHolder converts the stored timestamp to a day/month/year date and copies the other
 * four fields into their text views unchanged. Rows have no click handling.
 */
package com.alrelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.model.Response.UserPaymentResponseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserPaymentAdapter extends RecyclerView.Adapter<UserPaymentAdapter.UserPaymentViewHolder> {
    private List<UserPaymentResponseModel> userPaymentList;
    private Context context;


    public UserPaymentAdapter(Context context, List<UserPaymentResponseModel> userPaymentList) {
        this.userPaymentList = userPaymentList;
        this.context = context;
    }

    @Override
    public UserPaymentAdapter.UserPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_payment_history, parent, false);
        return new UserPaymentAdapter.UserPaymentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserPaymentViewHolder holder, int position) {
        final UserPaymentResponseModel payment = userPaymentList.get(position);
        // Date Time
        String dateInString = payment.getPayDate().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdfd = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Parsed in the device's default time zone; the output pads day and month to two
            // digits, so day 5 of month 3 shows as 05/03 followed by the four-digit year.
            Date dt = sdf.parse(dateInString);
            String fotmatdt = sdfd.format(dt);
            holder.paydate.setText(fotmatdt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.payvehicle.setText(payment.getVehicleNo().toString());
        // The amount is shown as its raw string, with no currency or decimal formatting added.
        holder.payamount.setText(payment.getPayAmount().toString());
        holder.payTxnID.setText(payment.getTXN_ID().toString());
        holder.PayStatus.setText(payment.getPayStatus().toString());

    }

    @Override
    public int getItemCount() {
        return userPaymentList.size();
    }

    public class UserPaymentViewHolder extends RecyclerView.ViewHolder {
        TextView paydate;
        TextView payvehicle;
        TextView payamount;
        TextView payTxnID;
        TextView PayStatus;

        public UserPaymentViewHolder(View view) {
            super(view);
            paydate = (TextView) view.findViewById(R.id.pay_date);
            payvehicle = (TextView) view.findViewById(R.id.pay_vehicle);
            payamount = (TextView) view.findViewById(R.id.pay_amount);
            payTxnID = (TextView) view.findViewById(R.id.pay_txn_id);
            PayStatus = (TextView) view.findViewById(R.id.pay_txn_status);
        }
    }
}
