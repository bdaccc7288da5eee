/*
 * Turns a JSON array of posts from a network response into list rows and installs them as a fresh
 * list in the given view, replacing any rows shown before. onResponse builds a new shared list
 * held by ActivityFacts and wraps it in a new ModelAdapter. It then hides the loading veil, shows
 * either the list or the empty view, and wires a BordersScrollListener for paging and a
 * BordersRefreshListener2 for pull to refresh. Both listeners receive this object, so later pages
 * and refreshes reuse its view and category. A failed request, or any exception while parsing or
 * binding, ends in stopLoading, which hides the spinner and the refresh indicator.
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

/**
 * Fills the list with the posts of the response.
 * Items are JSON objects which show posts by users.
 */

public class BordersResponseListener2 implements StringRequestListener {

    /**
     * Root view holding the list, empty view, loading veil and refresh layout;
     * BordersScrollListener also reads it when loading further pages.
     */
    public final View view;
    /**
     * Category passed on to ActivityFacts.LoadNextItemsBorders for each further page; onResponse
     * itself does not read it.
     */
    public final String category;

    public BordersResponseListener2(View view, String category){
        this.view = view;
        this.category = category;
    }

    @Override
    public void onResponse(String response) {

        String body = new String(response);
        // A new list replaces the shared one before parsing, so rows from an earlier response are
        // dropped rather than mixed in; the adapter below is given whatever getEconomyNextItems
        // returns after the loop.
        ActivityFacts.setEconomyNextItems(new ArrayList<Model>());

        try {

            // Throws if the body is not a JSON array; the catch below then stops the loading
            // indicators and nothing is bound.
            final JSONArray arr = new JSONArray(body);

            for (int i = 0; i < arr.length(); i++) {

                final JSONObject item = arr.getJSONObject(i);

                // When userVerified is "0", an ad row is added just before the eleventh post's own
                // row; for example 12 posts of known types give 13 rows, with the ad at index 10
                // and the eleventh post at index 11, while 10 posts or fewer get no ad.
                if (ActivityFacts.userVerified.equals("0") && i == 10) {
                    ActivityFacts.getEconomyNextItems().add(new Model(Model.adMob, item.toString(), ActivityFacts.getHeaderItems()));
                }

                // The first post uses the large layout variant for every non-status type, while
                // status posts use the same layout in both branches. The compared post_type
                // strings are distinct, so each item adds at most one row and an unknown type adds
                // none; a missing post_type makes getString throw and sends the whole response to
                // stopLoading.
                if (i == 0) {
                    if (item.getString("post_type").equals("post_status")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_status, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_is_article")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_article_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_event")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_event_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_livestream")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_livestream_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_youtube")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_youtube_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_podcast")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_podcast_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_campaign")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_campaign_overview_large, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                } else {
                    if (item.getString("post_type").equals("post_status")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_status, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_is_article")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_article_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_event")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_event_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_livestream")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_livestream_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_youtube")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_youtube_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_podcast")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_podcast_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                    if (item.getString("post_type").equals("post_campaign")) {
                        ActivityFacts.getEconomyNextItems().add(new Model(Model.post_campaign_overview, item.toString(), ActivityFacts.getHeaderItems()));
                    }
                }

            }

            // The adapter and layout manager are created anew for each response, which is why the
            // scroll listener below is replaced to track them.
            final ModelAdapter adapter = new ModelAdapter(ActivityFacts.getEconomyNextItems(), ActivityFacts.appContext);
            RecyclerView simpleListView = view.findViewById(R.id.simpleListView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityFacts.appContext, LinearLayoutManager.VERTICAL, false);
            simpleListView.setLayoutManager(layoutManager);

            LinearLayout emptyElement = view.findViewById(R.id.empty_view);
            // The veil is hidden in both branches; an empty array shows the empty view instead of
            // the list.
            FrameLayout simpleVeilView = (VeilLayout) view.findViewById(R.id.loading_spinner);

            if (arr.length() == 0) {
                simpleVeilView.setVisibility(View.GONE);
                simpleListView.setVisibility(View.GONE);
                emptyElement.setVisibility(View.VISIBLE);
            } else {
                simpleVeilView.setVisibility(View.GONE);
                simpleListView.setVisibility(View.VISIBLE);
                emptyElement.setVisibility(View.GONE);
            }

            // The previous scroll listener, kept in ActivityFacts, is removed before the new one
            // is stored and added, so repeated responses do not stack paging listeners on the
            // list.
            simpleListView.removeOnScrollListener(ActivityFacts.getEconomyScrollListener());
            ActivityFacts.setEconomyScrollListener(new BordersScrollListener(this, layoutManager, adapter));
            simpleListView.addOnScrollListener(ActivityFacts.getEconomyScrollListener());

            // Allows for removing and adding items - smooth animations
            RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
            simpleListView.setItemAnimator(animator);
            simpleListView.setAdapter(adapter);

            // Remove the list divider decoration
            simpleListView.removeItemDecoration(ActivityFacts.listDivider);

            // The refresh listener is given this object, so a pull to refresh can reuse its view
            // and category.
            SwipeRefreshLayout pullToRefresh = view.findViewById(R.id.swipeRefreshLayout);
            pullToRefresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // Listen to when user tries to do Pull to Refresh
            pullToRefresh.setOnRefreshListener(new BordersRefreshListener2(this));
            // Ends the refresh animation in case this response answers a pull to refresh.
            pullToRefresh.setRefreshing(false);

        } catch (Throwable e) {
            // Any exception, such as a missing post_type or a missing view, ends here with the
            // loading indicators stopped; this path does not change the visibility of the list or
            // the empty view.
            stopLoading();
        }

    }

    @Override
    public void onError(ANError anError) {
        // A failed request gets the same cleanup as a parse failure.
        stopLoading();
    }

    /**
     * Hides the loading veil and stops the pull-to-refresh animation, without showing either the
     * list or the empty view.
     */
    private void stopLoading() {
        view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        SwipeRefreshLayout pullToRefresh = view.findViewById(R.id.swipeRefreshLayout);
        pullToRefresh.setRefreshing(false);
    }

}
