/*
 * Handles a pull-to-refresh on the profile's all-items list. It empties the static list in
 * ActivityMemberProfile and tells the current adapter. It then requests page "1" again with the
 * root view and tab type of the response listener it wraps.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AllItemsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final AllItemsResponseListener responseListener;

    public AllItemsRefreshListener(AllItemsResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        ActivityMemberProfile.getAllItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMemberProfile.LoadItemsAll("1", responseListener.tabType, responseListener.rootView);
    }
}
