/*
 * Edits the user's profile. setUpUi requests the current profile (tag 1), and the reply fills the
 * fields and image. Tapping the image opens a square crop, and the cropped file is kept in
 * imageFile. Update posts the edited fields and any cropped image (tag 2). The tag decides which
 * branch of onJsonObjectResponseReceived runs, and a successful update merges the returned fields
 * into the stored UserData.
 */
package com.melvalix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melvalix.application.MyApp;
import com.melvalix.custom.CustomActivity;
import com.melvalix.model.UserData;
import com.melvalix.utils.Constant;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile extends CustomActivity implements CustomActivity.ResponseCallback {

    private EditText edt_name, edt_email, edt_pass, edt_mobile;
    private TextView btn_update, btn_bank;
    private RoundedImageView user_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        setUpUi();
    }

    private void setUpUi() {
        setResponseListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        edt_pass = findViewById(R.id.edt_pass);
        edt_mobile = findViewById(R.id.edt_mobile);
        btn_update = findViewById(R.id.btn_update);
        user_image = findViewById(R.id.user_image);
        btn_bank = findViewById(R.id.btn_bank);
        setTouchNClick(btn_update);
        setTouchNClick(user_image);
        setTouchNClick(btn_bank);

        // The profile fetch starts as soon as the screen is built; the fields keep their layout
        // values until the reply arrives.
        RequestParams param = new RequestParams();
        param.put("userid", MyApp.readUser().userId);
        postCall(this, Constant.GET_PROFILE, param, "Getting profile..", 1);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_update) {
            if (isValid()) {
                RequestParams param = new RequestParams();
                param.put("mobile", edt_mobile.getText().toString());
                param.put("userid", MyApp.readUser().userId);
                param.put("username", edt_name.getText().toString());
                param.put("email", edt_email.getText().toString());
                param.put("password", edt_pass.getText().toString());
                // imageFile stays null until a crop succeeds, so updates without a new photo leave
                // out "profileimage". If the file cannot be opened, the request still goes out
                // without it.
                if (imageFile != null) {
                    try {
                        param.put("profileimage", imageFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                postCall(this, Constant.UPDATE_PROFILE, param, "Updating...", 2);
            }
        } else if (v == user_image) {
            // Asks for a 1:1 crop with guidelines; the result arrives in onActivityResult under
            // CropImage's request code.
            CropImage.activity()
                    .setAspectRatio(1, 1)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
        } else if (v == btn_bank) {
            // BankList opens on top of this screen without finishing it, so back returns to the
            // profile.
            startActivity(new Intent(this, BankList.class));
        }
    }

    /**
     * Only name, mobile and password are required, checked in that order, and the first empty one
     * stops the check. Email is sent without any check.
     */
    private boolean isValid() {
        if (edt_name.length() == 0) {
            edt_name.setError("Please fill !");
            return false;
        }
        if (edt_mobile.length() == 0) {
            edt_mobile.setError("Please fill !");
            return false;
        }
        if (edt_pass.length() == 0) {
            edt_pass.setError("Please fill !");
            return false;
        }
        return true;
    }

    /**
     * Holds the last cropped image across taps, so the same file is re-sent on every later update
     * until another crop replaces it.
     */
    File imageFile = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                user_image.setImageURI(resultUri);
                // The path of the crop result's Uri is used directly as the file location to
                // upload.
                imageFile = new File(resultUri.getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error, imageFile keeps whatever it held before.
                result.getError();
            }
        }
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject jsonObject, int tag) {
        try {
            if (tag == 1) {
                if (jsonObject.getBoolean("response")) {
                    // The profile reply wraps the record in an array and only its first element is
                    // read; an empty array throws and shows the failure popup.
                    JSONObject object = jsonObject.getJSONArray("data").getJSONObject(0);
                    edt_email.setText(object.getString("email"));
                    edt_mobile.setText(object.getString("mobile"));
                    edt_name.setText(object.getString("username"));
                    // The password field is filled with whatever the server returns under
                    // "password", so an unchanged field sends that value back on update.
                    edt_pass.setText(object.getString("password"));

                    MyApp.loader.displayImage(object.getString("image"),
                            user_image, MyApp.OPTIONS_PROFILE);
                } else MyApp.popMessageFinish("", jsonObject.getString("msg"), this);
            } else if (tag == 2) {
                if (jsonObject.getBoolean("response")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    // Starts from the stored user and overwrites only mobile, username, email and
                    // profileimage, so the stored userId and other fields are kept.
                    UserData userData = MyApp.readUser();
                    userData.mobile = object.getString("mobile");
                    userData.username = object.getString("username");
                    userData.email = object.getString("email");
                    userData.profileimage = object.getString("profileimage");
                    MyApp.writeUserData(userData);
                    MyApp.popMessage("", "Profile update successfully !", this);
                } else MyApp.popMessage("", jsonObject.getString("msg"), this);
            }
        } catch (Exception e) {
            // Any missing key or wrong type in either reply ends here with the same generic
            // failure message.
            MyApp.popMessage("", "Failed please try again!", this);
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray jsonArray, int tag) {

    }

    @Override
    public void onErrorReceived(String error) {

    }
}
