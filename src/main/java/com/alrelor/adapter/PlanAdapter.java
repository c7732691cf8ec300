/*
 * Shows subscription plans as rows with ID, name, price and validity, and opens the plan details
 * screen when a plan is picked. A plan can be picked in two ways. Tapping the row runs a listener
 * set in onBindViewHolder, which reads the model. Tapping the buy button runs a listener set once
 * in the holder's constructor, which reads the plan ID back from the planid text view. Both store
 * the ID under "PAY_PLAN_ID" in the package-named preferences and pass it as the "plan_id" extra.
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
import android.widget.Button;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.PlanDetailsActivity;
import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.model.Response.PlanResponseModel;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {
    private List<PlanResponseModel> planList;
    private Context context;
    private SharedPreferences preferences;

    public PlanAdapter(Context context, List<PlanResponseModel> planList) {
        this.planList = planList;
        this.context = context;
    }

    @Override
    public PlanAdapter.PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_plan, parent, false);
        // Must be set before the holder is built, since the buy button's listener created in the
        // holder's constructor writes through this field.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return new PlanAdapter.PlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        final PlanResponseModel plan = planList.get(position);
        holder.planid.setText(plan.getPlanID().toString());
        holder.planname.setText(plan.getPlanName().toString());
        // The price gets a fixed prefix and suffix: a price of 499 becomes "Rs 499.00".
        holder.planprice.setText("Rs " + plan.getPrice().toString() + ".00");
        //Validity Month
        if (plan.getValidityInMonths().equals(1)) {
            holder.planvalidity.setText(plan.getValidityInMonths().toString() + " Month");
        } else {
            holder.planvalidity.setText(plan.getValidityInMonths().toString() + " Months");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("planSelect", plan.getPlanID().toString());
                preferences.edit().putString("PAY_PLAN_ID", plan.getPlanID().toString()).apply();
                Intent intent = new Intent(context, PlanDetailsActivity.class);
                intent.putExtra("plan_id", plan.getPlanID().toString());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return planList.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView planid;
        TextView planname;
        TextView planprice;
        TextView planvalidity;
        /**
         * Its listener reads planid's text, not the model, so it relies on onBindViewHolder having
         * set planid for the holder's current row.
         */
        Button buyplan;

        public PlanViewHolder(View view) {
            super(view);
            planid = (TextView) view.findViewById(R.id.plan_id);
            planname = (TextView) view.findViewById(R.id.plan_name);
            planprice = (TextView) view.findViewById(R.id.plan_price);
            planvalidity = (TextView) view.findViewById(R.id.plan_validity);
            buyplan = (Button) view.findViewById(R.id.btn_buyplan);
            buyplan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.edit().putString("PAY_PLAN_ID", planid.getText().toString()).apply();
                    Intent intent = new Intent(context, PlanDetailsActivity.class);
                    intent.putExtra("plan_id", planid.getText().toString());
                    context.startActivity(intent);
                }
            });
        }
    }
}
