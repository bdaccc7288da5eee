/*
 * Pull-to-refresh handler installed after a Complete extra page loads. It empties the last page's
 * rows and requests page 1 again, which rebuilds the whole Complete tab in the saved view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CompleteNextPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadCompleteNextPageListener listener;

    public CompleteNextPageRefreshListener(LoadCompleteNextPageListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getCompletePageItems().clear();
        ActivityFundraisers.LoadItemsComplete("1", listener.type, listener.view);
    }
}
