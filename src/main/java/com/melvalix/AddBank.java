/*
 * Collects a user's bank details from seven text fields and posts them to the ADD_BANK endpoint.
 * setUpUi wires the toolbar, the fields and the save button, and registers this activity as the
 * response listener. onClick runs isValid, then builds RequestParams and calls postCall with
 * request code 1. The JSON reply is handled in onJsonObjectResponseReceived, which shows the
 * server's msg through MyApp.popMessageFinish on success or in a Snackbar on failure.
 */
package com.melvalix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBank extends CustomActivity implements CustomActivity.ResponseCallback {


    private TextView btn_save;
    private EditText edt_bank_name,edt_branch_name,edt_account_name,edt_ifsc,edt_ac_no,edt_pan_no,edt_aadhar_no;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        setUpUi();
    }

    private void setUpUi() {
        // Registered before any request is posted, so this activity is the listener when the save
        // reply comes back.
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        edt_bank_name = findViewById(R.id.edt_bank_name);
        edt_branch_name= findViewById(R.id.edt_branch_name);
        edt_account_name= findViewById(R.id.edt_account_name);
        edt_ifsc= findViewById(R.id.edt_ifsc);
        edt_ac_no= findViewById(R.id.edt_ac_no);
        edt_pan_no= findViewById(R.id.edt_pan_no);
        edt_aadhar_no= findViewById(R.id.edt_aadhar_no);

        btn_save = findViewById(R.id.btn_save);
        setTouchNClick(btn_save);
    }

    @Override
    public void onClick(View view) {
        if (view==btn_save){
            // Nothing is sent while isValid returns false, and the user sees the error on the
            // first empty field.
            if (isValid()){
                RequestParams params = new RequestParams();
                params.put("bank_name",edt_bank_name.getText().toString());
                params.put("name_in_account",edt_account_name.getText().toString());
                params.put("ifsc",edt_ifsc.getText().toString());
                params.put("account_number",edt_ac_no.getText().toString());
                params.put("branch_name",edt_branch_name.getText().toString());
                params.put("pan_number",edt_pan_no.getText().toString());
                params.put("adhaar_number",edt_aadhar_no.getText().toString());
                // MyApp.readUser() must return a user at this point, because its userId is read
                // directly.
                params.put("userid", MyApp.readUser().userId);
                postCall(AddBank.this, Constant.ADD_BANK,params,"Saving...",1);
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, setting a "Please fill"
     * error only on that field. For example, if bank name is filled but account name and IFSC are
     * empty, only edt_account_name shows the error and false is returned. Length is checked
     * without trimming, so a field holding only spaces passes.
     */
    private boolean isValid() {
        if (edt_bank_name.length()==0){
            edt_bank_name.setError("Please fill");
            return false;
        }
        if (edt_account_name.length()==0){
            edt_account_name.setError("Please fill");
            return false;
        }
        if (edt_ifsc.length()==0){
            edt_ifsc.setError("Please fill");
            return false;
        }
        if (edt_ac_no.length()==0){
            edt_ac_no.setError("Please fill");
            return false;
        }
        if (edt_branch_name.length()==0){
            edt_branch_name.setError("Please fill");
            return false;
        }
        if (edt_pan_no.length()==0){
            edt_pan_no.setError("Please fill");
            return false;
        }
        if (edt_aadhar_no.length()==0){
            edt_aadhar_no.setError("Please fill");
            return false;
        }
        return true;
    }


    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int requestCode) {
        try {
            // A missing response or msg key throws a JSONException, which is caught below and only
            // printed, so the user gets no feedback in that case.
            if (response.getBoolean("response")){
                MyApp.popMessageFinish("",response.getString("msg"),this);
            }else {
                // On failure the activity stays open with the server message, so the user can
                // correct the fields and save again.
                Snackbar.make(btn_save, response.getString("msg"), Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int requestCode) {
    }

    @Override
    public void onErrorReceived(String error) {

    }
}
