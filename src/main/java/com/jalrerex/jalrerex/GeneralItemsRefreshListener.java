/*
 * Handles pull-to-refresh for the general item list: it clears all shared items, has the list
 * view's adapter redraw, then loads page one again with the same extra value and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class GeneralItemsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MediaDownloadsResponseListener responseHandler;

    public GeneralItemsRefreshListener(MediaDownloadsResponseListener responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onRefresh() {
        ActivityMediaDownloads.getAllItems().clear();
        ((RecyclerView) responseHandler.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // Page one is sent as the text "1", the same string form used for later pages by the
        // load-more listener.
        ActivityMediaDownloads.LoadItems("1", responseHandler.extra, responseHandler.rootView);
    }
}
