/*
 * Paging hook for the fundraisers list: when the inherited endless-scroll logic asks for more
 * items, it requests that page for the same member, root view and adapter that the creating
 * FundraisersLoadListener set up.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FundraisersScrollListener extends EndlessRecyclerViewScrollListener {

    public final FundraisersLoadListener parent;
    public final ModelAdapter adapter;

    public FundraisersScrollListener(FundraisersLoadListener fundraisersLoadListener, LinearLayoutManager layout, ModelAdapter adapter) {
        super(layout);
        parent = fundraisersLoadListener;
        this.adapter = adapter;
    }

    // Load the next page of data into the adapter
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ActivityMemberProfile.LoadNextItemsFundraisers(String.valueOf(page), parent.userId, parent.rootView, adapter);
    }
}
