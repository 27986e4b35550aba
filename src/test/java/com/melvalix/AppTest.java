package com.melvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.application.MyApp;
import com.melvalix.model.UserData;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;
import gameserver.GameServer;

/** Runs the app under Robolectric against the stand-in game server on Constant.BASE_URL's port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static HttpServer server;
    private static int players;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = new GameServer(8089).start();
    }

    /** Idles the main looper, where loopj delivers its replies, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** The screen that the activity started next, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getError();
    }

    /** Waits for a dialog other than the spinner and returns its message. */
    static String awaitDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void clickDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list to hold rows and returns row i, laid out as the screen shows it. */
    static View row(RecyclerView list, int i) {
        waitFor(() -> list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The texts that a view and its children show, each followed by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Stores a user with only its id, as a stored login leaves it for Splash and the screens. */
    static UserData storeUser(String userId) {
        UserData user = new UserData();
        user.userId = userId;
        MyApp.writeUserData(user);
        return user;
    }

    /** Posts straight to the game server, for a test's own setup. */
    static JSONObject post(String name, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:8089/api/" + name))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return new JSONObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    /** Registers a new player with the given coins, bought on the server, and stores it as the app's user. */
    static UserData logInNewPlayer(int coins) throws Exception {
        int n = ++players;
        UserData user = new UserData();
        user.username = "Player " + n;
        user.email = "player" + n + "@test.example";
        user.mobile = "90000100" + n;
        user.userId = "" + post("register", "username=Player+" + n + "&email=" + user.email + "&password=secret&mobile="
                + user.mobile + "&state=Delhi").getJSONObject("data").getInt("userId");
        if (coins > 0) post("purchase_coin", "userid=" + user.userId + "&coins=" + coins + "&payment_id=setup" + n);
        MyApp.writeUserData(user);
        return user;
    }
}
