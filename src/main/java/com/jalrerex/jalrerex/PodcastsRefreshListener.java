/*
 * Handles pull-to-refresh on the podcasts list: it empties the shared podcast list, tells the
 * list's current adapter that its data changed so old rows disappear, then requests page 1 again
 * for the same group.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PodcastsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PodcastsResponseListener owner;

    public PodcastsRefreshListener(PodcastsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ActivityGroupProfile.getPodcastItems().clear();
        ((RecyclerView) owner.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityGroupProfile.LoadItemsPodcasts("1", owner.groupId, owner.rootView);
    }

}
