/*
 * Requests the next page of posts when the list nears its end, reusing the view and category of
 * the response listener that created it together with that listener's adapter.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BordersScrollListener extends EndlessRecyclerViewScrollListener {

    public final ModelAdapter adapter;
    public final BordersResponseListener2 outer;

    public BordersScrollListener(BordersResponseListener2 outer, LinearLayoutManager layoutManager, ModelAdapter adapter){
        super(layoutManager);
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        String pageNumber = String.valueOf(page);
        ActivityFacts.LoadNextItemsBorders(pageNumber, outer.category, outer.view, this.adapter);
    }

}
