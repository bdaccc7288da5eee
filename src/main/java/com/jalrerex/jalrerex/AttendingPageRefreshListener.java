package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 Reloads the first page of attending events on pull to refresh
 */

public class AttendingPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final AttendingPageResponseListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     */

    public AttendingPageRefreshListener(AttendingPageResponseListener v)
    {
        this.parent=v;
    }

    @Override
    public void onRefresh()
    {
        // Clears the page buffer, then requests page "1" through LoadItemsAttending with the same
        // type and view.
        ActivityEvents.getAttendingPageItems().clear();
        ActivityEvents.LoadItemsAttending("1",parent.type,parent.view);
    }
}
