/*
 * Refresh handler for the media All tab. It reloads page "1" using the type and view saved in the
 * AllLoadListener2 that installed it.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh for the All tab. It empties the current list, then requests page one again.
 */
public class AllRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    // Owning load listener
    public final AllLoadListener2 ARG1;

    // Build the listener
    public AllRefreshListener2(AllLoadListener2 listener) {
        ARG1 = listener;
    }

    // Refresh the list of items and reload
    @Override
    public void onRefresh() {
        // Clearing the list and notifying the adapter first empties the rows on screen while page
        // one is requested again.
        ActivityMedia.getAllItems().clear();
        ((RecyclerView) ARG1.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMedia.LoadItemsAll("1", ARG1.type, ARG1.view);
    }
}
