/*
 * Refreshes podcast search results on a pull gesture. It empties the list held as members items,
 * notifies the shown adapter, and requests page one again with the query and root view of
 * PodcastsResponseListener3.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PodcastsRefreshListener4 implements SwipeRefreshLayout.OnRefreshListener {
    public final PodcastsResponseListener3 parent;

    public PodcastsRefreshListener4(PodcastsResponseListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        // Podcasts are kept in the members lists; this clears the shown one, then fetches page 1
        // again.
        ActivitySearchResults.getMembersItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsPodcasts("1", parent.query, parent.rootView);
    }
}
