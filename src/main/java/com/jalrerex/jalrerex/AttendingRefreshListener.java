package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 Reloads the first page of attending events on pull to refresh
 */

public class AttendingRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final AttendingResponseListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     */

    public AttendingRefreshListener(AttendingResponseListener v)
    {
        this.parent=v;
    }

    @Override
    public void onRefresh()
    {
        // Clears the list the adapter holds, then asks for page "1" again with the same type and
        // root view.
        ActivityEvents.getUpcomingPageItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityEvents.LoadItemsAttending("1",parent.type,parent.rootView);
    }

}
