/*
 * Fetches further pages of the livestreams list when the scroll-listener base class calls
 * onLoadMore, passing the page number, the handler's query and root view, and the adapter of the
 * response that installed it.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class LivestreamsLoadMoreListener extends EndlessRecyclerViewScrollListener {

    private final LivestreamResponseHandler responseHandler; // outer
    private final ModelAdapter adapter;

    LivestreamsLoadMoreListener(LivestreamResponseHandler responseHandler,
                             LinearLayoutManager layoutManager,
                             ModelAdapter adapter) {
        super(layoutManager);
        this.responseHandler = responseHandler;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

        final String offset = String.valueOf(page);
        // The handler's query field takes the place of the filter used by the other lists.
        final String filter = responseHandler.query;
        final View rootView = responseHandler.rootView;

        ActivityMediaDownloads.LoadNextItemsLivestreams(offset, filter, rootView, adapter);
    }
}
