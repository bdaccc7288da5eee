/*
 * Endless-scroll listener for article pages on a group profile. On each onLoadMore it reads
 * category and rootView from the PageResponseListener at that moment and passes them to
 * ActivityGroupProfile.LoadNextItemsArticles with the adapter fixed at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads following article pages for the category and rootView of the PageResponseListener that set
 * it up, passing along the adapter it was given.
 */
public class LoadMoreScrollListener2 extends EndlessRecyclerViewScrollListener {
    public final ModelAdapter adapter;
    public final PageResponseListener pageListener;

    public  LoadMoreScrollListener2(PageResponseListener pageListener, LinearLayoutManager linearLayoutManager, ModelAdapter adapter)
    {
        super(linearLayoutManager);
        this.pageListener=pageListener;
        this.adapter= adapter;

    }


@Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            // The page number from the base class is sent as its decimal string, for example 3
            // becomes "3".
            ActivityGroupProfile.LoadNextItemsArticles(String.valueOf(page), pageListener.category, pageListener.rootView, adapter );
        }
}
