/*
 * Handles a pull-to-refresh by clearing the shared list from getOtherNextItems and notifying the
 * list's current adapter, so stale rows vanish at once. It then requests page "1" through
 * LoadItemsEurope.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EuropeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final EuropeResponseListener owner;

  public EuropeRefreshListener(EuropeResponseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    ActivityFacts.getOtherNextItems().clear();
    ((RecyclerView) owner.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
    ActivityFacts.LoadItemsEurope("1", owner.category, owner.rootView);
  }
}
