/*
 * Builds the create-event screen and defines the steps that ActivityEventsEdit overrides. onCreate
 * sets the layout through PostStatusNew.startScreen, reads the member's keys into static fields,
 * binds the picture picker under request code 126 and calls LoadForm. The saveForm menu item shows
 * the sending overlay and runs ValidateForm, which either hides the overlay or calls PostForm.
 * PostForm takes the base request from FormRequest, adds every field and hands the reply to
 * FormPosted. Subclasses change only LoadForm, FormRequest, FormPosted and the menu, so validation
 * and field names stay shared.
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
 * Form for creating an event: title, description, date, time, place, location, picture and the
 * account it is posted as. After the checks it posts the event and opens the new post.
 * ActivityEventsEdit reuses it for an existing event.
 */
public class ActivityEventsNew extends AppCompatActivity {

    /**
     * Static, so this class and its subclass both read the token stored by the most recent
     * onCreate.
     */
    public static String userToken;
    public static String userDetails;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public SimpleLocation location;
    /**
     * Sent as accountId when an event is created; stays "m" until the account picker reports a
     * handle.
     */
    public String accountId = "m";
    /**
     * Null until a picture is picked under request code 126; PostForm then sends "" for it.
     */
    public Uri imageUri;
    /**
     * "1" while the current check passes and "0" once any field fails; reset at the start of every
     * ValidateForm.
     */
    public String validationStatus;

    /**
     * Titles the form; a new event is placed where the member is when the location is known,
     * else at 0.0, 0.0, and may be posted as one of the member's groups.
     */
    public void LoadForm() {
        getSupportActionBar().setTitle("New event");
        // The returned SimpleLocation is kept in the field; nothing else in this class reads it.
        location = PostStatusNew.fillLocation(this, R.id.eventLatInput, R.id.eventLngInput);

        findViewById(R.id.accountSelect).setVisibility(View.VISIBLE);
        PostStatusNew.bindAccounts(this, userToken, new PostStatusNew.AccountListener() {
            @Override
            public void onAccount(String handle) {
                // Only the latest selection is kept, and FormRequest reads it when the form is
                // posted.
                accountId = handle;
            }
        });
    }

    /**
     * Where the form goes, with the member's keys and the account picked.
     */
    public ANRequest.PostRequestBuilder FormRequest() {
        return AndroidNetworking.post("https://app.example/api/v2/post/event/create")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("accountId", accountId);
    }

    /**
     * The reply is the new event's post id ("" or "0" on a failure).
     */
    public void FormPosted(String response) {
        // Trimmed so a trailing newline is not taken into the id. For example, "42\n" becomes "42"
        // and opens post 42, while "0" or an empty body shows the error toast and leaves the form
        // open.
        String postId = response.trim();
        if (postId.isEmpty() || postId.equals("0")) {
            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Your event has been created", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ActivityEventsNew.this, ActivityStatusItem.class);
            intent.putExtra(Intent.EXTRA_TEXT, postId);
            // Starts the new post's screen first, then closes the form so Back skips it.
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posts the form; the picture goes as Base64, "" when none was picked.
     */
    public void PostForm() {
        // Call only after ValidateForm passed. The base parameters always come from FormRequest,
        // so an override can change the endpoint and keys without touching these fields. Every
        // field except the description is trimmed, so the description's spacing and line breaks
        // are sent as typed.
        FormRequest()
                .addBodyParameter("event_title", ((EditText) findViewById(R.id.eventTitleInput)).getText().toString().trim())
                .addBodyParameter("event_desc", ((EditText) findViewById(R.id.eventDescInput)).getText().toString())
                .addBodyParameter("event_date", ((EditText) findViewById(R.id.eventDateInput)).getText().toString().trim())
                .addBodyParameter("event_time", ((EditText) findViewById(R.id.eventTimeInput)).getText().toString().trim())
                .addBodyParameter("event_place", ((EditText) findViewById(R.id.eventPlaceInput)).getText().toString().trim())
                .addBodyParameter("event_lat", ((EditText) findViewById(R.id.eventLatInput)).getText().toString().trim())
                .addBodyParameter("event_lng", ((EditText) findViewById(R.id.eventLngInput)).getText().toString().trim())
                .addBodyParameter("event_image", PostStatusNew.encodePicture(this, imageUri))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The overlay shown by onOptionsItemSelected is hidden on a reply and on a
                        // network error alike. After an error nothing else is shown and the form
                        // keeps its entries.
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
     * The title must be given, the date read YYYY-MM-DD, the time HH:MM and the location two
     * numbers. Every failed field is marked, and only a clean pass posts.
     */
    public void ValidateForm() {
        // Every check runs even after an earlier one fails, so all bad fields are marked in a
        // single pass.
        validationStatus = "1";

        EditText eventTitleInput = findViewById(R.id.eventTitleInput);
        if (eventTitleInput.getText().toString().trim().length() == 0) {
            validationStatus = "0";
            eventTitleInput.setError("Event title must not be left blank");
        }

        EditText eventDateInput = findViewById(R.id.eventDateInput);
        // Only the shape is checked: four, two and two digits joined by hyphens. Slashes or a
        // missing leading zero fail, while any digits in that shape pass.
        if (!eventDateInput.getText().toString().trim().matches("^\\d{4}-\\d{2}-\\d{2}$")) {
            validationStatus = "0";
            eventDateInput.setError("Date should be written as YYYY-MM-DD");
        }

        EditText eventTimeInput = findViewById(R.id.eventTimeInput);
        // Exactly two digits on each side: 9:05 fails and 09:05 passes. The values are not
        // range-checked.
        if (!eventTimeInput.getText().toString().trim().matches("^\\d{2}:\\d{2}$")) {
            validationStatus = "0";
            eventTimeInput.setError("Time should be written as HH:MM");
        }

        // Any marking of the location fields is left to PostStatusNew.isLocation; here only the
        // pass flag changes.
        if (!PostStatusNew.isLocation(this, R.id.eventLatInput, R.id.eventLngInput)) {
            validationStatus = "0";
        }

        if (validationStatus.equals("1")) {
            PostForm();
        } else {
            // The overlay is hidden here because PostForm, whose callbacks would hide it, is never
            // reached.
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 126 is the event picture picker.
        if (requestCode == 126 && resultCode == RESULT_OK) {
            // Only a RESULT_OK reply for code 126 gets here, so a cancelled pick keeps the earlier
            // choice.
            imageUri = data.getData();
            ((ImageView) findViewById(R.id.eventImage)).setImageURI(imageUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PostStatusNew.startScreen(this, R.layout.activity_event_form);
        // A null result ends setup here: the keys stay unread, no picker is bound and LoadForm
        // never runs.
        if (prefs == null) {
            return;
        }
        // Missing keys read as "", and that value is then sent as the member identifier.
        userDetails = prefs.getString("userDetails", "");
        userToken = prefs.getString("userToken", "");

        PostStatusNew.bindPicker(this, R.id.selectEventImage, 126);
        // Runs last, so userToken is already set when LoadForm, or a subclass override, starts its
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
            // The overlay is shown before the check; ValidateForm or the request callbacks hide it
            // again.
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.VISIBLE);
            ValidateForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
