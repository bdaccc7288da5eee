/*
 * Pull-to-refresh handler installed after each appended Pensions page: it empties the
 * CurrencyItems batch list and asks ActivityFacts to load again with "1" and the parent's category
 * and view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ActivityFactsPensionsAppendRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    private final ActivityFactsPensionsAppendListener parent;

    public ActivityFactsPensionsAppendRefreshListener (ActivityFactsPensionsAppendListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onRefresh ()
    {
        ActivityFacts.getCurrencyItems().clear ();

        ActivityFacts.LoadItemsPensions ( "1",
                parent.category,
                parent.view );
    }
}
