/*
 * Collects a cash withdrawal of coins, with a phone number and address, and posts it to
 * Constant.WITHDRAWAL_REQUEST through the inherited postCall. The reply arrives in
 * onJsonObjectResponseReceived, because setUpUi registers this activity as the response listener.
 */
package com.melvalix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWithdraw extends CustomActivity implements CustomActivity.ResponseCallback {

    private EditText user_coin, user_address, user_phone;
    private TextView btn_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_withdraw);
        setUpUi();
    }

    private void setUpUi() {
        setResponseListener(this);
        user_coin = findViewById(R.id.user_coin);
        user_address = findViewById(R.id.user_address);
        user_phone = findViewById(R.id.user_phone);
        btn_submit = findViewById(R.id.btn_submit);

        setTouchNClick(btn_submit);

    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit){
            if (isValid()){
                RequestParams params = new RequestParams();
                params.put("withdrawl_type", "cash");
                params.put("point", user_coin.getText().toString());
                params.put("mobile", user_phone.getText().toString());
                params.put("address", user_address.getText().toString());
                params.put("userid", MyApp.readUser().userId);
                postCall(HomeWithdraw.this, Constant.WITHDRAWAL_REQUEST, params, "Processing...", 1);
            }
        }
    }

    /**
     * Checks the fields in the order coin, phone, address and flags only the first empty one. It
     * checks length only, so any non-empty text is sent as typed.
     */
    private boolean isValid(){
        if (user_coin.length() == 0){
            user_coin.setError("Please fill!");
            return false;
        }
        else if (user_phone.length() == 0){
            user_phone.setError("Please fill!");
            return false;
        }
        else if (user_address.length() == 0){
            user_address.setError("Please fill!");
            return false;
        }
        return true;
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try{
            MyApp.popMessageFinish("",response.getString("msg"), HomeWithdraw.this);
            // The message popup is raised before the balance is read. If msg is missing, the
            // exception skips both. If balance is missing, the popup still shows but
            // Constant.USER_COIN keeps its old value, which Home displays on resume.
            Constant.USER_COIN = response.getInt("balance");
        }catch (Exception e){}
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int actionId) {

    }

    @Override
    public void onErrorReceived(String msg) {

    }
}
