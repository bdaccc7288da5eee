/*
 * Shows one post with its replies and lets the member answer it. onCreate works out the post id
 * from the launching intent, writes it to the "statusId" pref, sets up the swipe refresh and the
 * send button, and then calls LoadStatus. LoadStatus's callback builds a new Model list and a new
 * adapter on every response. SendReply does not post anything itself; it passes the typed text to
 * the ReplyStatusNotify service. The static fields are shared across instances, while
 * currentStatusId belongs to this instance, so a later instance overwriting statusId does not
 * change what this screen refreshes or replies to.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One post and its replies. The post id comes as EXTRA_TEXT (push, podcast notification, links)
 * or as "statusId" (wearable). Replies are sent through ReplyStatusNotify, which reads the id
 * from the pref "statusId".
 */
public class ActivityStatusItem extends AppCompatActivity {

    /**
     * Static, so the most recently created instance sets it; refresh and reply read
     * currentStatusId instead.
     */
    public static String statusId;
    private String currentStatusId;
    /**
     * Sent as userIdentifier on every load. It is an empty string when the pref is absent.
     */
    public static String userToken;
    public static String userDetails;
    /**
     * A new list is assigned on every successful response, so an adapter built earlier keeps the
     * list it was given.
     */
    public static ArrayList<Model> items;
    /**
     * Passed into each Model as it stands; this class only reads it and never assigns it.
     */
    public static ArrayList<ModelHeader> headers;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;

    /**
     * Loads the post (first element) and its replies, each drawn by the row type of its
     * post_type, as ActivityMain does.
     */
    public void LoadStatus(String postId) {
        // The request is asynchronous. Both callbacks run later on this activity and touch its
        // views directly.
        AndroidNetworking.post("https://portal.example/api/v2/status/" + postId)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The list is replaced before parsing starts. If parsing throws, the
                        // partial list is never bound and the adapter already on screen stays.
                        items = new ArrayList<Model>();
                        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.statusLoading).setVisibility(View.GONE);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // getString throws when post_type is missing, which jumps to the
                                // empty catch and drops the whole response, not only that entry.
                                // The spinner and loading view are already hidden by then.
                                String postType = jsonObj.getString("post_type");
                                // Each known post_type maps to the Model row type of the same
                                // name, except post_group, which maps to post_groups. An unknown
                                // type adds no row but still counts toward the length check below,
                                // so a response of [post_status, unknown] shows one row with the
                                // list visible.
                                if (postType.equals("post_status")) {
                                    items.add(new Model(Model.post_status, jsonObj.toString(), headers));
                                }
                                if (postType.equals("post_group")) {
                                    items.add(new Model(Model.post_groups, jsonObj.toString(), headers));
                                }
                                if (postType.equals("post_is_article")) {
                                    items.add(new Model(Model.post_is_article, jsonObj.toString(), headers));
                                }
                                if (postType.equals("post_event")) {
                                    items.add(new Model(Model.post_event, jsonObj.toString(), headers));
                                }
                                if (postType.equals("post_livestream")) {
                                    items.add(new Model(Model.post_livestream, jsonObj.toString(), headers));
                                }
                                if (postType.equals("post_youtube")) {
                                    items.add(new Model(Model.post_youtube, jsonObj.toString(), headers));
                                }
                                if (postType.equals("post_podcast")) {
                                    items.add(new Model(Model.post_podcast, jsonObj.toString(), headers));
                                }
                                if (postType.equals("post_campaign")) {
                                    items.add(new Model(Model.post_campaign, jsonObj.toString(), headers));
                                }
                            }

                            // A new adapter and layout manager are set on every response, so a
                            // refresh redraws the list from the top instead of merging rows into
                            // it.
                            ModelAdapter adapter = new ModelAdapter(items, ActivityStatusItem.this);
                            RecyclerView recyclerView = findViewById(R.id.simpleListView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ActivityStatusItem.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            // [] means the post is unknown (or deleted).
                            if (jsonArray.length() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                findViewById(R.id.empty_view).setVisibility(View.GONE);
                            }
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed load still stops the swipe spinner and hides the loading view,
                        // and leaves whatever list was bound before.
                        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.statusLoading).setVisibility(View.GONE);
                        Toast.makeText(ActivityStatusItem.this, "Could not load the post", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Hands the reply to ReplyStatusNotify with the extras it reads. A reply has no picture, so
     * the pref it takes the attachment from is emptied.
     */
    public void SendReply() {
        EditText replyInput = findViewById(R.id.replyInput);
        String content = replyInput.getText().toString().trim();
        // Because of trim(), input that is only whitespace counts as empty. setError marks the
        // field and nothing is sent.
        if (content.isEmpty()) {
            replyInput.setError("Your reply is empty");
            return;
        }
        // The pref is written again with this screen's id, so the service reads this post even if
        // the shared pref has changed since onCreate.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("statusId", currentStatusId);
        editor.putString("sidebar_attach_file", "");
        // commit() completes the write before startService below runs.
        editor.commit();

        Intent intent = new Intent(ActivityStatusItem.this, ReplyStatusNotify.class);
        intent.putExtra("statusId", currentStatusId);
        intent.putExtra("sidebar_content", content);
        // These are the extras for a text-only reply: an empty "[]" meta list, attachment flag "0"
        // and no MIME type.
        intent.putExtra("postMeta", "[]");
        intent.putExtra("sidebar_has_attach", "0");
        intent.putExtra("fileMime", "");
        startService(intent);
        // The field is cleared as soon as the service is started. This screen gets no result back
        // from the service and does not reload the replies.
        replyInput.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // When the result is null, onCreate stops here, before any id, pref or listener is set up.
        prefs = PostStatusNew.startScreen(this, R.layout.activity_status_item);
        if (prefs == null) {
            return;
        }
        userDetails = prefs.getString("userDetails", "");
        // Both reads fall back to empty strings when the keys are missing.
        userToken = prefs.getString("userToken", "");

        // The wearable sends "statusId"; everything else sends EXTRA_TEXT.
        Intent intent = getIntent();
        // hasExtra only checks whether the key is present. If neither extra is present, statusId
        // is null and the request path ends in the text "null".
        if (intent.hasExtra("statusId")) {
            statusId = intent.getStringExtra("statusId");
        } else {
            statusId = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        // This snapshot is what refresh and reply use for the rest of this instance's life.
        currentStatusId = statusId;

        // ReplyStatusNotify reads the replied post from this pref.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("statusId", statusId);
        editor.commit();

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads using the instance's snapshot, not the shared static id.
                LoadStatus(currentStatusId);
            }
        });

        findViewById(R.id.replySend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendReply();
            }
        });

        // The first load. The statusLoading view is hidden only when one of the callbacks runs.
        LoadStatus(statusId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
