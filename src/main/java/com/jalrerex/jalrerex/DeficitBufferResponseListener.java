/*
 * Parses one JSON page of posts into Model rows in a fresh buffer from setPensionsItems. It
 * appends the whole buffer to the shared list from getFoodSecurityNextItems and then reports the
 * inserted range to the adapter given here. Each successful response also points the swipe-refresh
 * layout at a DeficitBufferRefreshListener that holds this instance, and that listener reloads
 * page "1" through LoadItemsDeficit.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeficitBufferResponseListener implements StringRequestListener {
  /**
   * The inserted range starts at its getItemCount, so the range is right only when it shows
   * getFoodSecurityNextItems.
   */
  public final ModelAdapter adapter;
  /**
   * Searched for the swipe-refresh layout, and passed back to LoadItemsDeficit on refresh.
   */
  public final View view;
  public final String category;

  public DeficitBufferResponseListener(ModelAdapter adapter, View view, String category) {
    this.adapter = adapter;
    this.view = view;
    this.category = category;
  }

  @Override
  public void onResponse(String response) {
    /* Read JSON into memory */
    String jsonData = new String(response);
    // Replaced before parsing starts, so after a failed parse the buffer is empty and does not
    // hold the previous page.
    ActivityFacts.setPensionsItems(new ArrayList<Model>());
    // Text that is not a JSON array, or a post with no post_type, makes a call throw. The block
    // then stops before anything is appended or notified, and the catch drops the error.
    try {
      JSONArray jsonArray = new JSONArray(jsonData);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        // For unverified users an ad row precedes post 10's row. When the first ten posts all have
        // known types, the ad is at buffer index 10, and 15 such posts give 16 rows.
        if (ActivityFacts.userVerified.equals("0") && i == 10) {
          ActivityFacts.getPensionsItems().add(new Model(Model.adMob,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
        }
        // Since i restarts for each response, the first post of every appended page takes the
        // large variant. post_status is the same in both branches.
        if (i == 0) {
          if (jsonObject.getString("post_type").equals("post_status"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_status,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_is_article"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_article_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_event"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_event_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_livestream"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_livestream_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_youtube"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_youtube_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_podcast"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_podcast_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_campaign"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_campaign_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
        }
        else {
          // An unrecognised post_type produces no row, so the buffer can hold fewer rows than the
          // array.
          if (jsonObject.getString("post_type").equals("post_status"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_status,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_is_article"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_article_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_event"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_event_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_livestream"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_livestream_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_youtube"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_youtube_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_podcast"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_podcast_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_campaign"))
            ActivityFacts.getPensionsItems().add(new Model(Model.post_campaign_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
        }
      }

      //Now append the model items to the list and notify the adapter
      int currentSize = adapter.getItemCount();
      // currentSize was taken before this append, so the range starts at the old end. With 30 rows
      // and 10 new ones, the call is notifyItemRangeInserted(30, 10).
      ActivityFacts.getFoodSecurityNextItems().addAll(ActivityFacts.getPensionsItems());
      adapter.notifyItemRangeInserted(currentSize, ActivityFacts.getPensionsItems().size());

      //now set the onrefresh listener
      SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
      mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
      // Replaced with each page so a refresh uses the newest view and category.
      mSwipeRefreshLayout.setOnRefreshListener(new DeficitBufferRefreshListener(this));
    } catch (Throwable tx) {
      // do nothing;
    }
  }

  /**
   * Errors change nothing: no rows are appended and the refresh layout keeps its listener.
   */
  @Override
  public void onError(ANError anError) { }
}
