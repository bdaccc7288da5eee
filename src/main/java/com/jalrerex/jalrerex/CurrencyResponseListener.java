/*
 * Builds the first page of a post list from a JSON response. Each element becomes a Model in a new
 * shared list from setEuropeNextItems, a fresh ModelAdapter and LinearLayoutManager are installed
 * on the RecyclerView, and the loading veil gives way to either the list or the empty view. The
 * code then wires a CurrencyLoadMoreListener that fetches later pages through
 * LoadNextItemsCurrency, and a CurrencyRefreshListener that clears the list and reloads page "1".
 * Both listeners keep this instance to read rootView and category.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;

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

public class CurrencyResponseListener implements StringRequestListener {
  /**
   * Searched by id for the list, the empty view, the veil and the refresh layout, and read by both
   * listeners.
   */
  public final View rootView;
  /**
   * Sent unchanged with every later page request and refresh.
   */
  public final String category;

  public CurrencyResponseListener(View rootView, String category) {
    this.rootView = rootView;
    this.category = category;
  }

  @Override
  public void onResponse(String response) {
    /* Read JSON into memory */
    String jsonData = new String(response);
    // A new list on each first-page response, so the adapter built below shows only this page.
    // Pages appended later through getEuropeNextItems land in this same list.
    ActivityFacts.setEuropeNextItems(new ArrayList<Model>());
    // Bad JSON or a post without post_type ends the whole step here; the catch hides the loading
    // veil and stops the refresh spinner, and both listeners are left untouched.
    try {
      JSONArray jsonArray = new JSONArray(jsonData);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        // When userVerified is "0", an ad row goes just before post 10's row. Eleven posts of
        // known types give 12 rows with the ad at index 10, and 10 or fewer posts give no ad.
        if (ActivityFacts.userVerified.equals("0") && i == 10) {
          ActivityFacts.getEuropeNextItems().add(new Model(Model.adMob,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
        }
        // Index 0 picks the large overview variants, while post_status keeps one type in both
        // branches. An unknown post_type adds no row.
        if (i == 0) {
          if (jsonObject.getString("post_type").equals("post_status"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_status,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_is_article"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_article_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_event"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_event_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_livestream"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_livestream_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_youtube"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_youtube_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_podcast"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_podcast_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_campaign"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_campaign_overview_large,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
        }
        else {
          if (jsonObject.getString("post_type").equals("post_status"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_status,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_is_article"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_article_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_event"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_event_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_livestream"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_livestream_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_youtube"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_youtube_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_podcast"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_podcast_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
          if (jsonObject.getString("post_type").equals("post_campaign"))
            ActivityFacts.getEuropeNextItems().add(new Model(Model.post_campaign_overview,  jsonObject.toString(), ActivityFacts.getHeaderItems()));
        }
      }

      //Now create an adapter object and feed the model items into the listview
      ModelAdapter adapter = new ModelAdapter(ActivityFacts.getEuropeNextItems(), ActivityFacts.appContext);
      RecyclerView mylistView = (RecyclerView) rootView.findViewById(R.id.simpleListView); //find our ListView from the xml
      // A new manager is made for each response and handed to CurrencyLoadMoreListener below, so
      // the listener works from the manager attached to this list.
      LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(ActivityFacts.appContext, RecyclerView.VERTICAL, false);
      mylistView.setLayoutManager(verticalLayoutmanager);

      LinearLayout emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);

      //hide the loading veil and show either the list or the empty view
      VeilLayout veilLayout = (VeilLayout) rootView.findViewById(R.id.loading_spinner);
      // The test uses the JSON array length, not the row count. A non-empty array whose posts all
      // have unknown types still shows the list, with no rows.
      if (jsonArray.length() == 0) {
        veilLayout.setVisibility(View.GONE);
        mylistView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
      }
      else {
        veilLayout.setVisibility(View.GONE);
        mylistView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
      }

      //now set the listener
      mylistView.removeOnScrollListener(ActivityFacts.getEuropeScrollListener());
      // The previous listener kept in ActivityFacts was removed just above. Without that removal,
      // each refresh would leave one more listener on the list, each one asking for further pages.
      ActivityFacts.setEuropeScrollListener(new CurrencyLoadMoreListener(this, verticalLayoutmanager, adapter));
      mylistView.addOnScrollListener(ActivityFacts.getEuropeScrollListener());

      mylistView.setItemAnimator(new DefaultItemAnimator());
      // Setting a new adapter replaces the old one, so a refresh does not merge with earlier rows.
      mylistView.setAdapter(adapter); //set the adapter to the listview
      // Drops ActivityFacts.listDivider if it was added to this RecyclerView, so these rows show
      // without it.
      mylistView.removeItemDecoration(ActivityFacts.listDivider);

      //now set the onrefresh listener
      final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
      mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
      mSwipeRefreshLayout.setOnRefreshListener(new CurrencyRefreshListener(this));
      // Stops the spinner left running by a pull-to-refresh, since CurrencyRefreshListener starts
      // the reload without stopping it.
      mSwipeRefreshLayout.setRefreshing(false);
    } catch (Throwable tx) {
      stopLoading();
    }
  }

  @Override
  public void onError(ANError anError) {
    // A failed request leaves the list, the adapter and the listeners as they were, and only ends
    // the loading state.
    stopLoading();
  }

  /**
   * Hides the veil and stops the refresh spinner without showing the empty view.
   */
  private void stopLoading() {
    rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
    ((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
  }
}
