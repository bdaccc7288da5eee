package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 Reloads the first page of archived events on pull to refresh
 */

public class ArchiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final ArchiveResponseListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     */

    public ArchiveRefreshListener(ArchiveResponseListener v)
    {
        this.parent=v;
    }

    @Override
    public void onRefresh()
    {
        // Clears the list the adapter holds, then asks for page "1" again with the same type and
        // root view.
        ActivityEvents.getArchivePageItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityEvents.LoadItemsArchive("1",parent.type,parent.rootView);
    }
}
