/*
 * Handles the first page of the mixed post search. Each JSON entry of eight known post types
 * becomes a Model row in a new static facts list. A new ModelAdapter, vertical layout manager,
 * GroupsFirstPageScrollListener and InitialLoadRefreshListener are then set up on the views under
 * parentView. AppendLoadListener appends later pages to the facts list created here, and
 * InitialLoadRefreshListener clears it. Parse errors, missing views and network errors all end in
 * stopLoading, which only hides the loading indicators.
 */
package com.jalrerex.jalrerex;

import android.view.View;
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

public class InitialLoadListener implements StringRequestListener {

    /**
     * Root view holding the list, empty view, loading veil and refresh control. The refresh
     * listener reads it to find the list again.
     */
    public final View parentView;
    /**
     * Search text that the refresh listener reuses for its page-1 request.
     */
    public final String query;

    public InitialLoadListener(View parentView, String query) {
        this.parentView = parentView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        final String string = new String(response);

        // Replaced with a new list before parsing, so the adapter built below wraps exactly this
        // list. On a parse failure, the rows added so far stay in it.
        ActivitySearchResults.setFactsResults(new ArrayList<Model>());

        try {
            JSONArray responseArray = new JSONArray(string);
            for(int i = 0; i < responseArray.length(); i++) {
                JSONObject jsonObject = responseArray.getJSONObject(i);

                // extra type 39 cell before the item at index 10
                if(i == 10) {
                    // Added regardless of userVerified, only before entry 10's row, and using that
                    // entry's JSON. A 12-entry response of known types gives 13 rows, with the
                    // extra cell at position 10.
                    ActivitySearchResults.getFactsResults().add(new Model(Model.adMob, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }

                //status post
                if (jsonObject.getString("post_type").equals("post_status")) {
                    // These are separate ifs, but at most one matches per entry. A post_campaign
                    // entry or an unknown type adds no row, and an entry lacking post_type throws
                    // into the catch.
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_status, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //article
                if (jsonObject.getString("post_type").equals("post_is_article")) {
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_is_article, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //event
                if (jsonObject.getString("post_type").equals("post_event")) {
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_event, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //livestream
                if (jsonObject.getString("post_type").equals("post_livestream")) {
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_livestream, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //youtube video
                if (jsonObject.getString("post_type").equals("post_youtube")) {
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_youtube, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //podcast
                if (jsonObject.getString("post_type").equals("post_podcast")) {
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_podcast, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //group
                if (jsonObject.getString("post_type").equals("post_group")) {
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_groups, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //member
                if (jsonObject.getString("post_type").equals("post_members")) {
                    ActivitySearchResults.getFactsResults().add(new Model(Model.post_members, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
            }

            // The adapter holds the static list itself, so appending to getFactsResults and then
            // notifying this adapter updates the view.
            final ModelAdapter adapter = new ModelAdapter(ActivitySearchResults.getFactsResults(), ActivitySearchResults.appContext);
            final RecyclerView recyclerView = parentView.findViewById(R.id.simpleListView);
            // Built on each load. The scroll listener created below takes this instance, so the
            // two are replaced together.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivitySearchResults.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            //show if the query result is empty
            final LinearLayout emptyView = parentView.findViewById(R.id.empty_view);
            final VeilLayout loading_spinner = parentView.findViewById(R.id.loading_spinner);
            // Decided by the raw entry count. The loading veil is hidden in both branches.
            if(responseArray.length() == 0) {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            //instantiate endless scroll
            recyclerView.removeOnScrollListener(ActivitySearchResults.getPostsScrollListener());
            // The previous listener in the shared static slot is removed just above, before the
            // new one is stored and added. A reload or refresh therefore does not leave an older
            // listener still requesting pages.
            ActivitySearchResults.setPostsScrollListener(new GroupsFirstPageScrollListener(this, layoutManager, adapter));
            recyclerView.addOnScrollListener(ActivitySearchResults.getPostsScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Setting a new adapter discards the rows bound from any earlier list.
            recyclerView.setAdapter(adapter);
            // Removes the shared divider decoration if present, so these rows show without it.
            recyclerView.removeItemDecoration(ActivitySearchResults.dividerDecoration);
            final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Rebinding the refresh listener lets a pull restart this search from page 1 with the
            // same query.
            swipeRefreshLayout.setOnRefreshListener(new InitialLoadRefreshListener(this));
            // Stops the spinner of any pull-to-refresh that started this load.
            swipeRefreshLayout.setRefreshing(false);
        }
        catch (Throwable t) {
            // Any Throwable only stops the indicators, and the empty view is not shown.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        // Network errors end the same way as parse errors, with no message.
        stopLoading();
    }

    /**
     * Hides the veil and stops the refresh spinner. Neither the list nor the empty view changes.
     */
    private void stopLoading() {
        final VeilLayout loading_spinner = parentView.findViewById(R.id.loading_spinner);
        loading_spinner.setVisibility(View.GONE);
        final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }
}
