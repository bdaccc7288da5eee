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

import org.json.JSONObject;

/**
 * Edit form for a group whose id comes as EXTRA_TEXT. It loads the group into the form, checks
 * it like ActivityGroupNew and saves it; pictures not picked again are kept.
 */
public class ActivityGroupEdit extends AppCompatActivity {

    public static String userToken;
    public static String userDetails;
    public static String groupId;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public Uri avatarUri;
    public Uri headerUri;
    public String validationStatus;

    /**
     * Fetches the group and fills the form. A missing key or an unknown group closes the screen.
     */
    public void LoadGroup(String group) {
        AndroidNetworking.post("https://groups.example/api/v2/group")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("group", group)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            ((EditText) findViewById(R.id.groupNameInput)).setText(json.getString("group_name"));
                            // The handle is edited without its '+'.
                            ((EditText) findViewById(R.id.groupHandleInput)).setText(json.getString("group_handle").replace("+", ""));
                            ((EditText) findViewById(R.id.groupDescInput)).setText(json.getString("group_desc"));
                            ((EditText) findViewById(R.id.groupCategoryInput)).setText(json.getString("group_category"));
                            ((EditText) findViewById(R.id.groupLatInput)).setText(json.getString("group_lat"));
                            ((EditText) findViewById(R.id.groupLngInput)).setText(json.getString("group_lng"));
                            if (!json.getString("group_avatar").isEmpty()) {
                                Picasso.get().load(json.getString("group_avatar")).into((ImageView) findViewById(R.id.groupAvatar));
                            }
                            if (!json.getString("group_header").isEmpty()) {
                                Picasso.get().load(json.getString("group_header")).into((ImageView) findViewById(R.id.groupHeader));
                            }
                        } catch (Throwable t) {
                            Toast.makeText(getApplicationContext(), "This group does not exist", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Saves the form; "" for a picture keeps the current one. The reply is "1" on success.
     */
    public void PostForm() {
        EditText groupNameInput = findViewById(R.id.groupNameInput);
        EditText groupHandleInput = findViewById(R.id.groupHandleInput);
        EditText groupDescInput = findViewById(R.id.groupDescInput);
        EditText groupCategoryInput = findViewById(R.id.groupCategoryInput);
        EditText groupLatInput = findViewById(R.id.groupLatInput);
        EditText groupLngInput = findViewById(R.id.groupLngInput);

        String avatarData = "";
        String headerData = "";
        try {
            if (avatarUri != null) {
                avatarData = PostStatusNew.encodeFile(this, avatarUri);
            }
            if (headerUri != null) {
                headerData = PostStatusNew.encodeFile(this, headerUri);
            }
        } catch (Throwable t) {
        }

        AndroidNetworking.post("https://groups.example/api/v2/post/group/edit")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .addBodyParameter("group_name", groupNameInput.getText().toString().trim())
                .addBodyParameter("group_handle", groupHandleInput.getText().toString().trim())
                .addBodyParameter("group_desc", groupDescInput.getText().toString())
                .addBodyParameter("group_category", groupCategoryInput.getText().toString().trim())
                .addBodyParameter("group_lat", groupLatInput.getText().toString().trim())
                .addBodyParameter("group_lng", groupLngInput.getText().toString().trim())
                .addBodyParameter("group_avatar", avatarData)
                .addBodyParameter("group_header", headerData)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                        if (response.trim().equals("1")) {
                            Toast.makeText(getApplicationContext(), "Group has been updated successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActivityGroupEdit.this, ActivityGroupProfile.class);
                            intent.putExtra(Intent.EXTRA_TEXT, groupId);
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
     * The same checks as ActivityGroupNew.ValidateForm.
     */
    public void ValidateForm() {
        validationStatus = "1";

        EditText groupNameInput = findViewById(R.id.groupNameInput);
        if (!groupNameInput.getText().toString().trim().matches("^[a-zA-Z0-9- _.,'&]{3,30}$")) {
            validationStatus = "0";
            groupNameInput.setError("Group name should be between 3-30 alphanumeric characters");
        }

        EditText groupHandleInput = findViewById(R.id.groupHandleInput);
        if (!groupHandleInput.getText().toString().trim().matches("\\b[A-Za-z0-9_]{3,30}\\b")) {
            validationStatus = "0";
            groupHandleInput.setError("Group handle should be between 3-30 alphanumeric characters");
        }

        EditText groupLatInput = findViewById(R.id.groupLatInput);
        EditText groupLngInput = findViewById(R.id.groupLngInput);
        try {
            Double.parseDouble(groupLatInput.getText().toString().trim());
            Double.parseDouble(groupLngInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            validationStatus = "0";
            groupLatInput.setError("Location must be a latitude and a longitude");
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
        if (requestCode == 123 && resultCode == RESULT_OK) {
            avatarUri = data.getData();
            ((ImageView) findViewById(R.id.groupAvatar)).setImageURI(avatarUri);
        }
        if (requestCode == 124 && resultCode == RESULT_OK) {
            headerUri = data.getData();
            ((ImageView) findViewById(R.id.groupHeader)).setImageURI(headerUri);
        }
    }

    public void pickImage(int requestCode) {
        Intent intent = new Intent()
                .setType("image/*")
                .setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select a file"), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_group_form);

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

        // Group to edit (EditGroupClickListener passes its id).
        groupId = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit group");

        findViewById(R.id.selectGroupAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(123);
            }
        });
        findViewById(R.id.selectGroupHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(124);
            }
        });

        LoadGroup(groupId);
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
