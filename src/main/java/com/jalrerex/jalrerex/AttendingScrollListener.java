package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 Loads the next page of attending events when the list is scrolled to its end
 */

public class AttendingScrollListener extends EndlessRecyclerViewScrollListener{

    public final ModelAdapter adapter;
    public final AttendingResponseListener parent;

    /**
     Constructor
     @param v Response listener holding the list type and view
     @param pager Layout manager of the list
     @param adapter Adapter the next pages are appended to
     */

    public AttendingScrollListener(AttendingResponseListener v, LinearLayoutManager pager, ModelAdapter adapter)
    {
        // Handed to the base class. It is the same manager that the first-page response sets on
        // the list.
        super(pager);
        this.parent=v;
        this.adapter=adapter;
    }


    /**
     * page comes from the base class and is sent as a string, like the "1" a refresh sends. New
     * items go into this adapter.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        ActivityEvents.LoadNextItemsAttending(String.valueOf(page),parent.type,parent.rootView,this.adapter);
    }
}
