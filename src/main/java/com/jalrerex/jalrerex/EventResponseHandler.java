/*
 * Builds the event list from a JSON array of posts and wires the list screen to it. onResponse
 * refills the shared event items and creates a new adapter and layout manager. It sets which of
 * veil, list and empty view is shown, then replaces the load-more and refresh listeners with new
 * ones that hold this handler. They read its public rootView and query, so further pages and
 * refreshes use the same screen and search. A parsing or setup failure, or a network error, only
 * stops the loading indicators.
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

public class EventResponseHandler implements StringRequestListener {
    /**
     * Root of the screen; child views are found by id here and in the listeners made below.
     */
    public final View rootView;
    /**
     * Search text the listeners built here pass with each page request.
     */
    public final String query;

    public EventResponseHandler(View rootView, String query) {
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        String json;

        json = new String(response);

        // The list is replaced before parsing, so a response that fails to parse leaves it empty.
        // Entries added before a later failure stay; the catch only ends the loading state.
        ActivityMediaDownloads.setEventItems(new ArrayList<>());

        try {

            // A body that is not a JSON array throws here, and a non-object element throws at
            // getJSONObject. Either one goes to the catch.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); ++i) {
                object = jsonArray.getJSONObject(i);

                // Index 10 adds an ad entry built from that element, placed before the element's
                // own entry and added whatever its post_type is.
                if (i == 10) {
                    ActivityMediaDownloads.getEventItems().add(new Model(Model.adMob, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                }

                // Only the element at index 0 gets the large card. Other post types add nothing
                // except the index-10 ad, and a missing post_type throws. Example: eleven event
                // objects give twelve entries: the large card, cards 1 to 9, the ad, then card 10.
                if (i == 0) {
                    if (object.getString("post_type").equals("post_event"))
                        ActivityMediaDownloads.getEventItems().add(new Model(Model.post_event_overview_large, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                } else if (object.getString("post_type").equals("post_event")) {
                    ActivityMediaDownloads.getEventItems().add(new Model(Model.post_event_overview, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                }
            }

            // A fresh adapter and layout manager are made per response and replace the old ones
            // once set below.
            ModelAdapter movieAdapter = new ModelAdapter(ActivityMediaDownloads.getEventItems(), ActivityMediaDownloads.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMediaDownloads.appContext, LinearLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);

            // The check counts raw array elements, not built entries. An array of only non-event
            // posts shows the list, with no rows unless it reaches the index-10 ad.
            if (jsonArray.length() == 0) {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The old load-more listener comes off before the new one is stored and added, so only
            // the new adapter receives scroll-driven loads.
            recyclerView.removeOnScrollListener(ActivityMediaDownloads.getEventsListener());
            ActivityMediaDownloads.setEventsListener(new EventLoadMoreListener(this, layoutManager, movieAdapter));
            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(ActivityMediaDownloads.getEventsListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(movieAdapter);
            // Removing the shared divider decoration draws this list without it.
            recyclerView.removeItemDecoration(ActivityMediaDownloads.dividerDecoration);
            SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // A pull on the refresh layout now reloads through this handler's query and root view.
            // setRefreshing(false) clears a spinner that such a pull left on.
            refreshLayout.setOnRefreshListener(new EventRefreshListener(this));
            refreshLayout.setRefreshing(false);

        } catch (final Throwable ignored) {
            stopLoading();
        }
    }

    /**
     * Errors hide the loading veil and stop the refresh spinner.
     */
    @Override
    public void onError(ANError error) {
        stopLoading();
    }

    /**
     * Called from the parse failure path and from onError. The list and empty view keep their
     * current visibility.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setRefreshing(false);
    }
}
