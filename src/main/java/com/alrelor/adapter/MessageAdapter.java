/*
 * Binds message records to RecyclerView rows, each showing a subject, a body preview capped at 100
 * characters and a timestamp reduced to a time of day or a day and month. onCreateViewHolder
 * inflates the row, and the holder looks up its three text views once. onBindViewHolder fills them
 * for the record at a position. It also attaches a click listener that opens the message details
 * screen, passing the record's ID as the "message_id" extra.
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

import com.alrelor.jtoamessengerapp.MessageDetailsActivity;
import com.alrelor.jtoamessengerapp.R;
import com.alrelor.jtoamessengerapp.model.Response.MessageResponseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    private List<MessageResponseModel> messageList;
    /**
     * Used to start the details activity, so it must be a context that can start activities; the
     * intent gets no new-task flag.
     */
    private Context context;

    public MessageAdapter(Context context, List<MessageResponseModel> messageList) {
        this.messageList = messageList;
        this.context = context;
    }

    @Override
    public MessageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_message, parent, false);
        return new MessageAdapter.MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        final MessageResponseModel message = messageList.get(position);
        holder.message_heading.setText(message.getSubjectText().toString());
        String msg_txt;
        // Bodies over 100 characters are cut: a 150-character text shows its first 100 characters
        // plus "...", 103 in all, while one of exactly 100 is shown whole.
        if (message.getMessageText().toString().length() > 100) {
            msg_txt = message.getMessageText().toString().substring(0, 100) + "...";
        } else {
            msg_txt = message.getMessageText().toString();
        }
        holder.message_sort_description.setText(msg_txt);
        // Datetime calculation
        String dateInString = message.getMessageDateTime().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdfd = new SimpleDateFormat("dd MMM");
        SimpleDateFormat sdft = new SimpleDateFormat("hh:mm a");

        try {
            // Parsed from the start of the string in the device's default time zone. On a
            // ParseException the date view is not set, so a recycled holder keeps the text it last
            // showed.
            Date dt = sdf.parse(dateInString);
            Date nDate = new Date();
            // Formatting both dates as year-month-day strings compares calendar days and ignores
            // the time, so 23:59 yesterday and 00:01 today differ.
            String curDate = new SimpleDateFormat("yyyy-MM-dd").format(nDate);
            String dbDate = new SimpleDateFormat("yyyy-MM-dd").format(dt);
            // Today's messages show the time, older ones the day and month
            if (dbDate.equals(curDate)) {
                // A time of 14:30 shows as "02:30 PM"; older messages show a two-digit day and
                // short month name.
                String fotmatdt = sdft.format(dt);
                holder.message_date.setText(fotmatdt);
            } else {
                String fotmatdt = sdfd.format(dt);
                holder.message_date.setText(fotmatdt);
            }

            Log.d("dt", dt.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("msgDetails", message.getMessageID().toString());
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("message_id", message.getMessageID().toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView message_heading;
        TextView message_sort_description;
        TextView message_date;

        public MessageViewHolder(View view) {
            super(view);
            message_heading = (TextView) view.findViewById(R.id.message_heading);
            message_sort_description = (TextView) view.findViewById(R.id.message_sort_description);
            message_date = (TextView) view.findViewById(R.id.message_date);
        }
    }
}
