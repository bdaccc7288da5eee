/*
 * Handles an extra page of the Ending tab. The entries are parsed into a fresh per-page list with
 * the page-1 row rules, appended to the Ending list, and the adapter is told the inserted range. A
 * refresh handler that restarts from page 1 is then installed. A parse failure appends nothing,
 * and network errors are ignored.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadEndingNextPageListener implements StringRequestListener {
    /**
     * adapter is the one the Ending first-page listener attached; view and type go to the refresh
     * handler set below.
     */
    public final ModelAdapter adapter;
    public final View view;
    public final String type;

    public LoadEndingNextPageListener(ModelAdapter contentAdapter, View root, String contentType) {
        this.adapter = contentAdapter;
        this.view = root;
        this.type = contentType;
    }

    @Override
    public void onResponse(String response) {
        String jsonData = new String(response);
        // A fresh page list per response keeps earlier pages from being appended again.
        ActivityFundraisers.setEndingPageItems(new ArrayList<Model>());

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Row rules restart with each page, so the first entry of every page becomes a
                // large row, and an unverified user sees an ad before the page's eleventh entry.
                boolean validAdvert = ActivityFundraisers.userVerified.equals("0") && i == 10;
                if (validAdvert) {
                    ActivityFundraisers.getEndingPageItems().add(new Model(Model.adMob, jsonObject.toString(),
                        ActivityFundraisers.getHeaders()));
                }
                boolean validRows = i != 0;
                if (validRows) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getEndingPageItems().add(new Model(Model.post_campaign_overview, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getEndingPageItems().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                }
            }

            // The count before the append is where the new rows start. Example: 21 rows shown and
            // 12 appended gives notifyItemRangeInserted(21, 12).
            int allContentSize = adapter.getItemCount();
            ActivityFundraisers.getEndingItems().addAll(ActivityFundraisers.getEndingPageItems());
            adapter.notifyItemRangeInserted(
                allContentSize, ActivityFundraisers.getEndingPageItems().size());

            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh handler now clears this page list and reloads the Ending tab from page
            // 1.
            swipeContainer.setOnRefreshListener(new EndingNextPageRefreshListener(this));
        } catch (Throwable t) {
        }
    }

    @Override
    public void onError(ANError error) {

    }

}
