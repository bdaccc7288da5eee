/*
 * Pages the ActivityMedia popular list: onLoadMore turns the page number into a string, so 3
 * becomes "3", and hands it to ActivityMedia.LoadNextItemsPopular together with ARG1's type and
 * view and the ARG2 adapter.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll hook for the Popular tab. Each page it reports is fetched with the type and view
 * of the load listener that created it, and appended through ARG2.
 */
public class PopularScrollListener4 extends EndlessRecyclerViewScrollListener {
    // Owning load listener and the adapter to append to
    public final PopularLoadListener2 ARG1;
    public final ModelAdapter ARG2;

    // Build the listener
    public PopularScrollListener4(PopularLoadListener2 listener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        // The layout manager is handed to the base class, whose scroll tracking works on it.
        super(layoutManager);
        ARG1 = listener;
        ARG2 = adapter;
    }

    // Load the next page of items from the network
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ActivityMedia.LoadNextItemsPopular(String.valueOf(page), ARG1.type, ARG1.view, ARG2);
    }
}
