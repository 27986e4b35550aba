/*
 * Collects an agent application (name, father's name, email, birth date, two phone numbers,
 * address), checks that every field is filled, and posts it to the agent-creation endpoint. The
 * request goes out through the inherited postCall, and its JSON reply comes back to
 * onJsonObjectResponseReceived because setUpUi registers this activity as the response callback.
 * The birth date is not typed: tapping its field opens a date picker that writes the date into it.
 */
package com.melvalix;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeOurAgent extends CustomActivity implements CustomActivity.ResponseCallback {
    private EditText user_name,father_name,user_email,user_phone,user_alt_phone,user_address;
    private TextView txt_dob, btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_be_our_agent);
        setUpUi();
    }

    private void setUpUi(){
        // Registering here, before any click is possible, lets the reply to the submit request
        // reach this activity's callbacks.
        setResponseListener(this);
        user_name=findViewById(R.id.user_name);
        father_name=findViewById(R.id.father_name);
        user_email=findViewById(R.id.user_email);
        user_phone=findViewById(R.id.user_phone);
        user_alt_phone=findViewById(R.id.user_alt_phone);
        user_address=findViewById(R.id.user_address);
        txt_dob=findViewById(R.id.txt_dob);
        btn_submit=findViewById(R.id.btn_submit);
        // onClick tells these two views apart by comparing v against these fields by reference.
        setTouchNClick(txt_dob);
        setTouchNClick(btn_submit);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
    }

    @Override
    public void onClick(View v) {
        if (v==btn_submit){
            if (isValid()){
                RequestParams params = new RequestParams();
                params.put("name", user_name.getText().toString());
                params.put("fname", father_name.getText().toString());
                params.put("dob", txt_dob.getText().toString());
                params.put("contact", user_phone.getText().toString());
                params.put("other_contact", user_alt_phone.getText().toString());
                params.put("email", user_email.getText().toString());
                params.put("address", user_address.getText().toString());
                // Tag 1 goes with the request, but the response handler below ignores the tag.
                postCall(this,Constant.CREATE_AGENT,params,"Please wait...",1);
            }
        }else if (v==txt_dob){
            DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months run from zero, so month 2 with day 5 becomes "5-3-" plus
                    // the year, with no zero padding.
                    String date=dayOfMonth+"-"+(month+1)+"-"+year;
                    txt_dob.setText(date);
                }
            };
            // The picker opens on the current day, read from the device calendar.
            DatePickerDialog dialog=new DatePickerDialog(this,dateSetListener, Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

    /**
     * Checks fields in form order and stops at the first empty one, so only that field shows an
     * error. Email is checked only for being non-empty, not for its format, and the alternate
     * phone is required too.
     */
    private boolean isValid(){
        if (user_name.length()==0){
            user_name.setError("Please fill");
            return false;
        }
        if (father_name.length()==0){
            father_name.setError("Please fill");
            return false;
        }
        if (user_email.length()==0){
            user_email.setError("Please fill");
            return false;
        }
        if (txt_dob.length()==0){
            txt_dob.setError("Please fill");
            return false;
        }
        else if (user_phone.length()==0){
            user_phone.setError("Please fill");
            return false;
        }
        else if (user_alt_phone.length()==0){
            user_alt_phone.setError("Please fill");
            return false;
        }
        else if (user_address.length()==0){
            user_address.setError("Please fill");
            return false;
        }
        return true;
    }

    @Override
    public void onErrorReceived(String error) {

    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject object, int tag) {
        try {
            // A reply missing "response" or "msg" throws, and the catch below only logs it, so the
            // user sees nothing.
            if (object.getBoolean("response")){
                MyApp.popMessageFinish("","Your request submitted.\nOur team contact you shortly.", BeOurAgent.this);
            }else {
                Snackbar.make(user_address,object.getString("msg"), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray array, int tag) {

    }
}
