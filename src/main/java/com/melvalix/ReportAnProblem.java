/*
 * Sends the user's problem text with the stored user id to the report endpoint and shows the
 * result. A true "response" shows a confirmation through popMessageFinish. A false or unreadable
 * reply shows a retry message and leaves the screen open so the text can be sent again.
 */
package com.melvalix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAnProblem extends CustomActivity implements CustomActivity.ResponseCallback {

    private EditText user_problem;
    private TextView btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_aproblem);
        setUpUi();
    }

    /**
     * The listener is registered before any request is possible, so replies to the submit call
     * come back to this activity.
     */
    private void setUpUi() {
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        user_problem = findViewById(R.id.user_problem);
        btn_submit = findViewById(R.id.btn_submit);
        setTouchNClick(btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit) {
            // An empty text blocks the request and flags the field, so only non-empty reports
            // reach the server.
            if (user_problem.length() == 0) {
                user_problem.setError("Please fill!");
                return;
            }
            RequestParams param = new RequestParams();
            param.put("problem", user_problem.getText().toString());
            // The user id comes from the stored user data, not from anything entered on this
            // screen.
            param.put("userid", MyApp.readUser().userId);
            postCall(this, Constant.REPORT_PROBLEM, param, "Please wait..", 1);
        }
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject jsonObject, int tag) {
        try {
            if (jsonObject.getBoolean("response")) {
                MyApp.popMessageFinish("", "Report submitted will you response shortly.", this);
            } else {
                MyApp.popMessage("", "Failed please try again!", this);
            }
        } catch (Exception e) {
            // A missing or non-boolean "response" key is reported with the same retry message as a
            // false one.
            MyApp.popMessage("", "Failed please try again!", this);
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray jsonArray, int tag) {

    }

    /**
     * Network errors produce no feedback here; the user sees only the progress text that postCall
     * was given.
     */
    @Override
    public void onErrorReceived(String error) {

    }
}
