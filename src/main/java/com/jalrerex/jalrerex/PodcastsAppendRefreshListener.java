/*
 * Handles pull-to-refresh on the podcast results by emptying the shared members page and
 * requesting page one again with the parent listener's query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PodcastsAppendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PodcastsAppendResponseListener parent;

    public PodcastsAppendRefreshListener(PodcastsAppendResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getMembersPage().clear();
        ActivitySearchResults.LoadItemsPodcasts("1", parent.query, parent.rootView);
    }
}
