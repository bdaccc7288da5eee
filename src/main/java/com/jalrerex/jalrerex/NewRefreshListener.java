/*
 * Pull-to-refresh handler for the New tab after its first page loads. It empties the New list, has
 * the list's current adapter rebind, then asks for page 1 with the mode and view kept by the
 * first-page listener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadNewListener listener;

    public NewRefreshListener(LoadNewListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getNewItems().clear();
        ((RecyclerView) listener.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityFundraisers.LoadItemsNew("1", listener.type, listener.view);
    }
}
