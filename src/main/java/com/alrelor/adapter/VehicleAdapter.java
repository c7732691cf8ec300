/*
 * Lists a user's vehicles by number and type, using the same row layout as PaymentVehicleAdapter,
 * and opens VehicleSerialActivity for the tapped vehicle. Unlike that adapter it saves nothing to
 * preferences, so the registration ID reaches the next screen only as the "vehicle_regid" extra.
 * The holder looks up its two text views once at inflation. onBindViewHolder fills them and
 * replaces the row's click listener on every bind.
 */
package com.alrelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.VehicleSerialActivity;
import com.alrelor.jtoamessengerapp.model.Response.UserVehicleResponseModel;

import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {
    private List<UserVehicleResponseModel> vehicleList;
    private Context context;

    public VehicleAdapter(Context context, List<UserVehicleResponseModel> vehicleList) {
        this.vehicleList = vehicleList;
        this.context = context;
    }

    @Override
    public VehicleAdapter.VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_vehicle, parent, false);
        return new VehicleAdapter.VehicleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        final UserVehicleResponseModel vehicle = vehicleList.get(position);
        holder.vehicle_no.setText(vehicle.getVehicleNo().toString());
        holder.vehicle_type.setText(vehicle.getVehicleTypeName());
        // The listener captures the final vehicle of this bind, so after recycling a click opens
        // the record now in the row, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("vehicleRegId", vehicle.getRegID().toString());
                Intent intent = new Intent(context, VehicleSerialActivity.class);
                intent.putExtra("vehicle_regid", vehicle.getRegID().toString());
                // The context must be able to start activities, since the intent gets no new-task
                // flag.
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
