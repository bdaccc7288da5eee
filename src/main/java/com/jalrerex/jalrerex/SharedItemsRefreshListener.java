/*
 * Handles a pull-to-refresh on the profile's shared-items list. It clears the static shared list
 * in ActivityMemberProfile and notifies the current adapter. It then reloads page "1" with the
 * root view and tab type of the response listener it wraps.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SharedItemsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final SharedItemsResponseListener responseListener;

    public SharedItemsRefreshListener(SharedItemsResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        ActivityMemberProfile.getSharedItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMemberProfile.LoadItemsShared("1", responseListener.tabType, responseListener.rootView);
    }
}
