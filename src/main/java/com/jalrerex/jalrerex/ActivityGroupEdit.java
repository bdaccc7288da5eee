/*
 * Reuses the new-group form to edit an existing group. The inherited onCreate reads the member's
 * keys and binds both pickers, then the overridden LoadForm reads the group id and fills the
 * fields from the server. Saving runs the inherited ValidateForm and PostForm. Here FormRequest
 * goes to the edit endpoint with groupId, and FormPosted expects "1" before opening the group's
 * profile. groupId is static, so all instances share it, and LoadForm has to set it before a save
 * reads it.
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

import org.json.JSONObject;

/**
 * Edit form for a group whose id comes as EXTRA_TEXT. It loads the group into the form, checks
 * it like ActivityGroupNew and saves it; "" for a picture not picked again keeps the current one.
 */
public class ActivityGroupEdit extends ActivityGroupNew {

    /**
     * Static, so opening another edit screen replaces the id the first one would save under.
     */
    public static String groupId;

    @Override
    public void LoadForm() {
        // Group to edit (EditGroupClickListener passes its id).
        groupId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        getSupportActionBar().setTitle("Edit group");
        LoadGroup(groupId);
    }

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
                            // Every field is read with getString, so a reply that is not a JSON
                            // object, or that lacks any of these keys including avatar and header,
                            // goes to the catch and closes the screen. Every '+' is stripped from
                            // the handle because the inherited handle check allows only letters,
                            // digits and underscores: "+hikers" is shown as "hikers".
                            JSONObject json = new JSONObject(response);
                            ((EditText) findViewById(R.id.groupNameInput)).setText(json.getString("group_name"));
                            // The handle is edited without its '+'.
                            ((EditText) findViewById(R.id.groupHandleInput)).setText(json.getString("group_handle").replace("+", ""));
                            ((EditText) findViewById(R.id.groupDescInput)).setText(json.getString("group_desc"));
                            ((EditText) findViewById(R.id.groupCategoryInput)).setText(json.getString("group_category"));
                            ((EditText) findViewById(R.id.groupLatInput)).setText(json.getString("group_lat"));
                            ((EditText) findViewById(R.id.groupLngInput)).setText(json.getString("group_lng"));
                            // An empty avatar or header string leaves the layout's picture in
                            // place. A picture loaded here is not stored in avatarUri or
                            // headerUri, so PostForm sends "" for it unless it is picked again.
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

    @Override
    public ANRequest.PostRequestBuilder FormRequest() {
        return AndroidNetworking.post("https://groups.example/api/v2/post/group/edit")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId);
    }

    /**
     * The reply is "1" on success.
     */
    @Override
    public void FormPosted(String response) {
        // Trimmed before comparing, so "1" with trailing whitespace still counts. Any other reply
        // keeps the form and its entries for another try.
        if (response.trim().equals("1")) {
            Toast.makeText(getApplicationContext(), "Group has been updated successfully", Toast.LENGTH_SHORT).show();
            // Reopens the profile under the same groupId that was sent, and closes this form so
            // Back skips it.
            Intent intent = new Intent(ActivityGroupEdit.this, ActivityGroupProfile.class);
            intent.putExtra(Intent.EXTRA_TEXT, groupId);
            finish();
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inherited onOptionsItemSelected reacts only to the saveForm id, so the save menu
        // must use that id for saving to start.
        getMenuInflater().inflate(R.menu.option_save, menu);
        return true;
    }
}
