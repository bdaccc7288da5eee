/*
 * Handles the response for the first page of attending events. It parses the JSON array into Model
 * rows in a new shared upcoming page list, then builds a ModelAdapter over that list and attaches
 * it to simpleListView with a vertical LinearLayoutManager. The veil, list and empty view are
 * switched by list type and by whether the array was empty. An AttendingScrollListener, stored in
 * ActivityEvents, requests later pages, and an AttendingRefreshListener reloads page "1" on pull.
 * Parse errors and request errors both call stopLoading.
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

/**
 Request listener that fills the events list with the first page of attending events
 */

public class AttendingResponseListener implements  StringRequestListener{

    /**
     * List type; it picks the empty view and is forwarded to page loads and reloads.
     */
    public final String type;
    /**
     * Root view used for every view lookup here and by the scroll and refresh listeners.
     */
    public final View rootView;

    public AttendingResponseListener(View rootView, String type)
    {
        this.rootView=rootView;
        this.type=type;
    }

    @Override
    public void onResponse(String response)
    {
        String result=new String(response);
        // Set before the try, so a parse error leaves the shared list holding only the rows
        // created before it failed.
        ActivityEvents.setUpcomingPageItems(new ArrayList<Model>());
        try
        {
            JSONArray fnnewspager = new JSONArray(result);
            for(int i = 0; i < fnnewspager.length(); i++)
            {
                JSONObject z=fnnewspager.getJSONObject(i);
                // Unverified users see an ad row ahead of the eleventh entry, built from that
                // entry's JSON; for example, 10 entries produce no ad, while 11 produce one.
                if(ActivityEvents.userVerified.equals("0") && i==10) {
                    ActivityEvents.getUpcomingPageItems().add(new Model(Model.adMob, z.toString(), ActivityEvents.getHeaderItems()));
                }
                // The large card goes only to index 0; entries whose post_type is not post_event
                // produce no row, though the ad at index 10 is added regardless.
                if(i==0)
                {
                    if(z.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getUpcomingPageItems().add(new Model(Model.post_event_overview_large,z.toString(),ActivityEvents.getHeaderItems()));
                    }
                }
                else
                {
                    if(z.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getUpcomingPageItems().add(new Model(Model.post_event_overview,z.toString(),ActivityEvents.getHeaderItems()));
                    }
                }
            }
            ModelAdapter adapter = new ModelAdapter(ActivityEvents.getUpcomingPageItems(), ActivityEvents.appContext);
            RecyclerView listView = rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager manager = new LinearLayoutManager(ActivityEvents.appContext,LinearLayout.VERTICAL,false);
            listView.setLayoutManager(manager);
            // The check uses the raw array length, so a response made only of non-event posts
            // shows an empty list instead of the empty view.
            if(type=="nearby")
            {
                LinearLayout emptyView = rootView.findViewById(R.id.empty_view_nearby);
                VeilLayout loadingBar = rootView.findViewById(R.id.loading_spinner);
                if (fnnewspager.length() == 0) {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            // The attending, upcoming and archive cases share empty_view_attending; nearby has its
            // own.
            if(type=="attending")
            {
                LinearLayout emptyView = rootView.findViewById(R.id.empty_view_attending);
                VeilLayout loadingBar = rootView.findViewById(R.id.loading_spinner);
                if (fnnewspager.length() == 0) {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            if(type=="upcoming")
            {
                LinearLayout emptyView = rootView.findViewById(R.id.empty_view_attending);
                VeilLayout loadingBar = rootView.findViewById(R.id.loading_spinner);
                if (fnnewspager.length() == 0) {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            if(type=="archive")
            {
                LinearLayout emptyView = rootView.findViewById(R.id.empty_view_attending);
                VeilLayout loadingBar = rootView.findViewById(R.id.loading_spinner);
                if (fnnewspager.length() == 0) {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            // The scroll listener is kept in ActivityEvents and also attached here.
            // addOnScrollListener keeps listeners that are already attached, so the previous one is
            // removed first.
            listView.removeOnScrollListener(ActivityEvents.getUpcomingScrollListener());
            // The new listener keeps this instance, the fresh manager and the fresh adapter, so
            // the pages it loads go to this adapter.
            ActivityEvents.setUpcomingScrollListener(new AttendingScrollListener(this,manager,adapter));
            listView.addOnScrollListener(ActivityEvents.getUpcomingScrollListener());
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapter);
            // Removes searchDecoration in case it is still attached to the list view.
            listView.removeItemDecoration(ActivityEvents.searchDecoration);

            SwipeRefreshLayout swipeView = rootView.findViewById(R.id.swipeRefreshLayout);
            swipeView.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Replaces the refresh listener with one bound to this instance's type and root view.
            swipeView.setOnRefreshListener(new AttendingRefreshListener(this));
            // Ends the pull-to-refresh animation after the list is rebuilt.
            swipeView.setRefreshing(false);
        }
        catch (Throwable t)
        {
            // Any Throwable, including a missing post_type or a missing view, ends up here; only
            // the loading indicators are reset.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError)
    {
        // A request failure is treated like a parse failure.
        stopLoading();
    }

    /**
     * Hides the loading veil and stops the refresh spinner without touching list or empty-view
     * visibility.
     */
    private void stopLoading()
    {
        VeilLayout loadingBar = rootView.findViewById(R.id.loading_spinner);
        loadingBar.setVisibility(View.GONE);
        SwipeRefreshLayout swipeView = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeView.setRefreshing(false);
    }
}
