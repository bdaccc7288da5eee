/*
 * Fetches further pages of the all-posts feed when the scroll-listener base class calls
 * onLoadMore, reusing the filter and root view of the response listener that built the list and
 * the adapter that response created.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class AllPostsLoadMoreListener extends EndlessRecyclerViewScrollListener {

    private final AllPostsResponseListener responseListener; // outer
    /**
     * The adapter made for the response that installed this listener, so later pages are appended
     * to that list.
     */
    private final ModelAdapter adapter;

    AllPostsLoadMoreListener(AllPostsResponseListener responseListener,
                             LinearLayoutManager layoutManager,
                             ModelAdapter adapter) {
        super(layoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

        // The page number from the base class is sent as a string offset; the refresh path asks
        // for page "1" itself.
        final String offset = String.valueOf(page);
        final String filter = responseListener.filter;
        final View rootView = responseListener.rootView;

        ActivityMediaDownloads.LoadNextItemsFacts(offset, filter, rootView, adapter);
    }
}
