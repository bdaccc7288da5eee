package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 Loads the next page of nearby events when the list is scrolled to its end
 */

public class NearbyScrollListener extends EndlessRecyclerViewScrollListener{

    public final ModelAdapter adapter;
    public final ItemsLoadListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     @param pager Layout manager of the list
     @param adapter Adapter the next pages are appended to
     */

    public NearbyScrollListener(ItemsLoadListener v, LinearLayoutManager pager, ModelAdapter adapter)
    {
        // Handed to the base class. It should be the same layout manager that is set on the list.
        super(pager);
        this.parent=v;
        this.adapter=adapter;
    }


    /**
     * page comes from the base class and is sent as a string. Type and root view are read from the
     * ItemsLoadListener passed in.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        if("nearby".equals(parent.type)) {
            ActivityEvents.LoadNextItemsNearby(String.valueOf(page), parent.type, parent.view, this.adapter);
        }
    }
}
