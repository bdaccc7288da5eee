/*
 * Fills the podcast results of the search screen from a first-page JSON array. onResponse replaces
 * ActivitySearchResults' members list with one Model per post_podcast entry, plus an adMob row for
 * unverified users. It wraps that list in a new ModelAdapter and attaches it, with a new vertical
 * layout manager, to the RecyclerView under rootView. It then installs a PodcastsLoadMoreListener3
 * for later pages and a PodcastsRefreshListener4 for pull-to-refresh, both reading query and
 * rootView from this object. Any parse failure or network error ends in stopLoading.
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
 * Builds the podcast list from a first-page search response and wires paging and pull-to-refresh
 * onto the views under rootView.
 */
public class PodcastsResponseListener3 implements StringRequestListener {
    /**
     * Root of the search screen's views; the list, empty view, placeholder and swipe layout are
     * all found under it.
     */
    public final View rootView;
    /**
     * Search text reused unchanged by paging and refresh.
     */
    public final String query;

    public PodcastsResponseListener3(View view,
                                    String query) {
        this.rootView = view;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        // This runs before the try, so response must not be null.
        String responseData = new String(response);

        // Start from a fresh list so earlier results are not kept
        ActivitySearchResults.setMembersItems(new ArrayList<>());

        JSONArray data;
        try {
            // A reply that is not a JSON array throws here, which leaves the new members list
            // empty and skips the adapter setup.
            data = new JSONArray(responseData);
            // Holds each entry's post_type; both branches read it the same way and differ only in
            // the Model code they add.
            String postKey;

            for (int i = 0; i < data.length(); i++) {
                final JSONObject entry = data.getJSONObject(i);

                // When userVerified is "0" and there are at least 11 entries, an extra item built
                // from entry 10 precedes that entry's own row. For example, 11 podcast entries
                // give 12 rows.
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        // The adMob row is added before entry 10's own post_type is checked, so it
                        // appears even when that entry adds no row.
                        ActivitySearchResults.getMembersItems().add(new Model(Model.adMob, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }

                // Only post_podcast entries add a row, and the first entry gets a different code
                // from the rest. A missing post_type throws, ending parsing and skipping the view
                // setup below.
                if (i == 0) {
                    postKey = entry.getString("post_type");
                    if (postKey.equals("post_podcast")) {
                        // post_podcast_overview_large marks the first entry; post_podcast_overview
                        // is used for all later ones.
                        ActivitySearchResults.getMembersItems().add(new Model(Model.post_podcast_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                } else {
                    postKey = entry.getString("post_type");
                    if (postKey.equals("post_podcast")) {
                        ActivitySearchResults.getMembersItems().add(new Model(Model.post_podcast_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }
            }

            // Create Adapter
            ModelAdapter manage = new ModelAdapter(
                    ActivitySearchResults.getMembersItems(), ActivitySearchResults.appContext);

            // The list, empty view and placeholder must exist under rootView; if one is missing,
            // the calls below throw and end in stopLoading.
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(ActivitySearchResults.appContext,
                    LinearLayoutManager.VERTICAL, false);
            // A new layout manager per response, since the paging listener below is tied to it.
            rv.setLayoutManager(linearLayoutManager);

            LinearLayout empty = (LinearLayout) rootView.findViewById(R.id.empty_view);
            FrameLayout loading = (VeilLayout) rootView.findViewById(R.id.loading_spinner);

            // This checks the raw array length, so a response with no podcast entries still shows
            // an empty list rather than the empty view.
            if (data.length() == 0) {
                loading.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }

            // Replace the podcasts scroll listener and attach it to `rv`
            rv.removeOnScrollListener(ActivitySearchResults.getPodcastsScrollListener());
            // The listener is stored in ActivitySearchResults, so the next response can remove
            // this one before adding its own.
            ActivitySearchResults.setPodcastsScrollListener(
                    new PodcastsLoadMoreListener3(this, linearLayoutManager, manage));
            rv.addOnScrollListener(ActivitySearchResults.getPodcastsScrollListener());

            // Set item animator to DefaultAnimator
            rv.setItemAnimator(new DefaultItemAnimator());

            // Attach Adapter to RecyclerView
            rv.setAdapter(manage);
            // Takes the shared divider decoration off this list so results show without it.
            rv.removeItemDecoration(ActivitySearchResults.dividerDecoration);

            SwipeRefreshLayout swipe_layout = rootView.findViewById(R.id.swipeRefreshLayout);
            swipe_layout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // A pull clears the members list and re-requests page 1 with this object's query and
            // rootView.
            swipe_layout.setOnRefreshListener(new PodcastsRefreshListener4(this));
            // Stops the spinner left running by a pull-to-refresh.
            swipe_layout.setRefreshing(false);
        } catch (Throwable exception) {
            // Entries parsed before the failure remain in the members list, but the adapter and
            // listeners are not replaced.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError error) {
        // Only the loading indicators stop; the list stays as it was.
        stopLoading();
    }

    /**
     * Shared by both failure paths; the visibility of the list and empty view is left unchanged.
     */
    private void stopLoading() {
        FrameLayout loading = (VeilLayout) rootView.findViewById(R.id.loading_spinner);
        loading.setVisibility(View.GONE);
        SwipeRefreshLayout swipe_layout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipe_layout.setRefreshing(false);
    }
}
