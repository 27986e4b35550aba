/*
 * Lists past game results grouped by game, fetched once on creation by posting the user id to
 * Constant.PREVIOUS_GAME. The reply's gamedata is an array of arrays. Each inner array is
 * flattened into the shared data list as a header row followed by one row per entry, and viewType
 * tells the adapter which kind each row is. A refused reply is shown in a Snackbar over the list.
 */
package com.melvalix;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.adapter.LastRecordAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.LastRecordWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthRecord extends CustomActivity implements CustomActivity.ResponseCallback{

    private RecyclerView last_month_list;
    /**
     * Both fields are static, so every instance of this screen shares them. setUpUi replaces them
     * on each creation, and the response handler works on the latest pair.
     */
    static ArrayList<LastRecordWrapper> data;
    static LastRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Checkout.preload(getApplicationContext());
        setContentView(R.layout.activity_month_record);
        setUpUi();
    }

    private void setUpUi() {
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        last_month_list = findViewById(R.id.last_month_list);

        data = new ArrayList<>();
        adapter = new LastRecordAdapter(this,data);
        last_month_list.setLayoutManager(new LinearLayoutManager(this));
        last_month_list.setAdapter(adapter);

        RequestParams params = new RequestParams();
        params.put("userid", MyApp.readUser().userId);
        postCall(MonthRecord.this, Constant.PREVIOUS_GAME, params, "Getting Record...", 1);

    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try{
            if (response.getBoolean("response")){
                JSONArray array = response.getJSONObject("data").getJSONArray("gamedata");

                // The list is cleared first so a repeated reply replaces rather than appends. If
                // parsing throws midway, the list holds a partial set and updateData is not
                // called.
                data.clear();
                for (int i=0; i<array.length(); i++){
                    JSONArray detailArray = array.getJSONArray(i);
                    for (int j = 0; j< detailArray.length(); j++){
                        // The first entry of each group also adds a header row
                        if (j == 0){
                            LastRecordWrapper wrapper = new LastRecordWrapper();
                            JSONObject object = detailArray.getJSONObject(j);
                            wrapper.gamedate = object.getString("gamedate");
                            wrapper.winnerdigit = object.getString("winnerdigit");
                            wrapper.gamename = object.getString("gamename");
                            wrapper.viewType = 1;
                            data.add(wrapper);
                        }
                        LastRecordWrapper wrapper = new LastRecordWrapper();
                        JSONObject object = detailArray.getJSONObject(j);
                        wrapper.gamedate = object.getString("gamedate");
                        wrapper.winnerdigit = object.getString("winnerdigit");
                        wrapper.gamename = object.getString("gamename");
                        wrapper.viewType = 2;
                        data.add(wrapper);
                    }
                }
                adapter.updateData(data);
            }else{
                Snackbar.make(last_month_list, response.getString("msg"), Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int actionId) {

    }

    @Override
    public void onErrorReceived(String msg) {

    }
}
