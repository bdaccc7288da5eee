/*
 * Handles the first-page response for the All tab. It rebuilds allItems from the JSON array, puts
 * a new adapter on the fragment's RecyclerView, and wires an AllScrollListener for later pages and
 * an AllRefreshListener for pull-to-refresh. Both of those listeners keep a reference to this
 * object so they can reuse its view and section.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.skydoves.androidveil.VeilLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllLoadListener implements StringRequestListener
{
 final View view;
 final String section;

 AllLoadListener(final View view, String section)
 {
  this.view = view;
  this.section = section;
 }

 @Override
 public void onResponse(String response)
 {
  final String jsonStr = new String(response);
  // The list is replaced before parsing. On a parse failure the earlier adapter stays on screen.
  ActivityArticles.setAllItems(new ArrayList<Model>());
  try
  {
   final JSONArray reader = new JSONArray(jsonStr);
   for (int i = 0; i < reader.length(); i++)
   {
    JSONObject jObject = reader.getJSONObject(i);
    // For members whose userVerified is "0", an ad entry is inserted before the item at index 10.
    // With 12 articles, the list becomes the large item, nine normal items, the ad and two more
    // items, which is 13 entries. An empty userVerified inserts no ad.
    if (ActivityArticles.userVerified.equals("0")) if (i == 10)
    {
     ActivityArticles.getAllItems().add(new Model(Model.adMob, jObject.toString(), ActivityArticles.getHeaderItems()));
    }
    // Only index 0 gets the large layout. Entries whose post_type is not post_is_article are
    // skipped, so a non-article at index 0 means there is no large item.
    if (i == 0)
    {
     if (jObject.getString("post_type").equals("post_is_article"))
     {
      ActivityArticles.getAllItems().add(new Model(Model.post_article_overview_large, jObject.toString(), ActivityArticles.getHeaderItems()));
     }
    } else
    {
     if (jObject.getString("post_type").equals("post_is_article"))
     {
      ActivityArticles.getAllItems().add(new Model(Model.post_article_overview, jObject.toString(), ActivityArticles.getHeaderItems()));
     }
    }
   }

   final ModelAdapter itemsAdapter = new ModelAdapter(ActivityArticles.getAllItems(), ActivityArticles.appContext);
   final RecyclerView simpleListView = view.findViewById(R.id.simpleListView);
   final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityArticles.appContext, LinearLayoutManager.VERTICAL, false);
   simpleListView.setLayoutManager(linearLayoutManager);

   final VeilLayout loadingSpinner = view.findViewById(R.id.loading_spinner);
   // This check uses the raw array length, not the number of items that were kept.
   if (reader.length() == 0)
   {
    loadingSpinner.setVisibility(View.GONE);
    simpleListView.setVisibility(View.GONE);
   } else
   {
    loadingSpinner.setVisibility(View.GONE);
    simpleListView.setVisibility(View.VISIBLE);
   }

   // Drops the previous scroll listener, so repeated loads leave only one listener attached.
   if (ActivityArticles.getAllScrollListener() != null)
   {
    simpleListView.removeOnScrollListener(ActivityArticles.getAllScrollListener());
   }
   ActivityArticles.setAllScrollListener(new AllScrollListener(this, linearLayoutManager, itemsAdapter));
   simpleListView.addOnScrollListener(ActivityArticles.getAllScrollListener());

   simpleListView.setItemAnimator(new DefaultItemAnimator());
   simpleListView.setAdapter(itemsAdapter);
   simpleListView.removeItemDecoration(ActivityArticles.divider);

   SwipeRefreshLayout pullToRefresh = view.findViewById(R.id.swipeRefreshLayout);
   pullToRefresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
   pullToRefresh.setOnRefreshListener(new AllRefreshListener(this));
   pullToRefresh.setRefreshing(false);
  } catch (Throwable t)
  {
   stopLoading();
  }
 }

 @Override
 public void onError(ANError error)
 {
  stopLoading();
 }

 /**
  * Also reinstalls the refresh listener, so a failed load can still be retried by pulling down.
  */
 private void stopLoading()
 {
  view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
  SwipeRefreshLayout pullToRefresh = view.findViewById(R.id.swipeRefreshLayout);
  pullToRefresh.setOnRefreshListener(new AllRefreshListener(this));
  pullToRefresh.setRefreshing(false);
 }
}
