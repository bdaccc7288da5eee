/*
 * Handles a pull-to-refresh on the list by emptying the shared list from getEuropeNextItems and
 * telling the RecyclerView's adapter that the data changed, so stale rows go at once. It then
 * requests page "1" again.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CurrencyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final CurrencyResponseListener owner;

  public CurrencyRefreshListener(CurrencyResponseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    ActivityFacts.getEuropeNextItems().clear();
    ((RecyclerView) owner.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
    ActivityFacts.LoadItemsCurrency("1", owner.category, owner.rootView);
  }
}
