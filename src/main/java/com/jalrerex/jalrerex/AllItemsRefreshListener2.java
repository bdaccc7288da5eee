/*
 * Swipe-to-refresh for the search All list. It takes the query and view from the
 * AllItemsInitialLoadListener that created it and reloads page "1" into ActivitySearchResults'
 * shared list.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AllItemsRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only its parentView and query are read, and only when a refresh happens.
     */
    public final AllItemsInitialLoadListener owner;

    public AllItemsRefreshListener2(AllItemsInitialLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Empties the all-items list, then asks for page one again with the same query and view.
        ActivitySearchResults.getAllItems().clear();
        ((RecyclerView) owner.parentView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsAll("1", owner.query, owner.parentView);
    }
}
