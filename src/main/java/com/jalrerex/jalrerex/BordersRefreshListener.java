package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for the borders feed. It reloads page "1" with the category and view
 * held by the response listener that installed it.
 */
public class BordersRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final BordersResponseListener responseListener;

    /**
     * the constructor
     * @param responseListener class with the response listener
     */
    public BordersRefreshListener(BordersResponseListener responseListener){

        this.responseListener = responseListener;

    }

    /**
     * the listener for the refresh
     */
    @Override
    public void onRefresh() {

        // clear items so you have a fresh list with no double entries
        ActivityFacts.getEuropeItems().clear();
        // load the items
        ActivityFacts.LoadItemsBorders("1", responseListener.categoryId, responseListener.rootView);
    }
}
