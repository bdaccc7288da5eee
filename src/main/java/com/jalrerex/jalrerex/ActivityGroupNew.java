/*
 * Builds the create-group screen and the steps ActivityGroupEdit overrides. onCreate sets the
 * layout through PostStatusNew.startScreen, stores the member's keys in static fields, binds the
 * avatar and header pickers under codes 123 and 124, then calls LoadForm. The saveForm menu item
 * shows the sending overlay and runs ValidateForm, which hides it again or calls PostForm.
 * PostForm adds every field to the request from FormRequest and passes the reply to FormPosted. A
 * subclass replaces only LoadForm, FormRequest, FormPosted and the menu, keeping the checks and
 * field names shared.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import im.delight.android.location.SimpleLocation;

/**
 * Form for creating a group: name, handle, description, category, location, avatar and header.
 * After the checks it posts the group and opens the new group's profile. ActivityGroupEdit
 * reuses it for an existing group.
 */
public class ActivityGroupNew extends AppCompatActivity {

    /**
     * Static, so the subclass and every instance read the token stored by the latest onCreate.
     */
    public static String userToken;
    public static String userDetails;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public SimpleLocation location;
    /**
     * Null until a picture is picked under code 123; PostForm sends "" for a null picture.
     */
    public Uri avatarUri;
    /**
     * Null until a picture is picked under code 124, and sent as "" while null.
     */
    public Uri headerUri;
    /**
     * "1" while all checks pass and "0" after any failure; reset on every ValidateForm.
     */
    public String validationStatus;

    /**
     * Titles the form; a new group is placed where the member is when the location is known,
     * else at 0.0, 0.0.
     */
    public void LoadForm() {
        getSupportActionBar().setTitle("New group");
        // The SimpleLocation is kept in the field; this class does not read it again.
        location = PostStatusNew.fillLocation(this, R.id.groupLatInput, R.id.groupLngInput);
    }

    /**
     * Where the form goes, with the member's keys.
     */
    public ANRequest.PostRequestBuilder FormRequest() {
        return AndroidNetworking.post("https://groups.example/api/v2/post/group/create")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken);
    }

    /**
     * The reply is the new group's id ("" or "0" on a failure).
     */
    public void FormPosted(String response) {
        // Trimmed so a trailing newline is not part of the id. For example, "17\n" opens group 17,
        // while "" or "0" shows the error and keeps the form.
        String groupId = response.trim();
        if (groupId.isEmpty() || groupId.equals("0")) {
            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Your group has been created", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ActivityGroupNew.this, ActivityGroupProfile.class);
            intent.putExtra(Intent.EXTRA_TEXT, groupId);
            // Starts the profile first and closes the form after, so Back does not return to a
            // form already posted.
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posts the form; the pictures go as Base64, "" when none was picked.
     */
    public void PostForm() {
        // Call only after ValidateForm passed. The description is the one field sent untrimmed, so
        // its spacing is kept as typed.
        EditText groupNameInput = findViewById(R.id.groupNameInput);
        EditText groupHandleInput = findViewById(R.id.groupHandleInput);
        EditText groupDescInput = findViewById(R.id.groupDescInput);
        EditText groupCategoryInput = findViewById(R.id.groupCategoryInput);
        EditText groupLatInput = findViewById(R.id.groupLatInput);
        EditText groupLngInput = findViewById(R.id.groupLngInput);

        FormRequest()
                .addBodyParameter("group_name", groupNameInput.getText().toString().trim())
                .addBodyParameter("group_handle", groupHandleInput.getText().toString().trim())
                .addBodyParameter("group_desc", groupDescInput.getText().toString())
                .addBodyParameter("group_category", groupCategoryInput.getText().toString().trim())
                .addBodyParameter("group_lat", groupLatInput.getText().toString().trim())
                .addBodyParameter("group_lng", groupLngInput.getText().toString().trim())
                .addBodyParameter("group_avatar", PostStatusNew.encodePicture(this, avatarUri))
                .addBodyParameter("group_header", PostStatusNew.encodePicture(this, headerUri))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The overlay is hidden on a reply and on a network error alike. After an
                        // error no message is shown and the entries stay in place.
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                        FormPosted(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Name and handle follow the member form's rules; the location must be two numbers. Every
     * failed field is marked, and only a clean pass posts.
     */
    public void ValidateForm() {
        // Each check runs even after an earlier one fails, so every bad field is marked in one
        // pass.
        validationStatus = "1";

        EditText groupNameInput = findViewById(R.id.groupNameInput);
        // The trimmed name must be 3 to 30 characters, all from the set in the pattern. "ab" fails
        // on length, and a name containing '!' fails on the set.
        if (!groupNameInput.getText().toString().trim().matches("^[a-zA-Z0-9- _.,'&]{3,30}$")) {
            validationStatus = "0";
            groupNameInput.setError("Group name should be between 3-30 alphanumeric characters");
        }

        EditText groupHandleInput = findViewById(R.id.groupHandleInput);
        // Under matches, the whole trimmed handle must be 3 to 30 letters, digits or underscores:
        // "my_group" passes, while "+my_group" and "ab" fail.
        if (!groupHandleInput.getText().toString().trim().matches("\\b[A-Za-z0-9_]{3,30}\\b")) {
            validationStatus = "0";
            groupHandleInput.setError("Group handle should be between 3-30 alphanumeric characters");
        }

        // Any marking of the location fields is left to isLocation; here only the flag changes.
        if (!PostStatusNew.isLocation(this, R.id.groupLatInput, R.id.groupLngInput)) {
            validationStatus = "0";
        }

        if (validationStatus.equals("1")) {
            PostForm();
        } else {
            // Hidden here because PostForm, whose callbacks would hide it, is not reached.
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the avatar picker and 124 the header picker, as on the member forms.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            avatarUri = data.getData();
            ((ImageView) findViewById(R.id.groupAvatar)).setImageURI(avatarUri);
        }
        // Checked separately from the avatar code, so each code updates only its own URI and image
        // view. A cancelled pick keeps the earlier choice.
        if (requestCode == 124 && resultCode == RESULT_OK) {
            headerUri = data.getData();
            ((ImageView) findViewById(R.id.groupHeader)).setImageURI(headerUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PostStatusNew.startScreen(this, R.layout.activity_group_form);
        // When startScreen returns null, setup ends: no keys are read, no pickers are bound and
        // LoadForm does not run.
        if (prefs == null) {
            return;
        }
        userDetails = prefs.getString("userDetails", "");
        userToken = prefs.getString("userToken", "");

        PostStatusNew.bindPicker(this, R.id.selectGroupAvatar, 123);
        PostStatusNew.bindPicker(this, R.id.selectGroupHeader, 124);
        // Runs after the keys are read, so an overriding LoadForm can use userToken in its
        // requests.
        LoadForm();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.saveForm) {
            // The overlay is shown before ValidateForm; that method or the request callbacks hide
            // it again.
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.VISIBLE);
            ValidateForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
