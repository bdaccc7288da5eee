/*
 * Pull-to-refresh handler for the parties list that clears the shared party items and requests
 * page one again, using the keyword and root view of its PartiesResponseListener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PartiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final PartiesResponseListener responseListener;

    public PartiesRefreshListener(PartiesResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        ActivityGroups.getPartiesItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        String start_count = "1";
        ActivityGroups.LoadItemsParties(start_count, responseListener.keyword, responseListener.rootView);
    }
}
