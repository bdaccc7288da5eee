/*
 * Turns endless scrolling into paged loading: when the base scroll listener asks for more, the
 * page number is passed as a string to LoadNextItemsEvents. It goes with the first-page listener's
 * query and root view and with the adapter built for page one, so new rows are reported to that
 * adapter.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EventsFirstPageScrollListener extends EndlessRecyclerViewScrollListener {
    public final EventsFirstPageListener outer;
    public final ModelAdapter adapter;

    public EventsFirstPageScrollListener(EventsFirstPageListener eventsPageListener, LinearLayoutManager linearLayoutManager, ModelAdapter modelAdapter) {
        super(linearLayoutManager);
        outer = eventsPageListener;
        adapter = modelAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        String p = String.valueOf(page);
        ActivitySearchResults.LoadNextItemsEvents(p, outer.query, outer.rootView, adapter);
    }

}
