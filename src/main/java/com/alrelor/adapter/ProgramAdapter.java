/*
 * Lists loading programs, each row giving the program name, a route line and a relative date
 * label. onBindViewHolder builds the route line from the loading and unloading names and the
 * quantity. It then parses the program's timestamp and labels it today, yesterday or a day and
 * month by comparing year-month-day strings. Rows have no click handling.
 */
package com.alrelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.model.Response.LoadingProgramsResponseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> {
    private List<LoadingProgramsResponseModel> loadingProgramList;
    private Context context;

    /**
     * Unlike the other adapters, this constructor takes the list first and the context second.
     */
    public ProgramAdapter(List<LoadingProgramsResponseModel> loadingProgramList, Context context) {
        this.loadingProgramList = loadingProgramList;
        this.context = context;
    }

    @Override
    public ProgramAdapter.ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_programs, parent, false);
        return new ProgramAdapter.ProgramViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        final LoadingProgramsResponseModel loadingProgram = loadingProgramList.get(position);
        holder.program_name.setText(loadingProgram.getProgramName());
        // The leading empty string makes the whole expression string concatenation; names A and B
        // with quantity 20 give "A To B : 20".
        holder.program_details.setText("" + loadingProgram.getLPName() + " To " + loadingProgram.getUPName() + " : " + loadingProgram.getProgramQuantity());

        // Datetime calculation
        String dateInString = loadingProgram.getProgramDate().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdfd = new SimpleDateFormat("dd MMM");

        try {
            // Parsed in the device's default time zone; on a ParseException the date view keeps
            // whatever text a recycled holder last showed.
            Date dt = sdf.parse(dateInString);
            Date nDate = new Date();
            String curDate = new SimpleDateFormat("yyyy-MM-dd").format(nDate);
            String dbDate = new SimpleDateFormat("yyyy-MM-dd").format(dt);
            Calendar yesterday = Calendar.getInstance();
            // Calendar.add rolls back across month and year boundaries, so on the first of a month
            // yesterday is the last day of the previous month.
            yesterday.add(Calendar.DATE, -1);
            String yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
            // The comparison is by calendar date, so "Today Program" appears only when the
            // program's date matches the device's current date. Other days show their date.
            if (dbDate.equals(curDate)) {
                holder.program_date.setText("Today Program");
            } else if (dbDate.equals(yesterdayDate)) {
                holder.program_date.setText("Yesterday Program");
            } else {
                // Older programs, and any dated after today, show a two-digit day and short month
                // name.
                holder.program_date.setText(sdfd.format(dt));
            }

            Log.d("dt", dt.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return loadingProgramList.size();
    }

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        TextView program_name;
        TextView program_details;
        TextView program_date;

        public ProgramViewHolder(View view) {
            super(view);
            program_name = (TextView) view.findViewById(R.id.program_name);
            program_details = (TextView) view.findViewById(R.id.program_details);
            program_date = (TextView) view.findViewById(R.id.program_date);
        }
    }
}
