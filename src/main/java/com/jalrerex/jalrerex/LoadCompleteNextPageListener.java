/*
 * Handles the response for an extra page of the Complete tab. The entries are parsed into a fresh
 * per-page list with the same row rules as page 1. That page is appended to the Complete list, and
 * the adapter is told where the new rows start. A refresh handler that restarts from page 1 is
 * then installed. A parse failure appends nothing, and a network error changes nothing.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadCompleteNextPageListener implements StringRequestListener {
    /**
     * adapter is the one attached by the first-page listener; view and type are passed on to the
     * refresh handler installed below.
     */
    public final ModelAdapter adapter;
    public final View view;
    public final String type;

    public LoadCompleteNextPageListener(ModelAdapter contentAdapter, View root, String contentType) {
        this.adapter = contentAdapter;
        this.view = root;
        this.type = contentType;
    }

    @Override
    public void onResponse(String response) {
        String jsonData = new String(response);
        // Each response gets its own page list, so rows from an earlier page are never appended
        // twice.
        ActivityFundraisers.setCompletePageItems(new ArrayList<Model>());

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // The index counts within this page, so a later page with 12 campaign entries also
                // gets a large first row and, for an unverified user, an ad before its eleventh
                // entry.
                boolean validAdvert = ActivityFundraisers.userVerified.equals("0") && i == 10;
                if (validAdvert) {
                    ActivityFundraisers.getCompletePageItems().add(new Model(Model.adMob, jsonObject.toString(),
                        ActivityFundraisers.getHeaders()));
                }
                boolean validRows = i != 0;
                if (validRows) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getCompletePageItems().add(new Model(Model.post_campaign_overview, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getCompletePageItems().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                }
            }

            // The adapter count is read before the append, so it marks where the new rows begin.
            // Example: 13 rows shown plus 10 new ones gives notifyItemRangeInserted(13, 10).
            int allContentSize = adapter.getItemCount();
            ActivityFundraisers.getCompleteItems().addAll(ActivityFundraisers.getCompletePageItems());
            adapter.notifyItemRangeInserted(
                allContentSize, ActivityFundraisers.getCompletePageItems().size());

            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Replaces the refresh handler with one that clears this page list and reloads the tab
            // from page 1.
            swipeContainer.setOnRefreshListener(new CompleteNextPageRefreshListener(this));
        } catch (Throwable t) {
        }
    }

    @Override
    public void onError(ANError error) {

    }

}
