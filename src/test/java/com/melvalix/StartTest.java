package com.melvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;


import com.melvalix.application.MyApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, crash report, and the screens nothing in the code starts. */
public class StartTest extends AppTest {

    private static Splash launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvalix");
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = start(Splash.class, launch);
        waitFor(() -> {
            idleFor(1000);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return splash;
    }

    @Test
    public void newUserReachesLoginWithTheContentStored() {
        Login login = next(launch(), Login.class);
        assertEquals("The howtoplay page of the game.", MyApp.readGameData().howtoplay);
        type(login, R.id.user_email, "not an email");
        click(login, R.id.btn_login);
        assertEquals("Please enter a valid email!", error(login, R.id.user_email).toString());
    }

    @Test
    public void storedUserReachesHome() {
        storeUser("1");
        next(launch(), Home.class);
    }

    @Test
    public void deactivatedAccountIsToldAndSplashCloses() {
        storeUser("2");
        Splash splash = start(Splash.class);
        assertEquals("Your Account Deactivated !", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void crashOpensSplashWithTheReportToMailOrRestart() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(crash.getStringExtra("crashReport").contains("IllegalStateException: boom"));

        Splash splash = start(Splash.class, crash);
        assertTrue(awaitDialog().contains("boom"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(splash).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));

        Splash restarted = start(Splash.class, crash);
        awaitDialog();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> {
            idleFor(1000);
            return shadowOf(restarted).peekNextStartedActivity() != null;
        });
        next(restarted, Login.class);
    }

    @Test
    public void winnerAndUserCoinOpenOnTheirOwn() {
        Winner winner = start(Winner.class);
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) winner.findViewById(R.id.recycler_winner)).getAdapter().getItemCount());
        shadowOf(winner).clickMenuItem(android.R.id.home);
        assertTrue(winner.isFinishing());

        UserCoin userCoin = start(UserCoin.class);
        click(userCoin, R.id.btn_purchase);
        next(userCoin, PurchaseCoin.class);
    }
}
