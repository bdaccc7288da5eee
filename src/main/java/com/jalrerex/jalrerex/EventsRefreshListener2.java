/*
 * The user id and rootView are read from the EventsLoadListener passed in at the moment the
 * refresh fires.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for events: clears the current items, then reloads page "1" for the same user
 * and view.
 */
public class EventsRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final EventsLoadListener parent;

    public EventsRefreshListener2(EventsLoadListener eventsLoadListener) {
        parent = eventsLoadListener;
    }

    @Override
    public void onRefresh()
    {
        // The list is emptied and its adapter notified before the reload starts, so no stale rows
        // stay on screen while page 1 is requested.
        ActivityMemberProfile.getEventsItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMemberProfile.LoadItemsEvents("1", parent.userId, parent.rootView);

    }

}
