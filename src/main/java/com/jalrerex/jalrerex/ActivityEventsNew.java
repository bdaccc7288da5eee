package com.jalrerex.jalrerex;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import im.delight.android.location.SimpleLocation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form for creating an event: title, description, date, time, place, location, picture and the
 * account it is posted as. After the checks it posts the event and opens the new post.
 */
public class ActivityEventsNew extends AppCompatActivity {

    public static String userToken;
    public static String userDetails;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public SimpleLocation location;
    public String accountId = "m";
    public Uri imageUri;
    public String validationStatus;

    /**
     * Lists the accounts the member may post as and keeps the handle picked, as PostStatusNew
     * does.
     */
    public void LoadAccounts() {
        AndroidNetworking.post("https://app.example/api/v2/accountSelect")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            final String[] handles = new String[jsonArray.length()];
                            final String[] names = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject account = jsonArray.getJSONObject(i);
                                handles[i] = account.getString("account_handle");
                                names[i] = account.getString("account_name");
                            }
                            new AlertDialog.Builder(ActivityEventsNew.this)
                                    .setTitle("Post as")
                                    .setItems(names, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            accountId = handles[which];
                                            TextView accountSelect = findViewById(R.id.accountSelect);
                                            accountSelect.setText("Post as: " + names[which]);
                                        }
                                    })
                                    .show();
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Posts the form; the picture goes as Base64, "" when none was picked. The reply is the new
     * event's post id.
     */
    public void PostForm() {
        String imageData = "";
        try {
            if (imageUri != null) {
                imageData = PostStatusNew.encodeFile(this, imageUri);
            }
        } catch (Throwable t) {
        }

        AndroidNetworking.post("https://app.example/api/v2/post/event/create")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("accountId", accountId)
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
                        String postId = response.trim();
                        if (postId.isEmpty() || postId.equals("0")) {
                            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Your event has been created", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActivityEventsNew.this, ActivityStatusItem.class);
                            intent.putExtra(Intent.EXTRA_TEXT, postId);
                            startActivity(intent);
                            finish();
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
     * The title must be given, the date read YYYY-MM-DD, the time HH:MM and the location two
     * numbers. Every failed field is marked, and only a clean pass posts.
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
        // 126 is the event picture picker.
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

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("New event");

        // The event is placed where the member is when the location is known, else at 0.0, 0.0.
        double mapLat = 0.0;
        double mapLong = 0.0;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = new SimpleLocation(this);
            mapLat = location.getLatitude();
            mapLong = location.getLongitude();
        }
        ((EditText) findViewById(R.id.eventLatInput)).setText(String.valueOf(mapLat));
        ((EditText) findViewById(R.id.eventLngInput)).setText(String.valueOf(mapLong));

        View accountSelect = findViewById(R.id.accountSelect);
        accountSelect.setVisibility(View.VISIBLE);
        accountSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadAccounts();
            }
        });

        findViewById(R.id.selectEventImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select a file"), 126);
            }
        });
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
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.VISIBLE);
            ValidateForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
