/*
 * Shows a game's digits as a list of buttons and sends a coin stake on a digit through the
 * PlayGame activity. Each row is a PlayWrapper, and its is_contain flag colours the button green
 * or blue. A tap opens a dialog numbered from 1, which shows the coins already put on that digit
 * when digitData has an entry for it. Confirming with a positive whole amount posts the game id,
 * user id, digit and amount to PlayGame's postCall. The dialog closes whether or not anything was
 * sent.
 */
package com.melvalix.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.PlayGame;
import com.melvalix.R;
import com.melvalix.application.MyApp;
import com.melvalix.model.DigitDataWrapper;
import com.melvalix.model.PlayWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PlayGameAdapter extends RecyclerView.Adapter<PlayGameAdapter.DigitHolder> {
    /**
     * Typed as PlayGame so that its postCall can be called directly.
     */
    private PlayGame mContext;
    private ArrayList<PlayWrapper> data;
    /**
     * Per-digit coin data, indexed by each PlayWrapper's position field rather than by list
     * position.
     */
    private ArrayList<DigitDataWrapper> digitData;

    public PlayGameAdapter(PlayGame mContext, ArrayList<PlayWrapper> data, ArrayList<DigitDataWrapper> digitData) {
        this.mContext = mContext;
        this.data = data;
        this.digitData = digitData;
    }

    public void updateData(ArrayList<PlayWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public DigitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play, parent, false);
        return new DigitHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DigitHolder holder, int position) {
        PlayWrapper wrapper = data.get(position);
        holder.txt_number.setText(wrapper.title);
        // Both branches set a background because rows are recycled, so a reused button never keeps
        // the previous digit's colour.
        if (wrapper.is_contain) {
            holder.txt_number.setBackground(mContext.getResources().getDrawable(R.drawable.btn_green));
        } else {
            holder.txt_number.setBackground(mContext.getResources().getDrawable(R.drawable.btn_blue));
        }
    }

    public class DigitHolder extends RecyclerView.ViewHolder {


        TextView txt_number;

        DigitHolder(View view) {
            super(view);
            txt_number = view.findViewById(R.id.txt_number);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Digits shown to the user start at 1, so list position 0 becomes digit 1.
                    // showDialog subtracts 1 again to get the list index.
                    showDialog(getAdapterPosition() + 1);
                }
            });
        }
    }

    public void showDialog(final int position) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_play);
        final TextView txt_number = dialog.findViewById(R.id.txt_number);
        final TextView txt_num = dialog.findViewById(R.id.txt_num);

        final EditText edt_coin = dialog.findViewById(R.id.edt_coin);
        txt_number.setText(position + "");
        try {
            // Digit 5 reads list index 4; if that item's position field is 7, the label shows
            // digitData entry 7's point. An index out of range or a null entry is swallowed, and
            // the label keeps its layout text.
            txt_num.setText("Already Put Coin- " + digitData.get(data.get(position - 1).position).point);
        } catch (Exception e) {

        }
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty, zero or unreadable input (too large for an int) sends nothing. Only a
                // positive amount becomes a request.
                int coin = 0;
                try {
                    coin = Integer.parseInt(edt_coin.getText().toString());
                } catch (NumberFormatException e) {
                }
                if (coin > 0) {
                    RequestParams params = new RequestParams();
                    // Read from a static field of PlayGame at submit time.
                    params.put("gameid", PlayGame.gameId);
                    params.put("userid", MyApp.readUser().userId);
                    params.put("digit", position);
                    // The raw text is sent, not the parsed int, so an entry such as 05 passes the
                    // check as 5 but is sent as 05.
                    params.put("point", edt_coin.getText().toString());
                    mContext.postCall(mContext, Constant.SET_DIGIT, params, "Please wait..", 1);
                }
                // Runs after the branch, so the dialog closes even when nothing was sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
