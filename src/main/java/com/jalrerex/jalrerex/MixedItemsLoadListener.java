/*
 * Handles the response to a request for a mixed feed: it parses the body as a JSON array, rebuilds
 * the shared nearby-items list in ActivityEvents, and binds it to the list view inside the given
 * view. Each post_type maps to its own row kind. The first element is kept only if it is an event,
 * shown large, and for unverified users an ad row goes in before the eleventh element. Scrolling
 * near the end asks ActivityEvents for the next page through an endless-scroll listener, and
 * pull-to-refresh clears the list and reloads page "1". Parse or view failures and request errors
 * end in stopLoading.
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

public class MixedItemsLoadListener implements StringRequestListener {


    /**
     * Root view used for all lookups, and passed back to ActivityEvents when more pages or a
     * refresh are requested.
     */
    public final View view;
    /**
     * Selects the empty-state view and is forwarded unchanged to the next-page and refresh
     * requests.
     */
    public final String type;

    public MixedItemsLoadListener(View view, String type)
    {

        this.view = view;
        this.type = type;
    }

    /**
     * Any exception from parsing or from a view lookup ends binding; the spinner is hidden and the
     * refresh indicator stopped, and the other views stay as they were.
     */
    @Override
    public void onResponse(String response) {
        String jsonPrettyPrintString = new String(response);

        // A fresh list is installed before parsing, so a full load never keeps rows from an
        // earlier one; on failure it keeps only the rows added before the error.
        ActivityEvents.setNearbyItems(new ArrayList<Model>());

        try {

            JSONArray Jarray  = new JSONArray(jsonPrettyPrintString);

            for (int i = 0; i< Jarray.length(); i++){
                JSONObject object = Jarray.getJSONObject(i);

                // The ad check comes before the post at the same index is classified, so the ad
                // row sits just ahead of that post and carries its JSON.
                if(ActivityEvents.userVerified.equals("0"))
                {
                    // Example: an unverified user and 12 posts of kept types give 10 rows, then
                    // the ad, then 2 more, which is 13 rows.
                    if(i == 10)
                    {
                        ActivityEvents.getNearbyItems().add(new Model(Model.adMob, object.toString(), ActivityEvents.getHeaderItems()));// Yes2 verify item
                    }
                }


                // At index 0 only an event is kept, as the large overview; a status, article or
                // video in first place is dropped.
                if( i == 0 ) {
                    // First post in the list (top)


                    if (object.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getNearbyItems().add(new Model(Model.post_event_overview_large, object.toString(), ActivityEvents.getHeaderItems()));// EVENT
                    }


                } else {


                    // The checks are separate ifs, not else-ifs; a post_type matching none of the
                    // seven strings adds no row, so it is left out of the list.
                    if( object.getString("post_type").equals("post_status")  )
                    {
                        // Status and article rows use the raw view types 0 and 1, while the other
                        // kinds use named Model constants.
                        ActivityEvents.getNearbyItems().add( new Model( 0, object.toString(), ActivityEvents.getHeaderItems()  ) );// "simple" feed item
                    }

                    if( object.getString("post_type").equals("post_is_article")  )
                    {
                        ActivityEvents.getNearbyItems().add( new Model( 1, object.toString(), ActivityEvents.getHeaderItems()  ) );// "fixed" feed item
                    }

                    if (object.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getNearbyItems().add(new Model(Model.post_event_overview, object.toString(), ActivityEvents.getHeaderItems()));// EVENT
                    }

                    if (object.getString("post_type").equals("post_livestream"))
                    {
                        ActivityEvents.getNearbyItems().add(new Model(Model.post_livestream, object.toString(), ActivityEvents.getHeaderItems()));// "fixed" video
                    }

                    if (object.getString("post_type").equals("post_youtube"))
                    {
                        ActivityEvents.getNearbyItems().add(new Model(Model.post_youtube, object.toString(), ActivityEvents.getHeaderItems()));// "fixed" video
                    }

                    if (object.getString("post_type").equals("post_podcast"))
                    {
                        ActivityEvents.getNearbyItems().add(new Model(Model.post_podcast, object.toString(), ActivityEvents.getHeaderItems()));// "verttical" audio
                    }

                    if (object.getString("post_type").equals("post_campaign"))
                    {
                        ActivityEvents.getNearbyItems().add(new Model(Model.post_campaign, object.toString(), ActivityEvents.getHeaderItems()));
                    }
                }

            }

            // The adapter wraps the list just filled; the refresh handler below clears that same
            // list before it notifies the adapter.
            final ModelAdapter adapter = new ModelAdapter(ActivityEvents.getNearbyItems(), ActivityEvents.appContext);
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.simpleListView);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityEvents.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Each branch hides the spinner and chooses between the list and the empty view by raw
            // array length, so posts that were all dropped still show the list, with no rows in
            // it.
            if(type == "nearby")
            {
                LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view_nearby);
                VeilLayout loadingSpinner =  (VeilLayout) view.findViewById(R.id.loading_spinner);
                if (Jarray.length() == 0) {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                } else {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            if(type == "attending")
            {
                LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view_attending);
                VeilLayout loadingSpinner =  (VeilLayout) view.findViewById(R.id.loading_spinner);
                if (Jarray.length() == 0) {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                } else {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            if(type == "upcoming")
            {
                LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view_attending);
                VeilLayout loadingSpinner =  (VeilLayout) view.findViewById(R.id.loading_spinner);
                if (Jarray.length() == 0) {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                } else {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            if(type == "archive")
            {
                LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view_attending);
                VeilLayout loadingSpinner =  (VeilLayout) view.findViewById(R.id.loading_spinner);
                if (Jarray.length() == 0) {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                } else {
                    loadingSpinner.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            // The stored archive listener is removed before it is replaced, so each reload leaves
            // only one endless-scroll listener on this list view.
            recyclerView.removeOnScrollListener(ActivityEvents.getArchiveScrollListener());
            // The endless-scroll helper gets the layout manager, which it reads to decide when the
            // end of the list is near enough to ask for more.
            ActivityEvents.setArchiveScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Triggered only when new data needs to be appended to the list
                    String current_page = String.valueOf(page);

                    // The callback's own view parameter is the RecyclerView, so the outer root
                    // view is named through MixedItemsLoadListener.this.
                    ActivityEvents.LoadNextItemsUpcoming(current_page,  type, MixedItemsLoadListener.this.view, adapter);
                }
            });

            recyclerView.addOnScrollListener(ActivityEvents.getArchiveScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.removeItemDecoration(ActivityEvents.searchDecoration);

            final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Refresh empties the list and notifies the adapter before the request goes out, so
            // the RecyclerView stops showing the removed rows while page "1" loads.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Clear the current data set and reload it from the first page

                    ActivityEvents.getNearbyItems().clear();
                    adapter.notifyDataSetChanged();

                    // Inside this listener view is the outer field, so the reload uses the same
                    // root view and type as the first load.
                    ActivityEvents.LoadItemsUpcoming("1", type,  view);

                }
            });

            // Stopping swipe refresh
            swipeRefreshLayout.setRefreshing(false);

        } catch (Throwable t) {
            stopLoading();
        }


    }

    /**
     * Errors hide the spinner and stop the refresh indicator.
     */
    @Override
    public void onError(ANError error) {
        stopLoading();
    }

    /**
     * Used by both failure paths. It leaves the list and empty views as they were and only clears
     * the loading indicators.
     */
    private void stopLoading() {
        VeilLayout loadingSpinner = (VeilLayout) view.findViewById(R.id.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }
}
