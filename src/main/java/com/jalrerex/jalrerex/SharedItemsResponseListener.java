/*
 * Turns one JSON array response into the member profile's shared-items list and sets up the list
 * view for it. onResponse replaces the static shared list and adds a Model for each entry whose
 * post_type it knows. It then builds a ModelAdapter, shows either the list or the empty view,
 * hides the loading veil, and installs a SharedItemsScrollListener, a divider and a
 * SharedItemsRefreshListener. Both listeners keep this object and read its rootView and tabType
 * for later pages and refreshes. Every failure ends in stopLoading.
 */
package com.jalrerex.jalrerex;

import android.graphics.drawable.Drawable;
import android.view.View;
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

public class SharedItemsResponseListener implements StringRequestListener {

    /**
     * Root of the tab's layout; every lookup here, and in the paging and refresh listeners, goes
     * through it.
     */
    public final View rootView;
    /**
     * Passed on unchanged to LoadItemsShared and LoadNextItemsShared.
     */
    public final String tabType;

    public SharedItemsResponseListener(View rootView, String tabType) {
        this.rootView = rootView;
        this.tabType = tabType;
    }

    @Override
    public void onResponse(String response) {

        String jsonString = String.valueOf(new String(response));
        // Replaced before parsing, so a failure midway leaves the static list with only the models
        // added up to that point, and the view setup after the loop is skipped.
        ActivityMemberProfile.setSharedItems(new ArrayList<Model>());

        // Any failure ends here: bad JSON, a missing post_type or a missing view. The catch then
        // hides the loading veil and stops the refresh spinner.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);

                // Unverified users get an extra item at positions 1 and 10
                if (ActivityMemberProfile.userVerified.equals("0")){
                    if (i == 1) {
                        ActivityMemberProfile.getSharedItems().add(new Model(Model.adMob, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                    }
                    if (i == 10) {
                        ActivityMemberProfile.getSharedItems().add(new Model(Model.adMob, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                    }
                }
                // At most one of these checks matches, so an entry adds one model, or none when
                // its type is unknown. A missing post_type throws and sends the whole parse to the
                // catch.
                if (json_data.getString("post_type").equals("post_status")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_status, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if (json_data.getString("post_type").equals("post_is_article")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_is_article, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if (json_data.getString("post_type").equals("post_event")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_event, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (json_data.getString("post_type").equals("post_livestream")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_livestream, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (json_data.getString("post_type").equals("post_youtube")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_youtube, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (json_data.getString("post_type").equals("post_podcast")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_podcast, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (json_data.getString("post_type").equals("post_group")) {
                    // The JSON value post_group becomes the model type post_groups.
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_groups, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (json_data.getString("post_type").equals("post_members")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_members, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (json_data.getString("post_type").equals("post_campaign")) {
                    ActivityMemberProfile.getSharedItems().add(new Model(Model.post_campaign, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
            }

            // A new adapter and layout manager are made on every response, so a refresh replaces
            // those already on the RecyclerView.
            ModelAdapter sharedItemsAdapter = new ModelAdapter(ActivityMemberProfile.getSharedItems(), ActivityMemberProfile.appContext);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager llm = new LinearLayoutManager(ActivityMemberProfile.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(llm);
            LinearLayout empty_view = (LinearLayout) rootView.findViewById(R.id.empty_view);
            VeilLayout loading_spinner = (VeilLayout) rootView.findViewById(R.id.loading_spinner);

            // The branch uses the raw array length, not the model count, so an array holding only
            // unknown types still shows the list instead of the empty view.
            if (jsonArray.length() == 0) {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            } else {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }

            // The old listener is removed before the new one takes the static all-items slot, so
            // repeated responses leave only one paging listener attached.
            recyclerView.removeOnScrollListener(ActivityMemberProfile.getAllScrollListener());
            ActivityMemberProfile.setAllScrollListener(new SharedItemsScrollListener(this, llm, sharedItemsAdapter));
            recyclerView.addOnScrollListener(ActivityMemberProfile.getAllScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(sharedItemsAdapter);
            // The old static divider is removed before a new one is added, so dividers do not pile
            // up across refreshes.
            recyclerView.removeItemDecoration(ActivityMemberProfile.searchDivider);

            ActivityMemberProfile.searchDivider = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
            Drawable horizontalDivider = ContextCompat.getDrawable(ActivityMemberProfile.appContext, R.drawable.divider);
            ActivityMemberProfile.searchDivider.setDrawable(horizontalDivider);
            recyclerView.addItemDecoration(ActivityMemberProfile.searchDivider);

            SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Set after setAdapter, so the notifyDataSetChanged call in this refresh listener's
            // onRefresh finds an adapter.
            swipeContainer.setOnRefreshListener(new SharedItemsRefreshListener(this));
            // Stops the spinner of a pull-to-refresh now that the new list is shown.
            swipeContainer.setRefreshing(false);

        } catch (Throwable ignored) {
            // Catching Throwable sends runtime errors, such as a missing view, down the same path
            // as bad JSON.
            stopLoading();
        }
    }

    /**
     * Failed requests hide the loading veil and stop the refresh spinner; the old list stays as it
     * was.
     */
    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Looks both views up afresh, so it also works when onResponse failed before reaching them.
     */
    private void stopLoading() {
        VeilLayout loading_spinner = (VeilLayout) rootView.findViewById(R.id.loading_spinner);
        loading_spinner.setVisibility(View.GONE);
        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeContainer.setRefreshing(false);
    }
}
