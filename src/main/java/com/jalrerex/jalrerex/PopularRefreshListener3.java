/*
 * Refresh handler for the ActivityFundraisers popular list, driven by the type and view of the
 * LoadPopularListener that set the list up.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull refresh on the Popular tab. It empties the list, then reloads page 1, whose response
 * installs a new list.
 */
public class PopularRefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadPopularListener listener;

    public PopularRefreshListener3(LoadPopularListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getPopularItems().clear();
        ((RecyclerView) listener.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityFundraisers.LoadItemsPopular("1", listener.type, listener.view);
    }
}
