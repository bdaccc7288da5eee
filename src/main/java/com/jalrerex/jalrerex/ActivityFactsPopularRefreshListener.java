/*
 * Pull-to-refresh handler for the Popular list. It empties DefenceNextItems and notifies the
 * current adapter, so the old rows disappear at once. It then asks ActivityFacts to load again
 * with "1" and the parent's category and view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ActivityFactsPopularRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    private final ActivityFactsPopularLoadListener parent;

    public ActivityFactsPopularRefreshListener (ActivityFactsPopularLoadListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onRefresh ()
    {
        ActivityFacts.getDefenceNextItems ().clear ();
        ((RecyclerView) parent.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged ();

        ActivityFacts.LoadItemsPopular ( "1",
                parent.category,
                parent.view );
    }
}
