/*
 * Reloads the Podcasts tab when the user pulls to refresh, using the view and type held by the
 * PodcastsLoadListener that created it.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh for the Podcasts tab. It empties the current podcasts list, then requests page
 * one again.
 */
public class PodcastsRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    // Owning load listener
    public final PodcastsLoadListener ARG1;

    // Build the listener
    public PodcastsRefreshListener2(PodcastsLoadListener listener) {
        ARG1 = listener;
    }

    // Refresh the list of items and reload
    @Override
    public void onRefresh() {
        // Clearing and notifying first makes the stale rows disappear before the new request
        // returns.
        ActivityMedia.getPodcastItems().clear();
        ((RecyclerView) ARG1.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // Page "1" repeats the tab's first request.
        ActivityMedia.LoadItemsPodcasts("1", ARG1.type, ARG1.view);
    }
}
