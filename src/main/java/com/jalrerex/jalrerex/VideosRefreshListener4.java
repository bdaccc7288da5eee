/*
 * Handles pull-to-refresh on the search video list. It empties ActivitySearchResults' shared list,
 * notifies the adapter found under the parent's root view, and reloads the first page for the
 * parent's query.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VideosRefreshListener4 implements SwipeRefreshLayout.OnRefreshListener {
    public final VideosResponseListener3 parent;

    public VideosRefreshListener4(VideosResponseListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        // Clears the shown video list first, then fetches page 1 again with the same query.
        ActivitySearchResults.getVideosItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // Page "1" is passed as text, like the page strings the paging listener sends.
        ActivitySearchResults.LoadItemsVideos("1", parent.query, parent.rootView);
    }
}
