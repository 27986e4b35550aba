/*
 * Offers two ways to withdraw under a back-arrow toolbar: bank account opens BankWithDraw and
 * at-home opens HomeWithdraw. Unlike UserCoin, this screen does not finish itself, so back from
 * either one returns here.
 */
package com.melvalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melvalix.custom.CustomActivity;

public class WithDrawRequest extends CustomActivity {

    private TextView btn_bank_account, btn_at_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_request);
        setUpUi();
    }

    private void setUpUi() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        btn_bank_account = findViewById(R.id.btn_bank_account);
        btn_at_home = findViewById(R.id.btn_at_home);
        setTouchNClick(btn_bank_account);
        setTouchNClick(btn_at_home);
    }

    @Override
    public void onClick(View v) {
        // Taps are matched by comparing against the view references stored in setUpUi; any other
        // view does nothing.
        if (v == btn_bank_account) {
            startActivity(new Intent(this, BankWithDraw.class));
        } else if (v == btn_at_home) {
            startActivity(new Intent(this,HomeWithdraw.class));
        }
    }
}
