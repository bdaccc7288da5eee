/*
 * Handles pull-to-refresh on the facts list by emptying the shared quick-search results, telling
 * the adapter, and then requesting page one again for the same query and view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FactsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FactsResponseListener parent;

    public FactsRefreshListener(FactsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        // Notifying right after clearing stops the list from showing rows whose data is gone while
        // the new request runs.
        ActivitySearchResults.getQuickSearchItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsFacts("1", parent.query, parent.rootView);
    }
}
