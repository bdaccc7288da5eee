/*
 * On pull-to-refresh, empties the page buffer kept in the events slot and requests page 1 of the
 * same search again, using the stored query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AppendLoadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AppendLoadListener owner;

    public AppendLoadRefreshListener(AppendLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getEventsResults().clear();
        ActivitySearchResults.LoadItemsGroups("1", owner.query, owner.parentView);
    }
}
