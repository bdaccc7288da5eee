/*
 * Bridges list scrolling to paging of the general media items: the base scroll listener supplies a
 * page number, which is requested with the owning listener's extra value and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GeneralItemsLoadMoreListener extends EndlessRecyclerViewScrollListener {
    private final MediaDownloadsResponseListener responseHandler;
    private final ModelAdapter adapter;

    public GeneralItemsLoadMoreListener(MediaDownloadsResponseListener responseHandler, LinearLayoutManager layoutManager, ModelAdapter movieAdapter) {
        super(layoutManager);
        this.responseHandler = responseHandler;
        this.adapter = movieAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page is sent as text, along with the adapter given to this listener when it was
        // created.
        ActivityMediaDownloads.LoadNextItems(String.valueOf(page), responseHandler.extra, responseHandler.rootView, adapter);
    }
}
