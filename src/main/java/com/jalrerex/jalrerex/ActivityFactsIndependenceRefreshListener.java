/*
 * Pull-to-refresh handler set by ActivityFactsIndependenceAppendListener: it empties the shared
 * BordersItems batch, then asks ActivityFacts to load again, passing "1" together with the
 * parent's category and view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ActivityFactsIndependenceRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    private final ActivityFactsIndependenceAppendListener parent;

    public ActivityFactsIndependenceRefreshListener (ActivityFactsIndependenceAppendListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onRefresh ()
    {
        ActivityFacts.getBordersItems().clear ();

        ActivityFacts.LoadItemsIndependence ( "1",
                parent.category,
                parent.view );
    }
}
