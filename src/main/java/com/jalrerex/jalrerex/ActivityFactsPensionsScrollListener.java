/*
 * Endless-scroll listener that ActivityFactsPensionsLoadListener attaches to its RecyclerView.
 * When the base class asks for more, onLoadMore passes the page number as a string to
 * ActivityFacts.LoadNextItemsPensions, along with the parent's category and view and the adapter
 * this listener was built with.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityFactsPensionsScrollListener extends EndlessRecyclerViewScrollListener
{
    private final ModelAdapter adapter;
    private final ActivityFactsPensionsLoadListener parent;

    public ActivityFactsPensionsScrollListener (
            ActivityFactsPensionsLoadListener parent,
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
        ActivityFacts.LoadNextItemsPensions(loadnextpage, parent.category, parent.view, adapter );
    }
}
