/*
 * Handles the first-page response of a video search. It parses a JSON array of posts into
 * livestream and YouTube Model rows in ActivitySearchResults' shared list, builds a new adapter
 * and layout manager, and switches between the loading, empty and list views. It then swaps in a
 * VideosLoadMoreListener3 and a VideosRefreshListener4, both of which read this object's query and
 * rootView, so later pages and refreshes repeat this search. Any failure, in parsing or in the
 * request, only hides the loading view and stops the refresh spinner.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.skydoves.androidveil.VeilLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the video list from a first-page search response and wires paging and pull-to-refresh
 * onto the views under rootView.
 */
public class VideosResponseListener3 implements StringRequestListener {
    public final View rootView;
    public final String query;

    public VideosResponseListener3(View view,
                                  String query) {
        this.rootView = view;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        // This runs before the try, so response must not be null.
        String responseData = new String(response);
        // Each first-page response starts a new list, and later appended pages add into whatever
        // list is set here.
        ActivitySearchResults.setVideosItems(new ArrayList<>());

        JSONArray data;
        try {
            // Text that is not a JSON array throws straight to the catch after the shared list was
            // already replaced with an empty one, so the old rows are gone.
            data = new JSONArray(responseData);
            for (int i = 0; i < data.length(); i++) {
                // An element that is not an object throws and ends the loop, skipping the adapter
                // setup even for rows already added.
                final JSONObject entry = data.getJSONObject(i);

                // When userVerified is "0" and the response has at least 11 entries, an extra item
                // built from entry 10 goes in just before that entry's own row. For example, 12
                // video entries give 13 rows.
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getVideosItems().add(new Model(Model.adMob, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }

                // The first entry gets a different constructor code from the rest. Entries with
                // any other post_type add no row. A missing post_type throws, which ends parsing
                // and skips all view setup below.
                if (i == 0) {
                    // Both post_type checks run for every entry, but an entry can match at most
                    // one of them, so it adds at most one row of its own.
                    if (entry.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getVideosItems().add(new Model(Model.post_livestream_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getVideosItems().add(new Model(Model.post_youtube_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                } else {
                    if (entry.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getVideosItems().add(new Model(Model.post_livestream_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getVideosItems().add(new Model(Model.post_youtube_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }
            }

            // Create Adapter
            ModelAdapter manage = new ModelAdapter(
                    ActivitySearchResults.getVideosItems(), ActivitySearchResults.appContext);

            // rootView must contain simpleListView, empty_view and loading_spinner; a missing one
            // gives null, and the first call on it throws into the catch.
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(ActivitySearchResults.appContext,
                    LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(linearLayoutManager);

            LinearLayout empty = (LinearLayout) rootView.findViewById(R.id.empty_view);
            FrameLayout loading = (VeilLayout) rootView.findViewById(R.id.loading_spinner);

            // Emptiness follows the raw array length, so if every entry has another post type the
            // list still shows, with no rows.
            if (data.length() == 0) {
                // For example, an empty array "[]" takes this branch, while two entries of some
                // other post_type take the else branch and show a list with no rows.
                loading.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }

            // Replace the shared scroll listener and attach it to `rv`
            rv.removeOnScrollListener(ActivitySearchResults.getFactsScrollListener());
            // Stored through setFactsScrollListener, the same slot the removal above read from, so
            // the next response can detach this listener before adding its own.
            ActivitySearchResults.setFactsScrollListener(
                    new VideosLoadMoreListener3(this, linearLayoutManager, manage));
            rv.addOnScrollListener(ActivitySearchResults.getFactsScrollListener());

            // Set item animator to DefaultAnimator
            rv.setItemAnimator(new DefaultItemAnimator());

            // Attach Adapter to RecyclerView
            rv.setAdapter(manage);
            // Keeps this list without the shared divider; the call has no effect when the divider
            // was never added.
            rv.removeItemDecoration(ActivitySearchResults.dividerDecoration);

            SwipeRefreshLayout swipe_layout = rootView.findViewById(R.id.swipeRefreshLayout);
            swipe_layout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // Replaces any earlier refresh listener, so a pull always reloads this response's
            // query.
            swipe_layout.setOnRefreshListener(new VideosRefreshListener4(this));
            // Stops the spinner left running by a pull-to-refresh.
            swipe_layout.setRefreshing(false);
        } catch (Throwable exception) {
            // Catches Throwable, so a missing view or post_type is handled the same way as bad
            // JSON.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError error) {
        // A network error leaves the shared video list as it was; only the loading indicators
        // change.
        stopLoading();
    }

    /**
     * Assumes rootView still contains both views; it is the only cleanup on either failure path.
     */
    private void stopLoading() {
        FrameLayout loading = (VeilLayout) rootView.findViewById(R.id.loading_spinner);
        loading.setVisibility(View.GONE);
        SwipeRefreshLayout swipe_layout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipe_layout.setRefreshing(false);
    }
}
