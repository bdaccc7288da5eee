/*
 * Swipe-refresh handler for search results. It takes the search query and parentView from the
 * FundraisersInitialLoadListener it was built with.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FundraisersRefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The query and parentView are read from it at refresh time, not copied.
     */
    public final FundraisersInitialLoadListener owner;

    public FundraisersRefreshListener3(FundraisersInitialLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Empties the fundraisers list, then asks for page one again with the same query and view.
        ActivitySearchResults.getMembersResults().clear();
        ((RecyclerView) owner.parentView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsFundraisers("1", owner.query, owner.parentView);
    }
}
