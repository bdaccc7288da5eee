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

/**
 * Handles the first page of the defence feed. It builds the rows, creates a new adapter and layout
 * manager, and shows either the list or the empty view. It also installs the endless-scroll and
 * refresh listeners.
 */
public class DefenceResponseListener implements StringRequestListener {
    public final View rootView;
    public final String categoryId;

    /**
     * constructor for the defenceresponse listener
     * @param rootView the view you currently have
     * @param categoryId the categoryId of the broad id and button the user pushed
     */
    public DefenceResponseListener(View rootView, String categoryId){

        this.rootView = rootView;
        this.categoryId = categoryId;

    }

    @Override
    public void onResponse(String response) {
        // The response must not be null. This copy runs before the try, so a null throws out of
        // the callback.
        String resultafter = new String(response);

        // The new adapter below is built on this fresh list, and DefenceAppendResponseListener
        // appends later pages to the same list. Replacing it here makes a reload start from an
        // empty list.
        ActivityFacts.setPensionsNextItems(new ArrayList<>());

        // A malformed body or an entry without post_type throws a JSONException. Nothing below
        // then runs; the catch hides the loader and ends the refresh spinner.
        try {

            // get the result from the call
            JSONArray result1 = new JSONArray(resultafter);

            // for every item in the result
            for (int i = 0; i < result1.length(); i++) {
                JSONObject objectInArray = result1.getJSONObject(i);

                // this comes up when the user is not verified
                if (ActivityFacts.userVerified.equals("0") && i == 10) {

                    // For unverified users, one extra row of type 39 goes in before the eleventh
                    // item. Pages with fewer than 11 items get none.
                    ActivityFacts.getPensionsNextItems().add(new Model(Model.adMob, objectInArray.toString(), ActivityFacts.getHeaderItems()));

                }

                // The first item uses the high-res row types and every later item uses the low-res
                // ones. post_status is type 0 in both cases. An unknown post_type adds no row.
                if(i == 0) {

                    // post status
                    if (objectInArray.getString("post_type").equals("post_status")) {
                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_status, objectInArray.toString(), ActivityFacts.getHeaderItems()));
                    }

                    // if the post type is an article in high res
                    if (objectInArray.getString("post_type").equals("post_is_article")) {
                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_article_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    // if the post type is an event in high res
                    if (objectInArray.getString("post_type").equals("post_event")) {
                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_event_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    // if the post type is a livestream in high res
                    if (objectInArray.getString("post_type").equals("post_livestream")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_livestream_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    // if the post type is a youtube video in high res
                    if (objectInArray.getString("post_type").equals("post_youtube")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_youtube_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    // if the post type is a podcast in high res
                    if (objectInArray.getString("post_type").equals("post_podcast")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_podcast_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    // if the post type is a campaign in high res
                    if (objectInArray.getString("post_type").equals("post_campaign")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_campaign_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }
                } else {

                    // post status
                    if (objectInArray.getString("post_type").equals("post_status")) {
                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_status, objectInArray.toString(), ActivityFacts.getHeaderItems()));
                    }

                    // if the post type is an article in low res
                    if (objectInArray.getString("post_type").equals("post_is_article")) {
                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_article_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    // if the post type is an event in low res
                    if (objectInArray.getString("post_type").equals("post_event")) {
                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_event_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    // if the post type is a livestream in low res
                    if (objectInArray.getString("post_type").equals("post_livestream")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_livestream_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    // if the post type is a youtube video in low res
                    if (objectInArray.getString("post_type").equals("post_youtube")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_youtube_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    // if the post type is a podcast in low res
                    if (objectInArray.getString("post_type").equals("post_podcast")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_podcast_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    // if the post type is a campaign in low res
                    if (objectInArray.getString("post_type").equals("post_campaign")) {

                        ActivityFacts.getPensionsNextItems().add(new Model(Model.post_campaign_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                }

            }

                // create the adapter with the loaded items
                ModelAdapter adapter = new ModelAdapter(ActivityFacts.getPensionsNextItems(), ActivityFacts.appContext);

                // get the listview and make it a recycler view
                RecyclerView listView = rootView.findViewById(R.id.simpleListView);
                // linear layout manager for endless scrolling and refreshing
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityFacts.appContext, LinearLayoutManager.VERTICAL, false);
                // Each load creates a new layout manager. The scroll listener below is given this
                // same instance, so the two must stay paired.
                listView.setLayoutManager(mLayoutManager);

                // check if there are items in the result to show empty or not
                LinearLayout empty = rootView.findViewById(R.id.empty_view);
                VeilLayout loadingSpinner = rootView.findViewById(R.id.loading_spinner);

                // Emptiness is judged by the raw JSON array length, not by the rows built. A page
                // whose items all have unknown post types shows an empty list instead of the empty
                // view.
                if (result1.length() == 0){

                    loadingSpinner.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);

                } else {

                    loadingSpinner.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);

                }

                // detach the scroll listener from an earlier load before installing the new one
                listView.removeOnScrollListener(ActivityFacts.getPensionsScrollListener());

                // init and set the scroll listener for the endless scrolling
                ActivityFacts.setPensionsScrollListener(new DefenceScrollListener(this, mLayoutManager, adapter));

                // attach the scroll listener to the recylerview
                listView.addOnScrollListener(ActivityFacts.getPensionsScrollListener());
                // setAdapter replaces any earlier adapter, so a reload swaps in the new list as a
                // whole.
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(adapter);
                // Keeps this feed free of the shared list divider.
                listView.removeItemDecoration(ActivityFacts.listDivider);

                // color the refresh spinner
                SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

                mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

                // refresh listener
                mSwipeRefreshLayout.setOnRefreshListener(new DefenceRefreshListener(this));
                // Ends the spinner started by a pull-to-refresh once the first page is shown.
                mSwipeRefreshLayout.setRefreshing(false);

        } catch (Throwable t) {
            showLoadError();
        }

    }

    @Override
    public void onError(ANError anError) {
        showLoadError();
    }

    private void showLoadError() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        RecyclerView listView = rootView.findViewById(R.id.simpleListView);
        if (listView.getAdapter() == null) {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
        SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new DefenceRefreshListener(this));
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
