package com.melvalix.adapter;

import android.content.Context;

import com.melvalix.model.LastRecordWrapper;

import java.util.ArrayList;

/**
 * Winning digits, one row each (date, game name, digit), drawn as LastRecordAdapter's result rows.
 */
public class WinnerAdapter extends LastRecordAdapter {

    public WinnerAdapter(Context mContext, ArrayList<LastRecordWrapper> data) {
        super(mContext, data);
    }
}
