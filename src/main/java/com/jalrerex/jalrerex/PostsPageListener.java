/*
 * Handles the reply for a later page of post search results. Each JSON object becomes a row whose
 * view type follows its post_type, and the rows are collected in the shared page buffer. The
 * buffer is then appended to the shared posts list, and the adapter gets a range-insert notice.
 * Pull-to-refresh is then pointed at PostsPageRefreshListener. Network errors and unparseable
 * replies are ignored, so nothing is appended.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PostsPageListener implements StringRequestListener {
    private final ModelAdapter adapter;
    final View rootView;
    final String query;

    PostsPageListener(final ModelAdapter adapter, final View rootView, final String query) {
        this.adapter = adapter;
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(final String posts) {
        final String posts_result = new String(posts);
        ActivitySearchResults.setPostsPage(new ArrayList<Model>());
        try {
            final JSONArray child = new JSONArray(posts_result);
            final int result_count = child.length();
            for (int i = 0; i < result_count; i++) {
                final JSONObject object = child.getJSONObject(i);
                // Unverified users get ad rows before the second and eleventh results, so a page
                // of twelve status posts becomes fourteen rows.
                if (ActivitySearchResults.userVerified.equals("0") && (i == 1 || i == 10)) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                }
                // Each post_type check is separate and the values differ, so one result gives at
                // most one post row, and an unmatched type gives none. A missing post_type throws
                // on the first check and abandons the whole page.
                if (object.getString("post_type").equals("post_status")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_status, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_is_article")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_is_article, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_event")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_event, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_livestream")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_livestream, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_youtube")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_youtube, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_podcast")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_podcast, object.toString(), ActivitySearchResults.getHeaders()));
                }
                // The reply's post_group value maps to the post_groups view type.
                if (object.getString("post_type").equals("post_group")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_groups, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_members")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_members, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_campaign")) {
                    ActivitySearchResults.getPostsPage().add(new Model(Model.post_campaign, object.toString(), ActivitySearchResults.getHeaders()));
                }
            }
            this.AddRecyclerPage();
        } catch (final Throwable ignored) {
        }
    }

    private void AddRecyclerPage() {
        // Taken before addAll, so the notice covers just the rows appended. With 30 rows shown and
        // fourteen new, it covers positions 30 to 43.
        final int pos = adapter.getItemCount();
        ActivitySearchResults.getPostsItems().addAll(ActivitySearchResults.getPostsPage());
        adapter.notifyItemRangeInserted(pos, ActivitySearchResults.getPostsPage().size());
        final SwipeRefreshLayout layout = this.rootView.findViewById(R.id.swipeRefreshLayout);
        layout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag,
                R.color.theHubHashTag);
        // Refresh handling is replaced with each page and is tied to this listener's query and
        // root view.
        layout.setOnRefreshListener(new PostsPageRefreshListener(this));

    }

    @Override
    public void onError(final ANError anError) {

    }
}
