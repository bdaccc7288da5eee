/*
 * Bridges list scrolling to fundraiser paging: the base scroll listener supplies a page number,
 * and this class requests that page using the query and root view of the response handler that
 * created it.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CampaignLoadMoreListener extends EndlessRecyclerViewScrollListener {
    private final CampaignResponseHandler responseHandler;
    private final ModelAdapter adapter;

    public CampaignLoadMoreListener(CampaignResponseHandler responseHandler, LinearLayoutManager layoutManager, ModelAdapter movieAdapter) {
        super(layoutManager);
        this.responseHandler = responseHandler;
        this.adapter = movieAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page goes out as text. The adapter passed along is the one the response handler set
        // on the list when it installed this listener.
        ActivityMediaDownloads.LoadNextItemsFundraisers(String.valueOf(page), responseHandler.query, responseHandler.rootView, adapter);
    }
}
