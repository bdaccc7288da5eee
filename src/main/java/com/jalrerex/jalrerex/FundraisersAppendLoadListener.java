/*
 * Handles each later page of the fundraiser search. Only post_campaign entries become rows; they
 * are built into the podcasts slot as a one-page buffer, then appended to the members list shown
 * by the adapter from FundraisersInitialLoadListener. The adapter is told the inserted range, and
 * pull-to-refresh is rebound to FundraisersAppendRefreshListener. Parse and network errors are
 * ignored.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundraisersAppendLoadListener implements StringRequestListener {

    public final ModelAdapter adapter;
    public final View parentView;
    public final String query;

    public FundraisersAppendLoadListener(ModelAdapter adapter, View parentView, String query) {
        this.adapter = adapter;
        this.parentView = parentView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        final String string = new String(response);

        ActivitySearchResults.setPodcastsResults(new ArrayList<Model>());

        try {
            final JSONArray responseArray = new JSONArray(string);
            for(int i = 0; i < responseArray.length(); i++) {
                JSONObject jsonObject = responseArray.getJSONObject(i);

                // extra type 39 cell before the item at index 10
                if(i == 10) {
                    ActivitySearchResults.getPodcastsResults().add(new Model(Model.adMob, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }

                //campaign post
                if(i == 0) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        // Index 0 is counted per response, so the first entry of every appended
                        // page also gets the large overview row. When that entry is not a
                        // campaign, the page has no large row.
                        ActivitySearchResults.getPodcastsResults().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivitySearchResults.getPodcastsResults().add(new Model(Model.post_campaign_overview, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                    }
                }
            }

            //append the new page to the feed
            int len = adapter.getItemCount();
            // The count read just before appending gives the first inserted position. With 13 rows
            // shown plus a 12-row page, positions 13 to 24 are reported.
            ActivitySearchResults.getMembersResults().addAll(ActivitySearchResults.getPodcastsResults());
            adapter.notifyItemRangeInserted(len, ActivitySearchResults.getPodcastsResults().size());
            final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            swipeRefreshLayout.setOnRefreshListener(new FundraisersAppendRefreshListener(this));
        }
        catch (Throwable t) {
        }
    }

    /**
     * A failed request is dropped without any feedback.
     */
    @Override
    public void onError(ANError anError) {
    }
}
