/*
 * Handles the page-1 response for the Ending tab. It parses a JSON array into a new Ending list,
 * then attaches a fresh adapter, layout manager, scroll listener and refresh handler to the tab's
 * views. It also chooses between the list and the empty view. EndingScrollListener and
 * EndingRefreshListener keep this listener and reuse its view and type for later requests. A
 * network error, or any exception while building, hides the loading placeholder and stops the
 * refresh spinner.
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

public class LoadEndingListener implements StringRequestListener {
    /**
     * view is the Ending fragment's root, where the list, empty, loading and refresh views are
     * found. type is the mode used in request paths, such as "ending".
     */
    public final View view;
    public final String type;

    public LoadEndingListener(View root, String contentType) {
        this.view = root;
        this.type = contentType;
    }

    @Override
    public void onResponse(String response) {
        String jsonData = new String(response);
        // The shared Ending list is replaced before parsing, so a failed parse leaves it empty
        // rather than holding the previous rows.
        ActivityFundraisers.setEndingItems(new ArrayList<Model>());

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // An ad row is added only for a verified flag of "0". It is built from the entry
                // at index 10 and placed ahead of that entry's own row.
                boolean validAdvert = ActivityFundraisers.userVerified.equals("0") && i == 10;
                if (validAdvert) {
                    ActivityFundraisers.getEndingItems().add(new Model(Model.adMob, jsonObject.toString(),
                        ActivityFundraisers.getHeaders()));
                }
                // Index 0 gives the large campaign row and every later index the normal overview
                // row. Non-campaign entries are dropped. Example: 11 campaign entries for an
                // unverified user give 12 rows: large, nine normal, ad, normal.
                boolean validRows = i != 0;
                if (validRows) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getEndingItems().add(new Model(Model.post_campaign_overview, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getEndingItems().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                }
            }
            final RecyclerView simpleList = (RecyclerView) view.findViewById(R.id.simpleListView);
            final ModelAdapter contentAdapter = new ModelAdapter(ActivityFundraisers.getEndingItems(),
                ActivityFundraisers.appContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityFundraisers.appContext,
                LinearLayoutManager.VERTICAL, false);
            simpleList.setLayoutManager(linearLayoutManager);

            final LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
            final VeilLayout loadingSpinner = (VeilLayout) view.findViewById(R.id.loading_spinner);

            // An empty array hides the list and shows the empty view; any entries show the list.
            // The loading placeholder goes away either way.
            boolean validResults = jsonArray.length() == 0;
            if (validResults) {
                loadingSpinner.setVisibility(View.GONE);
                simpleList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                loadingSpinner.setVisibility(View.GONE);
                simpleList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The stored scroll listener is removed before a new one replaces it, so repeated
            // first-page loads do not stack listeners on the same list.
            simpleList.removeOnScrollListener(ActivityFundraisers.getEndingScrollListener());
            ActivityFundraisers.setEndingScrollListener(new EndingScrollListener(this, linearLayoutManager,
                contentAdapter));
            simpleList.addOnScrollListener(ActivityFundraisers.getEndingScrollListener());
            simpleList.setItemAnimator(new DefaultItemAnimator());
            simpleList.setAdapter(contentAdapter);
            simpleList.removeItemDecoration(ActivityFundraisers.itemDecoration);

            // A pull now clears the Ending list and reloads page 1 through this listener.
            // setRefreshing(false) stops any spinner from the pull that triggered this load.
            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            swipeContainer.setOnRefreshListener(new EndingRefreshListener(this));
            swipeContainer.setRefreshing(false);
        } catch (Throwable t) {
            stopLoading();
        }
    }
    
    @Override
    public void onError(ANError error) {
        stopLoading();
    }

    /**
     * Failure path: hides the loading placeholder and stops the refresh spinner without touching
     * the list or the empty view.
     */
    private void stopLoading() {
        final VeilLayout loadingSpinner = (VeilLayout) view.findViewById(R.id.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);
        final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeContainer.setRefreshing(false);
    }
}
