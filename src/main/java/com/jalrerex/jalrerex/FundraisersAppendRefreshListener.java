/*
 * On pull-to-refresh, empties the members list on screen and notifies the adapter at once, so the
 * RecyclerView does not keep binding removed rows. It then clears the page buffer and requests
 * fundraiser page 1 again.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FundraisersAppendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FundraisersAppendLoadListener owner;

    public FundraisersAppendRefreshListener(FundraisersAppendLoadListener listener) {
        this.owner = listener;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getMembersResults().clear();
        owner.adapter.notifyDataSetChanged();
        ActivitySearchResults.getPodcastsResults().clear();
        ActivitySearchResults.LoadItemsFundraisers("1", owner.query, owner.parentView);
    }
}
