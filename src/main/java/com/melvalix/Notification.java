/*
 * Shows a list of notifications or messages fetched from the server for the stored user. setUpUi
 * builds the toolbar and an empty list bound to the adapter, then posts one request.
 * CustomActivity routes the JSON reply to onJsonObjectResponseReceived, which refills the same
 * list the adapter holds. Only the object reply is handled; array replies and transport errors do
 * nothing here.
 */
package com.melvalix;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.adapter.NotificationAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.NotificationWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notifications or messages: the "title" extra ("Notification" or "messages") names the screen
 * and picks the list it fetches.
 */
public class Notification extends CustomActivity implements CustomActivity.ResponseCallback {

    /**
     * Kept as a field so the failure Snackbar has a view to attach to.
     */
    private RecyclerView notification_list;
    /**
     * The same list instance is given to the adapter, so clearing and refilling it changes what
     * the adapter shows.
     */
    private ArrayList<NotificationWrapper> data;
    private NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setUpUi();
    }

    private void setUpUi() {
        // Must be registered before postCall, or the reply reaches no callback.
        setResponseListener(this);
        String title = getIntent().getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        notification_list = findViewById(R.id.notification_list);
        data = new ArrayList<>();
        adapter = new NotificationAdapter(this, data);
        notification_list.setLayoutManager(new LinearLayoutManager(this));
        notification_list.setAdapter(adapter);

        RequestParams params = new RequestParams();
        params.put("userid", MyApp.readUser().userId);
        // Only the exact title "messages" picks GET_MESSAGES; any other title, including null,
        // asks GET_NOTIFICATION.
        postCall(this, "messages".equals(title) ? Constant.GET_MESSAGES : Constant.GET_NOTIFICATION,
                params, "Getting " + title + "...", 1);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try {
            if (response.getBoolean("response")) {
                // Replies from both endpoints are read from the same "notification" array inside
                // "data".
                JSONArray array = response.getJSONObject("data").getJSONArray("notification");
                // Clears before refilling, so a repeated reply replaces rows rather than appending
                // them.
                data.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    NotificationWrapper wrapper = new NotificationWrapper();
                    wrapper.date = object.getString("date");
                    wrapper.title = object.getString("title");
                    wrapper.message = object.getString("message");
                    data.add(wrapper);
                }
                adapter.updateData(data);
            } else Snackbar.make(notification_list, response.getString("msg"), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            // A row missing any key stops parsing there; rows already added stay in data, but
            // updateData is skipped.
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
