/*
 * Handles an extra page of the New tab. The entries are parsed into a fresh per-page list with the
 * page-1 row rules, added to the end of the New list, and reported to the adapter as an inserted
 * range. The refresh handler is then switched to one that restarts from page 1. Parsing failures
 * append nothing, and network errors are ignored.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadNewNextPageListener implements StringRequestListener {
    /**
     * adapter is the one attached by the New first-page listener; view and type are handed to the
     * refresh handler below.
     */
    public final ModelAdapter adapter;
    public final View view;
    public final String type;

    public LoadNewNextPageListener(ModelAdapter contentAdapter, View root, String contentType) {
        this.adapter = contentAdapter;
        this.view = root;
        this.type = contentType;
    }

    @Override
    public void onResponse(String response) {
        String jsonData = new String(response);
        // Each response starts a new page list, so no earlier page is appended twice.
        ActivityFundraisers.setNewPageItems(new ArrayList<Model>());

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Row rules apply per page: each page's first entry becomes a large row, and an
                // unverified user gets an ad before the page's eleventh entry.
                boolean validAdvert = ActivityFundraisers.userVerified.equals("0") && i == 10;
                if (validAdvert) {
                    ActivityFundraisers.getNewPageItems().add(new Model(Model.adMob, jsonObject.toString(),
                        ActivityFundraisers.getHeaders()));
                }
                boolean validRows = i != 0;
                if (validRows) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getNewPageItems().add(new Model(Model.post_campaign_overview, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getNewPageItems().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                }
            }

            // The adapter count before the append gives the insert position. Example: 5 rows shown
            // and 8 new rows gives notifyItemRangeInserted(5, 8).
            int allContentSize = adapter.getItemCount();
            ActivityFundraisers.getNewItems().addAll(ActivityFundraisers.getNewPageItems());
            adapter.notifyItemRangeInserted(
                allContentSize, ActivityFundraisers.getNewPageItems().size());

            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh handler is replaced with one that clears this page list and reloads the
            // New tab from page 1.
            swipeContainer.setOnRefreshListener(new NewNextPageRefreshListener(this));
        } catch (Throwable t) {
        }
    }

    @Override
    public void onError(ANError error) {

    }
}
