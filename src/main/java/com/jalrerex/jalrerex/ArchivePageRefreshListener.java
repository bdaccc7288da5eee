package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 Reloads the first page of archived events on pull to refresh
 */

public class ArchivePageRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final ArchivePageResponseListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     */
    public ArchivePageRefreshListener(ArchivePageResponseListener v)
    {
        this.parent=v;
    }

    @Override
    public void onRefresh()
    {
        // Clears the page buffer, then requests page "1" through LoadItemsArchive with the same
        // type and view.
        ActivityEvents.getNearbyPageItems().clear();
        ActivityEvents.LoadItemsArchive("1",parent.type,parent.view);
    }
}
