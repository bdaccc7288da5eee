/*
 * Reloads the followers list on pull-to-refresh. It empties the shared followers list, tells the
 * current adapter, and then requests page "1" again for the same member and view through
 * ActivityMemberProfile.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FollowersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowersListener listener;

    public FollowersRefreshListener(FollowersListener listener){
        this.listener       = listener;
    }
    @Override
    public void onRefresh() {
        // Clearing and then notifying keeps the adapter's item count in line with the emptied list
        // while the new request is under way.
        ActivityMemberProfile.getFollowersItems().clear();
        ((RecyclerView) listener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // The response to this request goes through a FollowersListener, which stores a new list
        // and sets up a fresh adapter.
        ActivityMemberProfile.LoadItemsFollowers("1", listener.memberId, listener.rootView);
    }

}
