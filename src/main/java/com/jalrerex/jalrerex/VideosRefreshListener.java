/*
 * Handles pull-to-refresh on the videos list: it empties the shared video list, tells the list's
 * current adapter that its data changed so old rows disappear, then requests page 1 again for the
 * same group.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final VideosResponseListener owner;

    public VideosRefreshListener(VideosResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ActivityGroupProfile.getVideoItems().clear();
        ((RecyclerView) owner.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityGroupProfile.LoadItemsVideos("1", owner.groupId, owner.rootView);
    }

}
