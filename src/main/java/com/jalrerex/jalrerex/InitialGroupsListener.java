/*
 * Handles the server's reply for the nearby groups list. It parses a JSON array, refills
 * ActivityGroups' shared nearby list with one Model per element, and binds a new ModelAdapter with
 * a vertical layout to simpleListView inside rootView. It then replaces the list's scroll listener
 * and sets the refresh listener, giving both of them this object, and shows either the list or
 * empty_view. A parse failure or a network error only hides the loading veil and stops the refresh
 * indicator.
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

public class InitialGroupsListener implements StringRequestListener {
    /**
     * Held here and exposed so that the scroll and refresh listeners, which receive this object,
     * can reach it.
     */
    public final String categoryId;
    public final View rootView;
    public InitialGroupsListener(View rootView, String categoryID){
        this.rootView = rootView;
        this.categoryId = categoryID;
    }
    @Override
    public void onResponse(String response) {
        String API_response = new String(response);
        // The shared list is replaced before parsing, so it is already empty if parsing then
        // fails.
        ActivityGroups.setNearbyItems(new ArrayList<Model>());
        try {
            JSONArray jsonResponse = new JSONArray(API_response);
            for(int i=0; i < jsonResponse.length(); i++) {
                JSONObject currentObject = jsonResponse.getJSONObject(i);
                // An extra entry of type 39 is inserted before the eleventh item
                if(i==10) {
                    // For example, 25 elements give 26 entries, with the extra one at index 10
                    // built from the same JSON as the entry after it. Arrays with fewer than 11
                    // elements get no extra entry.
                    ActivityGroups.getNearbyItems().add(new Model(Model.adMob,currentObject.toString(),ActivityGroups.getHeaderItems()));
                }
                ActivityGroups.getNearbyItems().add(new Model(Model.post_groups,currentObject.toString(),ActivityGroups.getHeaderItems()));
            }
            // The adapter is built over the same list object that ActivityGroups holds.
            final ModelAdapter newAdapter = new ModelAdapter(ActivityGroups.getNearbyItems(), ActivityGroups.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityGroups.appContext, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayout empty_view = rootView.findViewById(R.id.empty_view);
            VeilLayout loader = rootView.findViewById(R.id.loading_spinner);
            // An empty array shows empty_view; any elements show the list. The loader is hidden in
            // both cases.
            if(jsonResponse.length() == 0) {
                loader.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            } else {
                loader.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }
            // addOnScrollListener adds to the RecyclerView's listeners rather than replacing them,
            // so the one attached by an earlier response is removed first.
            recyclerView.removeOnScrollListener(ActivityGroups.getPartiesScrollListener());
            ActivityGroups.setPartiesScrollListener(new NearbyScrollListener2(this,layoutManager,newAdapter));
            recyclerView.addOnScrollListener(ActivityGroups.getPartiesScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(newAdapter);
            // No divider is drawn between group rows.
            recyclerView.removeItemDecoration(ActivityGroups.dividerDecoration);
            SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            mSwipeRefreshLayout.setOnRefreshListener(new NearbyRefreshListener2(this));
            // Stops the spinner that a pull-to-refresh may have started.
            mSwipeRefreshLayout.setRefreshing(false);

        }
        catch(Throwable t) {
            stopLoading();
        }
    }
    @Override
    public void onError(ANError error) {
        stopLoading();
    }
    /**
     * Leaves the list and empty_view as they were, and only ends the loading indicators.
     */
    private void stopLoading() {
        VeilLayout loader = rootView.findViewById(R.id.loading_spinner);
        loader.setVisibility(View.GONE);
        SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
