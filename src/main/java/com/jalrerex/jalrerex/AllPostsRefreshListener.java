/*
 * Handles pull-to-refresh on the all-posts list by emptying the shared fact list, telling the
 * list's current adapter so it redraws empty, and asking for page "1" again with the same filter
 * and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class AllPostsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final AllPostsResponseListener responseListener;

    AllPostsRefreshListener(AllPostsResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Clearing before notifying means the adapter reports the emptied list rather than stale
        // rows.
        ActivityMediaDownloads.getFactItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();

        ActivityMediaDownloads.LoadItemsFacts(
                "1",
                responseListener.filter,      // <- filter
                responseListener.rootView     // <- rootView
        );
    }
}
