/*
 * Builds the first page of member results. The JSON array is mapped into a fresh posts list shared
 * through ActivitySearchResults, a new ModelAdapter and vertical layout manager are bound to the
 * RecyclerView, and the veil, the list and the empty view are toggled. Unlike the events first
 * page, every object gets a compact type with no large first card, and eight post types are
 * recognised. It then attaches an endless scroll listener for later member pages and a swipe
 * refresh listener that restarts at page one; errors only hide the veil and stop the spinner.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.skydoves.androidveil.VeilLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembersFirstPageListener implements StringRequestListener {
    /**
     * Root of the results screen; the follow-up scroll and refresh listeners read it from here.
     */
    public final View rootView;
    /**
     * Query reused unchanged for later page loads and for refreshes.
     */
    public final String query;

    public MembersFirstPageListener(View view, String currentQuery) {
        rootView = view;
        query = currentQuery;
    }

    @Override
    public void onResponse(String response) {
        String resp = new String(response);
        // Replacing the shared list first means a failed parse still discards the previous member
        // results.
        ArrayList<Model> postsResults = new ArrayList<>();
        ActivitySearchResults.setPostsResults(postsResults);
        try {
            // Malformed JSON or a missing post_type jumps to the catch, which hides the loading
            // veil and stops the refresh spinner; no adapter is set.
            JSONArray array = new JSONArray(resp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // Unverified users get a verification prompt at the tenth position
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getPostsResults().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }

                // Each check runs on its own, but a post_type string matches only one value, so
                // each object adds one item or none, plus the adMob entry at index 10. Example:
                // post_group maps to Model.post_groups, post_members to Model.post_members, and an
                // unknown type adds nothing.
                if (object.getString("post_type").equals("post_status")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_status, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_is_article")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_is_article, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_event")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_event, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_livestream")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_livestream, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_youtube")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_youtube, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_podcast")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_podcast, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_group")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_groups, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (object.getString("post_type").equals("post_members")) {
                    ActivitySearchResults.getPostsResults().add(new Model(Model.post_members, object.toString(), ActivitySearchResults.getHeaders()));
                }
            }

            ModelAdapter adapter = new ModelAdapter(ActivitySearchResults.getPostsResults(), ActivitySearchResults.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivitySearchResults.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);
            // The check uses the raw array length, so an array holding only unknown post types
            // shows an empty list instead of the empty view.
            if (array.length() == 0) {
                veilLayout.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                veilLayout.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The old listener is removed before it is replaced, so it no longer requests pages
            // for an adapter that is not shown; the slot used is the stored videos scroll
            // listener.
            recyclerView.removeOnScrollListener(ActivitySearchResults.getVideosScrollListener());
            ActivitySearchResults.setVideosScrollListener(new MembersFirstPageScrollListener(this, linearLayoutManager, adapter));
            recyclerView.addOnScrollListener(ActivitySearchResults.getVideosScrollListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.removeItemDecoration(ActivitySearchResults.dividerDecoration);
            SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            swipeLayout.setOnRefreshListener(new MembersFirstPageRefreshListener(this));
            // Stops the spinner when a pull to refresh started this load.
            swipeLayout.setRefreshing(false);
        } catch (Throwable t) {
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Used by both failure paths; the list and the empty view keep their earlier state.
     */
    private void stopLoading() {
        VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);
        veilLayout.setVisibility(View.GONE);
        SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setRefreshing(false);
    }
}
