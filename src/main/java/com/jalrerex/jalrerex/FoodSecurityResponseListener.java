/*
 * Builds the first page of the food-security list. onResponse parses a JSON array of posts into
 * Models inside a fresh currency-next list and wraps that list in a new ModelAdapter with a
 * vertical LinearLayoutManager. It chooses between the list and the empty view by whether the
 * array had any entries. It then swaps the endless-scroll listener for a
 * FoodSecurityScrollListener bound to the new adapter and binds pull-to-refresh to
 * FoodSecurityRefreshListener. A parse failure and a request error both go to stopLoading, which
 * hides the loading veil and ends the refresh spinner.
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

public class FoodSecurityResponseListener implements StringRequestListener {
    /**
     * Root view whose list, empty view, veil and refresh layout are looked up on each response;
     * the refresh and scroll listeners read it and category back from this instance.
     */
    public final View rootView;
    public final String category;
    public FoodSecurityResponseListener( View rootView, String category){
        this.rootView = rootView;
        this.category = category;
    }

    @Override
    public void onResponse(String response) {

        String JSONResponse = new String(response);

        // Each response starts a new currency-next list; the adapter built below is given this
        // list, so rows from an earlier load are not part of it.
        ActivityFacts.setCurrencyNextItems(new ArrayList<>());

        try{
            JSONArray array = new JSONArray(JSONResponse);

            for(int x=0; x<array.length(); x++){
                JSONObject jObj = array.getJSONObject(x);
                // The ad row goes in ahead of record 10's own row: 11 records of known types
                // become 12 models, and a page of 10 or fewer has no ad.
                if(x==10){
                    Model theItem = new Model(Model.adMob, jObj.toString(), ActivityFacts.getHeaderItems());
                    ActivityFacts.getCurrencyNextItems().add(theItem);
                }
                // The first record uses the large view type for its post_type; post_status has one
                // view type for every position. A post_type outside the seven strings adds no row,
                // and a missing one makes getString throw into the catch.
                if(x==0){
                    if(jObj.getString("post_type").equals("post_status")) {
                        Model absent1 = new Model(Model.post_status, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(absent1);
                    }
                    if(jObj.getString("post_type").equals("post_is_article")) {
                        Model article1 = new Model(Model.post_article_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(article1);
                    }
                    if(jObj.getString("post_type").equals("post_event")) {
                        Model event1 = new Model(Model.post_event_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(event1);
                    }
                    if(jObj.getString("post_type").equals("post_livestream")) {
                        Model livestream = new Model(Model.post_livestream_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(livestream);
                    }
                    if(jObj.getString("post_type").equals("post_youtube")) {
                        Model youtube = new Model(Model.post_youtube_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(youtube);
                    }
                    if(jObj.getString("post_type").equals("post_podcast")) {
                        Model podcast = new Model(Model.post_podcast_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(podcast);
                    }
                    if(jObj.getString("post_type").equals("post_campaign")) {
                        Model campaign = new Model(Model.post_campaign_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(campaign);
                    }
                }else{
                    if(jObj.getString("post_type").equals("post_status")) {
                        Model absent = new Model(Model.post_status, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(absent);
                    }
                    if(jObj.getString("post_type").equals("post_is_article")) {
                        Model article = new Model(Model.post_article_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(article);
                    }
                    if(jObj.getString("post_type").equals("post_event")) {
                        Model event = new Model(Model.post_event_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(event);
                    }
                    if(jObj.getString("post_type").equals("post_livestream")) {
                        Model livestream = new Model(Model.post_livestream_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(livestream);
                    }
                    if(jObj.getString("post_type").equals("post_youtube")) {
                        Model youtube = new Model(Model.post_youtube_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(youtube);
                    }
                    if(jObj.getString("post_type").equals("post_podcast")) {
                        Model podcast = new Model(Model.post_podcast_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(podcast);
                    }
                    if(jObj.getString("post_type").equals("post_campaign")) {
                        Model campaign = new Model(Model.post_campaign_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getCurrencyNextItems().add(campaign);
                    }
                }
            }

            // A new adapter is built for every first page because the list behind it was just
            // replaced; the scroll listener below is bound to this adapter.
            ModelAdapter adapter = new ModelAdapter(ActivityFacts.getCurrencyNextItems(), ActivityFacts.appContext);

            RecyclerView listView = rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityFacts.appContext, RecyclerView.VERTICAL, false);
            listView.setLayoutManager(layoutManager);

            // ----------Implement the Empty View------------//
            LinearLayout empty_view = rootView.findViewById(R.id.empty_view);
            VeilLayout loadingSpinner = rootView.findViewById(R.id.loading_spinner);

            // The test is the raw array length, not the model count: an array whose records all
            // have unknown post_type values still shows the list, with no rows.
            if(array.length() == 0){
                loadingSpinner.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }else{
                loadingSpinner.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }


            //----------Load more data on reaching the end of the list-----------//
            listView.removeOnScrollListener(ActivityFacts.getCurrencyScrollListener());
            // Stored only after the previous listener was taken off the view on the line above;
            // without that removal, each reload would stack another listener and one scroll could
            // start several page requests. The new one gets this response and the new adapter, so
            // later pages go through the adapter now on screen.
            ActivityFacts.setCurrencyScrollListener(new FoodSecurityScrollListener(this, layoutManager, adapter));
            // Adds the scroll listener to RecyclerView
            listView.addOnScrollListener(ActivityFacts.getCurrencyScrollListener());

            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapter);

            // Takes ActivityFacts.listDivider off this RecyclerView, so these rows are drawn
            // without that decoration.
            listView.removeItemDecoration(ActivityFacts.listDivider);

            //-------------Implement pull to refresh------------//
            final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
            pullToRefresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Refresh is rebound to this response. The setRefreshing(false) below runs only if
            // nothing above threw; after a parse failure the catch stops the spinner.
            pullToRefresh.setOnRefreshListener(new FoodSecurityRefreshListener(this));

            //-------------Reset the swipe loading spinners after the loading operations are completed above----------------//
            pullToRefresh.setRefreshing(false);


        }catch(Throwable tx){
            stopLoading();
        }

    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Shared by the parse-failure and request-error paths: hides the loading veil and ends the
     * refresh spinner. It changes neither the list nor the empty-view visibility nor the refresh
     * binding.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        pullToRefresh.setRefreshing(false);
    }
}
