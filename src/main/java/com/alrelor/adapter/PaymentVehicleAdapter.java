/*
 * Lists a user's vehicles for payment, each row showing number and type; tapping a row records
 * that vehicle as the one being paid for and opens the payment screen. The preferences field is
 * filled in onCreateViewHolder, before any holder or click listener exists, and the click handler
 * writes through it. It writes "PAY_VEHICLE_NO" and "PAY_VEHICLE_REGID", the same keys
 * ValidityVehicleAdapter writes, in the same package-named preferences file.
 */
package com.alrelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.PaymentActivity;
import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleResponseModel;

import java.util.List;

public class PaymentVehicleAdapter extends RecyclerView.Adapter<PaymentVehicleAdapter.VehicleViewHolder> {
    private List<UserVehicleResponseModel> vehicleList;
    private Context context;
    /**
     * Opened in onCreateViewHolder rather than the constructor, so it stays null until the first
     * row is created.
     */
    private SharedPreferences preferences;

    public PaymentVehicleAdapter(Context context, List<UserVehicleResponseModel> vehicleList) {
        this.vehicleList = vehicleList;
        this.context = context;
    }

    @Override
    public PaymentVehicleAdapter.VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_vehicle, parent, false);
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return new PaymentVehicleAdapter.VehicleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        final UserVehicleResponseModel vehicle = vehicleList.get(position);
        holder.vehicle_no.setText(vehicle.getVehicleNo().toString());
        holder.vehicle_type.setText(vehicle.getVehicleTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("vehicleRegId", vehicle.getRegID().toString());
                // Payment Details save to Shared Preferences
                preferences.edit().putString("PAY_VEHICLE_NO", vehicle.getVehicleNo().toString()).apply();
                preferences.edit().putString("PAY_VEHICLE_REGID", vehicle.getRegID().toString()).apply();
                Intent intent = new Intent(context, PaymentActivity.class);
                // The registration ID reaches the payment screen both through preferences and as
                // the "vehicle_regid" extra.
                intent.putExtra("vehicle_regid", vehicle.getRegID().toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        TextView vehicle_no;
        TextView vehicle_type;

        public VehicleViewHolder(View view) {
            super(view);
            vehicle_no = (TextView) view.findViewById(R.id.vehicle_no);
            vehicle_type = (TextView) view.findViewById(R.id.vehicle_type);
        }
    }
}
