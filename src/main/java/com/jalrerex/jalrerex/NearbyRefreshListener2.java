/*
 * Swipe-to-refresh handler for the nearby list: it empties the shared list, redraws it, and
 * reloads the first page using the categoryId and root view of the InitialGroupsListener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NearbyRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener{

    public final InitialGroupsListener responseListener;

    public NearbyRefreshListener2(InitialGroupsListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Clears the nearby list in place, then asks for page "1" again with the same keyword and
        // view.
        ActivityGroups.getNearbyItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        String start_count = "1";
        ActivityGroups.LoadItemsNearby(start_count, responseListener.categoryId, responseListener.rootView);
    }
}
