/*
 * Swipe-refresh handler that reads memberId and rootView from its PostsListener each time it
 * fires.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * On pull-to-refresh, empties the shared items and reloads page "1" for the PostsListener's
 * member.
 */
public class GroupsRefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {
    public final PostsListener listener;

    public GroupsRefreshListener3(PostsListener listener){
        this.listener       = listener;
    }
    @Override
    public void onRefresh() {
        // Unlike the other refresh listeners, no adapter is notified after clearing.
        ActivityMemberProfile.getSharedItems().clear();
        ActivityMemberProfile.LoadItemsFollowers("1", listener.memberId, listener.rootView);
    }

}
