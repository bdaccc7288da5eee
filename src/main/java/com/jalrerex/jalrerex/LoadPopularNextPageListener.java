/*
 * Handles an extra page of the Popular tab. The entries are parsed into a fresh per-page list with
 * the same row rules as page 1. The page is appended to the Popular list, and the adapter is told
 * the range of new rows. A refresh handler that restarts from page 1 is then installed. A parse
 * failure appends nothing, and network errors are ignored.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadPopularNextPageListener implements StringRequestListener {
    /**
     * adapter is the one supplied with the request and showing the Popular list; view and type go
     * to the refresh handler set below.
     */
    public final ModelAdapter adapter;
    public final View view;
    public final String type;

    public LoadPopularNextPageListener(ModelAdapter contentAdapter, View root, String contentType) {
        this.adapter = contentAdapter;
        this.view = root;
        this.type = contentType;
    }

    @Override
    public void onResponse(String response) {
        String jsonData = new String(response);
        // A fresh page list for each response keeps earlier pages from being appended again.
        ActivityFundraisers.setPopularPageItems(new ArrayList<Model>());

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // The index restarts at 0 for each page, so every page has a large first row and,
                // for an unverified user, an ad before its eleventh entry.
                boolean validAdvert = ActivityFundraisers.userVerified.equals("0") && i == 10;
                if (validAdvert) {
                    ActivityFundraisers.getPopularPageItems().add(new Model(Model.adMob, jsonObject.toString(),
                        ActivityFundraisers.getHeaders()));
                }
                boolean validRows = i != 0;
                if (validRows) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getPopularPageItems().add(new Model(Model.post_campaign_overview, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getPopularPageItems().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                }
            }

            // The adapter count read before the append is the first new position. Example: 13 rows
            // shown and 10 new rows gives notifyItemRangeInserted(13, 10).
            int allContentSize = adapter.getItemCount();
            ActivityFundraisers.getPopularItems().addAll(ActivityFundraisers.getPopularPageItems());
            adapter.notifyItemRangeInserted(
                allContentSize, ActivityFundraisers.getPopularPageItems().size());

            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh handler now clears this page list and reloads the Popular tab from page
            // 1.
            swipeContainer.setOnRefreshListener(new PopularNextPageRefreshListener(this));
        } catch (Throwable t) {
        }
    }

    @Override
    public void onError(ANError error) {

    }

}
