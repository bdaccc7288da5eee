package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll listener for the all-items list. It keeps the first-page listener for its query
 * and view.
 */
public class AllItemsScrollListener extends EndlessRecyclerViewScrollListener {

    public final AllItemsInitialLoadListener owner;
    public final ModelAdapter adapter;

    //pass in the layout manager into the scroll listener
    public AllItemsScrollListener(AllItemsInitialLoadListener listener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.owner = listener;
        this.adapter = adapter;
    }

    //when we reach the end of the current data set we append items
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // page comes from the base class and is sent as a decimal string.
        String requestPage = String.valueOf(page);
        ActivitySearchResults.LoadNextItemsAll(requestPage, owner.query, owner.parentView, adapter);
    }
}
