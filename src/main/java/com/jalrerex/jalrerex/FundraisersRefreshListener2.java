/*
 * The user id and rootView are read from the FundraisersLoadListener passed in each time a refresh
 * fires; nothing is copied at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for fundraisers: clears the current items, then reloads page "1" for the same
 * user and view.
 */
public class FundraisersRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final FundraisersLoadListener parent;

    public FundraisersRefreshListener2(FundraisersLoadListener fundraisersLoadListener) {
        parent = fundraisersLoadListener;
    }

    @Override
    public void onRefresh()
    {
        // The list is emptied and its adapter notified before the reload, so no old rows remain on
        // screen while page 1 is requested.
        ActivityMemberProfile.getFundraisersItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMemberProfile.LoadItemsFundraisers("1", parent.userId, parent.rootView);

    }

}
