/*
 * The base class tracks the row count and calls onLoadMore. This subclass only forwards the page,
 * as a decimal string, to ActivityMemberProfile.LoadNextItemsGroups.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages the groups list. onLoadMore requests the given page with the owning PostsListener's memberId
 * and rootView, and the adapter passed in.
 */
public class GroupsScrollListener2 extends EndlessRecyclerViewScrollListener {

    public final PostsListener parent;
    public final ModelAdapter adapter;

    public GroupsScrollListener2(PostsListener postsListener, LinearLayoutManager layout, ModelAdapter adapter) {
        super(layout);
        parent = postsListener;
        this.adapter = adapter;
    }

    // Load the next page of data into the adapter
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The row count and RecyclerView arguments are not sent; page 3, for example, goes out as
        // "3".
        ActivityMemberProfile.LoadNextItemsGroups(String.valueOf(page), parent.memberId, parent.rootView, adapter);
    }
}
