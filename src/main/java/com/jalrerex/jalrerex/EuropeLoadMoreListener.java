/*
 * Called by EndlessRecyclerViewScrollListener when more rows are wanted. It forwards the page
 * number, as a string, to LoadNextItemsEurope with the owner's category, the owner's root view and
 * the adapter given at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EuropeLoadMoreListener extends EndlessRecyclerViewScrollListener {
  public final EuropeResponseListener owner;
  public final ModelAdapter adapter;

  public EuropeLoadMoreListener(EuropeResponseListener owner, LinearLayoutManager linearLayoutManager, ModelAdapter adapter) {
    super(linearLayoutManager);
    this.owner = owner;
    this.adapter = adapter;
  }


  @Override
  public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
    ActivityFacts.LoadNextItemsEurope(String.valueOf(page), owner.category, owner.rootView, adapter);
  }
}
