/*
 * Handles a swipe-to-refresh by emptying the buffer from ActivityFacts.getPensionsItems and
 * calling LoadItemsDeficit with "1", the owner's category and the owner's view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DeficitBufferRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final DeficitBufferResponseListener owner;

  public DeficitBufferRefreshListener(DeficitBufferResponseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    ActivityFacts.getPensionsItems().clear();
    ActivityFacts.LoadItemsDeficit("1", owner.category, owner.view);
  }
}
