package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FundraisersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FundraisersInitialLoadListener owner;

    public FundraisersRefreshListener(FundraisersInitialLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Empties the fundraisers list, then asks for page one again with the same query and view.
        ActivitySearchResults.getFundraisersResults().clear();
        ActivitySearchResults.LoadItemsFundraisers("1", owner.query, owner.parentView);
    }
}
