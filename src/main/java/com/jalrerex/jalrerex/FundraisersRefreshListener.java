/*
 * Handles pull-to-refresh on the fundraisers list: it empties the shared fundraiser list, notifies
 * the list's current adapter so old rows are dropped from view, then requests page 1 again using
 * the owner's group id and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FundraisersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final FullPostsResponseListener owner;

    public FundraisersRefreshListener(FullPostsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ActivityGroupProfile.getFundraiserItems().clear();
        ((RecyclerView) owner.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityGroupProfile.LoadItemsFundraisers("1", owner.groupId, owner.rootView);
    }

}
