/*
 * Requests the next page of the All tab whenever the endless-scroll base class calls onLoadMore.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AllScrollListener extends EndlessRecyclerViewScrollListener
{
 final AllLoadListener outer;
 final ModelAdapter adapter;

 AllScrollListener (AllLoadListener outer, LinearLayoutManager layoutManager, ModelAdapter adapter)
 {
  super(layoutManager);

  this.outer = outer;
  this.adapter = adapter;
 }

 @Override
 public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
 {
  // The page number from the base class becomes the last path segment. The adapter is passed along
  // so that NextAllLoadListener can append to it.
  ActivityArticles.LoadNextItemsAll(String.valueOf(page), outer.section, outer.view, adapter);
 }
}
