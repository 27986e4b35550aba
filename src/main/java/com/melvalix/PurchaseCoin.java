/*
 * Lets the user buy coins with a Razorpay payment. onClick reads a whole number of coins, opens
 * Checkout for that many rupees and keeps the count in the coins field. Razorpay then calls
 * onPaymentSuccess or onPaymentError on this activity. On success, the count and the payment id
 * are posted to PURCHASE_COIN, and the reply's "data.balance" becomes Constant.USER_COIN and the
 * shown balance.
 */
package com.melvalix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.UserData;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Buys coins through Razorpay Checkout, one rupee a coin. After a successful payment the server
 * credits the coins and answers with the new balance.
 */
public class PurchaseCoin extends CustomActivity implements CustomActivity.ResponseCallback, PaymentResultListener {

    private EditText edt_coin;
    private TextView btn_purchase, txt_blance;
    /**
     * Holds the count from the last tap, so onPaymentSuccess sends the same number that was
     * charged.
     */
    private int coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Checkout.preload(getApplicationContext());
        setContentView(R.layout.activity_purchase_coin);
        setUpUi();
    }

    private void setUpUi() {
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        edt_coin = findViewById(R.id.edt_coin);
        btn_purchase = findViewById(R.id.btn_purchase);
        txt_blance = findViewById(R.id.txt_blance);
        txt_blance.setText("Balance: " + Constant.USER_COIN);
        setTouchNClick(btn_purchase);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_purchase) {
            try {
                // Empty, non-numeric or out-of-int-range input fails parsing and becomes 0; the
                // check below rejects it, and rejects negatives too.
                coins = Integer.parseInt(edt_coin.getText().toString());
            } catch (NumberFormatException e) {
                coins = 0;
            }
            if (coins <= 0) {
                edt_coin.setError("Please fill!");
                return;
            }
            try {
                UserData user = MyApp.readUser();
                JSONObject options = new JSONObject();
                options.put("name", getString(R.string.app_name));
                options.put("description", coins + " coins");
                options.put("currency", "INR");
                // Razorpay takes the amount in paise: 25 coins become 2500, which is 25 rupees.
                options.put("amount", coins * 100);
                // Prefills the checkout form from the stored user; with no stored user these are
                // empty strings.
                options.put("prefill", new JSONObject().put("email", user.email).put("contact", user.mobile));
                new Checkout().open(this, options);
            } catch (Exception e) {
                // Errors while building the options or opening Checkout are shown in a dialog
                // instead of propagating.
                MyApp.popMessage("", "Payment could not start: " + e.getMessage(), this);
            }
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        RequestParams params = new RequestParams();
        params.put("userid", MyApp.readUser().userId);
        params.put("coins", coins);
        params.put("payment_id", razorpayPaymentID);
        postCall(this, Constant.PURCHASE_COIN, params, "Adding coins...", 1);
    }

    @Override
    public void onPaymentError(int code, String response) {
        MyApp.popMessage("Payment failed", response, this);
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int actionId) {
        try {
            if (response.getBoolean("response")) {
                // Only a reply with "response" true changes the balance; the message is shown
                // either way.
                Constant.USER_COIN = response.getJSONObject("data").getInt("balance");
                txt_blance.setText("Balance: " + Constant.USER_COIN);
            }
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
