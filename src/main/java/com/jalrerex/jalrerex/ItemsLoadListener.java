/*
 * Handles the response to a request for a list of event posts: it parses the body as a JSON array,
 * rebuilds the shared upcoming-items list in ActivityEvents from it, and binds that list to the
 * list view inside the given view. Only post_event entries become rows. The first becomes a large
 * overview and later ones regular overviews, and for unverified users an ad row goes in before the
 * eleventh entry. The type field picks the empty-state view shown when the array is empty. Parse
 * or view failures and request errors all end in stopLoading, which hides the spinner and stops
 * the refresh indicator.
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

public class ItemsLoadListener implements StringRequestListener {

        /**
         * Root view searched for the list, spinner, empty-state and refresh views; every view
         * lookup in this class goes through it.
         */
        public final View view;
        /**
         * Compared against "nearby", "attending", "upcoming" and "archive" to pick the empty-state
         * view; a value matching none of them leaves the spinner and empty views as they were.
         */
        public final String type;
        public ItemsLoadListener(View view, String type) {
            this.view = view;
            this.type = type;
        }

        /**
         * Any exception from parsing or from a view lookup ends the loading state; the other
         * views stay as they were.
         */
        @Override
        public void onResponse(String response) {
            String jsonPrettyPrintString = new String(response);

            // The shared list is replaced before parsing, so each full load starts empty; if
            // parsing fails partway, it keeps only the rows added before the failure.
            ActivityEvents.setUpcomingItems(new ArrayList<Model>());

            try {

                JSONArray Jarray = new JSONArray(jsonPrettyPrintString);

                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    // The ad check runs before the post at this index is classified, so the ad row
                    // lands ahead of that post rather than after it.
                    if (ActivityEvents.userVerified.equals("0"))// get user verified status
                    {
                        // Example: an unverified user and 12 events give rows for events 0 to 9,
                        // then the ad (built from element 10's JSON), then events 10 and 11, which
                        // is 13 rows in all.
                        if (i == 10)
                        {

                            ActivityEvents.getUpcomingItems().add(new Model(Model.adMob, object.toString(), ActivityEvents.getHeaderItems()));// Yes2 verify item
                        }

                    }

                    // Index 0 is the first array element, not the first kept row: if it is not an
                    // event it is dropped, and no later event gets the large layout.
                    if (i == 0) {
                        // First post in the list (top)
                        if (object.getString("post_type").equals("post_event"))
                        {
                            ActivityEvents.getUpcomingItems().add(new Model(Model.post_event_overview_large, object.toString(), ActivityEvents.getHeaderItems()));// EVENT
                        }
                    } else {
                        if (object.getString("post_type").equals("post_event"))
                        {
                            ActivityEvents.getUpcomingItems().add(new Model(Model.post_event_overview, object.toString(), ActivityEvents.getHeaderItems()));// EVENT
                        }
                    }



                }
                // The adapter wraps the list just filled, so the rows built above are the rows
                // shown.
                final ModelAdapter adapter = new ModelAdapter(ActivityEvents.getUpcomingItems(), ActivityEvents.appContext);
                final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.simpleListView);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityEvents.appContext, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                // Each branch hides the spinner and shows either the list or the empty view. It
                // keys on the raw array length, so a non-empty array holding no events still shows
                // the list, with no rows in it.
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
                // Like attending, the upcoming and archive branches use empty_view_attending as
                // their empty-state view.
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



                // The previous listener is taken off before the stored one is replaced, so
                // repeated loads into the same list view do not leave old listeners attached.
                recyclerView.removeOnScrollListener(ActivityEvents.getAttendingScrollListener());
                // The new scroll listener is built from this load listener, the layout manager and
                // the adapter, and is kept in the shared attending slot so the next load can
                // remove it.
                ActivityEvents.setAttendingScrollListener(new NearbyScrollListener(this, layoutManager, adapter));

                recyclerView.addOnScrollListener(ActivityEvents.getAttendingScrollListener());
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                // The shared search decoration is removed so these rows are drawn without it.
                recyclerView.removeItemDecoration(ActivityEvents.searchDecoration);

                final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
                swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
                // Each load installs a refresh listener built from this load listener, replacing
                // the one set by an earlier load.
                swipeRefreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));

                // Stopping swipe refresh
                swipeRefreshLayout.setRefreshing(false);


            } catch (Throwable t) {
                stopLoading();
            }

        }

        /**
         * Errors hide the spinner and stop any refresh indicator; the list is left as it is.
         */
        @Override
        public void onError(ANError error) {
            stopLoading();
        }

        /**
         * Shared by the error path and the parse catch. It touches only the spinner and the
         * refresh layout, so any list or empty view shown earlier stays as it was.
         */
        private void stopLoading() {
            view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
