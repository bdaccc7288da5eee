/*
 * Turns a JSON array response into ActivityMemberProfile's followers list and sets up the list
 * screen under rootView. onResponse stores a new list, adds one Model per record with a known
 * post_type, and builds a ModelAdapter with a vertical LinearLayoutManager. It then puts in a
 * fresh FollowersScrollListener for paging and a FollowersRefreshListener for pull-to-refresh.
 * Both helpers keep this listener and read its rootView and memberId later. A parse failure or a
 * network error ends in stopLoading, which shows the empty view.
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

/**
 * Its two fields record which view and member the request was for, and the refresh and scroll
 * listeners reuse them for later requests.
 */
public class FollowersListener implements StringRequestListener {
    public final  View rootView;
    public final String memberId;

    public FollowersListener(View rootView, String memberId){
        this.rootView   = rootView;
        this.memberId = memberId;
    }

    @Override
    public void onResponse(String response) {
        final String allResponse       = new String(response);

        // The new list is stored before parsing, so items from an earlier response never mix with
        // this one. If parsing fails part way, the items added so far stay in the list.
        ActivityMemberProfile.setFollowersItems(new ArrayList<Model>());

        try {
            final JSONArray jArray = new JSONArray(allResponse);
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject json_data = jArray.getJSONObject(i);
                // extra item of view type 39 at position ten
                if(i==10){
                    // The extra item goes in before record ten's own item. If records 0 to 9 each
                    // matched a type, it lands at position 10 and record ten at position 11.
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.adMob, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                // getString throws when post_type is missing, which jumps to the catch. A
                // post_type that matches none of these values adds no item. The values all differ,
                // so at most one item is added per record.
                if(json_data.getString("post_type").equals("post_status")){
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_status, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if(json_data.getString("post_type").equals("post_is_article")){
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_is_article, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if(json_data.getString("post_type").equals("post_event")){
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_event, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if(json_data.getString("post_type").equals("post_livestream")){
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_livestream, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if(json_data.getString("post_type").equals("post_youtube")){
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_youtube, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if(json_data.getString("post_type").equals("post_podcast")){
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_podcast, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if(json_data.getString("post_type").equals("post_group")){
                    // The response value post_group maps to Model.post_groups.
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_groups, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }

                if(json_data.getString("post_type").equals("post_members")){
                    ActivityMemberProfile.getFollowersItems().add(new Model(Model.post_members, json_data.toString(), ActivityMemberProfile.getHeaderItems()));
                }
            }
            // The adapter is built from the list stored above, after all records have been added.
            final ModelAdapter  modelAdapter       = new ModelAdapter(ActivityMemberProfile.getFollowersItems(), ActivityMemberProfile.appContext);
            final RecyclerView recyclerView        = rootView.findViewById(R.id.simpleListView);
            final LinearLayoutManager mLayoutManager     = new LinearLayoutManager(ActivityMemberProfile.appContext, RecyclerView.VERTICAL, false);

            recyclerView.setLayoutManager(mLayoutManager);
            final LinearLayout emptyView   = rootView.findViewById(R.id.empty_view);
            final VeilLayout loadingView   = rootView.findViewById(R.id.loading_spinner);

            // This test counts records, not items. A response whose records all have unknown types
            // still shows the list instead of the empty view.
            if(jArray.length()==0){
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            } else {
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

            }

            // The scroll listener shares the RecyclerView's layout manager and adapter, so paging
            // follows the list that is actually shown. addOnScrollListener adds rather than
            // replaces, so the listener added by an earlier response is removed first.
            recyclerView.removeOnScrollListener(ActivityMemberProfile.getFollowersScrollListener());
            // The cast is a no-op because mLayoutManager is already a LinearLayoutManager, and it
            // is the same manager set on the RecyclerView.
            ActivityMemberProfile.setFollowersScrollListener(new FollowersScrollListener(this, (LinearLayoutManager) mLayoutManager, modelAdapter));
            recyclerView.addOnScrollListener(ActivityMemberProfile.getFollowersScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(modelAdapter); // set adapter on recyclerview
            // Removing searchDivider keeps that decoration off this list in case it was added to
            // the same RecyclerView elsewhere.
            recyclerView.removeItemDecoration(ActivityMemberProfile.searchDivider);

            final SwipeRefreshLayout mySwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

            mySwipeRefreshLayout.setColorSchemeResources(
                    R.color.theHubGroupTag,
                    R.color.theHubUserTag,
                    R.color.theHubHashTag
            );
            // A new refresh listener is created on each response, replacing the one set by the
            // previous response.
            mySwipeRefreshLayout.setOnRefreshListener(new FollowersRefreshListener(this));
            // Stops any refresh spinner that a swipe started, now that the reload has arrived.
            mySwipeRefreshLayout.setRefreshing(false);

        }
        catch (Throwable t) {
            // Any failure here, such as a missing post_type, malformed JSON or a missing view, is
            // logged and then handled the same way as a network error.
            Log.e("FollowersListener", "Could not read followers response", t);
            stopLoading();
        }
    }
    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Used on both failure paths, so a failed request never leaves the loading veil or the refresh
     * spinner showing. The empty view stands in for both "no followers" and "load failed".
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        rootView.findViewById(R.id.simpleListView).setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }
}
