/*
 * Connects the endless-scroll base class to paging. Each onLoadMore call requests that page
 * through LoadNextItems, passing the creating listener's root view and the adapter that receives
 * the appended rows.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreListener extends EndlessRecyclerViewScrollListener {
    private final ItemsResponseListener parent;
    private final ModelAdapter adapter;

    public LoadMoreListener(ItemsResponseListener itemsResponseListener, LinearLayoutManager layoutManager, ModelAdapter modelAdapter) {
        super(layoutManager);

        this.parent = itemsResponseListener;
        this.adapter = modelAdapter;
    }

    @Override
    public void onLoadMore(final int page, int totalItemsCount, final RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        ActivityMessages.LoadNextItems(String.valueOf(page), parent.rootView, adapter);
    }
}
