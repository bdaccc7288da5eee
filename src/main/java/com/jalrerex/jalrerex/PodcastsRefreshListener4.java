package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PodcastsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PodcastsResponseListener parent;

    public PodcastsRefreshListener(PodcastsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        // Podcasts are kept in the members lists; this clears the shown one, then fetches page 1
        // again.
        ActivitySearchResults.getMembersItems().clear();
        ActivitySearchResults.LoadItemsPodcasts("1", parent.query, parent.rootView);
    }
}
