/*
 * Shows past results as one mixed list of date headings and result rows, both built from
 * LastRecordWrapper items. Each item's viewType field picks its row kind. getItemViewType maps the
 * field to one of the two constants, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back to bind it. The caller has to put heading items and data
 * items in the list in display order, because the adapter does no grouping of its own.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.R;
import com.melvalix.model.LastRecordWrapper;

import java.util.ArrayList;

public class LastRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<LastRecordWrapper> data;
    /**
     * Row-kind codes compared against each item's viewType field.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_DATA = 2;

    public LastRecordAdapter(Context mContext, ArrayList<LastRecordWrapper> data) {
        this.mContext = mContext;
        this.data = data;
    }


    /**
     * Replaces the list reference and redraws every row, headings included.
     */
    public void updateData(ArrayList<LastRecordWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the value 1 makes a heading. Any other value, including 0 or an unknown code, is
        // treated as a data row, so this always returns one of the two constants.
        if (data.get(position).viewType==VIEW_TYPE_TITLE) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
            return new TitleHolder(view);
        } else if (viewType == VIEW_TYPE_DATA) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_record, parent, false);
            return new DataHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LastRecordWrapper wrapper = data.get(position);
        // The switch uses the holder's own view type, so the cast always matches the class created
        // for it in onCreateViewHolder. A new row kind has to be added in all three methods
        // together.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TITLE:
                ((TitleHolder) holder).bind(wrapper);
                break;

            case VIEW_TYPE_DATA:
                ((DataHolder) holder).bind(wrapper, position);
                break;
        }


    }

    private class TitleHolder extends RecyclerView.ViewHolder {
        private TextView txt_date;

        TitleHolder(final View view) {
            super(view);
            this.txt_date = view.findViewById(R.id.txt_date);
        }

        /**
         * A heading shows only the date it groups.
         */
        void bind(LastRecordWrapper details) {
            this.txt_date.setText(details.gamedate);

        }
    }

    private class DataHolder extends RecyclerView.ViewHolder {
        TextView txt_time, txt_game_name, txt_winner_digit;

        DataHolder(View view) {
            super(view);
            txt_time = view.findViewById(R.id.txt_time);
            txt_game_name = view.findViewById(R.id.txt_game_name);
            txt_winner_digit = view.findViewById(R.id.txt_winner_digit);

        }

        void bind(LastRecordWrapper wrapper, int position) {
            // Data rows show the same gamedate field that headings use, together with the game
            // name and the winning digit.
            this.txt_time.setText(wrapper.gamedate);
            this.txt_game_name.setText("Game Name:" + wrapper.gamename);
            this.txt_winner_digit.setText("Winner Digit:" + wrapper.winnerdigit);
        }
    }
}
