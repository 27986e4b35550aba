/*
 * Acts as the launch screen. If the starting intent carries a "crashReport" extra, it shows a
 * crash dialog; otherwise it requests app content for the stored user id. A reply whose
 * data.status is true saves the content as GameData and, after one second, opens Home when a user
 * id is stored or Login when it is not. A false status shows a deactivation message. A reply whose
 * status cannot be read saves the content and goes straight to Login.
 */
package com.melvalix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.GameData;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends CustomActivity implements CustomActivity.ResponseCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setResponseListener(this);

        // A null extra means a normal start; any string means the previous run crashed and the
        // report text is shown instead.
        String crashReport = getIntent().getStringExtra("crashReport");
        if (crashReport == null) {
            try {
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                showCrashDialog(crashReport);
            } catch (Exception e) {
                // If the dialog cannot be shown, the splash closes instead of continuing to load.
                finish();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either to send the report or to
     * restart. One listener handles both buttons and branches on which button was pressed.
     */
    public void showCrashDialog(final String report) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("App Crashed");
        builder.setMessage("Oops! The app crashed due to below reason:\n\n" + report);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Send Report opens an email chooser with the report as the body and closes the
                // splash. Restart runs the normal content load instead.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crash-report@app.example"});
                    intent.putExtra(Intent.EXTRA_TEXT, report);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "App Crashed");
                    startActivity(Intent.createChooser(intent, "Send Mail via:"));
                    finish();
                } else {
                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        builder.setCancelable(false);
        builder.setPositiveButton("Send Report", listener);
        builder.setNegativeButton("Restart", listener);
        builder.create().show();
    }

    private void loadData() {
        RequestParams param = new RequestParams();
        // An empty stored user id is still sent; the choice between Home and Login is made only
        // after the reply.
        param.put("userid", MyApp.readUser().userId);
        postCall(this, Constant.GET_CONTENT, param, "", 1);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject jsonObject, int tag) {
        try {
            // If "data" is missing, the fallback below fails in the same way and only logs,
            // leaving the splash on screen.
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.getBoolean("status")) {
                GameData gameData = new GameData();
                gameData.about_us = data.getString("about_us");
                gameData.beouragent = data.getString("beouragent");
                gameData.disclaimer = data.getString("disclaimer");
                gameData.howtoplay = data.getString("howtoplay");
                gameData.caution = data.getString("caution");
                gameData.termsandcontsition = data.getString("termsandcontsition");
                gameData.guessing = data.getString("guessing");
                MyApp.writeGameData(gameData);

                // The Handler runs the navigation one second (1000 ms) later on the thread that
                // created it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty stored user id means a signed-in user, who goes to Home; an
                        // empty one goes to Login.
                        if (!MyApp.readUser().userId.equalsIgnoreCase("")) {
                            startActivity(new Intent(Splash.this, Home.class));
                        } else {
                            startActivity(new Intent(Splash.this, Login.class));
                        }
                        // Clearing the task keeps the splash and anything below it out of the back
                        // stack.
                        finishAffinity();
                    }
                }, 1000);

            } else {
                MyApp.popMessageFinish("", "Your Account Deactivated !", this);
            }
        } catch (Exception e) {
            // No usable "status" flag: store the content anyway and go to login
            try {
                // This is also reached when any content field above is missing, so that same
                // missing field makes this block throw too, and nothing is saved or opened.
                JSONObject data = jsonObject.getJSONObject("data");
                GameData gameData = new GameData();
                gameData.about_us = data.getString("about_us");
                gameData.beouragent = data.getString("beouragent");
                gameData.disclaimer = data.getString("disclaimer");
                gameData.howtoplay = data.getString("howtoplay");
                gameData.termsandcontsition = data.getString("termsandcontsition");
                gameData.caution = data.getString("caution");
                gameData.guessing = data.getString("guessing");
                MyApp.writeGameData(gameData);

                startActivity(new Intent(this, Login.class));
                finishAffinity();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray jsonArray, int tag) {

    }

    /**
     * Request failures are ignored, so the splash stays as it is with no message.
     */
    @Override
    public void onErrorReceived(String error) {

    }
}
