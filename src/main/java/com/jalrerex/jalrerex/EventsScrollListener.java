/*
 * Paging hook for the events list: when the inherited endless-scroll logic asks for more items, it
 * requests that page for the same member, root view and adapter that the creating
 * EventsLoadListener set up.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EventsScrollListener extends EndlessRecyclerViewScrollListener {

    public final EventsLoadListener parent;
    public final ModelAdapter adapter;

    public EventsScrollListener(EventsLoadListener eventsLoadListener, LinearLayoutManager layout, ModelAdapter adapter) {
        super(layout);
        parent = eventsLoadListener;
        this.adapter = adapter;
    }

    // Load the next page of data into the adapter
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ActivityMemberProfile.LoadNextItemsEvents(String.valueOf(page), parent.userId, parent.rootView, adapter);
    }
}
