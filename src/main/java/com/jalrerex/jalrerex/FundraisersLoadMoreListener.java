/*
 * Requests the next page of a group's fundraisers when the scroll listener asks for more items,
 * passing the page number as a string with the group id and root view read from the owning
 * FullPostsResponseListener and the adapter given at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FundraisersLoadMoreListener extends EndlessRecyclerViewScrollListener {

    private final FullPostsResponseListener owner;
    private final ModelAdapter adapter;

    public FundraisersLoadMoreListener(FullPostsResponseListener owner, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ActivityGroupProfile.LoadNextItemsFundraisers(String.valueOf(page), owner.groupId, owner.rootView, adapter);
    }

}
