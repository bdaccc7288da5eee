/*
 * Fetches further pages. When EndlessRecyclerViewScrollListener calls onLoadMore, the page number
 * goes as a string to LoadNextItemsCurrency, together with the owner's category, the owner's root
 * view and the adapter given at construction.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CurrencyLoadMoreListener extends EndlessRecyclerViewScrollListener {
  public final CurrencyResponseListener owner;
  public final ModelAdapter adapter;

  public CurrencyLoadMoreListener(CurrencyResponseListener owner, LinearLayoutManager linearLayoutManager, ModelAdapter adapter) {
    super(linearLayoutManager);
    this.owner = owner;
    this.adapter = adapter;
  }


  @Override
  public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
    ActivityFacts.LoadNextItemsCurrency(String.valueOf(page), owner.category, owner.rootView, adapter);
  }
}
