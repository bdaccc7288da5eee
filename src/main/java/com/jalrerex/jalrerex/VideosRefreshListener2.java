/*
 * Handles pull-to-refresh on the media Videos list. It empties ActivityMedia's shared video list,
 * notifies the list's adapter, and reloads from page "1" with the type and view of the owning
 * VideosLoadListener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh for the Videos tab. It empties the current videos list, then requests page one
 * again.
 */
public class VideosRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    // Owning load listener
    public final VideosLoadListener ARG1;

    // Build the listener
    public VideosRefreshListener2(VideosLoadListener listener) {
        ARG1 = listener;
    }

    // Refresh the list of items and reload
    @Override
    public void onRefresh() {
        // ARG1.view must contain simpleListView with an adapter already set, or the notify call on
        // the next line throws NullPointerException.
        ActivityMedia.getVideoItems().clear();
        ((RecyclerView) ARG1.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMedia.LoadItemsVideos("1", ARG1.type, ARG1.view);
    }
}
