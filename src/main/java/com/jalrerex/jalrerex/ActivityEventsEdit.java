package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edit form for an event whose post id comes as EXTRA_TEXT. It loads the event post into the
 * form, checks it like ActivityEventsNew and saves it; a picture not picked again is kept.
 */
public class ActivityEventsEdit extends AppCompatActivity {

    public static String userToken;
    public static String userDetails;
    public static String postId;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public Uri imageUri;
    public String validationStatus;

    /**
     * Fetches the post (the first element of status/{postId}) and fills the form from its
     * post_content. An unknown post or a missing key closes the screen.
     */
    public void LoadEvent(String eventId) {
        AndroidNetworking.post("https://app.example/api/v2/status/" + eventId)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject content = new JSONArray(response).getJSONObject(0).getJSONObject("post_content");
                            ((EditText) findViewById(R.id.eventTitleInput)).setText(content.getString("title"));
                            ((EditText) findViewById(R.id.eventDescInput)).setText(content.getString("text"));
                            // event_date is "YYYY-MM-DD HH:MM".
                            String[] eventDate = content.getString("event_date").split(" ");
                            ((EditText) findViewById(R.id.eventDateInput)).setText(eventDate[0]);
                            if (eventDate.length > 1) {
                                ((EditText) findViewById(R.id.eventTimeInput)).setText(eventDate[1]);
                            }
                            ((EditText) findViewById(R.id.eventPlaceInput)).setText(content.getString("event_place"));
                            ((EditText) findViewById(R.id.eventLatInput)).setText(content.getString("event_lat"));
                            ((EditText) findViewById(R.id.eventLngInput)).setText(content.getString("event_lng"));
                            if (!content.optString("image").isEmpty()) {
                                Picasso.get().load(content.getString("image")).into((ImageView) findViewById(R.id.eventImage));
                            }
                        } catch (Throwable t) {
                            Toast.makeText(getApplicationContext(), "This event does not exist", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Saves the form; "" for the picture keeps the current one. The reply is "1" on success.
     */
    public void PostForm() {
        String imageData = "";
        try {
            if (imageUri != null) {
                imageData = PostStatusNew.encodeFile(this, imageUri);
            }
        } catch (Throwable t) {
        }

        AndroidNetworking.post("https://app.example/api/v2/post/event/edit")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("postId", postId)
                .addBodyParameter("event_title", ((EditText) findViewById(R.id.eventTitleInput)).getText().toString().trim())
                .addBodyParameter("event_desc", ((EditText) findViewById(R.id.eventDescInput)).getText().toString())
                .addBodyParameter("event_date", ((EditText) findViewById(R.id.eventDateInput)).getText().toString().trim())
                .addBodyParameter("event_time", ((EditText) findViewById(R.id.eventTimeInput)).getText().toString().trim())
                .addBodyParameter("event_place", ((EditText) findViewById(R.id.eventPlaceInput)).getText().toString().trim())
                .addBodyParameter("event_lat", ((EditText) findViewById(R.id.eventLatInput)).getText().toString().trim())
                .addBodyParameter("event_lng", ((EditText) findViewById(R.id.eventLngInput)).getText().toString().trim())
                .addBodyParameter("event_image", imageData)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                        if (response.trim().equals("1")) {
                            Toast.makeText(getApplicationContext(), "Event has been updated successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActivityEventsEdit.this, ActivityStatusItem.class);
                            intent.putExtra(Intent.EXTRA_TEXT, postId);
                            finish();
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The same checks as ActivityEventsNew.ValidateForm.
     */
    public void ValidateForm() {
        validationStatus = "1";

        EditText eventTitleInput = findViewById(R.id.eventTitleInput);
        if (eventTitleInput.getText().toString().trim().length() == 0) {
            validationStatus = "0";
            eventTitleInput.setError("Event title must not be left blank");
        }

        EditText eventDateInput = findViewById(R.id.eventDateInput);
        if (!eventDateInput.getText().toString().trim().matches("^\\d{4}-\\d{2}-\\d{2}$")) {
            validationStatus = "0";
            eventDateInput.setError("Date should be written as YYYY-MM-DD");
        }

        EditText eventTimeInput = findViewById(R.id.eventTimeInput);
        if (!eventTimeInput.getText().toString().trim().matches("^\\d{2}:\\d{2}$")) {
            validationStatus = "0";
            eventTimeInput.setError("Time should be written as HH:MM");
        }

        EditText eventLatInput = findViewById(R.id.eventLatInput);
        EditText eventLngInput = findViewById(R.id.eventLngInput);
        try {
            Double.parseDouble(eventLatInput.getText().toString().trim());
            Double.parseDouble(eventLngInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            validationStatus = "0";
            eventLatInput.setError("Location must be a latitude and a longitude");
        }

        if (validationStatus.equals("1")) {
            PostForm();
        } else {
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 126 && resultCode == RESULT_OK) {
            imageUri = data.getData();
            ((ImageView) findViewById(R.id.eventImage)).setImageURI(imageUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_event_form);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        userDetails = prefs.getString("userDetails", "");
        if (userDetails.isEmpty()) {
            startActivity(new Intent(this, ActivityGuest.class));
            finish();
            return;
        }
        userToken = prefs.getString("userToken", "");

        // Event post to edit (the edit listeners pass its id).
        postId = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit event");

        findViewById(R.id.selectEventImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select a file"), 126);
            }
        });

        LoadEvent(postId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_save, menu);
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
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.VISIBLE);
            ValidateForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
