/*
 * Loads further pages of group members as the list scrolls. When the endless-scroll base class
 * calls onLoadMore, the page number is sent as a string to LoadNextItems, together with the
 * fragment view held by the response listener and the adapter.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MembersScrollListener extends EndlessRecyclerViewScrollListener {

    public final MembersResponseListener responseListener;
    public final ModelAdapter adapter;

    public MembersScrollListener(final MembersResponseListener responseListener, LinearLayoutManager linearLayoutManager, final ModelAdapter adapter) {
        super(linearLayoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    // Append the next page of data into the adapter
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Passing the adapter makes the new rows go into the same adapter, which is told only
        // about the range that was inserted.
        ActivityGroupMembers.LoadNextItems(String.valueOf(page), responseListener.view, adapter);
    }
}
