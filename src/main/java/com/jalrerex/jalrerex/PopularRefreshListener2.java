/*
 * Pull-to-refresh handler for an ActivityFacts popular list: it clears the shared economy items,
 * then reloads page "1" with the category and view held by the PopularResponseListener it was
 * built with.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reloads the first page of popular items on pull to refresh.
 */

public class PopularRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final PopularResponseListener outer;

    public PopularRefreshListener2(PopularResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh() {
        // Empties the shared list, then asks again for page one with the same category and view as
        // the earlier load.
        ActivityFacts.getEconomyItems().clear();
        ActivityFacts.LoadItemsPopular("1", outer.category, outer.view);
    }

}
