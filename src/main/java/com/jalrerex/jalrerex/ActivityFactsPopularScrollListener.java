/*
 * Endless-scroll listener that ActivityFactsPopularLoadListener attaches to its RecyclerView. When
 * the base class asks for more, the page number goes as a string to
 * ActivityFacts.LoadNextItemsPopular, together with the parent's category and view and the adapter
 * given at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityFactsPopularScrollListener extends EndlessRecyclerViewScrollListener
{
    private final ModelAdapter adapter;
    private final ActivityFactsPopularLoadListener parent;

    public ActivityFactsPopularScrollListener (
            ActivityFactsPopularLoadListener parent,
            LinearLayoutManager manager,
            ModelAdapter adapter)
    {
        super ( manager );
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore (int page, int totalItemsCount, RecyclerView view) {
        String loadnextpage = String.valueOf ( page );
        ActivityFacts.LoadNextItemsPopular(loadnextpage, parent.category, parent.view, adapter );
    }
}
