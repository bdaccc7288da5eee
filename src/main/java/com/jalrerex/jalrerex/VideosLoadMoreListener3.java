/*
 * Pages search video results. Each onLoadMore call asks ActivitySearchResults to load that page,
 * passed as text, into the existing adapter, using the query and root view kept on the
 * VideosResponseListener3 that built the list.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads further pages of video results as the list nears its end, reusing the query and root view
 * of the response that built the list.
 */
public class VideosLoadMoreListener3 extends EndlessRecyclerViewScrollListener {
    /**
     * The parent object is kept rather than copies of its values, but its query and rootView are
     * final, so every page uses the first response's query.
     */
    public final VideosResponseListener3 parent;
    public final ModelAdapter adapter;

    public VideosLoadMoreListener3(VideosResponseListener3 parent,
                                  LinearLayoutManager manager,
                                  ModelAdapter adapter) {
        super(manager);
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page number goes as a string; passing the adapter lets new rows join the list
        // already shown.
        ActivitySearchResults.LoadNextItemsVideos(
                String.valueOf(page),
                parent.query,
                parent.rootView,
                adapter
        );
    }
}
