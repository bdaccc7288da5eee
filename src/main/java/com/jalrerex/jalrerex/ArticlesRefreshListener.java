/*
 * Handles pull-to-refresh on the articles list by emptying the shared article list, telling the
 * list's current adapter so it redraws empty, and asking for page "1" again with the same filter
 * and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ArticlesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ArticlesResponseListener responseListener;

    ArticlesRefreshListener(ArticlesResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Clearing before notifying means the adapter reports the emptied list rather than stale
        // rows.
        ActivityMediaDownloads.getArticleItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();

        ActivityMediaDownloads.LoadItemsArticles(
                "1",
                responseListener.filter,      // <- filter
                responseListener.rootView     // <- rootView
        );
    }
}
