/*
 * Loads further nearby pages. EndlessRecyclerViewScrollListener reports a page number, and
 * onLoadMore forwards it with the InitialGroupsListener's categoryId and root view, plus the
 * adapter held here, to ActivityGroups.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads further nearby pages with the keyword and root view held by the InitialGroupsListener it
 * was given.
 */
public class NearbyScrollListener2 extends EndlessRecyclerViewScrollListener {

    public final InitialGroupsListener responseListener;
    public final ModelAdapter adapter;
    /**
     * The layout manager goes to the base class, which uses it to decide when to load more, and
     * the adapter is handed on unchanged with each page request.
     */
    public NearbyScrollListener2(InitialGroupsListener responseListener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        String this_page = String.valueOf(page);
        // The page number goes out as a string.
        ActivityGroups.LoadNextItemsNearby(this_page, responseListener.categoryId, responseListener.rootView, adapter);
    }

}
