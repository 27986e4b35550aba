/*
 * Shows a back-arrow toolbar over a vertical RecyclerView backed by a WinnerAdapter. The adapter
 * is created with an empty list, and nothing in this class adds to it or makes any request.
 */
package com.melvalix;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.adapter.WinnerAdapter;
import com.melvalix.custom.CustomActivity;

import java.util.ArrayList;

public class Winner extends CustomActivity {

    private RecyclerView recycler_winner;
    WinnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        setUpUi();
    }

    private void setUpUi() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        recycler_winner = findViewById(R.id.recycler_winner);
        // The adapter gets a new empty list and no reference to it is kept, so this activity
        // cannot fill it later.
        adapter = new WinnerAdapter(this, new ArrayList<>());
        recycler_winner.setLayoutManager(new LinearLayoutManager(this));
        recycler_winner.setAdapter(adapter);
    }
}
