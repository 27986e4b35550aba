/*
 * Lists the user's saved banks alongside the on-screen user_coin field, which is also handed to
 * BankListAdapter. On each resume it posts the user id to BANK_LIST with request code 1.
 * onJsonObjectResponseReceived branches on requestCode: code 1 rebuilds the shared data list and
 * refreshes the adapter, and code 2 shows the server's msg and records the returned balance. When
 * there are no banks, the user gets a message to add one from the profile.
 */
package com.melvalix;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.adapter.BankListAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.BankWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankWithDraw extends CustomActivity implements CustomActivity.ResponseCallback {


    private RecyclerView bank_list;
    private ArrayList<BankWrapper> data;
    private BankListAdapter adapter;
    private EditText user_coin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_with_draw);
        setUpUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume before the request is posted, so the replies come back to this
        // activity.
        setResponseListener(this);
        RequestParams params = new RequestParams();
        params.put("userid",MyApp.readUser().userId);
        postCall(BankWithDraw.this, Constant.BANK_LIST,params,"Getting Bank...",1);
    }

    private void setUpUi() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        bank_list = findViewById(R.id.bank_list);
        user_coin = findViewById(R.id.user_coin);

        data = new ArrayList<>();
        // The adapter gets the same field object that is on screen, so whatever it reads from or
        // writes to that field is what the user sees.
        adapter = new BankListAdapter(this,data,user_coin);
        bank_list.setLayoutManager(new LinearLayoutManager(this));
        bank_list.setAdapter(adapter);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int requestCode) {
        // Code 1 answers the BANK_LIST post from onResume. Code 2 expects msg and balance keys.
        if (requestCode==1){
            try {
                if (response.getBoolean("response")){
                    JSONArray array = response.getJSONObject("data").optJSONArray("bankdata");
                    // Cleared first, so each resume replaces the list rather than appending to it.
                    data.clear();
                    for (int i=0;i<array.length();i++){
                        BankWrapper wrapper = new BankWrapper();
                        JSONObject object = array.getJSONObject(i);
                        wrapper.bank_id = object.getString("bank_id");
                        wrapper.bank_name = object.getString("bank_name");
                        wrapper.name_in_account = object.getString("name_in_account");
                        wrapper.ifsc = object.getString("ifsc");
                        wrapper.account_number = object.getString("account_number");
                        wrapper.branch_name = object.getString("branch_name");
                        wrapper.pan_number = object.getString("pan_number");
                        wrapper.adhaar_number = object.getString("adhaar_number");
                        data.add(wrapper);
                    }
                    // An empty bankdata array and a false response both lead to the same message
                    // to add a bank from the profile. In the empty case the adapter is still
                    // updated after the dialog is requested.
                    if (data.size()==0){
                        MyApp.popMessageFinish("","No bank added yet.Please add bank from profile.",this);
                    }
                    adapter.updateData(data);
                }else {
                    MyApp.popMessageFinish("","No bank added yet.Please add bank from profile.",this);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (requestCode==2){
            try {
                // The message is shown before the balance is stored. A missing msg key therefore
                // throws first and Constant.USER_COIN keeps its old value, and any exception here
                // is silently ignored.
                MyApp.popMessageFinish("",response.getString("msg"),this);
                // Stores the server's balance in Constant.USER_COIN for later readers.
                Constant.USER_COIN = response.getInt("balance");
            }catch (Exception e){}
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int requestCode) {

    }

    @Override
    public void onErrorReceived(String error) {

    }


}
