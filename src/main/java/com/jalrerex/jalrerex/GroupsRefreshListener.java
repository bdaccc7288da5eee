/*
 * Pull-to-refresh for the My Groups tab: it empties groupItems, notifies the adapter on screen,
 * and then reloads page 1 for the same section and view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class GroupsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
 final GroupsLoadListener outer;

 GroupsRefreshListener(GroupsLoadListener outer) {
  this.outer = outer;
 }

 @Override
 public void onRefresh()
 {
  // The notify right after the clear keeps the adapter built on this list in step with its
  // now-empty contents.
  ActivityArticles.getGroupItems().clear();
  ((RecyclerView) outer.view.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
  ActivityArticles.LoadItemsGroups("1", outer.section, outer.view);
 }
}
