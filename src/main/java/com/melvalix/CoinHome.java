/*
 * Acts as a menu screen for coins, with a back-arrow toolbar and two buttons. One button opens the
 * purchase history and the other opens the coin purchase screen.
 */
package com.melvalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvalix.custom.CustomActivity;

public class CoinHome extends CustomActivity {
    private TextView btn_purchase_history,btn_purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coin_home);
        setupUi();
    }

    private void setupUi(){
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        btn_purchase_history=findViewById(R.id.btn_purchase_history);
        btn_purchase=findViewById(R.id.btn_purchase);

        setTouchNClick(btn_purchase_history);
        setTouchNClick(btn_purchase);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so a click on any other view does nothing.
        if (v==btn_purchase_history){
            startActivity(new Intent(CoinHome.this,PurchaseHistory.class));
        }else if (v==btn_purchase){
            startActivity(new Intent(CoinHome.this,PurchaseCoin.class));
        }
    }
}
