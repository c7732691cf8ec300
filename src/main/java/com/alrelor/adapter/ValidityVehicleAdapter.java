/*
 * Lists a user's vehicles with their validity, showing number, type, registration ID and next
 * payment date, and offers a recharge button on each row. The button's listener is created once
 * per holder in its constructor and reads the vehicle number and registration ID back from the
 * row's text views. It therefore acts on whichever record onBindViewHolder last bound to that
 * holder. It stores both values under "PAY_VEHICLE_NO" and "PAY_VEHICLE_REGID", the keys
 * PaymentVehicleAdapter also writes, and opens PlanActivity with the registration ID as the
 * "vehicle_regid" extra.
 */
package com.alrelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.PlanActivity;
import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleExpireViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ValidityVehicleAdapter extends RecyclerView.Adapter<ValidityVehicleAdapter.VehicleViewHolder> {
    private List<UserVehicleExpireViewModel> validity_vehicleList;
    private Context context;
    private SharedPreferences preferences;

    public ValidityVehicleAdapter(Context context, List<UserVehicleExpireViewModel> validity_vehicleList) {
        this.validity_vehicleList = validity_vehicleList;
        this.context = context;
    }

    @Override
    public ValidityVehicleAdapter.VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_validity_vehicle, parent, false);
        // Has to be set before the holder is returned, since the recharge listener built in the
        // holder's constructor writes through it.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return new ValidityVehicleAdapter.VehicleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        final UserVehicleExpireViewModel vehicle = validity_vehicleList.get(position);
        holder.validity_vehicle_no.setText(vehicle.getVehicleNo().toString()); // Vehicle Number
        holder.validity_vehicle_type.setText(vehicle.getVehicleTypeName().toString()); // Vehicle Type
        // The recharge button reads the registration ID from this view, so it must be bound before
        // a click.
        holder.validity_vehicle_reg_no.setText(vehicle.getRegID().toString()); // Registration ID

        // Datetime
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String nextPayDate = vehicle.getNextPayDate().toString();
        SimpleDateFormat sdfd = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // The next payment date is shown as dd/MM/yyyy in the default time zone; on a
            // ParseException the expiry view keeps the text it had from an earlier row.
            Date dt = sdf.parse(nextPayDate);
            String p_exp_date = sdfd.format(dt);
            holder.validity_expire_date.setText(p_exp_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return validity_vehicleList.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        TextView validity_vehicle_no;
        TextView validity_vehicle_type;
        TextView validity_expire_date;
        TextView validity_vehicle_reg_no;
        /**
         * Leads to PlanActivity rather than the payment screen, with the vehicle already saved in
         * preferences.
         */
        Button btn_recharge;

        public VehicleViewHolder(View view) {
            super(view);
            validity_vehicle_no = (TextView) view.findViewById(R.id.validity_vehicle_no);
            validity_vehicle_type = (TextView) view.findViewById(R.id.validity_vehicle_type);
            validity_expire_date = (TextView) view.findViewById(R.id.validity_expire_date);
            validity_vehicle_reg_no = (TextView) view.findViewById(R.id.validity_vehicle_reg_no);
            btn_recharge = (Button) view.findViewById(R.id.btn_recharge);

            btn_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment Details save to Shared Preferences
                    preferences.edit().putString("PAY_VEHICLE_NO", validity_vehicle_no.getText().toString()).apply();
                    // The two keys are written in separate edits, and apply queues both before the
                    // activity starts.
                    preferences.edit().putString("PAY_VEHICLE_REGID", validity_vehicle_reg_no.getText().toString()).apply();
                    Intent intent = new Intent(context, PlanActivity.class);
                    intent.putExtra("vehicle_regid", validity_vehicle_reg_no.getText().toString());
                    context.startActivity(intent);
                }
            });


        }
    }
}
