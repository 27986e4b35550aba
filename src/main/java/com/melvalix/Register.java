/*
 * Runs the sign-up screen. It checks the form fields one at a time, posts them together with the
 * saved device token through the inherited postCall, and handles the JSON reply in the
 * ResponseCallback methods. The base class reaches those methods because setUpUi registers this
 * activity with setResponseListener. On a true "response" it stores the returned id and name, runs
 * Constant.subscribeTopic, and replaces the whole task with Home. On a false one it shows the
 * server's "msg".
 */
package com.melvalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.UserData;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class Register extends CustomActivity implements CustomActivity.ResponseCallback {

    private TextView btn_register, btn_create;
    private EditText user_name, user_email, user_phone, password, confirm_password;
    private Spinner spin_state;
    private CheckBox check_age;
    private EditText edt_district, edt_tehsil, edt_locality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setUpUi();
    }

    private void setUpUi() {
        // Register the listener before any postCall so that replies are delivered to
        // onJsonObjectResponseReceived and onErrorReceived in this class.
        setResponseListener(this);

        btn_register = findViewById(R.id.btn_register);
        btn_create = findViewById(R.id.btn_create);
        user_name = findViewById(R.id.user_name);
        user_email = findViewById(R.id.user_email);
        user_phone = findViewById(R.id.user_phone);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        spin_state = findViewById(R.id.spin_state);
        check_age = findViewById(R.id.check_age);

        edt_district = findViewById(R.id.edt_district);
        edt_tehsil = findViewById(R.id.edt_tehsil);
        edt_locality = findViewById(R.id.edt_locality);

        // Both buttons send their taps to onClick, which tells them apart by comparing view
        // references.
        setTouchNClick(btn_register);
        setTouchNClick(btn_create);
    }

    @Override
    public void onClick(View v) {
        // btn_create makes no request; it only finishes this activity and returns to whichever
        // screen is below it in the back stack.
        if (v == btn_register) {
            if (isValid()) {
                RequestParams param = new RequestParams();
                param.put("username", user_name.getText().toString());
                param.put("email", user_email.getText().toString());
                param.put("password", password.getText().toString());
                param.put("mobile", user_phone.getText().toString());

                // isValid has already rejected spinner position 0, so a real state entry is
                // selected when its text is sent.
                param.put("state", spin_state.getSelectedItem().toString());
                param.put("dis", edt_district.getText().toString());
                param.put("teh", edt_tehsil.getText().toString());
                param.put("locality", edt_locality.getText().toString());

                // Sends whatever string is saved under the "TOKEN" preference key, so the server
                // gets this device's token at sign-up.
                param.put("device_token", MyApp.getSharedPrefString("TOKEN"));
                // Tag 1 is passed through, but the reply handler below does not look at the tag.
                postCall(this, Constant.REGISTER_URL, param,
                        "Registering...", 1);
            }
        } else if (v == btn_create) finish();
    }

    /**
     * Each check returns at the first failure, so only one problem is flagged per tap. For
     * example, with an empty name and a bad email, only the name field shows an error. The order
     * is name, email, phone, password, confirmation, state, district, tehsil, locality, then the
     * age box.
     */
    private boolean isValid() {
        if (user_name.length() == 0) {
            user_name.setError("Please fill!");
            return false;
        }
        if (!MyApp.isValidEmail(user_email.getText().toString())) {
            user_email.setError("Please enter a valid email!");
            return false;
        }
        if (user_phone.length() == 0) {
            user_phone.setError("Please fill!");
            return false;
        }
        if (password.length() == 0) {
            password.setError("Please fill!");
            return false;
        }
        if (confirm_password.length() == 0) {
            confirm_password.setError("Please fill!");
            return false;
        }
        // The two passwords must match exactly; the comparison is case-sensitive with no trimming,
        // so "abc" and "abc " fail.
        if (!confirm_password.getText().toString().equals(password.getText().toString())) {
            confirm_password.setError("Password not match!");
            return false;
        }

        // Spinner position 0 counts as no state chosen and shows a popup instead of a field error.
        if (spin_state.getSelectedItemPosition() == 0) {
            MyApp.popMessage("", "Please select state!", this);
            return false;
        }
        if (edt_district.length() == 0) {
            edt_district.setError("Please fill!");
            return false;
        }
        if (edt_tehsil.length() == 0) {
            edt_tehsil.setError("Please fill!");
            return false;
        }
        if (edt_locality.length() == 0) {
            edt_locality.setError("Please fill!");
            return false;
        }
        if (!check_age.isChecked()) {
            MyApp.popMessage("", "Please accept age!", this);
            return false;
        }

        return true;
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject jsonObject, int tag) {
        try {
            // If "response" is missing or not a boolean, getBoolean throws and the catch only logs
            // it, so the user gets no message.
            if (jsonObject.getBoolean("response")) {
                UserData userData = new UserData();
                JSONObject data = jsonObject.getJSONObject("data");
                // The numeric id is stored as text, so 42 becomes "42".
                userData.userId = data.getInt("userId") + "";
                userData.username = data.getString("username");
                MyApp.writeUserData(userData);

                Constant.subscribeTopic();

                startActivity(new Intent(this, Home.class));
                // finishAffinity clears this screen and every activity below it in the task, so
                // pressing back from Home cannot return to sign-up.
                finishAffinity();
            } else MyApp.popMessage("", jsonObject.getString("msg"), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray jsonArray, int tag) {

    }

    @Override
    public void onErrorReceived(String error) {
        // Transport failures always show the same generic message; the error text itself is not
        // shown.
        MyApp.popMessage("", "Something went wrong.\nPlease try again!", this);
    }
}
