/*
 * Handles the response to the first page of group members. It parses the JSON array into Model
 * objects in ActivityGroupMembers.members, builds a ModelAdapter over them, sets up the
 * RecyclerView and picks between the loading veil, the list and the empty view. It also swaps in a
 * new MembersScrollListener for later pages and sets pull-to-refresh to clear and reload. On a
 * network error, or on any exception while parsing or binding, stopLoading hides the spinner and
 * ends the refresh indicator.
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

public class MembersResponseListener implements StringRequestListener {

    /**
     * The fragment's root view; every lookup here uses it, and MembersScrollListener passes it on
     * to LoadNextItems.
     */
    public final View view;

    public MembersResponseListener(final View view) {
        this.view = view;

    }

    @Override
    public void onResponse(String response) {

        final String jsonData = new String(response);

        // Replacing the list before parsing means a refresh starts from an empty list rather than
        // adding to the old rows.
        ActivityGroupMembers.setMembers(new ArrayList<>());

        try {

            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                ActivityGroupMembers.getMembers().add(new Model(Model.post_members, obj.toString(), ActivityGroupMembers.getHeaders()));

            }

            ModelAdapter adapter = new ModelAdapter(ActivityGroupMembers.getMembers(), ActivityGroupMembers.context);
            final RecyclerView lv = view.findViewById(R.id.simpleListView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityGroupMembers.context, RecyclerView.VERTICAL, false);

            lv.setLayoutManager(linearLayoutManager);

            LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

            VeilLayout loadingSpinner = view.findViewById(R.id.loading_spinner);

            // An empty array shows the empty view in place of the list; either way the loading
            // veil is hidden.
            if (jsonArray.length() == 0) {
                loadingSpinner.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                loadingSpinner.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // Removing the old listener first stops each refresh from adding another one, which
            // would start several page loads per scroll.
            lv.removeOnScrollListener(ActivityGroupMembers.getScrollListener());
            // The new listener holds this adapter, so later pages are appended to the adapter now
            // on screen.
            ActivityGroupMembers.setScrollListener(new MembersScrollListener(this, linearLayoutManager, adapter));

            // Adds the scroll listener to RecyclerView
            lv.addOnScrollListener(ActivityGroupMembers.getScrollListener());

            lv.setItemAnimator(new DefaultItemAnimator());

            lv.setAdapter(adapter);

            lv.removeItemDecoration(ActivityGroupMembers.itemDecoration);

            SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag,
                    R.color.theHubHashTag);

            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Clearing and notifying first empties the visible list at once while
                            // the first page reloads.
                            ActivityGroupMembers.getMembers().clear();
                            adapter.notifyDataSetChanged();

                            ActivityGroupMembers.LoadItems("1", view);

                        }
                    }
            );

            // Ends the pull-to-refresh indicator once the list has been rebuilt.
            swipeRefreshLayout.setRefreshing(false);

        } catch (Throwable t) {
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Shared by the error callback and the exception path so the screen never stays stuck showing
     * the loading veil.
     */
    private void stopLoading() {
        VeilLayout loadingSpinner = view.findViewById(R.id.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }
}
