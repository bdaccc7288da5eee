package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll listener for articles. It keeps the response listener for its query and view, and
 * keeps the adapter that appended pages go into.
 */
public class ArticlesScrollListener extends EndlessRecyclerViewScrollListener {

    public final ArticlesResponseListener2 owner;
    public final ModelAdapter adapter;

    //pass in the layout manager into the scroll listener
    public ArticlesScrollListener(ArticlesResponseListener2 listener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
         super(layoutManager);
         this.owner = listener;
         this.adapter = adapter;
     }

    //when we reach the end of the current data set we append items
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // page comes from the base class and is sent as a decimal string.
        String requestPage = String.valueOf(page);
        ActivitySearchResults.LoadNextItemsArticles(requestPage, owner.query, owner.rootView, adapter);
    }
}
