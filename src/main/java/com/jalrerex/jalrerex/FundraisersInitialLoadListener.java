/*
 * Handles the first page of the fundraiser search. Campaign entries in the JSON array become
 * overview rows in a new static members list, and entry 0 gets the large variant. A new adapter,
 * layout manager, paging listener and refresh listener are then set up on the views under
 * parentView. FundraisersScrollListener2 and FundraisersRefreshListener3 are both built from this
 * instance. Any failure only hides the loading veil and stops the refresh spinner.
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

public class FundraisersInitialLoadListener implements StringRequestListener {

    public final View parentView;
    public final String query;

    public FundraisersInitialLoadListener(View parentView, String query) {
        this.parentView = parentView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        final String string = new String(response);

        // A new list is stored instead of clearing the old one. Both the adapter built below and
        // FundraisersAppendLoadListener's appended pages then work on this list.
        ActivitySearchResults.setMembersResults(new ArrayList<Model>());

        try {
            JSONArray responseArray = new JSONArray(string);
            for(int i = 0; i < responseArray.length(); i++) {
                JSONObject jsonObject = responseArray.getJSONObject(i);

                // extra type 39 cell before the item at index 10
                if(i == 10) {
                    // Added without any userVerified check. The extra cell carries entry 10's JSON
                    // and comes before that entry's row.
                    ActivitySearchResults.getMembersResults().add(new Model(Model.adMob, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }

                //campaign post
                if(i == 0) {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        // Only entry 0 can get the large row. For 12 campaign entries the list is
                        // one large row, nine regular rows, the extra cell, then two regular rows,
                        // 13 in all. If entry 0 is not a campaign, no large row is made.
                        ActivitySearchResults.getMembersResults().add(new Model(Model.post_campaign_overview_large, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                    }
                } else {
                    if (jsonObject.getString("post_type").equals("post_campaign")) {
                        // An entry of any type other than post_campaign adds no row. The extra
                        // cell at index 10 is still added, whatever that entry's type.
                        ActivitySearchResults.getMembersResults().add(new Model(Model.post_campaign_overview, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                    }
                }
            }

            final ModelAdapter adapter = new ModelAdapter(ActivitySearchResults.getMembersResults(), ActivitySearchResults.appContext);
            final RecyclerView recyclerView = parentView.findViewById(R.id.simpleListView);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivitySearchResults.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            //show if the query result is empty
            final LinearLayout emptyView = parentView.findViewById(R.id.empty_view);
            final VeilLayout loading_spinner = parentView.findViewById(R.id.loading_spinner);
            // The choice uses the number of JSON entries, not the number of rows built. The veil
            // is hidden either way.
            if(responseArray.length() == 0) {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // The old listener in this shared static slot is removed before the new one is added.
            // A reload therefore leaves one paging listener, bound to the current layout manager
            // and adapter.
            recyclerView.removeOnScrollListener(ActivitySearchResults.getArticlesScrollListener());
            ActivitySearchResults.setArticlesScrollListener(new FundraisersScrollListener2(this, layoutManager, adapter));
            recyclerView.addOnScrollListener(ActivitySearchResults.getArticlesScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Removes the shared divider decoration if present, so campaign rows show without it.
            recyclerView.removeItemDecoration(ActivitySearchResults.dividerDecoration);
            final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh control is bound to this instance until a successful appended page
            // replaces it with FundraisersAppendRefreshListener.
            swipeRefreshLayout.setOnRefreshListener(new FundraisersRefreshListener3(this));
            // Stops the refresh spinner left running by a pull that started this load.
            swipeRefreshLayout.setRefreshing(false);
        }
        catch (Throwable t) {
            // Errors only hide the indicators. The new members list may keep rows parsed before
            // the failure, but no adapter is set for them.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    private void stopLoading() {
        parentView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }
}
