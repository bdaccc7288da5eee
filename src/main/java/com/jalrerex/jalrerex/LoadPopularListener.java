/*
 * Handles the page-1 response for the Popular tab. It parses a JSON array into a new Popular list,
 * then attaches a fresh adapter, layout manager, scroll listener and refresh handler to the tab's
 * views. It also chooses between the list and the empty view. On a network error, or any exception
 * while building, it shows the empty view instead of the list and stops the spinner. Exceptions
 * are also logged under this class's name.
 */
package com.jalrerex.jalrerex;

import android.util.Log;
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

public class LoadPopularListener implements StringRequestListener {
    /**
     * view is the Popular fragment's root, holding the list, empty, loading and refresh views.
     * type is the mode used in request paths, such as "popular".
     */
    public final View view;
    public final String type;

    public LoadPopularListener(View root, String contentType) {
        this.view = root;
        this.type = contentType;
    }

    @Override
    public void onResponse(String response) {
        String jsonData = new String(response);
        // The Popular list is replaced before parsing, so after any failure it is empty rather
        // than holding earlier rows.
        ActivityFundraisers.setPopularItems(new ArrayList<Model>());

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Only when the verified flag is "0" does the entry at index 10 also yield an ad
                // row, placed just before its own row.
                boolean validAdvert = ActivityFundraisers.userVerified.equals("0") && i == 10;
                if (validAdvert) {
                    ActivityFundraisers.getPopularItems().add(new Model(Model.adMob, jsonObject.toString(),
                        ActivityFundraisers.getHeaders()));
                }
                // The first entry becomes the large campaign row and later entries normal overview
                // rows. Entries of other post types give no row. Example: 12 campaign entries for
                // an unverified user give 13 rows: large, nine normal, ad, two normal.
                boolean validRows = i != 0;
                if (validRows) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getPopularItems().add(new Model(Model.post_campaign_overview, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getPopularItems().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                }
            }
            final RecyclerView simpleList = (RecyclerView) view.findViewById(R.id.simpleListView);
            final ModelAdapter contentAdapter = new ModelAdapter(ActivityFundraisers.getPopularItems(),
                ActivityFundraisers.appContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityFundraisers.appContext,
                LinearLayoutManager.VERTICAL, false);
            simpleList.setLayoutManager(linearLayoutManager);

            final LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
            final VeilLayout loadingSpinner = (VeilLayout) view.findViewById(R.id.loading_spinner);

            // An empty array shows the empty view and hides the list; otherwise the list is shown.
            // The loading placeholder is hidden either way.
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

            // The previously stored scroll listener is removed before a new one is stored and
            // attached, so only one such listener pages this list.
            simpleList.removeOnScrollListener(ActivityFundraisers.getPopularScrollListener());
            ActivityFundraisers.setPopularScrollListener(new PopularScrollListener2(this, linearLayoutManager,
                contentAdapter));
            simpleList.addOnScrollListener(ActivityFundraisers.getPopularScrollListener());
            simpleList.setItemAnimator(new DefaultItemAnimator());
            simpleList.setAdapter(contentAdapter);
            simpleList.removeItemDecoration(ActivityFundraisers.itemDecoration);

            // Pulling now runs a refresh handler built around this listener, and
            // setRefreshing(false) stops the spinner from any pull that led to this response.
            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            swipeContainer.setOnRefreshListener(new PopularRefreshListener3(this));
            swipeContainer.setRefreshing(false);
        } catch (Throwable t) {
            Log.e("LoadPopularListener", "Could not build the Popular list", t);
            showLoadFailed();
        }
    }
    
    @Override
    public void onError(ANError error) {
        showLoadFailed();
    }

    /**
     * Unlike the other tabs' failure handling, this also hides the list and shows the empty view,
     * so a failed load never leaves an old list visible.
     */
    private void showLoadFailed() {
        view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        view.findViewById(R.id.simpleListView).setVisibility(View.GONE);
        view.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }
}
