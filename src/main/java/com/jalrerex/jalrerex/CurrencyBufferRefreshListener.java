/*
 * Handles a swipe-to-refresh by emptying the shared buffer from ActivityFacts.getFoodSecurityItems
 * and calling LoadItemsCurrency with "1", the owner's category and the owner's view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CurrencyBufferRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final CurrencyBufferResponseListener owner;

  public CurrencyBufferRefreshListener(CurrencyBufferResponseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    ActivityFacts.getFoodSecurityItems().clear();
    ActivityFacts.LoadItemsCurrency("1", owner.category, owner.view);
  }
}
