/*
 * Turns one JSON-array response of posts into list models and rebuilds the posts screen around
 * them. onResponse starts a fresh shared fact list, maps each post_type to a model kind with a
 * large card for the first post, and builds a new ModelAdapter and layout manager. It then
 * switches between the list and the empty view and swaps in a load-more scroll listener and a
 * refresh listener, both of which read rootView and filter back from this object. Bad bodies and
 * network errors only hide the loading veil and stop the refresh indicator.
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

class AllPostsResponseListener implements StringRequestListener{

    /**
     * Root of the screen holding the list, veil, empty view and swipe layout; the load-more and
     * refresh listeners read it too.
     */
    final View rootView;
    /**
     * Passed unchanged to every later page and refresh request made from this list.
     */
    final String filter;

    AllPostsResponseListener(View rootView, String filter) {
        this.rootView = rootView;
        this.filter = filter;
    }

    @Override
    public void onResponse(String response) {

        String result = new String(response);
        // A new list for each response, so this response's posts don't join an earlier set; models
        // are then added through getFactItems().
        ActivityMediaDownloads.setFactItems(new ArrayList<Model>());
        JSONArray jArray;

        try {

            jArray = new JSONArray(result);

            // Extract data from json and store into ArrayList as class objects
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject json_data = jArray.getJSONObject(i);

                // For users whose userVerified is "0", an ad model is added just before the post
                // at index 10, carrying that post's JSON, so an 11-post response gets the ad ahead
                // of its eleventh post and responses of 10 posts or fewer get none.
                if (ActivityMediaDownloads.userVerified.equals ("0"))
                    if (i == 10)
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.adMob, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));

                // Only the first post of the response gets a large card; a post_type matching none
                // of the six strings adds no model, and a missing post_type throws and ends in
                // stopLoading.
                if (i == 0) {
                    if (json_data.getString("post_type").equals("post_is_article"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_article_overview_large, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_event"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_event_overview_large, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_livestream"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_livestream_overview_large, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_youtube"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_youtube_overview_large, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_podcast"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_podcast_overview_large, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_campaign"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_campaign_overview_large, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                }
                else {
                    if (json_data.getString("post_type").equals("post_is_article"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_article_overview, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_event"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_event_overview, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_livestream"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_livestream_overview, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_youtube"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_youtube_overview, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_podcast"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_podcast_overview, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                    if (json_data.getString("post_type").equals("post_campaign"))
                        ActivityMediaDownloads.getFactItems().add(new Model(Model.post_campaign_overview, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                }

            }

            // The adapter wraps the list filled above; the load-more listener below keeps this
            // same adapter for appending later pages.
            ModelAdapter adapter = new ModelAdapter(ActivityMediaDownloads.getFactItems(), ActivityMediaDownloads.appContext);
            RecyclerView recyclerView = rootView.findViewById (R.id.simpleListView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMediaDownloads.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            LinearLayout emptyView = rootView.findViewById (R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById (R.id.loading_spinner);

            // Visibility follows the raw array length, so a non-empty response whose posts all had
            // unknown types still shows the list, not the empty view.
            if (jArray.length() == 0) {

                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            } else {

                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The previous load-more listener is removed before the new one is stored and added;
            // otherwise each response would leave another listener attached and one scroll could
            // request pages several times.
            recyclerView.removeOnScrollListener(ActivityMediaDownloads.getFactsListener());
            ActivityMediaDownloads.setFactsListener(new AllPostsLoadMoreListener(this, layoutManager, adapter));
            recyclerView.addOnScrollListener(ActivityMediaDownloads.getFactsListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The shared divider decoration is taken off so posts show without it.
            recyclerView.removeItemDecoration(ActivityMediaDownloads.dividerDecoration);

            SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById (R.id.swipeRefreshLayout);

            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh listener reads rootView and filter from this object, so a
            // pull-to-refresh repeats the same query from page 1.
            mSwipeRefreshLayout.setOnRefreshListener(new AllPostsRefreshListener(this));

            // Ends the indicator of a pull-to-refresh that led to this response.
            mSwipeRefreshLayout.setRefreshing(false);

        } catch (Throwable ignored) {
            // Any failure, such as a non-array body, a missing post_type or a missing view, lands
            // here; models added before it stay in the shared list, and if it happens in the loop
            // no new adapter is attached.
            stopLoading();
        }

    }

    @Override
    public void onError(ANError anError) {
        // A failed request gets the same cleanup as an unreadable body.
        stopLoading();
    }

    /**
     * Hides the loading veil and stops the refresh indicator, leaving the list and empty view as
     * they were.
     */
    private void stopLoading() {
        rootView.findViewById (R.id.loading_spinner).setVisibility(View.GONE);
        SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById (R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
