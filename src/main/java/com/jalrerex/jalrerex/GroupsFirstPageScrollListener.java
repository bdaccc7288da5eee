/*
 * Turns endless-scroll load requests into group page requests. The page number from the base
 * listener is passed as a string to LoadNextItemsGroups, together with the InitialLoadListener's
 * query and parentView and the adapter supplied at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GroupsFirstPageScrollListener extends EndlessRecyclerViewScrollListener {
    public final InitialLoadListener outer;
    public final ModelAdapter adapter;

    public GroupsFirstPageScrollListener(InitialLoadListener initialLoadListener, LinearLayoutManager linearLayoutManager, ModelAdapter modelAdapter) {
        super(linearLayoutManager);
        outer = initialLoadListener;
        adapter = modelAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        String p = String.valueOf(page);
        ActivitySearchResults.LoadNextItemsGroups(p, outer.query, outer.parentView, adapter);
    }

}
