/*
 * The base class decides when to ask for the next page. This subclass turns that page number into
 * a call to ActivitySearchResults.LoadNextItemsFundraisers with the owner's query and parentView.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll listener for fundraisers. It keeps the first-page listener for its query and
 * view, and keeps the adapter that appended pages go into.
 */
public class FundraisersScrollListener2 extends EndlessRecyclerViewScrollListener {

    /**
     * Read on each load, so the query held at scroll time is the one used.
     */
    public final FundraisersInitialLoadListener owner;
    public final ModelAdapter adapter;

    //pass in the layout manager into the scroll listener
    public FundraisersScrollListener2(FundraisersInitialLoadListener listener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.owner = listener;
        this.adapter = adapter;
    }

    //when we reach the end of the current data set we append items
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // page comes from the base class and is sent as a decimal string.
        String requestPage = String.valueOf(page);
        // The row count and the RecyclerView argument are not used here.
        ActivitySearchResults.LoadNextItemsFundraisers(requestPage, owner.query, owner.parentView, adapter);
    }
}
