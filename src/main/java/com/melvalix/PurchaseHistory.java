/*
 * Shows the stored user's coin history. setUpUi binds an empty list to PurchaseHistoryAdapter and
 * posts the user id to PURCHASE_HISTORY. The reply, delivered through CustomActivity, is parsed
 * from "data.history" into rows holding type, coin, date, remark and gamename. A false "response"
 * flag shows the server's "msg" in a Snackbar; network errors are ignored here.
 */
package com.melvalix;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.adapter.PurchaseHistoryAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.PurchaseHistoryWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's coin credits ("cr") and debits ("dr").
 */
public class PurchaseHistory extends CustomActivity implements CustomActivity.ResponseCallback {

    /**
     * Kept as a field so the Snackbar can anchor to it on a rejected reply.
     */
    private RecyclerView history_list;
    private ArrayList<PurchaseHistoryWrapper> data;
    private PurchaseHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        setUpUi();
    }

    private void setUpUi() {
        // Registered before postCall, since the reply goes to whatever listener is set when it
        // arrives.
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        history_list = findViewById(R.id.history_list);
        data = new ArrayList<>();
        adapter = new PurchaseHistoryAdapter(this, data);
        history_list.setLayoutManager(new LinearLayoutManager(this));
        history_list.setAdapter(adapter);

        RequestParams params = new RequestParams();
        // With no stored user, readUser returns an empty UserData, so an empty userid is sent.
        params.put("userid", MyApp.readUser().userId);
        postCall(this, Constant.PURCHASE_HISTORY, params, "Getting history...", 1);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try {
            if (response.getBoolean("response")) {
                JSONArray array = response.getJSONObject("data").getJSONArray("history");
                // Clears the shared list first, so only the latest reply's rows remain.
                data.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    PurchaseHistoryWrapper wrapper = new PurchaseHistoryWrapper();
                    wrapper.type = object.getString("type");
                    wrapper.coin = object.getString("coin");
                    wrapper.date = object.getString("date");
                    wrapper.remark = object.getString("remark");
                    // Every key is required: a row missing any of them throws, parsing stops and
                    // the adapter is not refreshed.
                    wrapper.gamename = object.getString("gamename");
                    data.add(wrapper);
                }
                adapter.updateData(data);
            } else Snackbar.make(history_list, response.getString("msg"), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int actionId) {

    }

    /**
     * Errors leave the list empty; CustomActivity has already dismissed the spinner.
     */
    @Override
    public void onErrorReceived(String error) {

    }
}
