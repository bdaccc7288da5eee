package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final VideosResponseListener owner;

    public VideosRefreshListener(VideosResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // The current list is emptied, then page "1" is requested. That response replaces both the
        // list and the adapter.
        ActivityGroupProfile.getVideoItems().clear();
        ActivityGroupProfile.LoadItemsVideos("1", owner.groupId, owner.rootView);
    }

}
