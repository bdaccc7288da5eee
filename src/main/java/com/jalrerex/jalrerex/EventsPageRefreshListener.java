/*
 * On pull to refresh after paging, empties the latest page list and requests events from page one
 * with the stored query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EventsPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EventsPageListener outer;

    public EventsPageRefreshListener(EventsPageListener eventsPageListener) {
        outer = eventsPageListener;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getGroupsPage().clear();
        ActivitySearchResults.LoadItemsEvents("1", outer.query, outer.view);
    }
}
