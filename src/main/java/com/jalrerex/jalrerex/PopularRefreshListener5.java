/*
 * Pull-to-refresh for the ActivityMedia popular list; it reuses the type and view held by the
 * PopularLoadListener2 that built it.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh for the Popular tab. It empties the current popular list, then requests page
 * one again.
 */
public class PopularRefreshListener5 implements SwipeRefreshLayout.OnRefreshListener {
    // Owning load listener
    public final PopularLoadListener2 ARG1;

    // Build the listener
    public PopularRefreshListener5(PopularLoadListener2 listener) {
        ARG1 = listener;
    }

    // Refresh the list of items and reload
    @Override
    public void onRefresh() {
        ActivityMedia.getPopularItems().clear();
        ((RecyclerView) ARG1.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMedia.LoadItemsPopular("1", ARG1.type, ARG1.view);
    }
}
