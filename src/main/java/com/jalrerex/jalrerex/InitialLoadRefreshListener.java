/*
 * On pull-to-refresh, empties the facts list and notifies whatever adapter the RecyclerView
 * currently holds, so it stops showing the removed rows. It then requests page 1 of the same
 * search again with the stored query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class InitialLoadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final InitialLoadListener owner;

    public InitialLoadRefreshListener(InitialLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getFactsResults().clear();
        ((RecyclerView) owner.parentView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsGroups("1", owner.query, owner.parentView);
    }
}
