/*
 * Pull-to-refresh handler for first-page post results. It empties the shared posts list, then
 * requests page one again with the query and root view of PostsResponseListener2.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PostsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final PostsResponseListener2 outer;

    PostsRefreshListener(final PostsResponseListener2 listener) {
        this.outer = listener;
    }

    @Override
    public void onRefresh() {
        View rootView = this.outer.rootView;
        String query = this.outer.query;
        ActivitySearchResults.getPostsItems().clear();
        ((RecyclerView) rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsPosts("1", query, rootView);
    }
}
