/*
 * Checks Home and the screens reached from it. Each test stores a user through logInNewPlayer or
 * storeUser, starts a screen, and reads the texts of its views or of laid-out list rows. Routing
 * checks pop the intent each click started and compare its target class or extras. The reload test
 * advances the main looper's clock with idleFor, so Home's delayed reload is seen to run only once
 * a full minute has passed. Logs under the tag "URL" are then used to check that no request
 * follows.
 */
package com.melvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.application.MyApp;
import com.melvalix.model.GameData;
import com.melvalix.model.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Home, its drawer, the info pages and the lists that Home opens. */
public class HomeTest extends AppTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBalanceAndTheLatestFourResultsAndReloadsAMinuteAfterResume() throws Exception {
        // The player buys 300 coins at registration, and the balance text shows the number once
        // the reply arrives.
        UserData user = logInNewPlayer(300);
        Home home = start(Home.class);
        waitFor(() -> text(home, R.id.txt_blance).equals("300"));
        assertEquals(user.username, text(home, R.id.txt_user_name));
        assertNotNull("a user with no picture sees the placeholder avatar",
                ((ImageView) home.findViewById(R.id.image_user)).getDrawable());
        // Each result slot shows the game name and its time on two lines, with Night in slot 1 and
        // Morning in slot 4.
        assertEquals("Night\n09:00 PM", text(home, R.id.name1));
        assertEquals("9", text(home, R.id.txt_result1));
        assertEquals("Morning\n10:00 AM", text(home, R.id.name4));
        assertEquals("3", text(home, R.id.txt_result4));

        // Coins are added on the server without the app knowing, so 300 plus 50 makes 350 for the
        // reload to find.
        post("purchase_coin", "userid=" + user.userId + "&coins=50&payment_id=home-reload");
        // After 59 s the text must still read 300. One more second reaches the full minute, so the
        // reload runs and brings 350.
        idleFor(59000);
        assertEquals("300", text(home, R.id.txt_blance));
        idleFor(1000);
        waitFor(() -> text(home, R.id.txt_blance).equals("350"));

