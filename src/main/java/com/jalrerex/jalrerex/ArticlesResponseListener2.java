/*
 * Handles the reply for the first page of article search results. It replaces the shared articles
 * list with rows built from the JSON array, then builds a fresh adapter and layout manager for the
 * list view and chooses between the list and the empty view. It swaps in a new paging scroll
 * listener and installs ArticlesRefreshListener2 for pull-to-refresh. Network errors and parse
 * failures only hide the loading veil and stop the refresh indicator.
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

class ArticlesResponseListener2 implements StringRequestListener {
    final View rootView;
    final String query;

    ArticlesResponseListener2(final View rootView, final String query) {
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(final String articles) {
        final String articles_result = new String(articles);
        ActivitySearchResults.setArticlesItems(new ArrayList<Model>());
        try {
            final JSONArray child = new JSONArray(articles_result);
            final int result_count = child.length();
            for (int i = 0; i < result_count; i++) {
                final JSONObject object = child.getJSONObject(i);
                // These are the same row rules as for a later page: an ad row before the eleventh
                // result for unverified users, the first article large, later articles normal, and
                // other post types dropped.
                if (ActivitySearchResults.userVerified.equals("0") && i == 10) {
                    ActivitySearchResults.getArticlesItems().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (i == 0) {
                    if (object.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getArticlesItems().add(new Model(Model.post_article_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                } else {
                    if (object.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getArticlesItems().add(new Model(Model.post_article_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }
            }
            // A missing post_type, or any other parse error, abandons the whole response before
            // AddRecycler, so the views keep their previous state and only the loading ends.
            this.AddRecycler(result_count);
        } catch (final Throwable ignored) {
            stopLoading();
        }
    }

    private void AddRecycler(final int result_count) {
        final ModelAdapter adapter = new ModelAdapter(ActivitySearchResults.getArticlesItems(), ActivitySearchResults.appContext);
        final RecyclerView rv = this.rootView.findViewById(R.id.simpleListView);
        final LinearLayoutManager recipes_params = new LinearLayoutManager(ActivitySearchResults.appContext, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(recipes_params);
        final LinearLayout empty = this.rootView.findViewById(R.id.empty_view);
        final VeilLayout progress = this.rootView.findViewById(R.id.loading_spinner);
        // result_count is the raw number of results, not the number of rows. Five results with no
        // articles give a visible list with no rows instead of the empty view.
        if (result_count == 0) {
            progress.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
        // The previous paging listener is removed through the shared slot before the new one is
        // stored there and added. This way repeated loads leave one paging listener on the view.
        rv.removeOnScrollListener(ActivitySearchResults.getGroupsScrollListener());
        ActivitySearchResults.setGroupsScrollListener(
                new ArticlesScrollListener(this, recipes_params, adapter));
        rv.addOnScrollListener(ActivitySearchResults.getGroupsScrollListener());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.removeItemDecoration(ActivitySearchResults.dividerDecoration);
        final SwipeRefreshLayout layout = this.rootView.findViewById(R.id.swipeRefreshLayout);
        layout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
        layout.setOnRefreshListener(new ArticlesRefreshListener2(this));
        // Ends the pull indicator started by a refresh.
        layout.setRefreshing(false);
    }

    @Override
    public void onError(final ANError anError) {
        stopLoading();
    }

    /**
     * Shared by onError and the parse-failure path, so both end loading the same way.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        ((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }
}
