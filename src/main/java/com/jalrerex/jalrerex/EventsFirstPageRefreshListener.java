/*
 * Reloads the first events page on pull to refresh: it empties the shared item list, notifies the
 * list's current adapter so the old rows vanish at once, then requests page one with the stored
 * query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EventsFirstPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EventsFirstPageListener outer;

    public EventsFirstPageRefreshListener(EventsFirstPageListener eventsFirstPageListener) {
        outer = eventsFirstPageListener;
    }

    @Override
    public void onRefresh() {
        // EventsFirstPageListener registers this listener only after calling setAdapter, so an
        // adapter is in place when this runs.
        ActivitySearchResults.getGroupsItems().clear();
        ((RecyclerView) outer.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsEvents("1", outer.query, outer.rootView);
    }
}
