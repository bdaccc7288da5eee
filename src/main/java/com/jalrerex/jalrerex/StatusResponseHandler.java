/*
 * Turns a JSON array of mixed posts into the status feed and sets up the list screen around it.
 * onResponse maps each element to a Model by its post_type, covering seven types, and inserts ad
 * entries at fixed positions. It then installs a fresh adapter, layout manager, load-more listener
 * and refresh listener. The last two are built around this handler, so they read its public
 * rootView and query for later pages and refreshes. Parse or setup failures and network errors
 * only stop the loading indicators through stopLoading.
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

public class StatusResponseHandler implements StringRequestListener {
    /**
     * Screen whose child views are looked up by id, here and in the listeners built below.
     */
    public final View rootView;
    /**
     * Search text that the listeners created here pass with each page request.
     */
    public final String query;

    public StatusResponseHandler(View rootView, String query) {
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        String json;

        json = new String(response);

        // The list is replaced before parsing. If parsing throws, the catch hides the loading veil
        // and stops the refresh spinner; the other views stay as they were.
        ActivityMediaDownloads.setStatusItems(new ArrayList<>());

        try {

            // A body that is not a JSON array throws here, and a non-object element throws at
            // getJSONObject; both reach the catch.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); ++i) {
                object = jsonArray.getJSONObject(i);

                // Indices 1 and 10 each add an ad entry built from that element, ahead of the
                // element's own entry, whatever its type. Example: three post_status objects give
                // four entries: status 0, the ad, status 1, status 2. A one-element array gets no
                // ad.
                if (i == 1 || i == 10) {
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.adMob, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                }

                // The seven type checks are separate ifs, but post_type holds a single value, so
                // at most one of them adds an entry per element. A type not listed adds nothing,
                // and a missing post_type throws into the catch.
                if (object.getString("post_type").equals("post_status"))
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.post_status, object.toString(), ActivityMediaDownloads.getHeaderItems()));

                if (object.getString("post_type").equals("post_is_article"))
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.post_is_article, object.toString(), ActivityMediaDownloads.getHeaderItems()));

                if (object.getString("post_type").equals("post_event"))
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.post_event, object.toString(), ActivityMediaDownloads.getHeaderItems()));

                if (object.getString("post_type").equals("post_livestream"))
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.post_livestream, object.toString(), ActivityMediaDownloads.getHeaderItems()));

                if (object.getString("post_type").equals("post_youtube"))
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.post_youtube, object.toString(), ActivityMediaDownloads.getHeaderItems()));

                if (object.getString("post_type").equals("post_podcast"))
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.post_podcast, object.toString(), ActivityMediaDownloads.getHeaderItems()));

                // Unlike the fundraiser list, the feed has no large first card: every matched
                // element, including index 0, uses the regular Model type for its post_type.
                if (object.getString("post_type").equals("post_campaign"))
                    ActivityMediaDownloads.getStatusItems().add(new Model(Model.post_campaign, object.toString(), ActivityMediaDownloads.getHeaderItems()));
            }

            // A new adapter and layout manager are made on each response and replace the old ones
            // once set below.
            ModelAdapter movieAdapter = new ModelAdapter(ActivityMediaDownloads.getStatusItems(), ActivityMediaDownloads.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMediaDownloads.appContext, LinearLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);

            // This checks the raw array length. An array whose elements match none of the seven
            // types still shows the list, holding only any ads from indices 1 and 10.
            if (jsonArray.length() == 0) {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The previous load-more listener is removed before its replacement is stored and
            // added, so scroll loads go only through the new adapter.
            recyclerView.removeOnScrollListener(ActivityMediaDownloads.getStatusListener());
            ActivityMediaDownloads.setStatusListener(new StatusLoadMoreListener(this, layoutManager, movieAdapter));
            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(ActivityMediaDownloads.getStatusListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(movieAdapter);
            // The shared divider decoration is taken off, so the feed is drawn without it.
            recyclerView.removeItemDecoration(ActivityMediaDownloads.dividerDecoration);
            SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // A pull on the layout now reloads through this handler's query and root view.
            // setRefreshing(false) clears a spinner left on by that pull.
            refreshLayout.setOnRefreshListener(new StatusRefreshListener(this));
            refreshLayout.setRefreshing(false);

        } catch (final Throwable ignored) {
            stopLoading();
        }
    }

    /**
     * Errors hide the loading veil and stop the refresh spinner; the other views keep their
     * current state.
     */
    @Override
    public void onError(ANError error) {
        stopLoading();
    }

    /**
     * Used by the parse failure path and by onError. It leaves the shared status items and the
     * current adapter untouched.
     */
    private void stopLoading() {
        VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);
        veilLayout.setVisibility(View.GONE);
        SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setRefreshing(false);
    }
}
