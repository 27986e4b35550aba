/*
 * Lists saved bank accounts as cards. When the host is the BankWithDraw screen, a tap on a card
 * becomes a confirmed withdrawal request. The coin amount comes from an EditText owned by the
 * hosting screen and is read at tap time, not at bind time, so the request uses whatever the user
 * has typed when they tap. A tap checks that the field is not empty, then shows a Yes/No dialog.
 * Only Yes builds the request parameters and hands them to the host's postCall, which leaves the
 * network call and its response to the activity.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.BankWithDraw;
import com.melvalix.R;
import com.melvalix.application.MyApp;
import com.melvalix.model.BankWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankHolder> {
    private Activity mContext;
    private ArrayList<BankWrapper> data;
    /**
     * Owned by the hosting screen; the adapter only reads its text when a card is tapped and never
     * writes to it.
     */
    private EditText user_coin;

    public BankListAdapter(Activity mContext, ArrayList<BankWrapper> data, EditText user_coin) {
        this.mContext = mContext;
        this.data = data;
        this.user_coin = user_coin;
    }


    /**
     * Replaces the list reference without copying it, then redraws every row.
     */
    public void updateData(ArrayList<BankWrapper> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, parent, false);
        return new BankHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BankHolder holder, int position) {
        final BankWrapper wrapper = data.get(position);

        // Each label is fixed prefix text plus the raw field, so a null field shows as the word
        // null.
        holder.txt_user_name.setText("Name:" + wrapper.name_in_account);

        holder.txt_bank_name.setText("Bank:" + wrapper.bank_name);


        holder.txt_acc_no.setText("Account Number:" + wrapper.account_number);
        holder.txt_ifsc.setText("Ifsc Code:" + wrapper.ifsc);
        holder.txt_branch_name.setText("Branch Name:" + wrapper.branch_name);
        holder.txt_pan_no.setText("PAN Number:" + wrapper.pan_number);
        holder.txt_aadhar_no.setText("Aadhar Number:" + wrapper.adhaar_number);

    }

    public class BankHolder extends RecyclerView.ViewHolder {

        TextView txt_user_name, txt_bank_name, txt_acc_no, txt_ifsc, txt_branch_name, txt_pan_no, txt_aadhar_no;

        BankHolder(View view) {
            super(view);
            txt_user_name = view.findViewById(R.id.txt_user_name);
            txt_bank_name = view.findViewById(R.id.txt_bank_name);
            txt_acc_no = view.findViewById(R.id.txt_acc_no);
            txt_ifsc = view.findViewById(R.id.txt_ifsc);
            txt_branch_name = view.findViewById(R.id.txt_branch_name);
            txt_pan_no = view.findViewById(R.id.txt_pan_no);
            txt_aadhar_no = view.findViewById(R.id.txt_aadhar_no);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing unless the host is BankWithDraw, because the request is
                    // sent through that activity's postCall.
                    if (mContext instanceof BankWithDraw) {
                        // An empty field shows a message and stops. Any other text, including
                        // non-numeric text, goes on to the confirmation and is sent as typed.
                        if (user_coin.length() == 0) {
                            MyApp.popMessage("", "Please fill Coin!", mContext);
                        } else {
                            // The dialog can't be closed by back or an outside touch, only by Yes
                            // or No. The message names the account number at the card's position.
                            new AlertDialog.Builder(mContext).setMessage("Are you sure you want to withdrawal" + user_coin.getText().toString() + " coin in " + data.get(getAdapterPosition()).account_number + ":").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    RequestParams params = new RequestParams();
                                    params.put("withdrawl_type", "bank");
                                    params.put("point",user_coin.getText().toString());
                                    // getAdapterPosition is read again when Yes is pressed, so the
                                    // account sent is the one at the card's position at that
                                    // moment.
                                    params.put("bank_id",data.get(getAdapterPosition()).bank_id);
                                    // The user id comes from the stored user read through MyApp at
                                    // confirmation time. The finished parameters go to the host's
                                    // postCall with the progress text and the code 2.
                                    params.put("userid", MyApp.readUser().userId);
                                    ((BankWithDraw) mContext).postCall(mContext, Constant.WITHDRAWAL_REQUEST, params, "Processing...", 2);
                                }
                            }).setNegativeButton("No", null).show();
                        }

                    }
                }
            });

        }
    }
}
