/*
 * Shows the main screen after login: a navigation drawer whose entries open other screens, the
 * user's name and picture, the coin balance and the latest results of up to four games. The data
 * comes from a POST of the stored user id to Constant.HOME_URL. It is made once with a spinner
 * from onCreate, and again silently one minute after each onResume. This class's own postCall
 * parses the reply into shared fields of Constant and then into the views. onDestroy clears the
 * balance and drops any pending reload.
 */
package com.melvalix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.GameData;
import com.melvalix.model.UserData;
import com.melvalix.utils.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends CustomActivity {

    /**
     * The result and name views are filled in pairs by slot: txt_result1 and name1 take the first
     * game of the server's gamedata array, and so on up to the fourth.
     */
    private TextView txt_result1, txt_result2, txt_result3, txt_result4, name1, name2, name3, name4, txt_date;
    private TextView btn_guessing;
    private ImageView btn_play;
    private RoundedImageView image_user;
    private TextView btn_home, btn_share, btn_purchase_coins, btn_withdrawal,
            btn_notifications, btn_messages, btn_month_record, btn_record, btn_how_play,
            btn_be_agent, btn_logout, btn_other_game ,btn_disclaimer, btn_term_condition, btn_caution, btn_about, btn_report_a_problem;
    private TextView txt_user_name, txt_blance;
    /**
     * Created on the main thread with that thread's looper, so the delayed reload runs on the UI
     * thread and may set views directly.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUpUi();
    }

    private void setUpUi() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle ties the drawer to the toolbar's navigation button. syncState comes after
        // addDrawerListener so the indicator matches the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_menu);

        btn_guessing = findViewById(R.id.btn_guessing);

        btn_play = findViewById(R.id.btn_play);

        txt_user_name = findViewById(R.id.txt_user_name);
        image_user = findViewById(R.id.image_user);

        txt_blance = findViewById(R.id.txt_blance);

        txt_date = findViewById(R.id.txt_date);

        txt_result1 = findViewById(R.id.txt_result1);
        txt_result2 = findViewById(R.id.txt_result2);
        txt_result3 = findViewById(R.id.txt_result3);
        txt_result4 = findViewById(R.id.txt_result4);

        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        name4 = findViewById(R.id.name4);

        btn_home = findViewById(R.id.btn_home);
        btn_share = findViewById(R.id.btn_share);
        btn_purchase_coins = findViewById(R.id.btn_purchase_coins);
        btn_withdrawal = findViewById(R.id.btn_withdrawal);
        btn_notifications = findViewById(R.id.btn_notifications);
        btn_messages = findViewById(R.id.btn_messages);
        btn_month_record = findViewById(R.id.btn_month_record);
        btn_record = findViewById(R.id.btn_record);
        btn_how_play = findViewById(R.id.btn_how_play);
        btn_be_agent = findViewById(R.id.btn_be_agent);
        btn_logout = findViewById(R.id.btn_logout);
        btn_other_game = findViewById(R.id.btn_other_game);
        btn_disclaimer = findViewById(R.id.btn_disclaimer);
        btn_term_condition = findViewById(R.id.btn_term_condition);
        btn_caution = findViewById(R.id.btn_caution);
        btn_about = findViewById(R.id.btn_about);
        btn_report_a_problem = findViewById(R.id.btn_report_a_problem);

        // Each view that onClick compares against is passed here. btn_home is passed too but has
        // no branch in onClick, so pressing it only closes the drawer.
        setTouchNClick(btn_play);
        setTouchNClick(btn_home);
        setTouchNClick(btn_purchase_coins);
        setTouchNClick(btn_withdrawal);
        setTouchNClick(btn_notifications);
        setTouchNClick(btn_messages);
        setTouchNClick(btn_month_record);
        setTouchNClick(btn_record);
        setTouchNClick(btn_how_play);
        setTouchNClick(btn_be_agent);
        setTouchNClick(btn_disclaimer);
        setTouchNClick(btn_term_condition);
        setTouchNClick(btn_caution);
        setTouchNClick(btn_about);
        setTouchNClick(btn_report_a_problem);
        setTouchNClick(btn_logout);
        setTouchNClick(image_user);
        setTouchNClick(btn_other_game);
        setTouchNClick(btn_share);
        setTouchNClick(btn_guessing);

        // Name and picture come from the user stored at login, not from the home response, so the
        // reload does not change them.
        MyApp.loader.displayImage(MyApp.readUser().profileimage, image_user, MyApp.OPTIONS);
        txt_user_name.setText(MyApp.readUser().username);

        RequestParams params = new RequestParams();
        params.put("userid", MyApp.readUser().userId);
        // First fetch, with a spinner. onResume runs right after onCreate and queues a silent
        // reload for a minute later, so a fresh launch makes two requests.
        postCall(Home.this, Constant.HOME_URL, params, "Getting data...", 1);
    }

    /**
     * Each call queues exactly one reload, and the reload does not reschedule itself. Reloads
     * recur only through later onResume calls. Several resumes within a minute queue several
     * reloads, which stay pending until they run or onDestroy clears them.
     */
    private void getHomeData() {
        // Reload the home data silently after one minute
        handler.postDelayed(new Runnable() {
            public void run() {
                RequestParams params = new RequestParams();
                params.put("userid", MyApp.readUser().userId);
                // The empty message makes postCall skip starting the spinner.
                postCall(Home.this, Constant.HOME_URL, params, "", 1);
            }
        }, 60000);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_play) {
            startActivity(new Intent(Home.this, GameList.class));
        }else if (v == btn_purchase_coins) {
            startActivity(new Intent(Home.this, CoinHome.class));
        }
        else if (v == btn_how_play) {
            // The six information entries all open Disclaimer. They differ only in the title extra
            // and in which field of the stored game data is sent as data.
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title","How to play")
                    .putExtra("data",MyApp.readGameData().howtoplay));
        }
        else if (v == btn_guessing) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title","Guessing")
                    .putExtra("data",MyApp.readGameData().guessing));
        }
        else if (v == btn_disclaimer) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title","Disclaimer")
                    .putExtra("data",MyApp.readGameData().disclaimer));
        }
        else if (v == btn_term_condition) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title","Term & condition")
                    .putExtra("data",MyApp.readGameData().termsandcontsition));
        }
        else if (v == btn_about) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title","About us")
                    .putExtra("data",MyApp.readGameData().about_us));
        }
        else if (v == btn_caution) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title","Caution")
                    .putExtra("data",MyApp.readGameData().caution));
        }
        else if (v == btn_notifications) {
            // Notifications and messages share one screen; only the title extra tells them apart,
            // and its capitalisation differs between the two.
            startActivity(new Intent(Home.this, Notification.class).putExtra("title","Notification"));
        }
        else if (v == btn_messages) {
            startActivity(new Intent(Home.this, Notification.class).putExtra("title","messages"));
        }
        else if (v == btn_record) {
            startActivity(new Intent(Home.this, UserRecord.class));
        }
        else if (v == image_user) {
            startActivity(new Intent(Home.this, UserProfile.class));
        }
        else if (v == btn_month_record) {
            startActivity(new Intent(Home.this, MonthRecord.class));
        }
        else if (v == btn_report_a_problem) {
            startActivity(new Intent(Home.this, ReportAnProblem.class));
        }
        else if (v == btn_withdrawal) {
            startActivity(new Intent(Home.this, WithDrawRequest.class));
        }
        else if (v == btn_be_agent) {
            startActivity(new Intent(Home.this, BeOurAgent.class));
        }
        else if (v == btn_other_game) {
            startActivity(new Intent(Home.this, OurOtherGame.class));
        }
        else if (v == btn_share) {
            // The plain-text share intent goes straight to startActivity without being wrapped in
            // a chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out Imagical Digits app at: http://downloads.example/app/app.apk");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        else if (v == btn_logout) {
            new AlertDialog.Builder(Home.this)
                    .setMessage("Are you sure you want to logout?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Overwrites the stored user and game data with empty objects
                                    // and unsubscribes from the topic. Only then does it finish
                                    // this activity and those below it in the task, so Login
                                    // starts with no saved user.
                                    MyApp.writeUserData(new UserData());
                                    MyApp.writeGameData(new GameData());
                                    Constant.unSubscribeTopic();
                                    finishAffinity();
                                    startActivity(new Intent(Home.this,
                                            Login.class));
                                }
                            }).setNegativeButton("No", null).show();

        }

        // Runs after every click, including those that open another screen or the logout dialog,
        // so the drawer is closed when the user comes back.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHomeData();
        // HomeWithdraw sets Constant.USER_COIN from its reply, so returning here shows the new
        // balance before the next reload.
        txt_blance.setText(""+Constant.USER_COIN);
    }

    @Override
    protected void onDestroy() {
        // Resets the shared balance when this screen goes away; the next home response sets it
        // again.
        Constant.USER_COIN=0;
        // A reload still pending is dropped, so it neither posts for nor holds the closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void postCall(final Activity context, String url, RequestParams params,
                       String msg, int actionId) {
        // Without a connection only a toast appears; no spinner is started and no request is sent.
        if (!MyApp.isConnectingToInternet(context)){
            Toast.makeText(context, "Internet Connection is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty or null message means a silent request, yet the success and failure paths call
        // spinnerStop either way.
        if (!TextUtils.isEmpty(msg)) MyApp.spinnerStart(context, msg);

        Log.e("URL",url);
        MyApp.hideKeyboard(context);
        AsyncHttpClient client = new AsyncHttpClient();
        // A reply slower than 30000 ms ends in one of the onFailure overloads below.
        client.setTimeout(30000);
        client.post(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // All eight shared slots are blanked before parsing, so a reply with fewer
                    // than four games leaves the extra slots empty instead of showing old results.
                    // For example, a gamedata array of two fills slots 1 and 2 and shows empty
                    // text in 3 and 4.
                    Constant.GAME_RESULT1 = "";
                    Constant.GAME_RESULT2 = "";
                    Constant.GAME_RESULT3 = "";
                    Constant.GAME_RESULT4 = "";
                    Constant.GAME_NAME1 = "";
                    Constant.GAME_NAME2 = "";
                    Constant.GAME_NAME3 = "";
                    Constant.GAME_NAME4 = "";
                    // If balance is missing, getInt throws before any view changes: the old text
                    // stays on screen while the Constant slots stay blank. If data or gamedata is
                    // missing instead, the same happens except that the new balance is already
                    // shown.
                    Constant.USER_COIN = response.getInt("balance");
                    txt_blance.setText(""+Constant.USER_COIN);
                    JSONArray array = response.getJSONObject("data").getJSONArray("gamedata");

                    // Only indexes 0 to 3 are stored; entries past the fourth are fetched but not
                    // kept. Each name slot holds the game name and its display time on two lines.
                    for (int i=0; i< array.length(); i++){
                        JSONObject object = array.getJSONObject(i);
                        if (i == 0){
                            Constant.GAME_RESULT1 = object.getString("winner_digit");
                            Constant.GAME_NAME1 = object.getString("gamename") + "\n" +  object.getString("display_time");
                        }
                        else if (i == 1){
                            Constant.GAME_RESULT2 = object.getString("winner_digit");
                            Constant.GAME_NAME2 = object.getString("gamename") + "\n" +  object.getString("display_time");
                        }
                        else if (i == 2){
                            Constant.GAME_RESULT3 = object.getString("winner_digit");
                            Constant.GAME_NAME3 = object.getString("gamename") + "\n" +  object.getString("display_time");
                        }
                        else if (i == 3) {
                            Constant.GAME_RESULT4 = object.getString("winner_digit");
                            Constant.GAME_NAME4 = object.getString("gamename") + "\n" +  object.getString("display_time");
                        }
                    }
                    txt_result1.setText(Constant.GAME_RESULT1);
                    txt_result2.setText(Constant.GAME_RESULT2);
                    txt_result3.setText(Constant.GAME_RESULT3);
                    txt_result4.setText(Constant.GAME_RESULT4);

                    name1.setText(Constant.GAME_NAME1);
                    name2.setText(Constant.GAME_NAME2);
                    name3.setText(Constant.GAME_NAME3);
                    name4.setText(Constant.GAME_NAME4);


                }catch (Exception e){
                    // Parse errors are only printed, and execution falls through so the spinner is
                    // still stopped.
                    e.printStackTrace();
                }
                MyApp.spinnerStop();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The first overload receives an error body parsed as JSON, the second a non-JSON
                // body. Both stop the spinner and toast the throwable's message, which reads
                // "null" when the throwable has none.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                MyApp.spinnerStop();
                Log.d("error message:", "" + throwable.getMessage());
                Toast.makeText(context, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyApp.spinnerStop();
                Log.d("error message:", "" + throwable.getMessage());
                Toast.makeText(context, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
