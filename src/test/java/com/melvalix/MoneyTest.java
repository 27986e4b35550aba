/*
 * Covers bank details, withdrawals and coin purchases. Each test registers a fresh player with a
 * chosen coin balance and works the screens through AppTest's helpers. It then checks the alerts,
 * the rows read back from lists and the balance in Constant.USER_COIN. addBank posts bank details
 * straight to the server's add_bank, so a test can start with a bank already on file.
 */
package com.melvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalix.model.UserData;
import com.melvalix.utils.Constant;

import org.junit.Test;

/** Banks, withdrawals and coins. */
public class MoneyTest extends AppTest {

    /**
     * The form fields match those typed into AddBank in the next test, with the spaces in values
     * written as "+".
     */
    private static void addBank(UserData user) throws Exception {
        post("add_bank", "userid=" + user.userId + "&bank_name=State+Bank&name_in_account=Holder&ifsc=SBIN1&account_number=123"
                + "&branch_name=Main&pan_number=PAN1&adhaar_number=1111");
    }

    @Test
    public void aBankAddedThroughTheFormListsBackUnderItsLabels() throws Exception {
        logInNewPlayer(0);
        UserProfile profile = start(UserProfile.class);
        click(profile, R.id.btn_bank);
        BankList banks = next(profile, BankList.class);
        click(banks, R.id.btn_add_bank);
        AddBank add = next(banks, AddBank.class);
        // With the form empty, the first field rejected is the bank name.
        click(add, R.id.btn_save);
        assertEquals("Please fill", error(add, R.id.edt_bank_name).toString());
        // fields and values are paired by index, so both arrays must keep the same length and
        // order.
        int[] fields = {R.id.edt_bank_name, R.id.edt_account_name, R.id.edt_ifsc, R.id.edt_ac_no, R.id.edt_branch_name, R.id.edt_pan_no, R.id.edt_aadhar_no};
        String[] values = {"State Bank", "Holder", "SBIN1", "123", "Main", "PAN1", "1111"};
        for (int i = 0; i < fields.length; i++) type(add, fields[i], values[i]);
        click(add, R.id.btn_save);
        assertEquals("Bank added successfully", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert finishes AddBank.
        assertTrue(add.isFinishing());

        // A new BankList reads the bank back, with each value shown after its label in a fixed
        // order.
        BankList listed = start(BankList.class);
        assertEquals("Name:Holder|Bank:State Bank|Account Number:123|Ifsc Code:SBIN1|Branch Name:Main|PAN Number:PAN1|Aadhar Number:1111|",
                texts(row(listed.findViewById(R.id.bank_list), 0)));
    }

    @Test
    public void withdrawToABankAfterConfirmation() throws Exception {
        UserData user = logInNewPlayer(200);
        // With no bank on file, BankWithDraw shows an alert, and confirming it closes the screen.
        BankWithDraw none = start(BankWithDraw.class);
        assertEquals("No bank added yet.Please add bank from profile.", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(none.isFinishing());

        addBank(user);
        WithDrawRequest request = start(WithDrawRequest.class);
        click(request, R.id.btn_bank_account);
        BankWithDraw withdraw = next(request, BankWithDraw.class);
        RecyclerView banks = withdraw.findViewById(R.id.bank_list);
        // Picking a bank with the coin field empty is refused by an alert.
        row(banks, 0).performClick();
        assertEquals("Please fill Coin!", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        type(withdraw, R.id.user_coin, "50");
        row(banks, 0).performClick();
        // The message joins "withdrawal" and the amount with no space, then names the account
        // number "123".
        assertEquals("Are you sure you want to withdrawal50 coin in 123:", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Withdrawal request submitted", awaitDialog());
        // Confirming the request takes 50 from 200, leaving 150.
        assertEquals(150, Constant.USER_COIN);
    }

    @Test
    public void withdrawCashAtHomeUpToTheBalance() throws Exception {
        logInNewPlayer(100);
        WithDrawRequest request = start(WithDrawRequest.class);
        click(request, R.id.btn_at_home);
        HomeWithdraw withdraw = next(request, HomeWithdraw.class);
        // 500 coins are typed, but the empty phone field is caught first.
        type(withdraw, R.id.user_coin, "500");
        click(withdraw, R.id.btn_submit);
        assertEquals("Please fill!", error(withdraw, R.id.user_phone).toString());
        type(withdraw, R.id.user_phone, "9444444444");
        type(withdraw, R.id.user_address, "House 7");
        click(withdraw, R.id.btn_submit);
        // 500 is more than the 100 held, so the request is refused and the balance stays 100.
        assertEquals("Insufficient balance", awaitDialog());
        assertEquals(100, Constant.USER_COIN);

        // A new screen asks for 40 of the 100, leaving 60 after the request.
        HomeWithdraw second = start(HomeWithdraw.class);
        type(second, R.id.user_coin, "40");
        type(second, R.id.user_phone, "9444444444");
        type(second, R.id.user_address, "House 7");
        click(second, R.id.btn_submit);
        assertEquals("Withdrawal request submitted", awaitDialog());
        assertEquals(60, Constant.USER_COIN);
    }

    @Test
    public void purchaseHistoryShowsCreditsAndDebits() throws Exception {
        UserData user = logInNewPlayer(80);
        // A bet of 15 on digit 7 of game 2 is posted, so the history holds one debit after the
        // 80-coin credit.
        post("set_digit", "userid=" + user.userId + "&gameid=2&digit=7&point=15");
        CoinHome coins = start(CoinHome.class);
        click(coins, R.id.btn_purchase_history);
        PurchaseHistory history = next(coins, PurchaseHistory.class);
        RecyclerView list = history.findViewById(R.id.history_list);
        // The newest entry comes first: the 15-coin debit at row 0 with its digit and game name,
        // then the 80-coin credit at row 1.
        assertTrue(texts(row(list, 0)).startsWith("15|Digit 7-Noon\ndr|"));
        assertTrue(texts(row(list, 1)).startsWith("80|Purchased coins\ncr|"));
        // Credits use colorPrimary for the card and debits use red_dark.
        assertEquals(history.getResources().getColor(R.color.colorPrimary),
                ((CardView) row(list, 1).findViewById(R.id.main_card)).getCardBackgroundColor().getDefaultColor());
        assertEquals(history.getResources().getColor(R.color.red_dark),
                ((CardView) row(list, 0).findViewById(R.id.main_card)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void coinsArePaidThenCreditedByTheServer() throws Exception {
        logInNewPlayer(10);
        CoinHome coins = start(CoinHome.class);
        click(coins, R.id.btn_purchase);
        PurchaseCoin purchase = next(coins, PurchaseCoin.class);
        click(purchase, R.id.btn_purchase);
        assertEquals("Please fill!", error(purchase, R.id.edt_coin).toString());
        // An amount too large is rejected with the same error as an empty field.
        type(purchase, R.id.edt_coin, "99999999999");
        click(purchase, R.id.btn_purchase);
        assertEquals("Please fill!", error(purchase, R.id.edt_coin).toString());
        type(purchase, R.id.edt_coin, "25");
        click(purchase, R.id.btn_purchase);
        // With no payment key set, the checkout cannot start, and the app reports this in an
        // alert.
        assertTrue(awaitDialog().startsWith("Payment could not start: Please set your Razorpay API key"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // The payment callbacks are called directly. An error shows its description as given.
        purchase.onPaymentError(0, "Payment cancelled");
        assertEquals("Payment cancelled", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // A success with a payment id credits the 25 coins, so 10 plus 25 gives 35.
        purchase.onPaymentSuccess("pay_test_1");
        assertEquals("25 coins added", awaitDialog());
        assertEquals(35, Constant.USER_COIN);
    }
}
