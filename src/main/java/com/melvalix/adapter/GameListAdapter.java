/*
 * Shows each game with its name and closing time, and lets the user open the play screen only for
 * active games. The isactive flag drives both the look at bind time and the tap. At bind it gives
 * white text with the closing time, or red text with a closed label. On a tap it either starts
 * PlayGame with the game's digit data and id as extras or shows a closed-game message.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.PlayGame;
import com.melvalix.R;
import com.melvalix.application.MyApp;
import com.melvalix.model.GamePlayWrapper;

import java.util.ArrayList;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameHolder> {
    private Context mContext;
    private ArrayList<GamePlayWrapper> data;

    public GameListAdapter(Context mContext, ArrayList<GamePlayWrapper> data) {
        this.mContext = mContext;
        this.data = data;
    }


    /**
     * Swaps the list reference and redraws every row; taps also read from this list, so they
     * follow the new data straight away.
     */
    public void updateData(ArrayList<GamePlayWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_list, parent, false);
        return new GameHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GameHolder holder, int position) {
        final GamePlayWrapper wrapper = data.get(position);
        holder.txt_game_name.setText(wrapper.gamename);
        // Both branches set both text colours and the closing text because rows are recycled. A
        // branch that set less would leave a reused row showing the previous game's colour or
        // label.
        if(wrapper.isactive){
            holder.txt_game_name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.txt_close_time.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.txt_close_time.setText("Closing time:-"+wrapper.closeing_time);
        }else{
            holder.txt_game_name.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txt_close_time.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txt_close_time.setText("Game Closed");
        }
    }

    public class GameHolder extends RecyclerView.ViewHolder {


        TextView txt_game_name, txt_close_time;

        GameHolder(View view) {
            super(view);
            txt_game_name = view.findViewById(R.id.txt_game_name);
            txt_close_time = view.findViewById(R.id.txt_close_time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read from the list at tap time, not from what was bound, so it
                    // follows the list's current contents.
                    if(data.get(getAdapterPosition()).isactive) {
                        // PlayGame gets the digit data under the key data and the game id under
                        // gameId, so these keys must match what PlayGame reads.
                        mContext.startActivity(new Intent(mContext, PlayGame.class).putExtra("data", data.get(getAdapterPosition()).digitData).putExtra("gameId",
                                data.get(getAdapterPosition()).id));
                    }else{
                        MyApp.popMessage("Game closed!", "Please try with another game!", mContext);
                    }
                }
            });
        }
    }
}
