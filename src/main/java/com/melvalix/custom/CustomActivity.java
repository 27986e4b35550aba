/*
 * Base for the app's screens. A subclass registers one ResponseCallback and then calls postCall.
 * The request runs asynchronously; the spinner is stopped first, and the reply is passed back with
 * the caller's actionId. setTouchNClick routes view clicks to onClick, which subclasses override,
 * and the toolbar's home item finishes the screen.
 */
package com.melvalix.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvalix.application.MyApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every screen: clicks come to onClick, the toolbar's back indicator closes the screen,
 * and postCall hands the server's JSON reply to the registered ResponseCallback.
 */
public class CustomActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receives each reply from postCall; actionId lets one screen tell its requests apart.
     */
    public interface ResponseCallback {
        void onJsonObjectResponseReceived(JSONObject response, int actionId);

        void onJsonArrayResponseReceived(JSONArray response, int actionId);

        void onErrorReceived(String error);
    }

    /**
     * Read when a reply arrives, so the listener set at that moment gets it; if it is null,
     * replies are dropped silently.
     */
    private ResponseCallback responseCallback;

    public void setResponseListener(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void setTouchNClick(View v) {
        v.setOnClickListener(this);
    }

    public void setTouchNClick(int id) {
        setTouchNClick(findViewById(id));
    }

    /**
     * Empty by default; screens override it and compare the view to their own fields.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void postCall(final Activity context, String url, RequestParams params,
                         String msg, final int actionId) {
        // When offline there is only a toast: no request, no spinner and no callback.
        if (!MyApp.isConnectingToInternet(context)) {
            Toast.makeText(context, "Internet Connection is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty or null msg sends the request without a spinner.
        if (!TextUtils.isEmpty(msg)) MyApp.spinnerStart(context, msg);

        Log.e("URL", url);
        MyApp.hideKeyboard(context);
        AsyncHttpClient client = new AsyncHttpClient();
        // 30000 ms, that is 30 seconds.
        client.setTimeout(30000);
        client.post(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MyApp.spinnerStop();
                if (responseCallback != null) responseCallback.onJsonObjectResponseReceived(response, actionId);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                MyApp.spinnerStop();
                if (responseCallback != null) responseCallback.onJsonArrayResponseReceived(response, actionId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Folds the JSON error into the string overload, so spinner and callback handling
                // live in one place; a null body becomes "null".
                onFailure(statusCode, headers, "" + errorResponse, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyApp.spinnerStop();
                Log.d("error message:", "" + throwable.getMessage());
                // The callback gets the throwable's message, not the response body; a null message
                // arrives as "null".
                if (responseCallback != null) responseCallback.onErrorReceived("" + throwable.getMessage());
            }
        });
    }
}
