/*
 * Application-wide helpers kept in statics. onCreate sets the instance that the preference helpers
 * need and starts Firebase and the image loader. It also builds the shared image options and
 * installs a crash handler that restarts Splash with the stack trace. User data and game content
 * are Java-serialized, Base64-encoded and stored as strings under fixed keys; the readers fall
 * back to fresh empty objects. The spinner helpers keep at most one spinner open at a time.
 */
package com.melvalix.application;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.melvalix.R;
import com.melvalix.Splash;
import com.melvalix.model.GameData;
import com.melvalix.model.UserData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * The application: keeps the user and the game content in shared preferences, loads images,
 * shows messages and the spinner, and sends an uncaught crash to Splash.
 */
public class MyApp extends Application {

    /**
     * Set up in onCreate and null before that.
     */
    public static ImageLoader loader;
    /**
     * All three names point at one options object, so a change through one name shows through all
     * of them.
     */
    public static DisplayImageOptions OPTIONS, OPTIONS_GAME, OPTIONS_PROFILE;

    /**
     * Set in onCreate; the preference helpers fail until then.
     */
    private static MyApp myApp;
    /**
     * The one spinner currently tracked, or null.
     */
    private static ProgressDialog spinner;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        FirebaseApp.initializeApp(this);
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
        OPTIONS = OPTIONS_GAME = OPTIONS_PROFILE = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_placeholder).showImageForEmptyUri(R.drawable.image_placeholder)
                .showImageOnFail(R.drawable.image_placeholder).cacheInMemory(true).cacheOnDisk(true).build();

        // The previous handler is kept so the crash still reaches it after Splash is started.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter report = new StringWriter();
                e.printStackTrace(new PrintWriter(report));
                // NEW_TASK is needed because the start comes from the application context;
                // CLEAR_TASK drops the crashed screens from the stack.
                startActivity(new Intent(MyApp.this, Splash.class).putExtra("crashReport", report.toString())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // Called after startActivity because the previous handler may end the process.
                if (previous != null) previous.uncaughtException(thread, e);
            }
        });
    }

    private static SharedPreferences prefs() {
        return myApp.getSharedPreferences("MyApp", Context.MODE_PRIVATE);
    }

    public static String getSharedPrefString(String key) {
        // A missing key reads as the empty string, which readObject treats as no stored object.
        return prefs().getString(key, "");
    }

    private static void writeObject(String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // Base64 NO_WRAP keeps the bytes as a single-line string; commit writes synchronously
            // before returning.
            prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            // Any serialization failure reaches the caller as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    private static Object readObject(String key) {
        String stored = getSharedPrefString(key);
        if (stored.isEmpty()) return null;
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            // Corrupt data, or data that no longer deserializes into the current class, reads as
            // null, like a missing key.
            return null;
        }
    }

    public static void writeUserData(UserData user) {
        writeObject("user", user);
    }

    public static UserData readUser() {
        UserData user = (UserData) readObject("user");
        // Never returns null; with nothing stored, every field is an empty string.
        return user == null ? new UserData() : user;
    }

    public static void writeGameData(GameData data) {
        writeObject("gameData", data);
    }

    public static GameData readGameData() {
        GameData data = (GameData) readObject("gameData");
        return data == null ? new GameData() : data;
    }

    public static boolean isValidEmail(CharSequence email) {
        // Empty or null input is rejected before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as not connected.
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void popMessage(String title, String msg, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("OK", null).show();
    }

    /** Shows the message; OK closes the screen. */
    public static void popMessageFinish(String title, String msg, final Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }

    public static void spinnerStart(Context context, String msg) {
        spinnerStop();
        // Indeterminate and not cancelable, so it stays up until spinnerStop.
        spinner = ProgressDialog.show(context, "", msg, true, false);
    }

    public static void spinnerStop() {
        // Only a showing spinner is dismissed; dismiss errors are printed, and the field is
        // cleared either way.
        if (spinner != null && spinner.isShowing()) {
            try {
                spinner.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        spinner = null;
    }
}
