/*
 * Handles the response to the first events search page. It parses a JSON array into a fresh item
 * list shared through ActivitySearchResults, binds a new ModelAdapter and vertical layout manager
 * to the RecyclerView, and shows either the list or the empty view once the loading veil is
 * hidden. It then installs two listeners, both reading rootView and query from this object: an
 * endless scroll listener that requests later pages through LoadNextItemsEvents, and a swipe
 * refresh listener that reloads page one. A network error or a parse failure only hides the veil
 * and stops the refresh spinner.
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

public class EventsFirstPageListener implements StringRequestListener {
    /**
     * Root of the results screen; every view lookup here and in the follow-up scroll and refresh
     * listeners goes through it.
     */
    public final View rootView;
    /**
     * Search text passed unchanged to each later page request and to each refresh.
     */
    public final String query;

    public EventsFirstPageListener(View view, String currentQuery) {
        rootView = view;
        query = currentQuery;
    }

    @Override
    public void onResponse(String response) {
        String resp = new String(response);
        // The shared list is replaced before parsing, so even a failed parse leaves
        // ActivitySearchResults holding a new empty list instead of the previous results.
        ArrayList<Model> groupsItems = new ArrayList<>();
        ActivitySearchResults.setGroupsItems(groupsItems);
        try {
            // Malformed JSON or a missing post_type jumps to the catch, which hides the loading veil
            // and stops the refresh spinner; no adapter is set.
            JSONArray array = new JSONArray(resp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // Unverified users get a verification prompt at the tenth position
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getGroupsItems().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }

                // Only index 0 can become the large event card, and if that object is not
                // post_event it adds nothing. Example: an unverified user with 12 post_event
                // objects gets the large card, nine normal cards, the adMob item, then two more
                // cards, 13 entries in all.
                if (i == 0) {
                    if (object.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getGroupsItems().add(new Model(Model.post_event_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                } else {
                    // Objects of any other post_type are skipped, so the list can be shorter than
                    // the array.
                    if (object.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getGroupsItems().add(new Model(Model.post_event_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }
            }

            ModelAdapter adapter = new ModelAdapter(ActivitySearchResults.getGroupsItems(), ActivitySearchResults.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivitySearchResults.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);
            // Emptiness is judged by the raw array length, not the filtered list: an array of
            // three non-event objects still shows the list, with no rows in it.
            if (array.length() == 0) {
                veilLayout.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                veilLayout.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The earlier endless-scroll listener is removed before the new one is stored and
            // added, so the old one, tied to an older adapter, no longer requests pages for this
            // RecyclerView.
            recyclerView.removeOnScrollListener(ActivitySearchResults.getQuickSearchScrollListener());
            ActivitySearchResults.setQuickSearchScrollListener(new EventsFirstPageScrollListener(this, linearLayoutManager, adapter));
            recyclerView.addOnScrollListener(ActivitySearchResults.getQuickSearchScrollListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.removeItemDecoration(ActivitySearchResults.dividerDecoration);
            SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            swipeLayout.setOnRefreshListener(new EventsFirstPageRefreshListener(this));
            // Clears the spinner that stays running when a pull to refresh started this load.
            swipeLayout.setRefreshing(false);
        } catch (Throwable t) {
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Shared by both failure paths; the list and the empty view keep whatever state they had.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setRefreshing(false);
    }
}
