/*
 * Pull-to-refresh handler for paged post results. It empties only the page buffer, not the shared
 * posts list, and requests page one again with the installing listener's query and root view.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PostsPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final PostsPageListener outer;

    PostsPageRefreshListener(final PostsPageListener listener) {
        this.outer = listener;
    }

    @Override
    public void onRefresh() {
        View rootView = this.outer.rootView;
        String query = this.outer.query;
        ActivitySearchResults.getPostsPage().clear();
        ActivitySearchResults.LoadItemsPosts("1", query, rootView);
    }
}
