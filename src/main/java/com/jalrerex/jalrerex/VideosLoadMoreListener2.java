/*
 * Pages the downloads video list. Each time the scroll base class calls onLoadMore, it asks
 * ActivityMediaDownloads to load that page into the same adapter, using the filter and root view
 * stored on the response listener that created it.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fetches further video pages into the adapter the response listener built, reusing its filter and
 * root view so later pages match the first.
 */
class VideosLoadMoreListener2 extends EndlessRecyclerViewScrollListener {

    private final VideosResponseListener2 responseListener; // outer
    private final ModelAdapter adapter;

    VideosLoadMoreListener2(VideosResponseListener2 responseListener,
                             LinearLayoutManager layoutManager,
                             ModelAdapter adapter) {
        super(layoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

        // The page number is sent as offset text, e.g. page 2 becomes "2".
        final String offset = String.valueOf(page);
        // Read on every call from fields the response listener set once at construction, so every
        // page repeats the first request's filter.
        final String filter = responseListener.filter;
        final View rootView = responseListener.rootView;

        ActivityMediaDownloads.LoadNextItemsVideos(offset, filter, rootView, adapter);
    }
}
