/*
 * Requests the next page of the My Groups tab whenever the endless-scroll base class calls
 * onLoadMore.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GroupsScrollListener extends EndlessRecyclerViewScrollListener
{
 final GroupsLoadListener outer;
 final ModelAdapter adapter;

 GroupsScrollListener (GroupsLoadListener outer, LinearLayoutManager layoutManager, ModelAdapter adapter)
 {
  super(layoutManager);

  this.outer = outer;
  this.adapter = adapter;
 }

 @Override
 public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
 {
  // The page number from the base class becomes the last path segment. The adapter is passed along
  // so that NextGroupsLoadListener can append to it.
  ActivityArticles.LoadNextItemsGroups(String.valueOf(page), outer.section, outer.view, adapter);
 }
}
