/*
 * Endless-scroll hook for the ActivityGroups popular list. The base class decides when another
 * page is due and calls onLoadMore with its number; this class turns that number into a string and
 * passes it, with the PopularGroupsListener's category and root view and the adapter it was given,
 * to LoadNextItemsPopular.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads further pages of the popular list into the existing adapter as the user scrolls. It uses
 * the category and view of the listener that built the list.
 */
public class PopularScrollListener3 extends EndlessRecyclerViewScrollListener {

    private final PopularGroupsListener parent;
    private final ModelAdapter adapter;
    public PopularScrollListener3(PopularGroupsListener parent, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.parent=parent;
        this.adapter=adapter;
    }
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        String newPage = String.valueOf(page);
        // The page number is passed as its decimal string, e.g. 2 becomes "2".
        ActivityGroups.LoadNextItemsPopular(newPage,parent.categoryId,parent.rootView,adapter);
    }
}
