/*
 * Appends one page of video search results to an existing list. onResponse turns a JSON array into
 * a fresh shared videos page, keeping post_livestream and post_youtube entries and, for unverified
 * users, one ad row. It then appends the page to the shared video items, reports the inserted
 * range to the adapter and points pull-to-refresh at this listener.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosAppendResponseListener implements StringRequestListener {
    public final ModelAdapter adapter;
    public final View rootView;
    public final String query;

    public VideosAppendResponseListener(ModelAdapter adapter,
                                        View view,
                                        String query) {
        this.adapter = adapter;
        this.rootView = view;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        String responseData = new String(response);
        // A new page list on each call means the page holds only this response's rows, while the
        // items list keeps growing.
        ActivitySearchResults.setVideosPage(new ArrayList<>());

        JSONArray data;
        try {
            data = new JSONArray(responseData);
            for (int i = 0; i < data.length(); i++) {
                final JSONObject entry = data.getJSONObject(i);

                // When userVerified is "0", index 10 adds an ad row built from that entry and
                // placed before its own row; shorter pages get no ad.
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getVideosPage().add(new Model(Model.adMob, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }

                // Entry 0 uses the large variant and later entries the regular one, and any other
                // type adds no row; for example post_youtube, post_event, post_livestream give a
                // large youtube row and a regular livestream row.
                if (i == 0) {
                    if (entry.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getVideosPage().add(new Model(Model.post_livestream_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getVideosPage().add(new Model(Model.post_youtube_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                } else {
                    if (entry.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getVideosPage().add(new Model(Model.post_livestream_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                    if (entry.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getVideosPage().add(new Model(Model.post_youtube_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }
            }
            // Taken before addAll so the insert starts at the old end: 8 existing rows plus a
            // 3-row page report positions 8 to 10.
            int previousDataSize = adapter.getItemCount();
            ActivitySearchResults.getVideosItems().addAll(
                    ActivitySearchResults.getVideosPage());
            adapter.notifyItemRangeInserted(previousDataSize,
                    ActivitySearchResults.getVideosPage().size());

            SwipeRefreshLayout swipe_layout = rootView.findViewById(R.id.swipeRefreshLayout);
            swipe_layout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // Rebound after each page so a refresh uses this listener's query and root view.
            swipe_layout.setOnRefreshListener(new VideosAppendRefreshListener(this));

        } catch (Throwable exception) {
        }
    }

    /**
     * A failed request leaves the screen unchanged.
     */
    @Override
    public void onError(ANError error) {
    }
}
