package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class VideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final VideosResponseListener responseListener;

    VideosRefreshListener(VideosResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh drops the held videos and reloads from offset "1" with the last
        // response's filter and root view.
        ActivityMediaDownloads.getVideoItems().clear();

        ActivityMediaDownloads.LoadItemsVideos(
                "1",
                responseListener.filter,      // <- filter
                responseListener.rootView     // <- rootView
        );
    }
}
