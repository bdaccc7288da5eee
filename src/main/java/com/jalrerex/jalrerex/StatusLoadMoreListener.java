/*
 * Bridges list scrolling to status-feed paging: the base scroll listener supplies a page number,
 * which is requested with the owning response handler's query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StatusLoadMoreListener extends EndlessRecyclerViewScrollListener {
    private final StatusResponseHandler responseHandler;
    private final ModelAdapter adapter;

    public StatusLoadMoreListener(StatusResponseHandler responseHandler, LinearLayoutManager layoutManager, ModelAdapter movieAdapter) {
        super(layoutManager);
        this.responseHandler = responseHandler;
        this.adapter = movieAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page is sent as text, together with the adapter the response handler installed with
        // this listener.
        ActivityMediaDownloads.LoadNextItemsStatus(String.valueOf(page), responseHandler.query, responseHandler.rootView, adapter);
    }
}
