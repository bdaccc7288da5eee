/*
 * Parses a further page of posts into list rows and appends them to an adapter that is already on
 * screen, instead of replacing the list. onResponse fills a fresh ActivityFacts economy list using
 * the same row rules as the first-page listener. It then adds those rows to the shared defence
 * next-items list and notifies the adapter of the inserted range. Afterwards it binds a
 * PopularRefreshListener2 built from this object for pull to refresh. Parse errors and failed
 * requests add nothing to the shared list.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends the popular posts of a response to the existing list.
 */

public class PopularResponseListener implements StringRequestListener {

    /**
     * Adapter already attached to the list; new rows are announced to it starting from its current
     * item count.
     */
    public final ModelAdapter adapter;
    public final View view;
    /**
     * Category kept for the refresh listener, which receives this object; onResponse does not read
     * it.
     */
    public final String category;

    public PopularResponseListener(ModelAdapter adapter, View view, String category){
        this.adapter = adapter;
        this.view = view;
        this.category = category;
    }

    @Override
    public void onResponse(String response) {

        String body = new String(response);
        // A fresh list collects only this page's rows, so its size after the loop is the number of
        // rows reported as inserted.
        ActivityFacts.setEconomyItems(new ArrayList<Model>());

        try {

            final JSONArray arr = new JSONArray(body);

            for (int i = 0; i < arr.length(); i++) {

                final JSONObject item = arr.getJSONObject(i);

                // Unverified users get an ad row before the eleventh post of this page, counted
                // from the start of the page rather than of the whole list; a page of 12 posts
                // therefore yields 13 rows.
                if (ActivityFacts.userVerified.equals("0") && i == 10) {
                    ActivityFacts.getEconomyItems().add(new Model(Model.adMob, item.toString(), ActivityFacts.getHeaderItems()));
                }

                // Index 0 of each page, not of the whole list, gets the large variant of the
                // non-status layouts. Each item adds at most one row because the compared
                // post_type values are distinct, and unknown types are skipped.
                if (i == 0) {
                    if (item.getString("post_type").equals("post_status")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_status, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_is_article")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_article_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_event")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_event_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_livestream")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_livestream_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_youtube")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_youtube_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_podcast")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_podcast_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_campaign")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_campaign_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                } else {
                    if (item.getString("post_type").equals("post_status")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_status, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_is_article")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_article_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_event")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_event_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_livestream")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_livestream_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_youtube")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_youtube_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_podcast")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_podcast_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_campaign")) {
                        ActivityFacts.getEconomyItems().add(new Model(Model.post_campaign_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                }

            }

            // Read before appending, so it is the index of the first new row; for example, with 20
            // rows already counted and 13 new rows, the adapter is told of 13 inserts starting at
            // position 20.
            final int position = adapter.getItemCount();
            // Appending happens only after the loop, so an exception midway through parsing adds
            // nothing to the shared defence list.
            ActivityFacts.getDefenceNextItems().addAll(ActivityFacts.getEconomyItems());
            adapter.notifyItemRangeInserted(position, ActivityFacts.getEconomyItems().size());

            // Refresh handling is bound again to this listener after each page.
            SwipeRefreshLayout pullToRefresh = view.findViewById(R.id.swipeRefreshLayout);
            pullToRefresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            pullToRefresh.setOnRefreshListener(new PopularRefreshListener2(this));

        } catch (Throwable e) {}

    }

    /**
     * A failed request changes nothing: no rows are added and the refresh indicator is left as it
     * is.
     */
    @Override
    public void onError(ANError anError) {

    }

}
