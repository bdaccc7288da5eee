/*
 * Loads further pages of the new-groups list. Each page number the base scroll listener reports is
 * sent to ActivityGroups, together with the NewResponseListener's keyword and root view and the
 * adapter held here.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads further new pages with the keyword and root view held by the response listener that
 * created it.
 */
public class NewScrollListener2 extends EndlessRecyclerViewScrollListener {

    public final NewResponseListener responseListener;
    public final ModelAdapter adapter;
    /**
     * The layout manager is handed to the base class, which uses it to decide when to load more,
     * and the adapter is passed along with every page request.
     */
    public NewScrollListener2(NewResponseListener responseListener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        String this_page = String.valueOf(page);
        // The page number goes out as a string.
        ActivityGroups.LoadNextItemsNew(this_page, responseListener.keyword, responseListener.rootView, adapter);
    }

}
