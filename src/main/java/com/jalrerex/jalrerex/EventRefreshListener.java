/*
 * Handles pull-to-refresh on the event list: it clears the shared event items, makes the list
 * view's adapter redraw, then asks for page one again with the same query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EventRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final EventResponseHandler responseHandler;

    public EventRefreshListener(EventResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onRefresh() {
        ActivityMediaDownloads.getEventItems().clear();
        ((RecyclerView) responseHandler.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // Page one is requested as the text "1", matching the string form the load-more listener
        // sends for later pages.
        ActivityMediaDownloads.LoadItemsEvents("1", responseHandler.query, responseHandler.rootView);
    }
}
