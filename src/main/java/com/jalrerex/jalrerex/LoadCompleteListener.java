/*
 * Handles the page-1 response for the Complete tab. It parses a JSON array into a new Complete
 * list, then attaches a fresh adapter, layout manager, scroll listener and refresh handler to the
 * tab's views. It also chooses between the list and the empty view. CompleteScrollListener and
 * CompleteRefreshListener keep a reference to this listener and reuse its view and type for later
 * requests. A network error, or any exception while building, hides the loading placeholder and
 * stops the refresh spinner.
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

public class LoadCompleteListener implements StringRequestListener {
    /**
     * view is the tab fragment's root, searched for the list, empty, loading and refresh views.
     * type is the mode placed in request paths, such as "complete".
     */
    public final View view;
    public final String type;

    public LoadCompleteListener(View root, String contentType) {
        this.view = root;
        this.type = contentType;
    }

    @Override
    public void onResponse(String response) {
        String jsonData = new String(response);
        // A new list is installed before parsing, so any failure still leaves the shared Complete
        // list empty rather than holding old rows.
        ActivityFundraisers.setCompleteItems(new ArrayList<Model>());

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // For a user whose verified flag is "0", an ad row built from the eleventh entry
                // (i == 10) goes in just before that entry's own row; other users get no ad.
                boolean validAdvert = ActivityFundraisers.userVerified.equals("0") && i == 10;
                if (validAdvert) {
                    ActivityFundraisers.getCompleteItems().add(new Model(Model.adMob, jsonObject.toString(),
                        ActivityFundraisers.getHeaders()));
                }
                // The first entry becomes the large campaign row and later entries the normal
                // overview row. Entries whose post_type is not post_campaign add nothing. Example:
                // 12 campaign entries for an unverified user give 13 rows: one large, nine normal,
                // the ad, then two normal.
                boolean validRows = i != 0;
                if (validRows) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getCompleteItems().add(new Model(Model.post_campaign_overview, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        ActivityFundraisers.getCompleteItems().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(),
                            ActivityFundraisers.getHeaders()));
                    }
                }
            }
            final RecyclerView simpleList = (RecyclerView) view.findViewById(R.id.simpleListView);
            final ModelAdapter contentAdapter = new ModelAdapter(ActivityFundraisers.getCompleteItems(),
                ActivityFundraisers.appContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityFundraisers.appContext,
                LinearLayoutManager.VERTICAL, false);
            simpleList.setLayoutManager(linearLayoutManager);

            final LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
            final VeilLayout loadingSpinner = (VeilLayout) view.findViewById(R.id.loading_spinner);

            // Zero entries hide the list and show the empty view; otherwise the list is shown. The
            // loading placeholder is hidden in both cases.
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

            // The previous scroll listener is detached before the new one is stored and attached,
            // so the list never keeps an older listener that could also request pages.
            simpleList.removeOnScrollListener(ActivityFundraisers.getCompleteScrollListener());
            ActivityFundraisers.setCompleteScrollListener(new CompleteScrollListener(this, linearLayoutManager,
                contentAdapter));
            simpleList.addOnScrollListener(ActivityFundraisers.getCompleteScrollListener());
            simpleList.setItemAnimator(new DefaultItemAnimator());
            simpleList.setAdapter(contentAdapter);
            simpleList.removeItemDecoration(ActivityFundraisers.itemDecoration);

            // From now on a pull reloads from page 1 through this listener. setRefreshing(false)
            // ends a spinner started by a pull that led to this response.
            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            swipeContainer.setOnRefreshListener(new CompleteRefreshListener(this));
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
     * Used on errors: hides the loading placeholder and ends any refresh spinner, leaving the list
     * and empty view as they were.
     */
    private void stopLoading() {
        final VeilLayout loadingSpinner = (VeilLayout) view.findViewById(R.id.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);
        final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeContainer.setRefreshing(false);
    }

}
