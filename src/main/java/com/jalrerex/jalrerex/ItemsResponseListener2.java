/*
 * Handles the reply for the first feed page. onResponse replaces the ActivityNotifications item
 * list and turns each JSON item into a Model chosen by its post_type. It then wires a new
 * ModelAdapter, layout manager, ItemsScrollListener, divider and swipe refresh onto the view it
 * was given. The statics it sets (the item list, the scroll listener and the item decoration) are
 * what the next load removes or reuses. A network error, or any failure while parsing, goes to
 * stopLoading.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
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
 * Builds the first page of the feed into the fragment view. It creates the adapter, scroll
 * listener, divider and swipe refresh used by later pages.
 */
public class ItemsResponseListener2 implements StringRequestListener {
    /**
     * Every view lookup is made inside it, and the refresh listener passes it to LoadItems again.
     */
    public final View view;

    public ItemsResponseListener2(View view) {
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        String apiResponse = new String(response);

        // A new list on every load. The adapter created below wraps it, and LoadNextItems appends
        // to this same list.
        ActivityNotifications.setGroupItems(new ArrayList<>());

        // Any exception, including a missing "post_type" or a null userVerified, abandons the
        // whole response; the loading veil is hidden, the refresh indicator stopped, and the other
        // views keep their previous state.
        try {
            // The response must be a JSON array at the top level; an object or other text goes
            // straight to the catch.
            JSONArray apiArray = new JSONArray(apiResponse);

            // Rows are added in response order.
            for (int i = 0; i < apiArray.length(); i++) {
                // The item's index in the response, i, decides where the extra rows go, not the
                // number of rows added so far.
                JSONObject itemObject = apiArray.getJSONObject(i);

                // For users whose userVerified is "0", an extra type-39 row is placed ahead of the
                // items at index 1 and index 10, the same rule as LoadNextItems.
                if (ActivityNotifications.userVerified.equals("0") && (i==1 || i==10)) {
                    // The extra row carries the same item JSON as the row that follows it.
                    ActivityNotifications.getGroupItems().add(new Model(Model.adMob, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                // Each post_type is compared separately. An item whose type matches none of them
                // adds no row, but the loop goes on, so three items of unknown type leave the list
                // with no rows.
                if (itemObject.getString("post_type").equals("post_status")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_status, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_is_article")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_is_article, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_event")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_event, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_livestream")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_livestream, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_youtube")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_youtube, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_podcast")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_podcast, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_groups")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_groups, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_members")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_members, itemObject.toString(), ActivityNotifications.getHeaders()));
                }

                if (itemObject.getString("post_type").equals("post_campaign")) {
                    ActivityNotifications.getGroupItems().add(new Model(Model.post_campaign, itemObject.toString(), ActivityNotifications.getHeaders()));
                }
            }

            // Built only after all rows are added, with the application context kept in
            // ActivityNotifications.
            ModelAdapter adapter = new ModelAdapter(ActivityNotifications.getGroupItems(), ActivityNotifications.appContext);

            // Looked up inside the given view rather than the activity, so that view must contain
            // simpleListView, empty_view, loading_spinner and swipeRefreshLayout.
            RecyclerView simpleListView = this.view.findViewById(R.id.simpleListView);
            // A new layout manager is made for each load, and the scroll listener below is bound
            // to this one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityNotifications.appContext, LinearLayoutManager.VERTICAL, false);
            simpleListView.setLayoutManager(layoutManager);
            
            LinearLayout empty_view = this.view.findViewById(R.id.empty_view);
            FrameLayout spinner = ((VeilLayout)this.view.findViewById(R.id.loading_spinner));

            // toggle empty view if no results
            if (apiArray.length() == 0) {
                spinner.setVisibility(View.GONE);
                simpleListView.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            } else {
                spinner.setVisibility(View.GONE);
                simpleListView.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }

            // The static holds the latest listener. addOnScrollListener adds it to the list's
            // listeners rather than replacing them, so the previous one is removed first.
            simpleListView.removeOnScrollListener(ActivityNotifications.getScrollListener());
            // A new instance for each load, given this listener, the new layout manager and the
            // new adapter.
            ActivityNotifications.setScrollListener(new ItemsScrollListener(this, layoutManager, adapter));
            simpleListView.addOnScrollListener(ActivityNotifications.getScrollListener());
            simpleListView.setItemAnimator(new DefaultItemAnimator());

            simpleListView.setAdapter(adapter);
            // Removes the divider from the previous load before a new one is added, so refreshes
            // do not stack dividers.
            simpleListView.removeItemDecoration(ActivityNotifications.itemDecoration);

            ActivityNotifications.itemDecoration = new DividerItemDecoration(simpleListView.getContext(), layoutManager.getOrientation());
            ActivityNotifications.itemDecoration.setDrawable(ContextCompat.getDrawable(ActivityNotifications.appContext, R.drawable.divider));
            simpleListView.addItemDecoration(ActivityNotifications.itemDecoration);

            // set swipe refresh colours
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)this.view.findViewById(R.id.swipeRefreshLayout);
            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // set swipe refresh action
            swipeLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The refresh listener uses this load's adapter and view. It clears
                            // the shared list, which that adapter wraps, and notifies the adapter
                            // before asking for page "1".
                            ActivityNotifications.getGroupItems().clear();
                            adapter.notifyDataSetChanged();

                            ActivityNotifications.LoadItems("1", view);
                        }
                    }
            );

            // Reached only when parsing succeeded. It ends the pull-to-refresh indicator started
            // by a swipe.
            swipeLayout.setRefreshing(false);
        } catch (Throwable t) {
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        // A failed request ends the same way as a bad response: the veil goes, the refresh
        // indicator stops, and nothing else changes.
        stopLoading();
    }

    /**
     * Shared by the error path and the catch. It never touches the list or the empty view, so
     * their visibility stays as it was.
     */
    private void stopLoading() {
        FrameLayout spinner = ((VeilLayout)this.view.findViewById(R.id.loading_spinner));
        spinner.setVisibility(View.GONE);
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)this.view.findViewById(R.id.swipeRefreshLayout);
        // Stops the indicator whether or not a swipe started it.
        swipeLayout.setRefreshing(false);
    }
}
