/*
 * Handles pull-to-refresh for the downloads video list built by VideosResponseListener2, reusing
 * that listener's filter and root view so the reload matches the earlier request.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class VideosRefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only filter and rootView are read from it; both are final, so every refresh repeats the
     * original request.
     */
    private final VideosResponseListener2 responseListener;

    VideosRefreshListener3(VideosResponseListener2 responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh drops the held videos and reloads from offset "1" with the last
        // response's filter and root view.
        ActivityMediaDownloads.getVideoItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();

        ActivityMediaDownloads.LoadItemsVideos(
                "1",
                responseListener.filter,      // <- filter
                responseListener.rootView     // <- rootView
        );
    }
}
