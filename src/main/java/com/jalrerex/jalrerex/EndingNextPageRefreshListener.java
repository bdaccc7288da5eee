/*
 * Pull-to-refresh handler installed after an Ending extra page loads. It empties the last page's
 * rows and requests page 1 again, which rebuilds the whole Ending tab in the saved view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EndingNextPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoadEndingNextPageListener listener;

    public EndingNextPageRefreshListener(LoadEndingNextPageListener param) {
        this.listener = param;
    }

    @Override
    public void onRefresh() {
        ActivityFundraisers.getEndingPageItems().clear();
        ActivityFundraisers.LoadItemsEnding("1", listener.type, listener.view);
    }
}
