/*
 * Pull to refresh for mixed-post results: empties the last page's cache list and requests page one
 * of facts with the stored query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FactsPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FactsPageListener outer;

    public FactsPageRefreshListener(FactsPageListener factsPageListener) {
        outer = factsPageListener;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getAllResultsCache().clear();
        ActivitySearchResults.LoadItemsFacts("1", outer.query, outer.view);
    }
}
