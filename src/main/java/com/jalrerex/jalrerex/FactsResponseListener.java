/*
 * Turns the first page of a facts search response into list rows and builds the results screen
 * around them. onResponse parses a JSON array and maps each entry's post_type to a row kind in the
 * shared quick-search list. It then creates a fresh adapter over that list and wires in the paging
 * and pull-to-refresh listeners, both of which reuse this object's query and root view. Any
 * failure while parsing or wiring, and any network error, ends in stopLoading, which shows the
 * empty view.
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

public class FactsResponseListener implements StringRequestListener {
    /**
     * This view holds the list, the empty view, the loading veil and the swipe layout; every view
     * lookup here goes through it.
     */
    public final View rootView;
    /**
     * Search text passed on to later page loads and refreshes.
     */
    public final String query;

    public FactsResponseListener(View view,
                                 String query) {
        this.rootView = view;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        String responseData = new String(response);
        // A new list replaces the shared one, so each first-page response starts from zero rows
        // rather than appending.
        ActivitySearchResults.setQuickSearchItems(new ArrayList<>());

        JSONArray data;
        try {
            data = new JSONArray(responseData);

            for (int i = 0; i < data.length(); i++) {
                final JSONObject entry = data.getJSONObject(i);

                // When userVerified is "0", the eleventh entry (index 10) also yields an ad row
                // built from its JSON and placed before that entry's own row; a response with
                // fewer than 11 entries gets no ad.
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getQuickSearchItems().add(
                                new Model(Model.adMob, entry.toString(), ActivitySearchResults.getHeaders()));
                    }
                }

                // The first entry uses the large variant of its row kind and later entries the
                // regular one; for example post_event, post_status, post_podcast become
                // post_event_overview_large, post_status, post_podcast_overview. A post_type
                // outside the seven listed adds no row, and a missing post_type throws and ends in
                // stopLoading.
                if (i == 0) {
                    if (entry.getString("post_type").equals("post_status")) {
                        ActivitySearchResults.getQuickSearchItems().add(
                                new Model(Model.post_status, entry.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_article_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_event_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_livestream_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_youtube_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_podcast")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_podcast_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_campaign")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_campaign_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                } else {
                    // post_status maps to the same row kind here as for the first entry.
                    if (entry.getString("post_type").equals("post_status")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_status, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_article_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_event_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_livestream_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_youtube_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_podcast")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_podcast_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_campaign")) {
                        ActivitySearchResults.getQuickSearchItems().add(new Model(Model.post_campaign_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }
            }

            // Create Adapter
            ModelAdapter manage = new ModelAdapter(
                    ActivitySearchResults.getQuickSearchItems(), ActivitySearchResults.appContext);

            // A new layout manager is made on each response, and the paging listener below is
            // given this same instance.
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(ActivitySearchResults.appContext,
                    LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(linearLayoutManager);

            LinearLayout empty = (LinearLayout) rootView.findViewById(R.id.empty_view);
            // The veil is cast to VeilLayout but held as a FrameLayout, since only its visibility
            // changes.
            FrameLayout loading = (VeilLayout) rootView.findViewById(R.id.loading_spinner);

            // This checks the raw entry count, not the row count, so a non-empty array whose types
            // all miss still shows the list instead of the empty view.
            if (data.length() == 0) {
                loading.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }

            // Replace the allScrollListener and attach it to `rv`
            rv.removeOnScrollListener(ActivitySearchResults.getAllScrollListener());
            // Removing the previous listener first keeps a single paging listener on the list; the
            // new one appends into manage and reads the query and view from this object.
            ActivitySearchResults.setAllScrollListener(
                    new FactsLoadMoreListener(this, linearLayoutManager, manage));
            rv.addOnScrollListener(ActivitySearchResults.getAllScrollListener());

            // Set item animator to DefaultAnimator
            rv.setItemAnimator(new DefaultItemAnimator());

            // Attach Adapter to RecyclerView
            rv.setAdapter(manage);
            // Drops the shared divider decoration if an earlier setup added it to this list.
            rv.removeItemDecoration(ActivitySearchResults.dividerDecoration);

            SwipeRefreshLayout swipe_layout = rootView.findViewById(R.id.swipeRefreshLayout);
            swipe_layout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // Reattached on every response so a refresh uses this listener's query and root view.
            swipe_layout.setOnRefreshListener(new FactsRefreshListener(this));
            // Stops any refresh spinner once the new rows are bound.
            swipe_layout.setRefreshing(false);
        } catch (Throwable exception) {
            stopLoading();
        }
    }

    @Override
    public void onError(ANError error) {
        // A network failure shows the same empty state as a response that cannot be parsed.
        stopLoading();
    }

    /**
     * Hides the veil and the list, shows the empty view and stops the refresh spinner; both the
     * error path and the parse-failure path use it.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        rootView.findViewById(R.id.simpleListView).setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }
}
