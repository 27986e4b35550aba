/*
 * Lists other games by name and logo. setUpUi binds an empty list to OtherGameAdapter and posts a
 * request with no parameters. The reply comes back through CustomActivity's callback, which
 * rebuilds the list from "data.gamedata". A false "response" flag, a parse failure or a network
 * error leaves the list as it was, with no message to the user.
 */
package com.melvalix;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.adapter.OtherGameAdapter;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.GameWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Our other games: names and logos.
 */
public class OurOtherGame extends CustomActivity implements CustomActivity.ResponseCallback {

    private ArrayList<GameWrapper> data;
    private OtherGameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_other_game);
        setUpUi();
    }

    private void setUpUi() {
        // Registered before the request, so the reply is delivered here.
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        RecyclerView game_list = findViewById(R.id.game_list);
        data = new ArrayList<>();
        adapter = new OtherGameAdapter(this, data);
        game_list.setLayoutManager(new LinearLayoutManager(this));
        game_list.setAdapter(adapter);

        // Empty params mean the request carries no user id; actionId 1 is passed through and not
        // read back.
        postCall(this, Constant.OTHER_GAME, new RequestParams(), "Getting games...", 1);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try {
            if (response.getBoolean("response")) {
                JSONArray array = response.getJSONObject("data").getJSONArray("gamedata");
                // The list is cleared and refilled in place because the adapter holds this same
                // instance.
                data.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    GameWrapper wrapper = new GameWrapper();
                    wrapper.game_name = object.getString("game_name");
                    wrapper.game_logo = object.getString("game_logo");
                    data.add(wrapper);
                }
                adapter.updateData(data);
            }
        } catch (Exception e) {
            // A row missing game_name or game_logo aborts the loop; earlier rows remain in data,
            // but the adapter is not told.
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int actionId) {

    }

    @Override
    public void onErrorReceived(String error) {

    }
}
