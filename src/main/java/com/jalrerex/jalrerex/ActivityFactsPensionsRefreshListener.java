/*
 * Pull-to-refresh handler for the Pensions list. It empties BordersNextItems and notifies the
 * RecyclerView's current adapter, so the old rows disappear at once. It then asks ActivityFacts to
 * load again with "1" and the parent's category and view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ActivityFactsPensionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    private final ActivityFactsPensionsLoadListener parent;

    public ActivityFactsPensionsRefreshListener (ActivityFactsPensionsLoadListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onRefresh ()
    {
        ActivityFacts.getBordersNextItems().clear ();
        ((RecyclerView) parent.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged ();

        ActivityFacts.LoadItemsPensions ( "1",
                parent.category,
                parent.view );
    }
}
