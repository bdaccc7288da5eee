/*
 * Fetches the next page of the follower post list when the base endless scroll listener asks for
 * more, reusing the group id and root view of the PostsResponseListener that created it.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends EndlessRecyclerViewScrollListener {
    private final PostsResponseListener postsListener;
    /**
     * This is the adapter built for the current response; it is passed on so the fetched page is
     * added to it.
     */
    private final ModelAdapter adapter;

    public LoadMoreScrollListener(PostsResponseListener listener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.postsListener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        ActivityGroupProfile.LoadNextItemsFollowers( String.valueOf(page), postsListener.groupId, postsListener.rootView, adapter);
    }
}
