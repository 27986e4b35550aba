/*
 * Sends a password-reset request for an email address and shows the server's message. It builds
 * its own AsyncHttpClient request in forgotPass instead of using the inherited postCall. Because
 * of this, the progress spinner, the timeout and the failure handling are all managed here.
 */
package com.melvalix;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.utils.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ForgotPass extends CustomActivity {
    private TextView btn_login,btn_submit;
    private EditText user_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_pass);
        setUpUi();
    }

    private void setUpUi(){
        btn_login=findViewById(R.id.btn_login);
        user_email=findViewById(R.id.user_email);
        btn_submit=findViewById(R.id.btn_submit);
        setTouchNClick(btn_login);
        setTouchNClick(btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v==btn_submit){
            if (isValid()){
                MyApp.hideKeyboard(this);
                RequestParams params = new RequestParams();
                params.put("email",user_email.getText().toString());
                // forgotPass checks connectivity first and returns before any spinner starts, so
                // nothing is left spinning when there is no connection.
                forgotPass(ForgotPass.this, Constant.FORGOT_PASSWORD,params,"Sending.....");
            }
        }else if (v==btn_login){
            // Only closes this screen; no login screen is started here.
            finish();
        }
    }

    private boolean isValid(){
        if (!MyApp.isValidEmail(user_email.getText())) {
            user_email.setError("Please enter a valid email !");
            return false;
        }

        return true;
    }

    /**
     * Posts params to url. On success it shows the server's "msg" and finishes the activity
     * through popMessageFinish; on failure it shows a retry snackbar.
     */
    public void forgotPass(final Context context, String url, RequestParams params, String msg){
        MyApp.hideKeyboard(this);
        if (!MyApp.isConnectingToInternet(context)) {
            Toast.makeText(context, "Internet Connection is not available",Toast.LENGTH_SHORT).show();
            return;
        }

        // The spinner starts only for a non-empty msg, yet every callback below calls spinnerStop
        // regardless.
        if (!TextUtils.isEmpty(msg)) {
            MyApp.spinnerStart(context,msg);
        }
        Log.e("URL", url);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 60000 gives the server 60 seconds.
        client.setTimeout(60000);
        client.post(url,params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                MyApp.spinnerStop();
                Log.d("Response:",""+response.toString());
                try {
                    // The message is shown whatever the reply's success flag says. A reply without
                    // "msg" throws, and the exception is only logged after the spinner has already
                    // stopped.
                    MyApp.popMessageFinish("",response.getString("msg"),ForgotPass.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // This overload handles failures whose body parsed as JSON, and the one below
                // handles failures with a plain string body. Both stop the spinner and show the
                // same snackbar.
                super.onFailure(statusCode, headers, e, errorResponse);
                MyApp.spinnerStop();
                Log.d("error message:",""+e.getMessage());
                Snackbar.make(user_email, "Failed! \nPlease try again", Snackbar.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
                MyApp.spinnerStop();
                Log.d("error message:",""+e.getMessage());
                Snackbar.make(user_email, "Failed! \nPlease try again", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
