/*
 * Refresh handler for the search Articles list. It reloads page "1" using the query and view
 * stored on the ArticlesResponseListener2 that created it.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for the first articles page. It reads the view and query back from the listener
 * that installed it.
 */
class ArticlesRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    private final ArticlesResponseListener2 outer;

    ArticlesRefreshListener2(final ArticlesResponseListener2 response) {
        this.outer = response;
    }

    @Override
    public void onRefresh() {
        // Read at refresh time from the response listener, so each refresh uses the view and query
        // that listener was built with.
        View rootView = this.outer.rootView;
        String query = this.outer.query;
        // The shared list is emptied before page "1" is requested again.
        ActivitySearchResults.getArticlesItems().clear();
        ((RecyclerView) rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsArticles("1", query, rootView);
    }
}
