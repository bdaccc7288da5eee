/*
 * Pull-to-refresh handler for the livestream list in ActivityMediaDownloads. It reads query and
 * rootView from the LivestreamResponseHandler given to it, so a refresh repeats the same filtered
 * request.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class LivestreamsRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    private final LivestreamResponseHandler responseHandler;

    LivestreamsRefreshListener2(LivestreamResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh drops the held livestreams and reloads from offset "1" with the
        // handler's filter and root view.
        ActivityMediaDownloads.getLivestreamItems().clear();
        ((RecyclerView) responseHandler.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();

        ActivityMediaDownloads.LoadItemsLivestreams(
                "1",
                responseHandler.query,       // <- query
                responseHandler.rootView     // <- rootView
        );
    }
}
