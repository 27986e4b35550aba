/*
 * Shows a 5-column grid of the digits 1 to 10 for the game in the "gameId" extra, marking the
 * digits that already have an entry in the "data" extra's bet list. setUpUi builds one PlayWrapper
 * per digit, holding the index of its bet in digitData, or -1. When a SET_DIGIT reply arrives, the
 * handler finds the digit's cell and appends a new bet or updates the existing one. It then
 * refreshes the grid and stores the new balance in Constant.USER_COIN. Every reply's "msg" is
 * shown in a dialog.
 */
package com.melvalix;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.adapter.PlayGameAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.DigitDataWrapper;
import com.melvalix.model.PlayWrapper;
import com.melvalix.utils.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The digits 1 to 10 of one game. A digit the user has bet on is green; a tap opens
 * PlayGameAdapter's coin dialog, whose SET_DIGIT reply comes back here.
 */
public class PlayGame extends CustomActivity implements CustomActivity.ResponseCallback {

    /**
     * Static, so other classes can read the current game id without the intent; each opening of
     * this screen overwrites it.
     */
    public static String gameId;

    private ArrayList<DigitDataWrapper> digitData;
    /**
     * Index i holds digit i+1, which the reply handler relies on.
     */
    private ArrayList<PlayWrapper> data = new ArrayList<>();
    private PlayGameAdapter adapter;
    private TextView txt_blance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);
        setUpUi();
    }

    @SuppressWarnings("unchecked")
    private void setUpUi() {
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        gameId = getIntent().getStringExtra("gameId");
        digitData = (ArrayList<DigitDataWrapper>) getIntent().getSerializableExtra("data");
        // Example: if digitData is [{digit "7"}, {digit "2"}], cell "2" gets position 1 and cell
        // "7" gets position 0, and the rest keep -1. Matching compares strings, so "07" would not
        // match "7". If a digit appears twice, the later index wins, because the loop does not
        // stop early.
        for (int digit = 1; digit <= 10; digit++) {
            PlayWrapper wrapper = new PlayWrapper();
            wrapper.title = "" + digit;
            wrapper.position = -1;
            for (int i = 0; i < digitData.size(); i++) {
                if (digitData.get(i).digit.equals(wrapper.title)) wrapper.position = i;
            }
            wrapper.is_contain = wrapper.position >= 0;
            data.add(wrapper);
        }

        txt_blance = findViewById(R.id.txt_blance);
        txt_blance.setText("Balance: " + Constant.USER_COIN);
        RecyclerView digit_list = findViewById(R.id.digit_list);
        digit_list.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new PlayGameAdapter(this, data, digitData);
        digit_list.setAdapter(adapter);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try {
            if (response.getBoolean("response")) {
                JSONObject object = response.getJSONObject("data");
                // The reply's digit maps to its cell by index: digit 4 reads data.get(3). A digit
                // outside 1 to 10 throws, and the catch below swallows it together with the
                // message.
                PlayWrapper wrapper = data.get(object.getInt("digit") - 1);
                if (!wrapper.is_contain) {
                    wrapper.is_contain = true;
                    // A new bet goes at the end of digitData, so its index equals the old size.
                    wrapper.position = digitData.size();
                    digitData.add(new DigitDataWrapper());
                }
                DigitDataWrapper bet = digitData.get(wrapper.position);
                bet.digit = wrapper.title;
                bet.point = object.getString("point");
                adapter.updateData(data);
                Constant.USER_COIN = object.getInt("balance");
                txt_blance.setText("Balance: " + Constant.USER_COIN);
            }
            // Shown for both accepted and rejected bets.
            MyApp.popMessage("", response.getString("msg"), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int actionId) {

    }

    @Override
    public void onErrorReceived(String error) {
        MyApp.popMessage("", "Something went wrong.\nPlease try again!", this);
    }
}
