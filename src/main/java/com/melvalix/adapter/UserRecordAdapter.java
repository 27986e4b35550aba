/*
 * Shows the user's own plays. Each row gives the date and game, the digit and amount, and a result
 * label: the resault field maps to Win, Loose or Waiting, each with its colour.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.R;
import com.melvalix.model.UserRecordWrapper;

import java.util.ArrayList;

public class UserRecordAdapter extends RecyclerView.Adapter<UserRecordAdapter.HistoryHolder> {
    private Context mContext;
    private ArrayList<UserRecordWrapper> historyData;

    public UserRecordAdapter(Context mContext, ArrayList<UserRecordWrapper> historyData) {
        this.mContext = mContext;
        this.historyData = historyData;
    }


    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateData(ArrayList<UserRecordWrapper> historyData) {
        this.historyData = historyData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return historyData.size();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_record, parent, false);
        return new HistoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, int position) {
        final UserRecordWrapper wrapper = historyData.get(position);

        holder.txt_time.setText(wrapper.date + "-" + wrapper.gamename);
        // For example, number 7 and amount 50 give Digit-7 Amount-50.
        holder.txt_title.setText("Digit-"+wrapper.number+" Amount-"+wrapper.amount);

        // The match ignores case, so WIN also counts as a win. Any value other than win or loose,
        // including an empty string, shows Waiting. resault must not be null.
        if (wrapper.resault.equalsIgnoreCase("win")) {
            holder.txt_result.setText("Win");
            holder.txt_result.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else if (wrapper.resault.equalsIgnoreCase("loose")){
            holder.txt_result.setText("Loose");
            holder.txt_result.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.txt_result.setText("Waiting");
            // Waiting uses the same red as Loose, so only the text tells them apart.
            holder.txt_result.setTextColor(mContext.getResources().getColor(R.color.red));
        }

    }

    public class HistoryHolder extends RecyclerView.ViewHolder {

        TextView txt_time, txt_title,txt_result;

        HistoryHolder(View view) {
            super(view);
            txt_time = view.findViewById(R.id.txt_time);
            txt_title = view.findViewById(R.id.txt_title);
            txt_result = view.findViewById(R.id.txt_result);
        }
    }
}
