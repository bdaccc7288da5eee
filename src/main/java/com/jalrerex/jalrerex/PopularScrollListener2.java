/*
 * Endless-scroll hook for the ActivityFundraisers popular list: when the base class reports a
 * further page, the page number, the LoadPopularListener's type and view, and the adapter set up
 * with the list go to LoadNextItemsPopular.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests further Popular pages while scrolling, appending through the adapter bound by
 * LoadPopularListener.
 */
public class PopularScrollListener2 extends EndlessRecyclerViewScrollListener {
    public final LoadPopularListener listener;
    public final ModelAdapter adapter;

    public PopularScrollListener2(LoadPopularListener param, LinearLayoutManager getLinearLayoutManager, ModelAdapter contentAdapter) {
        super(getLinearLayoutManager);
        this.listener = param;
        this.adapter = contentAdapter;
    }

    /**
     * pageNumber, supplied by the base class, becomes the page segment of the URL.
     */
    @Override
    public void onLoadMore(int pageNumber, int totalItemsCount, RecyclerView view) {
        // Passing the bound adapter, not a new one, is what ties each fetched page to the list
        // already on screen.
        ActivityFundraisers.LoadNextItemsPopular(String.valueOf(pageNumber),
            listener.type, listener.view, adapter);
    }
}
