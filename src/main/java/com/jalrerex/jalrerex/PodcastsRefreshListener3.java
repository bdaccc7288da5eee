/*
 * Refreshes the Media Downloads podcast list on a pull gesture. It empties the stored podcast
 * items and tells the list's adapter. It then requests the first page again with the filter and
 * root view of the PodcastsResponseListener2 that installed it.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PodcastsRefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Source of the filter and root view used for the reload.
     */
    private final PodcastsResponseListener2 responseListener;

    PodcastsRefreshListener3(PodcastsResponseListener2 responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh drops the held podcasts and reloads from offset "1" with the last
        // response's filter and root view.
        ActivityMediaDownloads.getPodcastItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();

        ActivityMediaDownloads.LoadItemsPodcasts(
                "1",
                responseListener.filter,      // <- filter
                responseListener.rootView     // <- rootView
        );
    }
}
