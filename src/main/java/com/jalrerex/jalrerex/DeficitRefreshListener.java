package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for the deficit feed. It reloads page "1" with the category and view
 * held by the response listener that installed it.
 */
public class DeficitRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DeficitResponseListener responseListener;

    /**
     * the constructor
     * @param responseListener class with the response listener
     */
    public DeficitRefreshListener(DeficitResponseListener responseListener){

        this.responseListener = responseListener;

    }

    /**
     * the listener for the refresh
     */
    @Override
    public void onRefresh() {

        // clear items so you have a fresh list with no double entries
        ActivityFacts.getFoodSecurityNextItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // load the items
        ActivityFacts.LoadItemsDeficit("1", responseListener.categoryId, responseListener.rootView);

    }
}
