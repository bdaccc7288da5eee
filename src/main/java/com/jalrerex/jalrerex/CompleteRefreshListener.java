/*
 * Pull-to-refresh handler for the Complete tab after its first page loads. It empties the Complete
 * list and has the list's current adapter rebind. It then requests page 1 again with the mode and
 * view kept by the first-page listener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CompleteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadCompleteListener listener;

    public CompleteRefreshListener(LoadCompleteListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getCompleteItems().clear();
        ((RecyclerView) listener.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityFundraisers.LoadItemsComplete("1", listener.type, listener.view);
    }
}
