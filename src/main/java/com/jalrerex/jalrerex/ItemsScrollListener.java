/*
 * Connects endless scrolling to page loading: when the base listener asks for more, it calls
 * LoadNextItems with the page number, the page view and the adapter.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemsScrollListener extends EndlessRecyclerViewScrollListener {
    private final ModelAdapter adapter;
    private final ItemsResponseListener2 responseListener;

    public ItemsScrollListener(ItemsResponseListener2 responseListener, LinearLayoutManager linearLayoutManager, ModelAdapter adapter) {
        super(linearLayoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page number becomes the URL suffix; for example, page 2 requests the endpoint ending
        // in /2.
        ActivityNotifications.LoadNextItems(String.valueOf(page), responseListener.view, adapter);
    }
}
