/*
 * Requests further food-security pages as the list is scrolled. When the
 * EndlessRecyclerViewScrollListener base, built on the list's layout manager, calls onLoadMore,
 * its page number is sent as a string together with the stored category, root view and the adapter
 * to append to.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FoodSecurityScrollListener extends EndlessRecyclerViewScrollListener{
    public final ModelAdapter adapter;
    public final FoodSecurityResponseListener responseListener;
    public FoodSecurityScrollListener(FoodSecurityResponseListener response, LinearLayoutManager layoutManager, ModelAdapter adp) {
        super(layoutManager);
        responseListener = response;
        adapter = adp;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Send an API request to retrieve appropriate paginated data
        String pageString = String.valueOf(page);
        ActivityFacts.LoadNextItemsFoodSecurity(pageString, responseListener.category, responseListener.rootView, adapter);
    }
}
