/*
 * Turns the reply for the article list into screen content. It parses a JSON array of posts into
 * Model entries in ActivityGroupProfile's article list, then sets up the RecyclerView with a
 * ModelAdapter. A LoadMoreScrollListener2 fetches later pages and a RefreshListener2 handles swipe
 * refresh; both receive this listener. Compared with the all-posts handler, it maps
 * post_is_article to post_article_overview and inserts the extra entry only before the post at
 * index 10. It also draws no divider and shows the empty view when the reply fails or cannot be
 * parsed.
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

public class PageResponseListener implements StringRequestListener {
    /**
     * Kept public, presumably so the helper listeners given this instance can read it for their
     * requests.
     */
    public final String category;
    public final View rootView;

    public PageResponseListener(View rootView, String category) {
        this.rootView = rootView;
        this.category =category;
    }

    @Override
    public void onResponse(String response) {
        String sb = new String(response);

        // Reset outside the try, so a failed parse still leaves an empty article list.
        ActivityGroupProfile.setArticleItems(new ArrayList<Model>());

        // Any failure hides the loading veil and the list and shows the empty view.
        try {
            JSONArray array = new JSONArray(sb);


            // Example for an unverified user with 12 matching posts: z=0..9 fill list indices 0 to
            // 9, z=10 adds the extra entry at 10 and its post at 11, and z=11 lands at 12, giving
            // 13 entries.
            for (int z = 0; z < array.length(); z++) {
                JSONObject oj = array.getJSONObject(z);
                // Unverified users get an extra entry at a fixed position
                if ((ActivityGroupProfile.userVerified.equals("0")) && (z == 10))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.adMob, oj.toString(), ActivityGroupProfile.getHeaders()));


                if (oj.getString("post_type").equals("post_status"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_status, oj.toString(), ActivityGroupProfile.getHeaders()));

                // Articles in this list use the overview view type rather than post_is_article.
                if (oj.getString("post_type").equals("post_is_article"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_article_overview, oj.toString(), ActivityGroupProfile.getHeaders()));

                if (oj.getString("post_type").equals("post_event"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_event, oj.toString(), ActivityGroupProfile.getHeaders()));

                if (oj.getString("post_type").equals("post_livestream"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_livestream, oj.toString(), ActivityGroupProfile.getHeaders()));

                if (oj.getString("post_type").equals("post_youtube"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_youtube, oj.toString(), ActivityGroupProfile.getHeaders()));

                if (oj.getString("post_type").equals("post_podcast"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_podcast, oj.toString(), ActivityGroupProfile.getHeaders()));

                if (oj.getString("post_type").equals("post_group"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_groups, oj.toString(), ActivityGroupProfile.getHeaders()));

                if (oj.getString("post_type").equals("post_members"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_members, oj.toString(), ActivityGroupProfile.getHeaders()));

                if (oj.getString("post_type").equals("post_campaign"))
                    ActivityGroupProfile.getArticleItems().add(new Model(Model.post_campaign, oj.toString(), ActivityGroupProfile.getHeaders()));

            }


            final ModelAdapter ad = new ModelAdapter(ActivityGroupProfile.getArticleItems(), ActivityGroupProfile.context);


            RecyclerView simpleList = (RecyclerView) rootView.findViewById(R.id.simpleListView);
LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityGroupProfile.context, LinearLayoutManager.VERTICAL, false);

            simpleList.setLayoutManager(linearLayoutManager);

            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout rl= rootView.findViewById(R.id.loading_spinner);

            // The choice rests on the array length, so posts of unknown types give a visible but
            // empty list.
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



            // The old listener is removed before the new one is added, so only one scroll listener
            // requests further pages.
            simpleList.removeOnScrollListener(ActivityGroupProfile.getArticleScrollListener());
            ActivityGroupProfile.setArticleScrollListener(new LoadMoreScrollListener2(this, linearLayoutManager, ad));
            simpleList.addOnScrollListener(ActivityGroupProfile.getArticleScrollListener());
            simpleList.setItemAnimator(new DefaultItemAnimator());

            simpleList.setAdapter(ad);
            // This removes the divider shared with the all-posts handler, which may have added it
            // to this same list, and no new divider is added.
            simpleList.removeItemDecoration(ActivityGroupProfile.searchDivider);

            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // The refresh listener gets this instance, giving it access to the root view and
            // category.
            refreshLayout.setOnRefreshListener(new RefreshListener2(this));

            refreshLayout.setRefreshing(false);


        } catch (Throwable ignored) {
            // A parse failure, including a post without post_type, ends in the same state as a
            // failed request.
            showLoadFailed();
        }

    }

    @Override
    public void onError(ANError anError) {
        showLoadFailed();
    }

    /**
     * The end state matches an empty reply: veil and list hidden, empty view shown and the refresh
     * spinner stopped.
     */
    private void showLoadFailed() {
        VeilLayout rl = rootView.findViewById(R.id.loading_spinner);
        rl.setVisibility(View.GONE);
        rootView.findViewById(R.id.simpleListView).setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setRefreshing(false);
    }

}
