/*
 * Connects endless scrolling on the New list to the network. When onLoadMore is called with a page
 * number, it requests that page with the first-page listener's mode and view, and the rows are
 * appended through the adapter captured here.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NewScrollListener extends EndlessRecyclerViewScrollListener {
    public final LoadNewListener listener;
    public final ModelAdapter adapter;

    public NewScrollListener(LoadNewListener param, LinearLayoutManager getLinearLayoutManager, ModelAdapter contentAdapter) {
        super(getLinearLayoutManager);
        this.listener = param;
        this.adapter = contentAdapter;
    }

    @Override
    public void onLoadMore(int pageNumber, int totalItemsCount, RecyclerView view) {
        ActivityFundraisers.LoadNextItemsNew(String.valueOf(pageNumber),
            listener.type, listener.view, adapter);
    }
}
