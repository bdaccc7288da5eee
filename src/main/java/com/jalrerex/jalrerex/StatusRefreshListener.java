/*
 * Handles pull-to-refresh on the status feed: it clears the shared status items, makes the list
 * view's adapter redraw, then loads page one again with the same query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class StatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final StatusResponseHandler responseHandler;

    public StatusRefreshListener(StatusResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onRefresh() {
        ActivityMediaDownloads.getStatusItems().clear();
        ((RecyclerView) responseHandler.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // The restart page is the text "1", the same string form the load-more listener uses for
        // later pages.
        ActivityMediaDownloads.LoadItemsStatus("1", responseHandler.query, responseHandler.rootView);
    }
}
