package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler installed after an appended defence page. It reloads page "1" of the
 * defence feed with this listener's category and view.
 */
public class DefenceAppendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DefenceAppendResponseListener responseListener;

    /**
     * the constructor
     * @param responseListener class with the response listener
     */
    public DefenceAppendRefreshListener(DefenceAppendResponseListener responseListener){

        this.responseListener = responseListener;

    }

    /**
     * the listener for the refresh
     */
    @Override
    public void onRefresh() {

        // clear items so you have a fresh list with no double entries
        ActivityFacts.getOtherItems().clear();
        // load the items
        ActivityFacts.LoadItemsDefence("1", responseListener.categoryId, responseListener.rootView);
    }
}
