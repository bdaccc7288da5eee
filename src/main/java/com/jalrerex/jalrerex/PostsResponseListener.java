/*
 * Builds the follower post list on the group profile from a JSON array response. The shared
 * follower item list on ActivityGroupProfile is reset, each element becomes a Model by its
 * post_type, and a new adapter, layout manager, load-more listener and refresh listener are
 * installed on the list. The loading veil is hidden, and either the list or the empty view is
 * shown. LoadMoreScrollListener and RefreshListener keep a reference to this object and read its
 * root view and group id for later requests.
 */
package com.jalrerex.jalrerex;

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

public class PostsResponseListener implements StringRequestListener {
    /**
     * Public for LoadMoreScrollListener and RefreshListener, which read both fields.
     */
    public final View rootView;
    public final String groupId;

    public PostsResponseListener(View rootView, String groupId) {
        this.rootView = rootView;
        this.groupId = groupId;
    }

    @Override
    public void onResponse(String responseString) {
        JSONArray jsonArray;

        String jS= new String(responseString);
        // The list is reset before parsing, so a failed parse leaves an empty list in place of
        // earlier items.
        ActivityGroupProfile.setFollowerItems(new ArrayList<Model>());
        try {
            // get the JSONArray
            jsonArray = new JSONArray(jS);
            // build the post items from the array
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject responsed = jsonArray.getJSONObject(i);
                // Unverified users (userVerified "0") get one ad item ahead of the eleventh post;
                // 12 posts give 13 items, and 10 or fewer give none.
                if (ActivityGroupProfile.userVerified.equals("0") && i==10) {
                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.adMob,responsed.toString(), ActivityGroupProfile.getHeaders()));
                }
                // Each type is tested separately: unknown types are skipped, and post_campaign has
                // no branch here, while a missing post_type throws and ends the whole response in
                // the catch.
                if (responsed.getString("post_type").equals("post_status")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_status,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_is_article")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_is_article,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_event")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_event,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_livestream")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_livestream,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_youtube")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_youtube,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_podcast")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_podcast,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_group")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_groups,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
                if (responsed.getString("post_type").equals("post_members")) {

                    ActivityGroupProfile.getFollowerItems().add(new Model(Model.post_members,responsed.toString(), ActivityGroupProfile.getHeaders()));

                }
            }
            ModelAdapter adapter = new ModelAdapter(ActivityGroupProfile.getFollowerItems(), ActivityGroupProfile.context);

            final RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityGroupProfile.context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            LinearLayout empty = rootView.findViewById(R.id.empty_view);
            FrameLayout fL = (VeilLayout) rootView.findViewById(R.id.loading_spinner);
            // Uses the raw array length, so an array made only of skipped types shows an empty
            // list rather than the empty view.
            if (jsonArray.length() == 0) {
                fL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                fL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);

            }


            // The previous response's listener is removed before the new one is stored and added,
            // so only one load-more listener stays active.
            recyclerView.removeOnScrollListener(ActivityGroupProfile.getFollowerScrollListener());
            ActivityGroupProfile.setFollowerScrollListener(new LoadMoreScrollListener(this, linearLayoutManager, adapter));

            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(ActivityGroupProfile.getFollowerScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Removes the shared search divider so it is not drawn on this list.
            recyclerView.removeItemDecoration(ActivityGroupProfile.searchDivider);

            SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

            // Set the scheme colors for animation
            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.theHubGroupTag,
                    R.color.theHubUserTag,
                    R.color.theHubHashTag);

            // A pull requests the first page again through RefreshListener.
            mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

            // Stops the spinner a pull may have started, since the data has now arrived.
            mSwipeRefreshLayout.setRefreshing(false);

        }
        catch (Throwable ignored) {
            // Failures are not logged here; the screen just stops loading.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError error) {
        stopLoading();
    }

    private void stopLoading() {
        // Only hides the veil and ends refreshing; unlike the fundraiser version, the list and
        // empty views keep their current visibility.
        FrameLayout fL = (VeilLayout) rootView.findViewById(R.id.loading_spinner);
        fL.setVisibility(View.GONE);
        SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
