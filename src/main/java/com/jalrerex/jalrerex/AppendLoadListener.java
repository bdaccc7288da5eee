/*
 * Handles each later page of the mixed post search. It parses the JSON array into a new page list
 * kept in ActivitySearchResults' events slot, appends that page to the facts list, and tells the
 * adapter exactly which positions were inserted. This relies on the adapter being built over the
 * facts list, as InitialLoadListener does, so the adapter count and the list grow together. It
 * then replaces the pull-to-refresh listener with one bound to this instance. Parse and network
 * errors are swallowed, and a parse failure leaves the feed unchanged.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppendLoadListener implements StringRequestListener {

    /**
     * Adapter already showing the facts list; it is notified of each appended range.
     */
    public final ModelAdapter adapter;
    public final View parentView;
    /**
     * The query and root view are kept so the refresh listener can restart the same search from
     * page 1.
     */
    public final String query;

    public AppendLoadListener(ModelAdapter adapter, View parentView, String query) {
        this.adapter = adapter;
        this.parentView = parentView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        final String string = new String(response);

        // The events list serves only as a buffer for this one page. It is replaced on every
        // response, so rows from different pages never mix.
        ActivitySearchResults.setEventsResults(new ArrayList<Model>());

        try {
            final JSONArray responseArray = new JSONArray(string);
            for(int i = 0; i < responseArray.length(); i++) {
                JSONObject jsonObject = responseArray.getJSONObject(i);

                // extra type 39 cell before the item at index 10
                if(i == 10) {
                    // This runs regardless of userVerified and only at index 10. An 11-entry page
                    // therefore gets one extra cell, just ahead of its last entry's row.
                    ActivitySearchResults.getEventsResults().add(new Model(Model.adMob, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }

                //status post
                if (jsonObject.getString("post_type").equals("post_status")) {
                    // Eight post types are recognised. A post_campaign entry or any other type
                    // adds no row, and a missing post_type throws into the silent catch.
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_status, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //article
                if (jsonObject.getString("post_type").equals("post_is_article")) {
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_is_article, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //event
                if (jsonObject.getString("post_type").equals("post_event")) {
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_event, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //livestream
                if (jsonObject.getString("post_type").equals("post_livestream")) {
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_livestream, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //youtube video
                if (jsonObject.getString("post_type").equals("post_youtube")) {
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_youtube, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //podcast
                if (jsonObject.getString("post_type").equals("post_podcast")) {
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_podcast, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //group
                if (jsonObject.getString("post_type").equals("post_group")) {
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_groups, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //member
                if (jsonObject.getString("post_type").equals("post_members")) {
                    ActivitySearchResults.getEventsResults().add(new Model(Model.post_members, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
            }

            //append the new page to the feed
            int len = adapter.getItemCount();
            // The adapter count is taken just above, before addAll, so it equals the first new
            // position. With 21 rows shown and a 12-row page, positions 21 to 32 are reported as
            // inserted.
            ActivitySearchResults.getFactsResults().addAll(ActivitySearchResults.getEventsResults());
            // Notifying only the new range keeps the existing rows and the scroll position in
            // place. The size comes from the page buffer, which must equal what addAll just added.
            adapter.notifyItemRangeInserted(len, ActivitySearchResults.getEventsResults().size());
            final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Replaces whatever refresh listener was set, so the next pull runs
            // AppendLoadRefreshListener with this query and view.
            swipeRefreshLayout.setOnRefreshListener(new AppendLoadRefreshListener(this));
        }
        catch (Throwable t) {
        }
    }

    /**
     * A failed page request is ignored silently.
     */
    @Override
    public void onError(ANError anError) {
    }
}
