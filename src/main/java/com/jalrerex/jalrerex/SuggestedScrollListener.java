/*
 * Endless-scroll hook for the suggested list, built by SuggestedResponseListener with the current
 * layout manager and adapter.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SuggestedScrollListener extends EndlessRecyclerViewScrollListener {

    public final SuggestedResponseListener responseListener;
    public final ModelAdapter adapter;
    public SuggestedScrollListener(SuggestedResponseListener responseListener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        String this_page = String.valueOf(page);
        // Asks for the page number from the base class, as a string, with the stored keyword, root
        // view and the adapter installed by the response listener.
        ActivityGroups.LoadNextItemsSuggested(this_page, responseListener.keyword, responseListener.rootView, adapter);
    }

}
