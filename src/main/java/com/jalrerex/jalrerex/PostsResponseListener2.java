/*
 * Receives the string response for the first page of post search results and turns it into the
 * list on rootView. onResponse rebuilds the shared posts list of ActivitySearchResults from the
 * JSON array, then AddRecycler binds a new adapter to that list, picks between list and empty
 * view, and installs the paging and refresh listeners, both built from this object. Errors and
 * unreadable responses only end the loading states through stopLoading.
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

/**
 * Handles the first page of post results. It replaces the shared posts list, then sets up the
 * list, the empty view, paging and pull-to-refresh.
 */
class PostsResponseListener2 implements StringRequestListener {
    /**
     * Root of the results screen; every view this class touches is looked up from it.
     */
    final View rootView;
    /**
     * The search text this page answered.
     */
    final String query;

    PostsResponseListener2(final View rootView, final String query) {
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(final String posts) {
        final String posts_result = new String(posts);
        // A fresh list is installed before parsing, so even a failed parse leaves the shared list
        // empty rather than holding the previous search.
        ActivitySearchResults.setPostsItems(new ArrayList<Model>());
        try {
            final JSONArray child = new JSONArray(posts_result);
            final int result_count = child.length();
            for (int i = 0; i < result_count; i++) {
                final JSONObject object = child.getJSONObject(i);
                // For unverified users, type 39 rows are added before the second and eleventh
                // entries. For example, 12 entries yield up to two extra rows.
                if (ActivitySearchResults.userVerified.equals("0") && (i == 1 || i == 10)) {
                    ActivitySearchResults.getPostsItems().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                }
                // On the first page only post_status entries are kept, as view type 0. Entries of
                // every other type are skipped.
                if (object.getString("post_type").equals("post_status")) {
                    ActivitySearchResults.getPostsItems().add(new Model(Model.post_status, object.toString(), ActivitySearchResults.getHeaders()));
                }
            }
            // A missing post_type abandons the whole response before the list is set up; the catch
            // only ends the loading state.
            this.AddRecycler(result_count);
        } catch (final Throwable ignored) {
            this.stopLoading();
        }
    }

    private void AddRecycler(final int result_count) {
        // A new adapter for each first page; the scroll listener gets this same instance to append
        // to.
        final ModelAdapter adapter = new ModelAdapter(ActivitySearchResults.getPostsItems(), ActivitySearchResults.appContext);
        final RecyclerView rv = this.rootView.findViewById(R.id.simpleListView);
        // Built here and shared with the scroll listener, which needs the layout manager the list
        // uses.
        final LinearLayoutManager recipes_params = new LinearLayoutManager(ActivitySearchResults.appContext, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(recipes_params);
        final LinearLayout empty = this.rootView.findViewById(R.id.empty_view);
        final VeilLayout progress = this.rootView.findViewById(R.id.loading_spinner);
        // The test uses the raw entry count, so a page without post_status entries still shows the
        // list, not the empty view.
        if (result_count == 0) {
            progress.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
        // The scroll listener is stored statically under the events name. Later pages are appended
        // to this adapter.
        rv.removeOnScrollListener(ActivitySearchResults.getEventsScrollListener());
        ActivitySearchResults.setEventsScrollListener(
                new PostsScrollListener(this, recipes_params, adapter));
        rv.addOnScrollListener(ActivitySearchResults.getEventsScrollListener());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // Removed so this list has no divider, whatever an earlier binding added.
        rv.removeItemDecoration(ActivitySearchResults.dividerDecoration);
        final SwipeRefreshLayout layout = this.rootView.findViewById(R.id.swipeRefreshLayout);
        layout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag,
                R.color.theHubHashTag);
        // The refresh listener reads rootView and query back from this object.
        layout.setOnRefreshListener(new PostsRefreshListener(this));
        // Ends the spinner of any pull-to-refresh that led to this response.
        layout.setRefreshing(false);
    }

    @Override
    public void onError(final ANError anError) {
        // On failure the shared list keeps whatever it held; only the spinners stop.
        this.stopLoading();
    }

    /**
     * Shared by the error and parse-failure paths; it hides the veil and ends any refresh but
     * never shows the empty view or the list.
     */
    private void stopLoading() {
        final VeilLayout progress = this.rootView.findViewById(R.id.loading_spinner);
        progress.setVisibility(View.GONE);
        final SwipeRefreshLayout layout = this.rootView.findViewById(R.id.swipeRefreshLayout);
        layout.setRefreshing(false);
    }
}
