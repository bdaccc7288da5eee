/*
 * Pull-to-refresh for a borders list. It reads the view and category from the
 * BordersResponseListener2 that installed it, so a refresh repeats the same request from page one.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Allows refreshing of content (Pull to Refresh) for the list.
 */

public class BordersRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final BordersResponseListener2 outer;

    public BordersRefreshListener2(BordersResponseListener2 outer){
        this.outer = outer;
    }

    @Override
    public void onRefresh() {
        // Empties the shared list, then reloads page one with the category and view of the
        // response that set this listener.
        ActivityFacts.getEconomyNextItems().clear();
        ((RecyclerView) outer.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityFacts.LoadItemsBorders("1", outer.category, outer.view);
    }

}
