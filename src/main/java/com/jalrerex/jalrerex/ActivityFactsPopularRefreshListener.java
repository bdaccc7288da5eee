package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for the popular feed: empties the defence-next list, then reloads from page "1".
 */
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

        ActivityFacts.LoadItemsPopular ( "1",
                parent.category,
                parent.view );
    }
}
