/*
 * Pull-to-refresh handler installed after a New extra page loads. It empties the last page's rows
 * and requests page 1 again, which rebuilds the whole New tab in the saved view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NewNextPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadNewNextPageListener listener;

    public NewNextPageRefreshListener(LoadNewNextPageListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getNewPageItems().clear();
        ActivityFundraisers.LoadItemsNew("1", listener.type, listener.view);
    }
}
