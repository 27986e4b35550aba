/*
 * Shows the list of games with their digit data. The list is fetched again from the server each
 * time the screen resumes. One ArrayList is shared with GameListAdapter: the response handler
 * clears it, refills it from the reply's "data.gamedata" array, and then calls updateData so the
 * RecyclerView redraws.
 */
package com.melvalix;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.adapter.GameListAdapter;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.DigitDataWrapper;
import com.melvalix.model.GamePlayWrapper;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameList extends CustomActivity implements CustomActivity.ResponseCallback {
    private RecyclerView game_list;
    GameListAdapter adapter;
    /**
     * The adapter is built with this same list instance, so it must be cleared and refilled in
     * place, never replaced.
     */
    ArrayList<GamePlayWrapper> data=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_list);
        setUpUi();
    }

    private void setUpUi(){
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        game_list=findViewById(R.id.game_list);
        game_list.setLayoutManager(new LinearLayoutManager(this));
        adapter=new GameListAdapter(this,data);
        game_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-registering on every resume keeps this activity as the target of the reply to the
        // request made just below.
        setResponseListener(this);
        RequestParams params = new RequestParams();
        // readUser supplies the logged-in user's id, which picks whose games are returned.
        params.put("userid", MyApp.readUser().userId);
        postCall(this,Constant.GET_GAME_PLAY,params,"Getting games..",1);
    }

    @Override
    public void onErrorReceived(String error) {
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject object, int tag) {
        try {
            if (object.getBoolean("response")){

                JSONArray gameData=object.getJSONObject("data").getJSONArray("gamedata");
                // Clearing first keeps repeated resumes from appending a second copy of every
                // game.
                data.clear();
                for (int i=0; i<gameData.length(); i++){
                    GamePlayWrapper playWrapper=new GamePlayWrapper();
                    JSONObject jsonObject=gameData.getJSONObject(i);
                    playWrapper.id=jsonObject.getString("id");
                    playWrapper.gamename=jsonObject.getString("gamename");
                    playWrapper.closeing_time=jsonObject.getString("closeing_time");
                    // org.json's getBoolean accepts a JSON boolean or the strings "true"/"false";
                    // any other value throws and stops parsing.
                    playWrapper.isactive=jsonObject.getBoolean("isactive");

                    ArrayList<DigitDataWrapper> digitDataWrappers=new ArrayList<>();
                    JSONArray digitData=jsonObject.getJSONArray("digitdata");
                    // Each game carries its own list of digit/point pairs, kept as strings just as
                    // the server sends them.
                    for (int j=0; j<digitData.length(); j++){
                        JSONObject digitJson=digitData.getJSONObject(j);
                            DigitDataWrapper dataWrapper=new DigitDataWrapper();
                            dataWrapper.digit=digitJson.getString("digit");
                            dataWrapper.point=digitJson.getString("point");
                        digitDataWrappers.add(dataWrapper);

                    }
                    playWrapper.digitData=digitDataWrappers;
                    data.add(playWrapper);
                }
                // When "response" is false, neither the list nor the adapter is touched, so the
                // previous games stay on screen.
                adapter.updateData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A game that fails to parse leaves the list cleared and part refilled: the adapter
            // is told, so it never shows rows that are gone.
            adapter.updateData(data);
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray array, int tag) {
    }
}
