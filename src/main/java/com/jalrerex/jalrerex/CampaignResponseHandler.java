/*
 * Turns a JSON array of posts into the fundraiser list and sets up the list screen around it.
 * onResponse rebuilds the shared fundraiser items and creates a fresh adapter and layout manager.
 * It then sets the visibility of the veil, list and empty view, and swaps in a new load-more
 * listener and refresh listener that both point back at this handler. Those listeners read the
 * public rootView and query, so later pages and refreshes reuse the same screen and search. A
 * failure during parsing or view setup, or a network error, only stops the loading indicators.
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

public class CampaignResponseHandler implements StringRequestListener {
    /**
     * Screen whose child views are looked up by id, here and in the listeners built below.
     */
    public final View rootView;
    /**
     * Search text passed into each page request made by the listeners built here.
     */
    public final String query;

    public CampaignResponseHandler(View rootView, String query) {
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        String json;

        json = new String(response);

        // The list is replaced before parsing. If parsing throws, the catch hides the loading veil
        // and stops the refresh spinner.
        ActivityMediaDownloads.setFundraiserItems(new ArrayList<>());

        try {

            // A body that is not a JSON array throws here, and an element that is not an object
            // throws at getJSONObject; both end in the catch.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); ++i) {
                object = jsonArray.getJSONObject(i);

                // The element at index 10 also yields an ad entry, whatever its post_type, and the
                // ad is added before that element's own entry.
                if (i == 10) {
                    ActivityMediaDownloads.getFundraiserItems().add(new Model(Model.adMob, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                }

                // Only index 0 gets the large card. Elements with another post_type add nothing
                // apart from the index-10 ad, and a missing post_type throws. Example: twelve
                // campaign objects give thirteen entries: the large card, cards 1 to 9, the ad,
                // then cards 10 and 11.
                if (i == 0) {
                    if (object.getString("post_type").equals("post_campaign"))
                        ActivityMediaDownloads.getFundraiserItems().add(new Model(Model.post_campaign_overview_large, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                } else if (object.getString("post_type").equals("post_campaign")) {
                    ActivityMediaDownloads.getFundraiserItems().add(new Model(Model.post_campaign_overview, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                }
            }

            // A new adapter and layout manager are made on each response and replace the previous
            // ones when they are set on the list below.
            ModelAdapter movieAdapter = new ModelAdapter(ActivityMediaDownloads.getFundraiserItems(), ActivityMediaDownloads.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMediaDownloads.appContext, LinearLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);

            // This check uses the raw array length, not the built list. An array holding only
            // other post types still shows the list, with no rows unless it reaches the index-10
            // ad.
            if (jsonArray.length() == 0) {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The old load-more listener is removed before its replacement is stored and added, so
            // scrolling does not fire loads through both the old and the new adapter.
            recyclerView.removeOnScrollListener(ActivityMediaDownloads.getFundraisersListener());
            ActivityMediaDownloads.setFundraisersListener(new CampaignLoadMoreListener(this, layoutManager, movieAdapter));
            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(ActivityMediaDownloads.getFundraisersListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(movieAdapter);
            // The shared divider decoration is taken off, so this list is drawn without it.
            recyclerView.removeItemDecoration(ActivityMediaDownloads.dividerDecoration);
            SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh listener is given this handler, so a pull reloads with the same query
            // and root view. setRefreshing(false) ends a spinner that a pull left running.
            refreshLayout.setOnRefreshListener(new CampaignRefreshListener(this));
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
     * Used by both the parse failure path and onError. It does not change the list or the empty
     * view.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setRefreshing(false);
    }
}
