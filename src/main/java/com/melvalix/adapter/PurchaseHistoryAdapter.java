/*
 * Shows a coin history as cards. Each card is coloured by whether its type marks a credit and
 * carries a caption built from the remark, an optional game name and the type.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.R;
import com.melvalix.model.PurchaseHistoryWrapper;

import java.util.ArrayList;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.HistoryHolder> {
    private Context mContext;
    private ArrayList<PurchaseHistoryWrapper> data;

    public PurchaseHistoryAdapter(Context mContext, ArrayList<PurchaseHistoryWrapper> data) {
        this.mContext = mContext;
        this.data = data;
    }


    public void updateData(ArrayList<PurchaseHistoryWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_history, parent, false);
        return new HistoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, int position) {
        final PurchaseHistoryWrapper wrapper = data.get(position);
        // Only the type cr, in any letter case, gets the primary colour; every other value gets
        // the dark red. type and gamename must be non-null, because equalsIgnoreCase is called on
        // them.
        if(wrapper.type.equalsIgnoreCase("cr")){
            holder.main_card.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.main_card.setCardBackgroundColor(mContext.getResources().getColor(R.color.red_dark));
        }
        // Coin and date are shown as given, with no formatting.
        holder.txt_coin.setText(wrapper.coin);
        holder.txt_date.setText(wrapper.date);
        // An empty game name gives the remark over the type. Otherwise, for example, remark Bet
        // and game G1 give Bet-G1 over the type.
        if(wrapper.gamename.equalsIgnoreCase("")) {
            holder.txt_type.setText(wrapper.remark + "\n" + wrapper.type);
        }else{
            holder.txt_type.setText(wrapper.remark + "-" + wrapper.gamename+ "\n" + wrapper.type);
        }
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {

        TextView txt_date, txt_type,txt_coin;
        CardView main_card;
        HistoryHolder(View view) {
            super(view);
            txt_date = view.findViewById(R.id.txt_date);
            txt_type = view.findViewById(R.id.txt_type);
            txt_coin = view.findViewById(R.id.txt_coin);
            main_card = view.findViewById(R.id.main_card);
        }
    }
}
