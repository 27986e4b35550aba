/*
 * Drives the account screens under Robolectric with the helpers inherited from AppTest. start
 * builds a screen, type and click act on its views, and error reads a field's inline error.
 * awaitDialog idles the main looper until a message alert shows, and next follows the intent a
 * screen started. Each test first trips the on-screen checks one field at a time, then fills the
 * form so a request reaches the game server on port 8089. It then asserts on the alert the reply
 * produces or on the user read back through MyApp. Tests that need an account call logInNewPlayer,
 * which registers a fresh numbered player on the server and stores it.
 */
package com.melvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.melvalix.application.MyApp;
import com.melvalix.model.UserData;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;

/** Login, register, forgot password, profile, be our agent, report a problem. */
public class AccountTest extends AppTest {

    @Test
    public void loginStoresTheUserAndOpensHome() {
        Login login = start(Login.class);
        type(login, R.id.user_email, "demo@melvalix.test");
        // Only the email is filled, so the click stops at the empty password field, whose inline
        // error is read below.
        click(login, R.id.btn_login);
        assertEquals("Please fill!", error(login, R.id.edt_password).toString());

        // A wrong password does reach the server, and its refusal comes back as an alert, which is
        // dismissed before the next attempt.
        type(login, R.id.edt_password, "wrong");
        click(login, R.id.btn_login);
        assertEquals("Invalid email or password", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        type(login, R.id.edt_password, "demo123");
        click(login, R.id.btn_login);
        // The login reply is delivered on the main looper, so waitFor idles it until MyApp holds a
        // non-empty user id; only then can the stored name be compared and the Home intent
        // followed.
        waitFor(() -> !MyApp.readUser().userId.isEmpty());
        assertEquals("Demo Player", MyApp.readUser().username);
        next(login, Home.class);
    }

    @Test
    public void loginRequestErrorShowsTheGenericMessage() throws Exception {
        // Stopping the HttpServer with no delay makes the login request fail to connect, and the
        // app answers with its generic two-line message rather than a server message.
        server.stop(0);
        try {
            Login login = start(Login.class);
            type(login, R.id.user_email, "demo@melvalix.test");
            type(login, R.id.edt_password, "demo123");
            click(login, R.id.btn_login);
            assertEquals("Something went wrong.\nPlease try again!", awaitDialog());
        } finally {
            // startServer only builds a GameServer when the field is null, so it is cleared first;
            // without this every later test in the class would talk to a stopped server.
            server = null;
            startServer();
        }
    }

    @Test
    public void registerChecksEachFieldThenOpensHome() {
        Login login = start(Login.class);
        click(login, R.id.btn_create);
        Register register = next(login, Register.class);
        // With every field empty, validation stops at the first field, the user name.
        click(register, R.id.btn_register);
        assertEquals("Please fill!", error(register, R.id.user_name).toString());
        type(register, R.id.user_name, "New Player");
        type(register, R.id.user_email, "new.player@test.example");
        type(register, R.id.user_phone, "9111111111");
        type(register, R.id.password, "pass1");
        // The two passwords differ ("pass1" against "pass2"), so the error is set on the confirm
        // field, not on the password field.
        type(register, R.id.confirm_password, "pass2");
        click(register, R.id.btn_register);
        assertEquals("Password not match!", error(register, R.id.confirm_password).toString());
        type(register, R.id.confirm_password, "pass1");
        // All text fields now pass, and the unselected state is reported through an alert rather
        // than a field error.
        click(register, R.id.btn_register);
        assertEquals("Please select state!", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        ((Spinner) register.findViewById(R.id.spin_state)).setSelection(3);
        // With state position 3 selected and the three address fields filled, the last remaining
        // check is the age box, which is also reported by an alert.
        type(register, R.id.edt_district, "District");
        type(register, R.id.edt_tehsil, "Tehsil");
        type(register, R.id.edt_locality, "Locality");
        click(register, R.id.btn_register);
        assertEquals("Please accept age!", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // Clicking the checkbox ticks it, so the next submit passes every check and the new user
        // is stored.
        click(register, R.id.check_age);
        click(register, R.id.btn_register);
        waitFor(() -> !MyApp.readUser().userId.isEmpty());
        assertEquals("New Player", MyApp.readUser().username);
        next(register, Home.class);

        // A second Register screen receives the same five text values copied from the first
        // screen. It is given a state, address fields and the age tick again, so only the email
        // clash can stop it.
        Register again = start(Register.class);
        for (int id : new int[]{R.id.user_name, R.id.user_email, R.id.user_phone, R.id.password, R.id.confirm_password}) {
            type(again, id, ((EditText) register.findViewById(id)).getText().toString());
        }
        ((Spinner) again.findViewById(R.id.spin_state)).setSelection(3);
        type(again, R.id.edt_district, "D");
        type(again, R.id.edt_tehsil, "T");
        type(again, R.id.edt_locality, "L");
        click(again, R.id.check_age);
        click(again, R.id.btn_register);
        assertEquals("Email already registered", awaitDialog());
    }

    @Test
    public void forgotPasswordShowsTheServerMessageAndCloses() {
        Login login = start(Login.class);
        click(login, R.id.btn_forgot);
        ForgotPass forgot = next(login, ForgotPass.class);
        // "demo" fails the email format check, which sets an error on the field instead of opening
        // an alert.
        type(forgot, R.id.user_email, "demo");
        click(forgot, R.id.btn_submit);
        assertEquals("Please enter a valid email !", error(forgot, R.id.user_email).toString());
        type(forgot, R.id.user_email, "demo@melvalix.test");
        click(forgot, R.id.btn_submit);
        // The alert repeats the address that was submitted, and confirming it finishes the screen,
        // which isFinishing shows right after the click.
        assertEquals("Your password has been sent to demo@melvalix.test", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(forgot.isFinishing());
    }

    /** Robolectric's ImageDecoder reads no file (it gives a null decoder): a picked picture isn't drawn. */
    @Implements(ImageView.class)
    public static class UndrawnUriImageView extends ShadowView {
        /**
         * An empty body means the cropped file's Uri can be set on the avatar without being
         * decoded. The test checks the uploaded image path, not what is drawn.
         */
        @Implementation
        protected void setImageURI(Uri uri) {
        }
    }

    @Test
    @Config(shadows = UndrawnUriImageView.class)
    public void profileLoadsAndUpdatesWithACroppedPicture() throws Exception {
        // logInNewPlayer registers with the password "secret" and no coins, which is why the
        // password field is expected to read "secret".
        UserData user = logInNewPlayer(0);
        // setup takes the screen through create, start and resume. The fields fill only when the
        // profile reply arrives, so the test waits for the email field to hold text.
        ActivityController<UserProfile> controller = Robolectric.buildActivity(UserProfile.class).setup();
        UserProfile profile = controller.get();
        waitFor(() -> ((EditText) profile.findViewById(R.id.edt_email)).length() > 0);
        assertEquals(user.email, ((EditText) profile.findViewById(R.id.edt_email)).getText().toString());
        assertEquals("secret", ((EditText) profile.findViewById(R.id.edt_pass)).getText().toString());

        // A cleared name stops the update with an inline error; note the space before "!", unlike
        // the Login message.
        type(profile, R.id.edt_name, "");
        click(profile, R.id.btn_update);
        assertEquals("Please fill !", error(profile, R.id.edt_name).toString());

        // Tapping the avatar starts the cropper for a result. Its intent is kept so the crop
        // result can later be delivered back as the answer to that exact request.
        click(profile, R.id.user_image);
        Intent cropIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        // A 300 by 200 PNG written to the cache directory plays the picture the user picked.
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop activity starts its own picker for a result, which is answered with the PNG's
        // file Uri as if the user had chosen it.
        ActivityController<CropImage.CropImageActivity> crop = Robolectric.buildActivity(CropImage.CropImageActivity.class, cropIntent).setup();
        shadowOf(crop.get()).receiveResult(shadowOf(crop.get()).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Having received a picture, the crop activity ends with RESULT_OK, and its result intent
        // is handed to the profile as the reply to cropIntent.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        shadowOf(profile).receiveResult(cropIntent, android.app.Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());

        // Name and picture are now both set. The update must store the new name locally and an
        // image path containing /api/image/ and the user id. The first data row of get_profile,
        // queried straight from the server, must also carry the new name.
        type(profile, R.id.edt_name, "Renamed Player");
        click(profile, R.id.btn_update);
        assertEquals("Profile update successfully !", awaitDialog());
        assertEquals("Renamed Player", MyApp.readUser().username);
        assertTrue(MyApp.readUser().profileimage.contains("/api/image/" + user.userId));
        assertEquals("Renamed Player", post("get_profile", "userid=" + user.userId).getJSONArray("data").getJSONObject(0).getString("username"));
    }

    @Test
    public void beOurAgentSendsTheFormWithThePickedDate() {
        BeOurAgent agent = start(BeOurAgent.class);
        type(agent, R.id.user_name, "Agent");
        type(agent, R.id.father_name, "Father");
        type(agent, R.id.user_email, "agent@test.example");
        // The first empty field checked is the birth date text, which is filled through a picker
        // instead of typing.
        click(agent, R.id.btn_submit);
        assertEquals("Please fill", error(agent, R.id.txt_dob).toString());

        click(agent, R.id.txt_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2000, 2, 5) is 5 March 2000, which the screen
        // writes as day, month plus one and year: "5-3-2000".
        picker.updateDate(2000, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper for 1 ms lets work posted by the OK button run before the date
        // text is read.
        idleFor(1);
        assertEquals("5-3-2000", ((android.widget.TextView) agent.findViewById(R.id.txt_dob)).getText().toString());
        type(agent, R.id.user_phone, "9222222222");
        type(agent, R.id.user_alt_phone, "9333333333");
        type(agent, R.id.user_address, "Street 1");
        click(agent, R.id.btn_submit);
        assertEquals("Your request submitted.\nOur team contact you shortly.", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(agent.isFinishing());
    }

    @Test
    public void reportAProblemIsSentAndListedInMessages() throws Exception {
        // A fresh player is stored so the report and the messages list belong to the same new
        // account, and row 0 is expected to hold this report.
        logInNewPlayer(0);
        ReportAnProblem report = start(ReportAnProblem.class);
        click(report, R.id.btn_submit);
        assertEquals("Please fill!", error(report, R.id.user_problem).toString());
        type(report, R.id.user_problem, "The grid does not scroll");
        click(report, R.id.btn_submit);
        assertEquals("Report submitted will you response shortly.", awaitDialog());

        // The same Notification screen lists the user's messages when its "title" extra is
        // "messages"; HomeTest opens it with "Notification" instead.
        Notification messages = start(Notification.class, new Intent().putExtra("title", "messages"));
        assertTrue(texts(row(messages.findViewById(R.id.notification_list), 0)).contains("The grid does not scroll"));
    }
}
