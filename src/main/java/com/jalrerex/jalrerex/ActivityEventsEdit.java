/*
 * Reuses the new-event form to edit an existing event post. The inherited onCreate reads the
 * member's keys and binds the picture picker, then calls the overridden LoadForm, which reads the
 * post id and fills the fields from the server. Saving runs the inherited check and post path.
 * Here FormRequest goes to the edit endpoint with postId, and FormPosted expects "1". Because
 * postId is static, every instance shares it, and LoadForm must set it before FormRequest or
 * FormPosted reads it.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edit form for an event whose post id comes as EXTRA_TEXT. It loads the event post into the
 * form, checks it like ActivityEventsNew and saves it; "" for a picture not picked again keeps
 * the current one.
 */
public class ActivityEventsEdit extends ActivityEventsNew {

    /**
     * Static, so a second edit screen overwrites the value the first one would save under;
     * LoadForm sets it again on each creation.
     */
    public static String postId;

    @Override
    public void LoadForm() {
        // Event post to edit (the edit listeners pass its id).
        postId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        getSupportActionBar().setTitle("Edit event");
        LoadEvent(postId);
    }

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
                            // Any JSON failure lands in the catch and closes the screen: an empty
                            // array, a missing post_content, or any key read with getString. Only
                            // image is read with optString, so a missing image just skips the
                            // picture.
                            JSONObject content = new JSONArray(response).getJSONObject(0).getJSONObject("post_content");
                            ((EditText) findViewById(R.id.eventTitleInput)).setText(content.getString("title"));
                            ((EditText) findViewById(R.id.eventDescInput)).setText(content.getString("text"));
                            // event_date is "YYYY-MM-DD HH:MM".
                            String[] eventDate = content.getString("event_date").split(" ");
                            ((EditText) findViewById(R.id.eventDateInput)).setText(eventDate[0]);
                            // A value with no space gives a one-element array, so the date field
                            // gets the whole value and the time field stays empty, which
                            // ValidateForm then rejects.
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

    @Override
    public ANRequest.PostRequestBuilder FormRequest() {
        return AndroidNetworking.post("https://app.example/api/v2/post/event/edit")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("postId", postId);
    }

    /**
     * The reply is "1" on success.
     */
    @Override
    public void FormPosted(String response) {
        // The reply is trimmed first, so "1" followed by a newline still counts as success. Any
        // other reply keeps the form open with its entries for another try.
        if (response.trim().equals("1")) {
            Toast.makeText(getApplicationContext(), "Event has been updated successfully", Toast.LENGTH_SHORT).show();
            // Reopens the post under the same postId that was sent, and closes this form so Back
            // does not return to it.
            Intent intent = new Intent(ActivityEventsEdit.this, ActivityStatusItem.class);
            intent.putExtra(Intent.EXTRA_TEXT, postId);
            finish();
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save menu must carry an item with the saveForm id, because the inherited
        // onOptionsItemSelected starts the check only for that id.
        getMenuInflater().inflate(R.menu.option_save, menu);
        return true;
    }
}
