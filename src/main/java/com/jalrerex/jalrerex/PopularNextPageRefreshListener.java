/*
 * Pull-to-refresh handler installed after a Popular extra page loads. It empties the last page's
 * rows and requests page 1 again, which rebuilds the whole Popular tab in the saved view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PopularNextPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadPopularNextPageListener listener;

    public PopularNextPageRefreshListener(LoadPopularNextPageListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getPopularPageItems().clear();
        ActivityFundraisers.LoadItemsPopular("1", listener.type, listener.view);
    }
}
