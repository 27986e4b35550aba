/*
 * Shows notifications as rows with a date and a combined title-and-message text, bound straight
 * from the list passed in. A helper also turns a date string into epoch milliseconds.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.R;
import com.melvalix.model.NotificationWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    private Context mContext;
    private ArrayList<NotificationWrapper> data;

    public NotificationAdapter(Context mContext, ArrayList<NotificationWrapper> data) {
        this.mContext = mContext;
        this.data = data;
    }


    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateData(ArrayList<NotificationWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NotificationHolder holder, int position) {
        NotificationWrapper wrapper = data.get(position);
        // The date string is shown exactly as given, with no parsing or formatting.
        holder.txt_time.setText(wrapper.date);
        // Title and message share one TextView, split by a newline, so the title sits on the first
        // line and the message below it.
        holder.txt_title.setText(wrapper.title + "\n" + wrapper.message);
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {

        TextView txt_time, txt_title;

        NotificationHolder(View view) {
            super(view);
            txt_time = view.findViewById(R.id.txt_time);
            txt_title = view.findViewById(R.id.txt_title);
        }
    }


    /**
     * Parses a string in the form yyyy-MM-dd HH:mm:ss into epoch milliseconds, using the device's
     * default time zone. On null or unparsable input it prints the stack trace and returns 0, so 0
     * stands for failure.
     */
    private long getMill(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
