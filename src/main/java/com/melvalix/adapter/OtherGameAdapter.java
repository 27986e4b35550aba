/*
 * Lists other games as rows showing a name and a logo. The logo is loaded through the app-wide
 * loader held in MyApp, using its game display options.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.R;
import com.melvalix.application.MyApp;
import com.melvalix.model.GameWrapper;

import java.util.ArrayList;

public class OtherGameAdapter extends RecyclerView.Adapter<OtherGameAdapter.GameHolder> {
    private Activity mContext;
    private ArrayList<GameWrapper> data;

    public OtherGameAdapter(Activity mContext, ArrayList<GameWrapper> data) {
        this.mContext = mContext;
        this.data = data;
    }


    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateData(ArrayList<GameWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_game, parent, false);
        return new GameHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GameHolder holder, int position) {
        GameWrapper wrapper = data.get(position);
        holder.txt_number.setText(wrapper.game_name);
        // The logo is requested on every bind, so a recycled row is given the current game's
        // address each time rather than keeping the one from before.
        MyApp.loader.displayImage(wrapper.game_logo,holder.logo,MyApp.OPTIONS_GAME);
    }

    public class GameHolder extends RecyclerView.ViewHolder {


        /**
         * txt_number holds the game's name, not a number.
         */
        TextView txt_number;ImageView logo;

        GameHolder(View view) {
            super(view);
            txt_number = view.findViewById(R.id.txt_number);
            logo = view.findViewById(R.id.logo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
