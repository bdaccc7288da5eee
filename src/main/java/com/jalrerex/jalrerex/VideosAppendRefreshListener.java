/*
 * Handles pull-to-refresh on the video results by emptying the shared videos page and requesting
 * page one again with the parent listener's query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VideosAppendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideosAppendResponseListener parent;

    public VideosAppendRefreshListener(VideosAppendResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getVideosPage().clear();
        ActivitySearchResults.LoadItemsVideos("1", parent.query, parent.rootView);
    }
}
