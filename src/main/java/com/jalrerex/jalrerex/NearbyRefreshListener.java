package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 Reloads the first page of nearby events on pull to refresh
 */

public class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final ItemsLoadListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     */

    public NearbyRefreshListener(ItemsLoadListener v)
    {
        this.parent=v;
    }

    @Override
    public void onRefresh()
    {
        // Clears ActivityEvents.getUpcomingItems(), then requests page "1" with the parent's type
        // and root view.
        ActivityEvents.getUpcomingItems().clear();
        ((RecyclerView) parent.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityEvents.LoadItemsNearby("1",parent.type,parent.view);
    }
}
