/*
 * Pages the media All tab. When the base endless-scroll listener asks for more, it requests that
 * page with the owner's type and view, and passes along the adapter that the new rows are appended
 * to.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll hook for the All tab. Each page it reports is fetched with the type and view of
 * the load listener that created it, and appended through ARG2.
 */
public class AllScrollListener2 extends EndlessRecyclerViewScrollListener {
    // Owning load listener and the adapter to append to
    public final AllLoadListener2 ARG1;
    public final ModelAdapter ARG2;

    // Build the listener
    public AllScrollListener2(AllLoadListener2 listener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        // The base class receives the same LinearLayoutManager that AllLoadListener2 set on the
        // list.
        super(layoutManager);
        ARG1 = listener;
        ARG2 = adapter;
    }

    // Load the next page of items from the network
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page number goes to the request as its decimal string, so page 2 is sent as "2".
        ActivityMedia.LoadNextItemsAll(String.valueOf(page), ARG1.type, ARG1.view, ARG2);
    }
}
