/*
 * Handles each later events page. Objects are parsed into a fresh per-page list, which is appended
 * to the shared item list that page one started and reported to the adapter as an inserted range.
 * It also replaces the swipe refresh listener with one that reloads from page one. Failures of any
 * kind are ignored.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsPageListener implements StringRequestListener {
    public final ModelAdapter adapter;
    public final View view;
    public final String query;

    public EventsPageListener(ModelAdapter modelAdapter, View rootView, String currentQuery) {
        adapter = modelAdapter;
        view = rootView;
        query = currentQuery;
    }

    @Override
    public void onResponse(String response) {
        String resp = new String(response);
        ArrayList<Model> groupsPage = new ArrayList<>();
        ActivitySearchResults.setGroupsPage(groupsPage);
        try {
            // A malformed array or a missing post_type leaves the loop before the append step, so
            // nothing from this page reaches the shared list.
            JSONArray array = new JSONArray(resp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // Unverified users get a verification prompt at the tenth position
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getGroupsPage().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }

                // Index 0 of every page, not only of the first, becomes the large event card.
                if (i == 0) {
                    if (object.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getGroupsPage().add(new Model(Model.post_event_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                } else {
                    if (object.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getGroupsPage().add(new Model(Model.post_event_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }
            }
            // The count is read before appending, so the range starts at the old end. Example: an
            // adapter with 21 items and a 20-item page reports positions 21 to 40 as inserted.
            int curSize = adapter.getItemCount();
            ActivitySearchResults.getGroupsItems().addAll(ActivitySearchResults.getGroupsPage());
            adapter.notifyItemRangeInserted(curSize, ActivitySearchResults.getGroupsPage().size());
            SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Each page swaps in a new refresh listener bound to this page's query and root view.
            swipeLayout.setOnRefreshListener(new EventsPageRefreshListener(this));
        } catch (Throwable t) {

        }
    }

    /**
     * A failed page is dropped silently; the veil and the spinner are left as they are.
     */
    @Override
    public void onError(ANError anError) {

    }
}
