/*
 * Paging listener for the shared-items list. When the base class asks for more, it sends
 * LoadNextItemsShared the page number as text, the tab type and root view of the response
 * listener, and the adapter given at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SharedItemsScrollListener extends EndlessRecyclerViewScrollListener {

    private final SharedItemsResponseListener responseListener;

    /**
     * The adapter the response listener attached to the list; later pages are handed to it.
     */
    private final ModelAdapter adapter;

    public SharedItemsScrollListener(SharedItemsResponseListener responseListener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        String current_page = String.valueOf(page);
        ActivityMemberProfile.LoadNextItemsShared(current_page, responseListener.tabType, responseListener.rootView, adapter);
    }
}
