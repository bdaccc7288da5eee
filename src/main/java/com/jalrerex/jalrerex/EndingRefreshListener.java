/*
 * Pull-to-refresh handler for the Ending tab after its first page loads. It empties the Ending
 * list, has the list's current adapter rebind, then asks for page 1 again with the first-page
 * listener's mode and view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EndingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadEndingListener listener;

    public EndingRefreshListener(LoadEndingListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getEndingItems().clear();
        ((RecyclerView) listener.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityFundraisers.LoadItemsEnding("1", listener.type, listener.view);
    }
}
