/*
 * Turns the reply to a first-page request for the all-posts list into screen content. onResponse
 * parses a JSON array of posts into Model entries in the list held by ActivityGroupProfile. It
 * then builds a ModelAdapter over that list and wires the RecyclerView's layout, divider, scroll
 * and swipe-to-refresh listeners. NextPageScrollListener asks
 * ActivityGroupProfile.LoadNextItemsAll for more pages as the user scrolls, passing the same
 * adapter, while PageRefreshListener empties the shared list and calls
 * ActivityGroupProfile.LoadItemsAll for page one. Shared state lives in ActivityGroupProfile
 * statics, so each successful response replaces the item list, the scroll listener and the divider
 * left by the previous one.
 */
package com.jalrerex.jalrerex;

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

public class FirstPageResponseListener implements StringRequestListener {
    /**
     * Passed on unchanged to every next-page and refresh request, so later loads stay in the same
     * category.
     */
    public final String category;
    /**
     * All views are looked up under this root, so it must contain the list, empty view, loading
     * veil and swipe layout ids used below.
     */
    public final View rootView;

    public FirstPageResponseListener(View rootView, String category) {
        this.rootView = rootView;
        this.category =category;
    }

    @Override
    public void onResponse(String response) {
        String sb = new String(response);

        // The list is replaced before parsing, so a new first page never appends to an older one.
        // This runs outside the try, so even an unparseable reply leaves the shared list empty.
        ActivityGroupProfile.setAllItems(new ArrayList<Model>());

        // Any failure in parsing or view setup ends in the catch, which hides the loading veil and
        // stops the refresh spinner.
        try {
            JSONArray array = new JSONArray(sb);


            // Example for an unverified user and 12 posts whose types all match: z=0 goes to list
            // index 0, z=1 adds the extra entry at index 1 and its post at 2, z=10 adds the extra
            // at index 11 and its post at 12, giving 14 entries in all.
            for (int z = 0; z < array.length(); z++) {
                JSONObject oj = array.getJSONObject(z);
                // Unverified users get an extra entry at fixed positions
                if ((ActivityGroupProfile.userVerified.equals("0")) && (z == 1 || z == 10))
                    ActivityGroupProfile.getAllItems().add(new Model(Model.adMob, oj.toString(), ActivityGroupProfile.getHeaders()));


                if (z == 0) {

                    // Each post_type is tested against every known type; a type matching none adds
                    // no entry, while a missing post_type key throws and ends in the catch.
                    if (oj.getString("post_type").equals("post_status"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_status, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_is_article"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_is_article, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_event"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_event, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_livestream"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_livestream, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_youtube"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_youtube, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_podcast"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_podcast, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_group"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_groups, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_members"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_members, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_campaign"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_campaign, oj.toString(), ActivityGroupProfile.getHeaders()));
                } else
                    {
                    if (oj.getString("post_type").equals("post_status"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_status, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_is_article"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_is_article, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_event"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_event, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_livestream"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_livestream, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_youtube"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_youtube, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_podcast"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_podcast, oj.toString(), ActivityGroupProfile.getHeaders()));

                    // The post_group type is stored under the Model.post_groups view type.
                    if (oj.getString("post_type").equals("post_group"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_groups, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_members"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_members, oj.toString(), ActivityGroupProfile.getHeaders()));

                    if (oj.getString("post_type").equals("post_campaign"))
                        ActivityGroupProfile.getAllItems().add(new Model(Model.post_campaign, oj.toString(), ActivityGroupProfile.getHeaders()));
                }

            }


            // The adapter and ActivityGroupProfile hold the same list object, which the refresh
            // listener's clear relies on.
            final ModelAdapter ad = new ModelAdapter(ActivityGroupProfile.getAllItems(), ActivityGroupProfile.context);


            RecyclerView simpleList = (RecyclerView) rootView.findViewById(R.id.simpleListView);
LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityGroupProfile.context, LinearLayoutManager.VERTICAL, false);

            simpleList.setLayoutManager(linearLayoutManager);

            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout rl= rootView.findViewById(R.id.loading_spinner);

            // The choice rests on the array length, not on the entries added. A reply whose posts
            // all have unknown types still shows the list, with nothing in it.
            if (array.length()==0) {

                rl.setVisibility(View.GONE);
                simpleList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            else
                {
                rl.setVisibility(View.GONE);
                simpleList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

            }



            // The previous listener is removed first so the list keeps only one. Otherwise
            // listeners from earlier responses would each keep requesting pages with their own old
            // adapters.
            simpleList.removeOnScrollListener(ActivityGroupProfile.getAllScrollListener());
            ActivityGroupProfile.setAllScrollListener(new NextPageScrollListener(linearLayoutManager, ad));
            simpleList.addOnScrollListener(ActivityGroupProfile.getAllScrollListener());
            simpleList.setItemAnimator(new DefaultItemAnimator());

            simpleList.setAdapter(ad);
            // The shared divider is removed before a new one is added, so repeated responses do
            // not stack dividers on the list.
            simpleList.removeItemDecoration(ActivityGroupProfile.searchDivider);
            ActivityGroupProfile.searchDivider = new DividerItemDecoration(simpleList.getContext(),linearLayoutManager.getOrientation());
            ActivityGroupProfile.searchDivider.setDrawable(ContextCompat.getDrawable(ActivityGroupProfile.context,   R.drawable.divider));
            simpleList.addItemDecoration(ActivityGroupProfile.searchDivider);








            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // This is installed only after setAdapter, so onRefresh always finds an adapter to
            // notify.
            refreshLayout.setOnRefreshListener(new PageRefreshListener());

            // Ends the spinner when this response answers a pull-to-refresh.
            refreshLayout.setRefreshing(false);


        } catch (Throwable ignored) {
            // Only the veil and spinner are reset here. The list and empty view keep their earlier
            // visibility, and the shared list stays empty.
            stopLoading();
        }

    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Shared by the parse failure path and onError. A failed request leaves the screen as it was,
     * apart from the loading indicators.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        ((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }
    /**
     * Holds the adapter that is on screen, so the next-page loader can work with the adapter that
     * shows the first page.
     */
    class NextPageScrollListener extends EndlessRecyclerViewScrollListener {
        private final ModelAdapter ad;


        NextPageScrollListener(final LinearLayoutManager linearLayoutManager, final ModelAdapter ad) {
            super(linearLayoutManager);
            this.ad= ad;
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            // The page counter from the base scroll listener goes out as a string request
            // parameter, along with the category and root view.
            ActivityGroupProfile.LoadNextItemsAll(String.valueOf(page), category, rootView, ad);
        }
    }

    class PageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        PageRefreshListener() {
        }

        @Override
        public void onRefresh() {

            // The list is cleared and the adapter notified before the reload. The view then shows
            // nothing while page one loads, and the adapter's count matches the emptied list.
            ActivityGroupProfile.getAllItems().clear();
            ((RecyclerView) rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
            ActivityGroupProfile.LoadItemsAll("1", category, rootView);

        }
    }

}
