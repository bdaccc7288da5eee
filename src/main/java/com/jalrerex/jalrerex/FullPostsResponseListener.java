/*
 * Turns a JSON array of posts into the fundraiser list on the group profile. Each response resets
 * the shared item list on ActivityGroupProfile, maps each element to a Model by its post_type,
 * builds a fresh adapter and layout manager, and switches visibility between the loading veil, the
 * list and the empty view. It also installs a new load-more scroll listener and a pull-to-refresh
 * listener that point back at this object, so later pages and refreshes reuse its root view and
 * group id. Parse failures and network errors both fall back to stopLoading.
 */
package com.jalrerex.jalrerex;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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

public class FullPostsResponseListener implements StringRequestListener {
    /**
     * Public so the load-more and refresh listeners built here can read the view and the group id.
     */
    public final View rootView;
    public final String groupId;

    public FullPostsResponseListener(View rootView, String groupId) {
        this.rootView = rootView;
        this.groupId = groupId;
    }

    @Override
    public void onResponse(String responseString) {
        JSONArray jsonArray;

        String jS= new String(responseString);
        // The list is replaced before parsing, so a response that fails to parse leaves an empty
        // list rather than the previous items.
        ActivityGroupProfile.setFundraiserItems(new ArrayList<Model>());
        try {
            // get the JSONArray
            jsonArray = new JSONArray(jS);
            // build the post items from the array
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject responsed = jsonArray.getJSONObject(i);
                // For unverified users (userVerified "0"), one extra ad item goes in just before
                // the eleventh post; 15 posts give 16 items, and 10 or fewer give no ad.
                if (ActivityGroupProfile.userVerified.equals("0") && i==10) {
                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.adMob,responsed.toString(), ActivityGroupProfile.getHeaders()));
                }
                // Each type is tested with its own if: an unknown post_type adds nothing, while a
                // missing post_type throws and aborts the whole response through the catch below.
                if (responsed.getString("post_type").equals("post_status")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_status,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_is_article")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_is_article,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_event")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_event,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_livestream")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_livestream,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_youtube")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_youtube,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_podcast")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_podcast,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_group")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_groups,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_members")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_members,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_campaign")) {

                    ActivityGroupProfile.getFundraiserItems().add(new Model(Model.post_campaign_overview,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
            }
            ModelAdapter adapter = new ModelAdapter(ActivityGroupProfile.getFundraiserItems(), ActivityGroupProfile.context);

            final RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityGroupProfile.context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            LinearLayout empty = rootView.findViewById(R.id.empty_view);
            FrameLayout fL = (VeilLayout) rootView.findViewById(R.id.loading_spinner);
            // Emptiness is judged from the raw array length, not the item count, so an array
            // holding only unknown post types still shows the list view with no rows.
            if (jsonArray.length() == 0) {
                fL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                fL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);

            }


            // The previous scroll listener is removed before the new one is stored and added, so
            // repeated responses do not stack listeners that would each request more pages.
            recyclerView.removeOnScrollListener(ActivityGroupProfile.getFundraiserScrollListener());
            ActivityGroupProfile.setFundraiserScrollListener(new FundraisersLoadMoreListener(this, linearLayoutManager, adapter));

            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(ActivityGroupProfile.getFundraiserScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.removeItemDecoration(ActivityGroupProfile.searchDivider);

            SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

            // Set the scheme colors for animation
            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.theHubGroupTag,
                    R.color.theHubUserTag,
                    R.color.theHubHashTag);

            // Pull-to-refresh goes through FundraisersRefreshListener, which receives this object
            // for its view and group id.
            mSwipeRefreshLayout.setOnRefreshListener(new FundraisersRefreshListener(this));

            // Ends any spinner a pull started, since this response completes that refresh.
            mSwipeRefreshLayout.setRefreshing(false);

        }
        catch (Throwable ignored) {
            // Any failure here, including a missing view or a failed VeilLayout cast, is logged,
            // and the screen falls back to the empty state.
            Log.e("FullPostsResponse", "Could not read the post list", ignored);
            stopLoading();
        }
    }

    @Override
    public void onError(ANError error) {
        // A network error shows the same empty state as a parse failure.
        stopLoading();
    }

    /**
     * Hides the veil and the list, shows the empty view and stops the refresh spinner; used for
     * both network errors and failed parsing.
     */
    private void stopLoading() {
        FrameLayout fL = rootView.findViewById(R.id.loading_spinner);
        fL.setVisibility(View.GONE);
        RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
        recyclerView.setVisibility(View.GONE);
        LinearLayout empty = rootView.findViewById(R.id.empty_view);
        empty.setVisibility(View.VISIBLE);
        SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
