/*
 * Paging scroll listener for post results. When the base class asks for more, it turns the page
 * number into a string and requests that page with the first-page listener's query and root view,
 * passing its own adapter along.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class PostsScrollListener extends EndlessRecyclerViewScrollListener {
    private final PostsResponseListener2 outer;
    private final ModelAdapter adapter;

    public PostsScrollListener(final PostsResponseListener2 listener, final LinearLayoutManager layoutManager, final ModelAdapter adapter) {
        super(layoutManager);
        this.outer = listener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(final int page, final int totalItemsCount, final RecyclerView view) {
        final String nextPage = String.valueOf(page);
        ActivitySearchResults.LoadNextItemsPosts(nextPage, this.outer.query, this.outer.rootView, this.adapter);
    }
}
