package com.melvalix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melvalix.application.MyApp;
import com.melvalix.model.UserData;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Runs the app under Robolectric against the stand-in game server on Constant.BASE_URL's port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static boolean serverStarted;

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverStarted) {
            new GameServer(8089).start();
            serverStarted = true;
        }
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
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** Stores the seeded demo player as the logged-in user. */
    static UserData logInDemo() {
        UserData user = new UserData();
        user.userId = "1";
        user.username = "Demo Player";
        user.email = "demo@melvalix.test";
        MyApp.writeUserData(user);
        return user;
    }

    /** The screen that the activity started next, started in turn. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }
}
