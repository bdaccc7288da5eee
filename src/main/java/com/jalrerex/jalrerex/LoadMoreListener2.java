/*
 * Scroll listener that ItemsResponseListener3 installs on the trending list. When
 * EndlessRecyclerViewScrollListener calls onLoadMore, it requests that page into the adapter built
 * for the same load.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Connects endless scrolling to LoadNextItems. It reuses the root view held by the listener that
 * loaded the first page.
 */
public class LoadMoreListener2 extends EndlessRecyclerViewScrollListener {

    public final ItemsResponseListener3 owner;
    public final ModelAdapter adapter;

    public LoadMoreListener2(ItemsResponseListener3 owner, LinearLayoutManager layoutManager, ModelAdapter adapter) {

        super(layoutManager);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

        // The base class's page number goes straight into the request path.
        ActivityTrending.LoadNextItems(String.valueOf(page), owner.view, adapter);
    }
}
