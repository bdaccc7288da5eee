package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 Reloads the first page of upcoming events on pull to refresh
 */

public class UpcomingRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final UpcomingResponseListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     */

    public UpcomingRefreshListener(UpcomingResponseListener v)
    {
        this.parent=v;
    }

    @Override
    public void onRefresh()
    {
        // Only the page buffer is cleared. Page "1" is then requested with the same list type and
        // view as the response that set this listener.
        ActivityEvents.getArchiveItems().clear();
        ActivityEvents.LoadItemsUpcoming("1",parent.type,parent.view);
    }
}
