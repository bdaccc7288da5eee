/*
 * Shows one conversation as a paged list and sends new messages into it. onCreate reads the
 * member's keys and the recipient. LoadMember then sets the toolbar name, and LoadItems fetches
 * page 1, replaces the static items list with a fresh adapter and attaches a scroll listener. That
 * listener's onLoadMore calls LoadNextItems to append later pages to the same list.
 * Pull-to-refresh and a successful SendMessage both call LoadItems again, rebuilding from page 1.
 * The lists and the recipient are static fields shared by every instance, which is why onResume
 * restores recipientId from this screen's intent.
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
 * The conversation with one member, passed as "recipientId" (id or handle). Messages the viewer
 * sent (message_mine "1") are drawn on the right, the others on the left.
 */
public class ActivityMessageItem extends AppCompatActivity {

    /**
     * Static, so another instance of this screen can overwrite it; each request reads it at send
     * time, after onResume has restored it.
     */
    public static String recipientId;
    public static String userToken;
    public static String userDetails;
    /**
     * Replaced on each LoadItems and appended to by LoadNextItems.
     */
    public static ArrayList<Model> items;
    /**
     * Holds only the most recently appended page.
     */
    public static ArrayList<Model> nextItems;
    /**
     * Passed to every row Model that toRows builds.
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * Kept so the next LoadItems can detach the listener it replaces.
     */
    public static EndlessRecyclerViewScrollListener scrollListener;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;

    /**
     * Turns one page of messages into left/right rows.
     */
    public static ArrayList<Model> toRows(String response) throws Exception {
        ArrayList<Model> rows = new ArrayList<Model>();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject message = jsonArray.getJSONObject(i);
            // Only the string "1" marks a message as the viewer's; any other value puts it on the
            // left.
            if (message.getString("message_mine").equals("1")) {
                rows.add(new Model(Model.message_right, message.toString(), headers));
            } else {
                rows.add(new Model(Model.message_left, message.toString(), headers));
            }
        }
        return rows;
    }

    /**
     * Loads the first page and rebuilds the list; later pages are appended on scroll.
     */
    public void LoadItems() {
        // Always asks for page 1. The refresh spinner and loading view are hidden before parsing,
        // so they disappear even when the reply cannot be read.
        AndroidNetworking.post("https://app-backend.example/api/v2/messages/thread/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("recipientId", recipientId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.messagesLoading).setVisibility(View.GONE);
                        try {
                            // A parse failure jumps to the empty catch, so the previous list and
                            // adapter stay on screen.
                            items = toRows(response);
                            // A new adapter on every load, so rows appended under an older adapter
                            // are discarded on reload.
                            final ModelAdapter adapter = new ModelAdapter(items, ActivityMessageItem.this);
                            RecyclerView recyclerView = findViewById(R.id.simpleListView);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMessageItem.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            // Each load builds a new listener, so the old one is removed first.
                            if (scrollListener != null) {
                                recyclerView.removeOnScrollListener(scrollListener);
                            }
                            // The listener captures this load's adapter, so later pages are
                            // announced to the adapter currently shown.
                            scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    LoadNextItems(String.valueOf(page), adapter);
                                }
                            };
                            recyclerView.addOnScrollListener(scrollListener);

                            // An empty first page shows the empty view in place of the list.
                            if (items.size() == 0) {
                                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.empty_view).setVisibility(View.GONE);
                                // Scrolls to the last row so the end of the conversation is
                                // visible after each load, including after sending.
                                recyclerView.scrollToPosition(items.size() - 1);
                            }
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.messagesLoading).setVisibility(View.GONE);
                        // A network error shows a toast and leaves the current list unchanged.
                        Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Appends one page to items and announces it to the adapter built by the load that set up the
     * scroll listener. For example, with 20 rows showing and a page of 10, positions 20 to 29 are
     * announced as inserted. A failed parse or network error leaves the list unchanged.
     */
    public void LoadNextItems(String page, final ModelAdapter adapter) {
        AndroidNetworking.post("https://app-backend.example/api/v2/messages/thread/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("recipientId", recipientId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            nextItems = toRows(response);
                            // Read before addAll, so it is the position the first new row takes.
                            int curSize = adapter.getItemCount();
                            items.addAll(nextItems);
                            adapter.notifyItemRangeInserted(curSize, nextItems.size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Shows the member's name in the toolbar.
     */
    public void LoadMember() {
        // Until this succeeds, the toolbar keeps "Messages"; a bad reply or a missing user_name
        // also leaves it.
        AndroidNetworking.post("https://app-backend.example/api/v2/member")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("member", recipientId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            getSupportActionBar().setTitle(json.getString("user_name"));
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Sends the typed message; on "1" the box is cleared and the conversation reloaded.
     */
    public void SendMessage() {
        final EditText messageInput = findViewById(R.id.messageInput);
        String message = messageInput.getText().toString().trim();
        // A blank or spaces-only message is marked on the field and nothing is sent.
        if (message.isEmpty()) {
            messageInput.setError("Your message is empty");
            return;
        }
        AndroidNetworking.post("https://app-backend.example/api/v2/post/message/send")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("recipientId", recipientId)
                .addBodyParameter("message", message)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The reply must be exactly "1" with no surrounding whitespace. On success
                        // the box is cleared and LoadItems rebuilds the list from page 1.
                        if (response.equals("1")) {
                            messageInput.setText("");
                            LoadItems();
                        } else {
                            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PostStatusNew.startScreen(this, R.layout.activity_message_item);
        // A null result ends setup, so no request is sent and no listener is bound.
        if (prefs == null) {
            return;
        }
        userDetails = prefs.getString("userDetails", "");
        userToken = prefs.getString("userToken", "");

        // MessageMemberClickListener passes the member under "recipientId".
        recipientId = getIntent().getStringExtra("recipientId");

        getSupportActionBar().setTitle("Messages");

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 and replaces the list; LoadItems clears the spinner on both a
                // reply and an error.
                LoadItems();
            }
        });

        findViewById(R.id.messageSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMessage();
            }
        });

        // The name request and the first page are sent independently, and either may come back
        // first.
        LoadMember();
        LoadItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared field may hold another screen's member; restore this screen's own.
        recipientId = getIntent().getStringExtra("recipientId");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
