/*
 * Requests further podcast search results when the list nears its end. PodcastsResponseListener3
 * builds it around its layout manager and adapter. onLoadMore passes the page number as a string,
 * plus that listener's query and root view, to ActivitySearchResults.LoadNextItemsPodcasts.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads further pages of podcast results as the list nears its end, reusing the query and root
 * view of the first response.
 */
public class PodcastsLoadMoreListener3 extends EndlessRecyclerViewScrollListener {
    /**
     * Read on every load, so later pages use the query and root view of the first response.
     */
    public final PodcastsResponseListener3 parent;
    public final ModelAdapter adapter;

    public PodcastsLoadMoreListener3(PodcastsResponseListener3 parent,
                                    LinearLayoutManager manager,
                                    ModelAdapter adapter) {
        super(manager);
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page number goes as a string; the adapter is passed so new rows join the list
        // already shown.
        ActivitySearchResults.LoadNextItemsPodcasts(
                String.valueOf(page),
                parent.query,
                parent.rootView,
                adapter
        );
    }
}