        // A second Home is taken through pause, stop and destroy. The log is cleared so that only
        // entries from the following minute count, and none under "URL" may appear.
        Robolectric.buildActivity(Home.class).setup().pause().stop().destroy();
        ShadowLog.clear();
        idleFor(60000);
        assertTrue("a closed Home posts no reload", ShadowLog.getLogsForTag("URL").isEmpty());
    }

    @Test
    public void drawerRoutesEveryItem() {
        // Each info field gets its own short text, so every page checked below can be matched to
        // the field it shows.
        GameData content = new GameData();
        content.howtoplay = "How";
        content.guessing = "Guess";
        content.disclaimer = "Disclaim";
        content.termsandcontsition = "Terms";
        content.about_us = "About";
        content.caution = "Careful";
        MyApp.writeGameData(content);
        Home home = start(Home.class);
        Object[][] routes = {
                {R.id.btn_play, GameList.class}, {R.id.btn_purchase_coins, CoinHome.class},
                {R.id.btn_record, UserRecord.class}, {R.id.image_user, UserProfile.class},
                {R.id.btn_month_record, MonthRecord.class}, {R.id.btn_report_a_problem, ReportAnProblem.class},
                {R.id.btn_withdrawal, WithDrawRequest.class}, {R.id.btn_be_agent, BeOurAgent.class},
                {R.id.btn_other_game, OurOtherGame.class}};
        // getNextStartedActivity removes the intent it returns, so each pass checks only the
        // intent started by its own click.
        for (Object[] route : routes) {
            click(home, (Integer) route[0]);
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        Object[][] pages = {{R.id.btn_how_play, "How to play", "How"}, {R.id.btn_guessing, "Guessing", "Guess"},
                {R.id.btn_disclaimer, "Disclaimer", "Disclaim"}, {R.id.btn_term_condition, "Term & condition", "Terms"},
                {R.id.btn_about, "About us", "About"}, {R.id.btn_caution, "Caution", "Careful"}};
        // Each info item opens Disclaimer, whose toolbar title and body come from the matching
        // GameData field written above.
        for (Object[] page : pages) {
            click(home, (Integer) page[0]);
            Disclaimer info = next(home, Disclaimer.class);
            assertEquals(page[1], ((Toolbar) info.findViewById(R.id.toolbar)).getTitle());
            assertEquals(page[2], text(info, R.id.txt_data));
        }
        // Notifications and messages open the same screen, and the "title" extra is what tells
        // them apart.
        click(home, R.id.btn_notifications);
        assertEquals("Notification", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
        click(home, R.id.btn_messages);
        assertEquals("messages", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
        // Share starts an ACTION_SEND intent whose text begins with an invitation.
        click(home, R.id.btn_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out"));
    }

    @Test
    public void logoutAfterConfirmationClearsTheStoredDataAndOpensLogin() throws Exception {
        logInNewPlayer(0);
        Home home = start(Home.class);
        click(home, R.id.btn_logout);
        assertEquals("Are you sure you want to logout?", awaitDialog());
        // The negative button keeps the user stored, which a non-empty user id confirms.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!MyApp.readUser().userId.isEmpty());

        click(home, R.id.btn_logout);
        awaitDialog();
        // Confirming logout clears the stored user id to "", finishes Home and starts Login.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", MyApp.readUser().userId);
        assertTrue(home.isFinishing());
        next(home, Login.class);
    }

    @Test
    public void notificationsListTheServersNotifications() throws Exception {
        logInNewPlayer(0);
        Notification notification = start(Notification.class, new Intent().putExtra("title", "Notification"));
        assertEquals("Notification", ((Toolbar) notification.findViewById(R.id.toolbar)).getTitle());
        // Row 0 holds the welcome notification with its title and body joined by a newline.
        assertTrue(texts(row(notification.findViewById(R.id.notification_list), 0))
                .contains("Welcome\nFour games a day: pick a digit from 1 to 10."));
    }

    @Test
    public void otherGamesListTheServersGames() {
        OurOtherGame games = start(OurOtherGame.class);
        // The first game row shows a single text, and exactly two games are listed.
        assertEquals("Lucky Seven|", texts(row(games.findViewById(R.id.game_list), 0)));
        assertEquals(2, ((RecyclerView) games.findViewById(R.id.game_list)).getAdapter().getItemCount());
    }

    @Test
    public void monthRecordGroupsResultsUnderDateHeaders() {
        // Only the user id "1" is stored, as a saved login leaves it.
        storeUser("1");
        MonthRecord month = start(MonthRecord.class);
        RecyclerView list = month.findViewById(R.id.last_month_list);
        // row(list, 9) waits until at least ten rows exist, and the assertion after it pins the
        // count to exactly ten.
        row(list, 9);
        assertEquals(10, list.getAdapter().getItemCount());
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        // Row 0 is a header showing only yesterday's ISO date, and row 1 is a result under it that
        // repeats the date. Position 5 must use view type 1.
        assertEquals(yesterday + "|", texts(row(list, 0)));
        assertEquals(yesterday + "|Game Name:Morning|Winner Digit:3|", texts(row(list, 1)));
        assertEquals(1, list.getAdapter().getItemViewType(5));
    }

    @Test
    public void myRecordsShowWinLooseAndWaiting() throws Exception {
        UserData user = logInNewPlayer(100);
        // This bet is posted straight to the server before the user is swapped, so it belongs to
        // the new player.
        post("set_digit", "userid=" + user.userId + "&gameid=1&digit=2&point=10");
        // storeUser("1") switches the app to user 1, whose records are expected to include a Win
        // row and a Loose row.
        storeUser("1");
        UserRecord records = start(UserRecord.class);
        RecyclerView list = records.findViewById(R.id.notification_list);
        assertTrue(texts(row(list, 1)).endsWith("Digit-3 Amount-50|Win|"));
        assertTrue(texts(row(list, 0)).endsWith("Digit-4 Amount-20|Loose|"));

        // Storing the new player again shows that player's own record, the bet placed above, as
        // Waiting.
        MyApp.writeUserData(user);
        UserRecord mine = start(UserRecord.class);
        assertTrue(texts(row(mine.findViewById(R.id.notification_list), 0)).endsWith("Digit-2 Amount-10|Waiting|"));
    }

}
