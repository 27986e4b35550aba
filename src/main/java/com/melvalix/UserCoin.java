/*
 * Shows two choices under a back-arrow toolbar. Purchase opens PurchaseCoin and play opens Home,
 * and each clears the task with finishAffinity, so back does not return here.
 */
package com.melvalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melvalix.custom.CustomActivity;

public class UserCoin extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_coin);
        setUpUi();
    }

    private void setUpUi() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        // The buttons are registered by id, so onClick matches on getId rather than on stored view
        // references.
        setTouchNClick(R.id.btn_purchase);
        setTouchNClick(R.id.btn_play);
    }

    @Override
    public void onClick(View v) {
        // These are two separate if checks, but a view has one id, so at most one branch runs per
        // tap.
        if (v.getId() == R.id.btn_purchase) {
            startActivity(new Intent(this, PurchaseCoin.class));
            finishAffinity();
        }
        if (v.getId() == R.id.btn_play) {
            startActivity(new Intent(this, Home.class));
            finishAffinity();
        }
    }
}
