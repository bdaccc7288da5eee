package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for the defence feed. It reloads page "1" with the category and view
 * held by the response listener that installed it.
 */
public class DefenceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DefenceResponseListener responseListener;

    /**
     * the constructor
     * @param responseListener class with the response listener
     */
    public DefenceRefreshListener(DefenceResponseListener responseListener){

        this.responseListener = responseListener;

    }

    /**
     * the listener for the refresh
     */
    @Override
    public void onRefresh() {

        // clear items so you have a fresh list with no double entries
        ActivityFacts.getPensionsNextItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // load the items
        ActivityFacts.LoadItemsDefence("1", responseListener.categoryId, responseListener.rootView);
    }
}
