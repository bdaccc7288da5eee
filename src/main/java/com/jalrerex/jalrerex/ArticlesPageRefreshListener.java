/*
 * Pull-to-refresh handler for paged article results. It empties the page buffer and asks
 * ActivitySearchResults for page one again, using the query and root view of the listener that
 * installed it.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ArticlesPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ArticlesPageListener outer;

    ArticlesPageRefreshListener(final ArticlesPageListener listener) {
        this.outer = listener;
    }

    @Override
    public void onRefresh() {
        View rootView = this.outer.rootView;
        String query = this.outer.query;
        ActivitySearchResults.getArticlesPage().clear();
        ActivitySearchResults.LoadItemsArticles("1", query, rootView);
    }
}
