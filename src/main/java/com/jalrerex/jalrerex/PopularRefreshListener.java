/*
 * Pull-to-refresh for the Popular tab: it empties popularItems, notifies the adapter on screen,
 * and then reloads page 1 for the same section and view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PopularRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
 final PopularLoadListener outer;

 PopularRefreshListener(PopularLoadListener outer) {
  this.outer = outer;
 }

 @Override
 public void onRefresh()
 {
  // The notify right after the clear keeps the adapter built on this list in step with its
  // now-empty contents.
  ActivityArticles.getPopularItems().clear();
  ((RecyclerView) outer.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
  ActivityArticles.LoadItemsPopular("1", outer.section, outer.view);
 }
}
