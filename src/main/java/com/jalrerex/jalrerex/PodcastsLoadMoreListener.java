/*
 * Requests the next page of a group's podcasts feed when the scroll listener asks for more items,
 * passing the page number as a string along with the owning response listener's group id and root
 * view and the adapter given at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PodcastsLoadMoreListener extends EndlessRecyclerViewScrollListener {

    private final PodcastsResponseListener owner;
    private final ModelAdapter adapter;

    public PodcastsLoadMoreListener(PodcastsResponseListener owner, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ActivityGroupProfile.LoadNextItemsPodcasts(String.valueOf(page), owner.groupId, owner.rootView, adapter);
    }

}
