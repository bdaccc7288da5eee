/*
 * Reloads the Streams tab on pull-to-refresh by emptying the shared liveItems list and requesting
 * page 1 again with the owning load listener's view and type.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LivestreamsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    // Owning load listener
    public final LivestreamsLoadListener ARG1;

    // Build the listener
    public LivestreamsRefreshListener(LivestreamsLoadListener listener) {
        // The load listener supplies the view and type used by the reload.
        ARG1 = listener;
    }

    // Refresh the list of items and reload
    @Override
    public void onRefresh() {
        // Clearing the list and notifying the adapter that was built on it empties the screen at
        // once, before the new reply arrives.
        ActivityMedia.getLiveItems().clear();
        ((RecyclerView) ARG1.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        // The reply goes to a new LivestreamsLoadListener, which replaces liveItems, the adapter
        // and the scroll listener, and ends the spinner.
        ActivityMedia.LoadItemsLivestreams("1", ARG1.type, ARG1.view);
    }
}
