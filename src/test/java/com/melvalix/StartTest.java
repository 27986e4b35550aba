package com.melvalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherStartsSplashWhichOpensLoginForANewUser() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvalix");
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = start(Splash.class, launch);
        waitFor(() -> { idleFor(1000); return shadowOf(splash).peekNextStartedActivity() != null; });
        Login login = next(splash, Login.class);

        EditText email = login.findViewById(R.id.user_email);
        email.setText("not an email");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter a valid email!", email.getError().toString());
    }
}
