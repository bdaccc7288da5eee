/*
 * Handles the response to the first page of an all-types search. It parses a JSON array of posts
 * into Model rows kept in ActivitySearchResults' static all-items list. It then builds a new
 * ModelAdapter and sets up the RecyclerView, the empty view, the loading veil and the
 * pull-to-refresh control found under parentView. The same instance is passed to
 * AllItemsScrollListener, which reads its query and parentView to request later pages, and to
 * AllItemsRefreshListener2. Any parse or view failure, and any network error, falls back to
 * stopLoading, which only hides the loading indicators.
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

public class AllItemsInitialLoadListener implements StringRequestListener {

    /**
     * Root view searched for the list, empty view, loading veil and refresh control.
     * AllItemsScrollListener also reads it when requesting later pages.
     */
    public final View parentView;
    /**
     * Search text kept so that page requests made from AllItemsScrollListener repeat the same
     * query.
     */
    public final String query;

    public AllItemsInitialLoadListener(View parentView, String query) {
        this.parentView = parentView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        final String string = new String(response);

        // The static list is replaced, not cleared, before parsing, so the adapter created below
        // wraps this new list. If parsing throws partway, the list keeps the rows added before the
        // failure.
        ActivitySearchResults.setAllItems(new ArrayList<Model>());

        try {
            JSONArray responseArray = new JSONArray(string);
            for(int i = 0; i < responseArray.length(); i++) {
                JSONObject jsonObject = responseArray.getJSONObject(i);

                // extra type 39 cell before the items at index 1 and 10 when userVerified is "0"
                if (ActivitySearchResults.userVerified.equals("0") && (i == 1 || i == 10)) {
                    // The extra cell carries a copy of the same entry's JSON and goes in before
                    // that entry's own row. For an unverified user and 12 entries of known types
                    // the list holds 14 rows, with extra cells at positions 1 and 11. With fewer
                    // than two entries none is added.
                    ActivitySearchResults.getAllItems().add(new Model(Model.adMob, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }

                //status post
                if (jsonObject.getString("post_type").equals("post_status")) {
                    // The type checks are separate ifs, not else-if, but post_type holds one
                    // value, so at most one row is added per entry. An entry whose post_type
                    // matches none of the nine strings adds no row. A missing post_type key makes
                    // getString throw, which ends parsing in the catch below.
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_status, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //article
                if (jsonObject.getString("post_type").equals("post_is_article")) {
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_is_article, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //event
                if (jsonObject.getString("post_type").equals("post_event")) {
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_event, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //livestream
                if (jsonObject.getString("post_type").equals("post_livestream")) {
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_livestream, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //youtube video
                if (jsonObject.getString("post_type").equals("post_youtube")) {
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_youtube, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //podcast
                if (jsonObject.getString("post_type").equals("post_podcast")) {
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_podcast, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //group
                if (jsonObject.getString("post_type").equals("post_group")) {
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_groups, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //member
                if (jsonObject.getString("post_type").equals("post_members")) {
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_members, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
                //campaign
                if (jsonObject.getString("post_type").equals("post_campaign")) {
                    // Campaign entries are kept in this mixed list as plain post_campaign rows.
                    ActivitySearchResults.getAllItems().add(new Model(Model.post_campaign, jsonObject.toString(), ActivitySearchResults.getHeaders()));
                }
            }

            // The adapter is given the static list itself, so rows appended to getAllItems need a
            // notify call on this adapter before the view shows them.
            final ModelAdapter adapter = new ModelAdapter(ActivitySearchResults.getAllItems(), ActivitySearchResults.appContext);
            final RecyclerView recyclerView = parentView.findViewById(R.id.simpleListView);
            // A new vertical layout manager is made on each load. The scroll listener below is
            // bound to this instance, so the two are replaced together.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivitySearchResults.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            //show if the query result is empty
            final LinearLayout emptyView = parentView.findViewById(R.id.empty_view);
            final VeilLayout loading_spinner = parentView.findViewById(R.id.loading_spinner);
            // Empty or not is judged from the number of JSON entries, not from the number of rows
            // built. The loading veil is hidden in both branches.
            if(responseArray.length() == 0) {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                loading_spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            //instantiate endless scroll
            recyclerView.removeOnScrollListener(ActivitySearchResults.getMembersScrollListener());
            // The previous listener in the shared static slot is removed just above, before the
            // new one is stored and added. Repeated loads therefore never stack several listeners
            // on the same RecyclerView, each one requesting pages.
            ActivitySearchResults.setMembersScrollListener(new AllItemsScrollListener(this, layoutManager, adapter));
            recyclerView.addOnScrollListener(ActivitySearchResults.getMembersScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Setting a new adapter makes the RecyclerView drop its old rows and bind from this
            // list.
            recyclerView.setAdapter(adapter);
            // Removes the shared divider decoration if it was added to this RecyclerView earlier,
            // so these rows show without it.
            recyclerView.removeItemDecoration(ActivitySearchResults.dividerDecoration);
            final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh listener is given this instance, so it has the query and parentView
            // needed for a new first-page load.
            swipeRefreshLayout.setOnRefreshListener(new AllItemsRefreshListener2(this));
            // Stops the refresh spinner, which is still showing if a pull-to-refresh started this
            // load.
            swipeRefreshLayout.setRefreshing(false);
        }
        catch (Throwable t) {
            // Any Throwable, including JSON errors and missing views, only stops the loading
            // indicators. The adapter and the empty view are left as they were.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        // Network failures are handled the same way as parse failures, and no message is shown.
        stopLoading();
    }

    /**
     * Hides the loading veil and stops any pull-to-refresh animation. It does not show the empty
     * view or touch the adapter.
     */
    private void stopLoading() {
        parentView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        final SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }
}
