/*
 * On pull-to-refresh, clears the popular-next list and calls notifyDataSetChanged on the
 * RecyclerView's current adapter so it stops showing removed rows, then requests page "1" of the
 * same category into the same root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class IndependenceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final IndependenceResponseListener responseListener;
    public IndependenceRefreshListener(IndependenceResponseListener response){
        responseListener = response;
    }

    @Override
    public void onRefresh() {
        ActivityFacts.getPopularNextItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityFacts.LoadItemsIndependence("1", responseListener.category, responseListener.rootView);
    }
}
