/*
 * Signs a user in by posting the typed email, the password and the device token stored under the
 * preference key TOKEN to Constant.LOGIN_URL. A successful reply is stored as the local UserData,
 * the topic subscription is made and Home replaces this screen. A refused reply shows the server's
 * message. The screen also opens registration and password reset.
 */
package com.melvalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.UserData;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends CustomActivity implements CustomActivity.ResponseCallback {

    private EditText user_email, edt_password;
    private TextView btn_login, btn_create, btn_forgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUpUi();
    }

    private void setUpUi() {
        // Registering as listener lets the inherited postCall deliver replies to the three
        // callbacks below.
        setResponseListener(this);
        btn_login = findViewById(R.id.btn_login);
        btn_create = findViewById(R.id.btn_create);
        user_email = findViewById(R.id.user_email);
        edt_password = findViewById(R.id.edt_password);
        btn_forgot = findViewById(R.id.btn_forgot);
        setTouchNClick(btn_login);
        setTouchNClick(btn_create);
        setTouchNClick(btn_forgot);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_login){
            if (isValid()){
                RequestParams params = new RequestParams();
                params.put("username",user_email.getText().toString());
                params.put("password",edt_password.getText().toString());
                params.put("device_token",MyApp.getSharedPrefString("TOKEN"));
                postCall(Login.this, Constant.LOGIN_URL, params, "Logging...", 1);
            }
        }else if (v == btn_create){
            startActivity(new Intent(Login.this, Register.class));
        }
        else if (v == btn_forgot){
            startActivity(new Intent(Login.this, ForgotPass.class));
        }
    }

    /**
     * The username field must pass MyApp.isValidEmail before the password is checked, so each
     * press flags at most one error.
     */
    private boolean isValid() {
        if (!MyApp.isValidEmail(user_email.getText().toString())) {
            user_email.setError("Please enter a valid email!");
            return false;
        } else if (edt_password.length() == 0) {
            edt_password.setError("Please fill!");
            return false;
        }
        return true;
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try{
            if (response.getBoolean("response")){
                UserData user = new UserData();
                JSONObject object = response.getJSONObject("data");
                // Every field is read before writeUserData runs, so a missing key throws and
                // nothing is saved. The user then stays here with no message, because the catch
                // only prints. The integer balance is stored as text, so 250 becomes "250".
                user.balance = "" + object.getInt("balance");
                user.userId = object.getString("userId");
                user.mobile = object.getString("mobile");
                user.username = object.getString("username");
                user.email = object.getString("email");
                user.profileimage = object.getString("profileimage");
                MyApp.writeUserData(user);
                Constant.subscribeTopic();

                // Starting Home and then calling finishAffinity removes Login and any screens
                // below it, so Back from Home does not return here.
                startActivity(new Intent(Login.this,Home.class));
                finishAffinity();
            }else{
                MyApp.popMessage("",response.getString("msg"),Login.this);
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
        // Transport errors get a fixed message rather than the server's text.
        MyApp.popMessage("","Something went wrong.\nPlease try again!",Login.this);
    }
}
