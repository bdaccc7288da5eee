/*
 * Connects endless scrolling on the Ending list to the network. When onLoadMore is called with a
 * page number, it requests that page using the first-page listener's mode and view. The reply is
 * appended through the adapter captured here, the one that listener attached.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndingScrollListener extends EndlessRecyclerViewScrollListener {
    public final LoadEndingListener listener;
    public final ModelAdapter adapter;

    public EndingScrollListener(LoadEndingListener param, LinearLayoutManager getLinearLayoutManager, ModelAdapter contentAdapter) {
        super(getLinearLayoutManager);
        this.listener = param;
        this.adapter = contentAdapter;
    }

    @Override
    public void onLoadMore(int pageNumber, int totalItemsCount, RecyclerView view) {
        ActivityFundraisers.LoadNextItemsEnding(String.valueOf(pageNumber),
            listener.type, listener.view, adapter);
    }
}
