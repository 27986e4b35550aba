/*
 * Fetches the game history for the stored user id and lists it. Each entry of the reply's
 * data.gamedata array becomes a UserRecordWrapper in the shared data list, which is then handed to
 * the adapter through updateData. It also preloads Razorpay Checkout when the screen is created.
 */
package com.melvalix;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.adapter.UserRecordAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.UserRecordWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRecord extends CustomActivity implements CustomActivity.ResponseCallback {

    private RecyclerView notification_list;

    /**
     * Both fields are static, so every instance shares them; each new instance replaces them in
     * setUpUi with a fresh empty list and a fresh adapter.
     */
    static UserRecordAdapter adapter;
    static ArrayList<UserRecordWrapper> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checkout.preload is called with the application context before the layout is set,
        // separately from the history request.
        Checkout.preload(getApplicationContext());
        setContentView(R.layout.activity_user_record);
        setUpUi();
    }

    private void setUpUi() {
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        notification_list = findViewById(R.id.notification_list);
        // The list and adapter are created before the request, so the list view has an adapter
        // even before any reply arrives.
        data = new ArrayList<>();
        adapter = new UserRecordAdapter(this, data);
        notification_list.setLayoutManager(new LinearLayoutManager(this));
        notification_list.setAdapter(adapter);

        RequestParams param = new RequestParams();
        param.put("userid", MyApp.readUser().userId);
        postCall(this, Constant.GET_MY_GAME_HISTORY, param, "Getting Record...", 1);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject jsonObject, int tag) {
        try {
            if (jsonObject.getBoolean("response")) {
                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("gamedata");
                // Clearing first means a repeated reply replaces the rows instead of adding
                // duplicates.
                data.clear();
                // A missing key in any entry throws and stops the loop; entries added before it
                // stay in data, but updateData is skipped.
                for (int i = 0; i < array.length(); i++) {
                    UserRecordWrapper wrapper = new UserRecordWrapper();
                    JSONObject object = array.getJSONObject(i);
                    wrapper.gamename = object.getString("gamename");
                    wrapper.amount = object.getString("amount");
                    wrapper.number = object.getString("number");
                    wrapper.date = object.getString("date");
                    wrapper.resault = object.getString("resault");
                    data.add(wrapper);
                }
                adapter.updateData(data);
            } else Snackbar.make(notification_list, jsonObject.getString("msg"),
                    Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray jsonArray, int tag) {

    }

    @Override
    public void onErrorReceived(String error) {

    }
}
