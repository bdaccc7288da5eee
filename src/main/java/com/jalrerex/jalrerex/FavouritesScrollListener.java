/*
 * Paging hook for the favourites list: when the inherited endless-scroll logic asks for more
 * items, it requests that page for the member, root view and adapter that the creating
 * FavouritesLoadListener set up.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FavouritesScrollListener extends EndlessRecyclerViewScrollListener {

    public final FavouritesLoadListener parent;
    public final ModelAdapter adapter;

    public FavouritesScrollListener(FavouritesLoadListener favouritesLoadListener, LinearLayoutManager layout, ModelAdapter adapter) {
        super(layout);
        parent = favouritesLoadListener;
        this.adapter = adapter;
    }

    // Load the next page of data into the adapter
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ActivityMemberProfile.LoadNextItemsFavourite(String.valueOf(page), parent.userId, parent.rootView, adapter);
    }
}
