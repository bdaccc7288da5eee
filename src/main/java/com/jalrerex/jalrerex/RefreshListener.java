/*
 * Handles pull-to-refresh on the follower list: it empties the shared item list, notifies the
 * current adapter and requests page "1" again.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    private final PostsResponseListener postsListener;

    public RefreshListener(PostsResponseListener listener) {
        this.postsListener = listener;
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the reload, so no stale rows stay on
        // screen while the request is pending.
        ActivityGroupProfile.getFollowerItems().clear();
        ((RecyclerView) postsListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityGroupProfile.LoadItemsFollowers( "1", postsListener.groupId, postsListener.rootView);
    }
}
