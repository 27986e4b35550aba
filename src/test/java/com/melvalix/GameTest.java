/*
 * Places a bet through the game list and the digit grid, then checks the grid, the balance text
 * and Constant.USER_COIN. The helpers open a digit's coin dialog by clicking a laid-out grid row,
 * then fill the amount and press OK. A cell counts as green when its background's ConstantState is
 * the same object as that of the btn_green drawable.
 */
package com.melvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Play: the game list, the digit grid and a bet. */
public class GameTest extends AppTest {

    /**
     * row waits for the cell and lays the grid out, so the click lands on a real view, and the
     * dialog returned is the latest one shown.
     */
    private static Dialog openCoinDialog(RecyclerView grid, int cell) {
        row(grid, cell).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void bet(Dialog coinDialog, String coins) {
        ((TextView) coinDialog.findViewById(R.id.edt_coin)).setText(coins);
        coinDialog.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Drawables loaded from one resource share a ConstantState, so identity tells green cells
     * apart from the rest.
     */
    private static Object green(View cell) {
        return cell.findViewById(R.id.txt_number).getBackground().getConstantState();
    }

    @Test
    public void aBetTurnsTheDigitGreenAndLowersTheBalance() throws Exception {
        logInNewPlayer(100);
        GameList games = start(GameList.class);
        RecyclerView list = games.findViewById(R.id.game_list);
        // Row 3 is a closed game, so clicking it shows an alert instead of opening PlayGame.
        assertEquals("Night|Game Closed|", texts(row(list, 3)));
        row(list, 3).performClick();
        assertEquals("Please try with another game!", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        row(list, 0).performClick();
        PlayGame play = next(games, PlayGame.class);
        assertEquals("1", PlayGame.gameId);
        RecyclerView grid = play.findViewById(R.id.digit_list);
        Object greenState = play.getResources().getDrawable(R.drawable.btn_green).getConstantState();
        assertNotSame(greenState, green(row(grid, 4)));

        // Grid position 4 shows digit 5, as the dialog's number confirms.
        Dialog coins = openCoinDialog(grid, 4);
        assertEquals("5", ((TextView) coins.findViewById(R.id.txt_number)).getText().toString());
        bet(coins, "30");
        assertEquals("Coins placed on digit 5", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertSame(greenState, green(row(grid, 4)));
        // 100 coins bought at registration minus the 30 just bet leaves 70.
        assertEquals(70, Constant.USER_COIN);
        assertEquals("Balance: 70", ((TextView) play.findViewById(R.id.txt_blance)).getText().toString());
        assertEquals("Already Put Coin- 30", ((TextView) openCoinDialog(grid, 4).findViewById(R.id.txt_num)).getText().toString());

        // An amount this large must leave the balance unchanged at 70.
        bet(openCoinDialog(grid, 6), "99999999999");
        assertEquals(70, Constant.USER_COIN);

        // 500 coins is more than the 70 left, so the bet is refused and cell 6 stays uncoloured.
        bet(openCoinDialog(grid, 6), "500");
        assertEquals("Insufficient balance", awaitDialog());
        assertNotSame(greenState, green(row(grid, 6)));

        // A new GameList and PlayGame must show cell 4 green again, so the coloured state does not
        // depend on the first PlayGame instance.
        GameList again = start(GameList.class);
        row(again.findViewById(R.id.game_list), 0).performClick();
        PlayGame replay = next(again, PlayGame.class);
        assertSame(greenState, green(row(replay.findViewById(R.id.digit_list), 4)));
    }
}
