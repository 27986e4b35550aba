package com.melvalix;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melvalix.custom.CustomActivity;

/**
 * One info page (how to play, guessing, disclaimer, terms, about us, caution): the toolbar shows
 * the "title" extra, the body the "data" extra, the text that Splash stored.
 */
public class Disclaimer extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        setUpUi();
    }

    private void setUpUi() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        TextView txt_data = findViewById(R.id.txt_data);
        txt_data.setText(getIntent().getStringExtra("data"));
    }
}
