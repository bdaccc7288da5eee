/*
 * Links endless scrolling on the Complete list to the network. When onLoadMore is called with a
 * page number, it requests that page with the first-page listener's mode and view. The response is
 * appended through the adapter captured here, which is the one the first-page listener attached.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CompleteScrollListener extends EndlessRecyclerViewScrollListener {
    public final LoadCompleteListener listener;
    public final ModelAdapter adapter;

    public CompleteScrollListener(LoadCompleteListener param, LinearLayoutManager getLinearLayoutManager, ModelAdapter contentAdapter) {
        super(getLinearLayoutManager);
        this.listener = param;
        this.adapter = contentAdapter;
    }

    @Override
    public void onLoadMore(int pageNumber, int totalItemsCount, RecyclerView view) {
        ActivityFundraisers.LoadNextItemsComplete(String.valueOf(pageNumber),
            listener.type, listener.view, adapter);
    }
}
