package com.melvalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher activity against a running game server (README), follows the
 * screens it opens and prints the one it reaches with the texts it shows. -Duser=ID starts it with
 * that user stored. Not one of the tests: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String userId = System.getProperty("user", "");
        if (!userId.isEmpty()) AppTest.storeUser(userId);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvalix");
        Activity screen = null;
        for (int step = 0; intent != null && step < 5; step++) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end
                    && shadowOf(screen).peekNextStartedActivity() == null; Thread.sleep(50)) {
                AppTest.idleFor(500);
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Reached " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
