/*
 * Displays a plan's description lines, one text view per row, with no click handling. The holder
 * finds the single text view when the row is inflated, and onBindViewHolder copies the description
 * of the record at that position into it.
 */
package com.alrelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.model.Response.PlanDescriptionsResponseModel;

import java.util.List;

public class PlanDescriptionAdapter extends RecyclerView.Adapter<PlanDescriptionAdapter.PlanDescriptionViewHolder> {
    private List<PlanDescriptionsResponseModel> planDescriptionList;
    private Context context;

    public PlanDescriptionAdapter(Context context, List<PlanDescriptionsResponseModel> planDescriptionList) {
        this.planDescriptionList = planDescriptionList;
        this.context = context;
    }

    @Override
    public PlanDescriptionAdapter.PlanDescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_plan_descriptions, parent, false);
        return new PlanDescriptionAdapter.PlanDescriptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanDescriptionViewHolder holder, int position) {
        final PlanDescriptionsResponseModel description = planDescriptionList.get(position);
        // The text goes through toString, so a record whose description is null throws here
        // instead of showing an empty row.
        holder.plan_description.setText(description.getDescription().toString());

    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so an empty list shows no rows and a null list throws.
        return planDescriptionList.size();
    }

    public class PlanDescriptionViewHolder extends RecyclerView.ViewHolder {
        TextView plan_description;

        public PlanDescriptionViewHolder(View view) {
            super(view);
            plan_description = (TextView) view.findViewById(R.id.tv_plan_description);
        }
    }
}
