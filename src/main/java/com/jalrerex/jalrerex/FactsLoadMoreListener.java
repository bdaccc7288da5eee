/*
 * Connects endless scrolling of the facts results list to the next-page request. When the base
 * scroll listener asks for more rows, it forwards the page number, the query and root view kept by
 * the response listener, and the adapter that receives the appended rows.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FactsLoadMoreListener extends EndlessRecyclerViewScrollListener {
    public final FactsResponseListener parent;
    public final ModelAdapter adapter;

    public FactsLoadMoreListener(FactsResponseListener parent,
                                 LinearLayoutManager manager,
                                 ModelAdapter adapter) {
        super(manager);
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        ActivitySearchResults.LoadNextItemsFacts(
                String.valueOf(page),
                parent.query,
                parent.rootView,
                adapter
        );
    }
}
