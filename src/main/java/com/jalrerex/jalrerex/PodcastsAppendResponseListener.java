/*
 * Appends one page of podcast search results to an existing list. onResponse parses a JSON array
 * into a fresh shared members page, keeping only post_podcast entries plus an optional ad row. It
 * appends that page to the shared members items, tells the adapter which range was inserted, then
 * points pull-to-refresh at this listener.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PodcastsAppendResponseListener implements StringRequestListener {
    public final ModelAdapter adapter;
    public final View rootView;
    public final String query;

    public PodcastsAppendResponseListener(ModelAdapter adapter,
                                          View view,
                                          String query) {
        this.adapter = adapter;
        this.rootView = view;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        String responseData = new String(response);
        ActivitySearchResults.setMembersPage(new ArrayList<>());

        JSONArray data;
        try {
            data = new JSONArray(responseData);
            String postKey;

            for (int i = 0; i < data.length(); i++) {
                final JSONObject entry = data.getJSONObject(i);

                // For unverified users, index 10 also yields an ad row, whatever its type, added
                // before that entry's own podcast row.
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getMembersPage().add(new Model(Model.adMob, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }

                // Entry 0 gets the large row, later entries the regular row, and other types add
                // nothing; for example, 12 podcast entries for an unverified user give 13 rows:
                // one large, eleven regular and one ad.
                if (i == 0) {
                    postKey = entry.getString("post_type");
                    if (postKey.equals("post_podcast")) {
                        ActivitySearchResults.getMembersPage().add(new Model(Model.post_podcast_overview_large, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                } else {
                    postKey = entry.getString("post_type");
                    if (postKey.equals("post_podcast")) {
                        ActivitySearchResults.getMembersPage().add(new Model(Model.post_podcast_overview, entry.toString(),
                                ActivitySearchResults.getHeaders()));
                    }
                }
            }
            // Read before the append so the inserted range starts at the old end: 20 existing rows
            // plus a 13-row page report positions 20 to 32.
            int previousDataSize = adapter.getItemCount();
            ActivitySearchResults.getMembersItems().addAll(
                    ActivitySearchResults.getMembersPage());
            adapter.notifyItemRangeInserted(previousDataSize,
                    ActivitySearchResults.getMembersPage().size());

            SwipeRefreshLayout swipe_layout = rootView.findViewById(R.id.swipeRefreshLayout);
            swipe_layout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            swipe_layout.setOnRefreshListener(new PodcastsAppendRefreshListener(this));

        } catch (Throwable exception) {
        }
    }

    /**
     * Errors are ignored, so the list stays as it was.
     */
    @Override
    public void onError(ANError error) {
    }
}
