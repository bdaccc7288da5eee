/*
 * Pull-to-refresh for the All tab: it empties allItems, tells the on-screen adapter, and then
 * reloads page 1 for the same section and view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AllRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
 final AllLoadListener outer;

 AllRefreshListener(AllLoadListener outer) {
  this.outer = outer;
 }

 @Override
 public void onRefresh()
 {
  // The notify right after the clear keeps the adapter built on this list from showing rows that
  // are gone.
  ActivityArticles.getAllItems().clear();
  ((RecyclerView) outer.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
  ActivityArticles.LoadItemsAll("1", outer.section, outer.view);
 }
}
