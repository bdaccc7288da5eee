/*
 * Pull-to-refresh handler for the members list that empties the shared member items and reloads
 * from page one, using the keyword and root view of the MembersResponseListener2 it was given.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MembersRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final MembersResponseListener2 responseListener;

    public MembersRefreshListener(MembersResponseListener2 responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        ActivityGroups.getMemberItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        String start_count = "1";
        ActivityGroups.LoadItemsMembers(start_count, responseListener.keyword, responseListener.rootView);
    }
}
