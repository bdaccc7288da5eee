/*
 * Handles later pages of member results. Objects are mapped into a fresh per-page list, using the
 * same eight post types as the first page, then appended to the shared posts list and reported to
 * the adapter as an inserted range. A successful page installs a refresh listener that reloads
 * page one. Parse errors and network failures are swallowed and leave the list unchanged.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembersPageListener implements StringRequestListener {
    public final ModelAdapter adapter;
    public final View view;
    public final String query;

    public MembersPageListener(ModelAdapter modelAdapter, View rootView, String currentQuery) {
        adapter = modelAdapter;
        view = rootView;
        query = currentQuery;
    }

    @Override
    public void onResponse(String response) {
        String resp = new String(response);
        // The per-page list is replaced before parsing, so a later refresh clears only this latest
        // page's items.
        ArrayList<Model> groupsResults = new ArrayList<>();
        ActivitySearchResults.setGroupsResults(groupsResults);
        try {
            // A malformed array or a missing post_type stops the loop before the append step, so
            // no part of the page reaches the shared posts list.
            JSONArray array = new JSONArray(resp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // Unverified users get a verification prompt at the tenth position
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getGroupsResults().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }

                // Only one of these checks can match a given post_type, and an unrecognised type
                // adds no item. Example: post_podcast becomes Model.post_podcast at any index,
                // with no large variant for the first object.
                if (object.getString("post_type").equals("post_status")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_status, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_is_article")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_is_article, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_event")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_event, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_livestream")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_livestream, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_youtube")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_youtube, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_podcast")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_podcast, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_group")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_groups, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_members")) {
                    ActivitySearchResults.getGroupsResults().add(new Model(Model.post_members, object.toString(), ActivitySearchResults.getHeaders()));
                }
            }
            // The count is read before appending, so the range starts at the old end: 30 rows and
            // a 12-item page report positions 30 to 41 as inserted.
            int curSize = adapter.getItemCount();
            ActivitySearchResults.getPostsResults().addAll(ActivitySearchResults.getGroupsResults());
            adapter.notifyItemRangeInserted(curSize, ActivitySearchResults.getGroupsResults().size());
            SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Rebinds refresh to this page's query and view after every successful page.
            swipeLayout.setOnRefreshListener(new MembersPageRefreshListener(this));
        } catch (Throwable t) {

        }
    }

    /**
     * Failures are ignored: no rows change and the spinner state is untouched.
     */
    @Override
    public void onError(ANError anError) {

    }
}
