package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll trigger for the deficit feed. Each call fetches the next page and appends it
 * through the adapter the first load created. The page number comes from
 * EndlessRecyclerViewScrollListener, while refreshes always restart at page "1".
 */
public class DeficitScrollListener extends EndlessRecyclerViewScrollListener{
    public final DeficitResponseListener responseListener;
    public final ModelAdapter adapter;

    /**
     * constructor for the DeficitScrollListener
     * @param responseListener class with the response listener and info
     * @param layoutManager the layout manager
     * @param adapter the adapter
     */
    public DeficitScrollListener(DeficitResponseListener responseListener, LinearLayoutManager layoutManager, ModelAdapter adapter){

        super(layoutManager);

        this.responseListener = responseListener;
        this.adapter = adapter;

    }

    /**
     * this is the scroll listener for infinite scrolling and loading more items
     * @param page the page that is loaded
     * @param totalItemsCount the total items in the list
     * @param view the matching view
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

        // load the next page of items and append them to the adapter
        ActivityFacts.LoadNextItemsDeficit(String.valueOf(page), responseListener.categoryId, responseListener.rootView, adapter);
    }
}
