/*
 * Requests the next page of the Popular tab whenever the endless-scroll base class calls
 * onLoadMore.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PopularScrollListener extends EndlessRecyclerViewScrollListener
{
 final PopularLoadListener outer;
 final ModelAdapter adapter;

 PopularScrollListener (PopularLoadListener outer, LinearLayoutManager layoutManager, ModelAdapter adapter)
 {
  super(layoutManager);

  this.outer = outer;
  this.adapter = adapter;
 }

 @Override
 public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
 {
  // The page number from the base class becomes the last path segment. The adapter is passed along
  // so that NextPopularLoadListener can append to it.
  ActivityArticles.LoadNextItemsPopular(String.valueOf(page), outer.section, outer.view, adapter);
 }
}
