/*
 * Pull-to-refresh handler for the suggested list that empties the shared suggested items and
 * reloads page one, using the keyword and root view of its SuggestedResponseListener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuggestedRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final SuggestedResponseListener responseListener;

    public SuggestedRefreshListener(SuggestedResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        ActivityGroups.getSuggestedItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        String start_count = "1";
        ActivityGroups.LoadItemsSuggested(start_count, responseListener.keyword, responseListener.rootView);
    }
}
