/*
 * Shows the signed-in user's saved banks in a RecyclerView and opens AddBank from a button. Each
 * time the activity resumes, it posts the user id to BANK_LIST with request code 1.
 * onJsonObjectResponseReceived then rebuilds the shared data list from the bankdata array and
 * passes it to BankListAdapter. Because the fetch runs in onResume, returning from AddBank reloads
 * the list.
 */
package com.melvalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.adapter.BankListAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.BankWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankList extends CustomActivity implements CustomActivity.ResponseCallback {

    private TextView btn_add_bank;
    private RecyclerView bank_list;
    private ArrayList<BankWrapper> data;
    private BankListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Checkout.preload(getApplicationContext());
        setContentView(R.layout.activity_bank_list);
        setUpUi();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume before postCall, so this activity is the listener when the list
        // reply arrives.
        setResponseListener(this);
        RequestParams params = new RequestParams();
        params.put("userid",MyApp.readUser().userId);
        postCall(BankList.this, Constant.BANK_LIST,params,"Getting Bank...",1);
    }

    private void setUpUi() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        bank_list = findViewById(R.id.bank_list);
        btn_add_bank = findViewById(R.id.btn_add_bank);

        data = new ArrayList<>();
        // The adapter gets a new EditText that is never added to the layout, unlike BankWithDraw,
        // which passes its on-screen user_coin field.
        adapter = new BankListAdapter(this,data,new EditText(this));
        bank_list.setLayoutManager(new LinearLayoutManager(this));
        bank_list.setAdapter(adapter);

        setTouchNClick(btn_add_bank);
    }


    @Override
    public void onClick(View view) {
        if (view==btn_add_bank){
            // No result is awaited here. A newly added bank appears when onResume fetches the list
            // again after AddBank closes.
            startActivity(new Intent(BankList.this, AddBank.class));

        }
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int requestCode) {
        try {
            if (response.getBoolean("response")){
                // optJSONArray yields null when bankdata is absent. In that case array.length() in
                // the loop throws, and the catch block only logs it.
                JSONArray array = response.getJSONObject("data").optJSONArray("bankdata");
                // Cleared before filling, so repeated resumes replace the list instead of
                // appending duplicates.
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
                    // A missing key makes getString throw, which abandons the loop with only the
                    // earlier banks in data and leaves the adapter not updated.
                    wrapper.adhaar_number = object.getString("adhaar_number");
                    data.add(wrapper);
                }
                adapter.updateData(data);
            }else {
                // A false response is treated as an empty bank list, and the server's message is
                // not shown.
                Snackbar.make(bank_list, "No Bank Added yet!", Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int requestCode) {

    }

    @Override
    public void onErrorReceived(String error) {

    }
}
