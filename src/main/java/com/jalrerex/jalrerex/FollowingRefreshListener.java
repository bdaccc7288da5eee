/*
 * Reloads the following list on pull-to-refresh. It clears ActivityMemberProfile's following list,
 * notifies the adapter on the RecyclerView, and requests page "1" for the listener's member and
 * view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FollowingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowingListener listener;

    public FollowingRefreshListener(FollowingListener listener){
        this.listener       = listener;
    }
    @Override
    public void onRefresh() {
        // The list is emptied and the adapter told before the new request, so the RecyclerView
        // does not keep rows for items that are gone.
        ActivityMemberProfile.getFollowingItems().clear();
        ((RecyclerView) listener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // The reply is handled by a FollowingListener, which replaces the list and adapter with
        // fresh ones.
        ActivityMemberProfile.LoadItemsFollowing("1", listener.memberId, listener.rootView);
    }

}
