/*
 * Handles pull-to-refresh on the fundraiser list: it empties the shared fundraiser items, tells
 * the list view's adapter to redraw, then requests page one again with the handler's query and
 * root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CampaignRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CampaignResponseHandler responseHandler;

    public CampaignRefreshListener(CampaignResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onRefresh() {
        ActivityMediaDownloads.getFundraiserItems().clear();
        ((RecyclerView) responseHandler.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // Paging restarts at page one. It is sent as the text "1", the same string form the
        // load-more listener uses for later pages.
        ActivityMediaDownloads.LoadItemsFundraisers("1", responseHandler.query, responseHandler.rootView);
    }
}
