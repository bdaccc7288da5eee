/*
 * Turns a JSON array of posts into the livestream list and sets up the list screen around it.
 * onResponse rebuilds the shared livestream items, creates a new adapter and layout manager, and
 * replaces the load-more and refresh listeners with ones built around this handler. Those
 * listeners can read its public rootView and query. Unlike the other response handlers, a failure
 * in parsing or setup is logged, and both such failures and network errors leave an empty screen
 * through showLoadFailed.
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

public class LivestreamResponseHandler implements StringRequestListener {
    /**
     * Screen whose child views are looked up by id, here and by the listeners created below.
     */
    public final View rootView;
    /**
     * Search text kept for the listeners that this handler creates.
     */
    public final String query;

    public LivestreamResponseHandler(View rootView, String query) {
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        String json;

        json = new String(response);

        // The shared list becomes a new empty one before parsing. A body that cannot be parsed
        // leaves no livestream items, while entries added before a later failure stay in the list.
        ActivityMediaDownloads.setLivestreamItems(new ArrayList<>());

        try {

            JSONArray jsonArray = new JSONArray(json);
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); ++i) {
                object = jsonArray.getJSONObject(i);

                // The ad entry at index 10 is added only while userVerified equals "0"; any other
                // value gives no ad. The ad is built from that element and placed before the
                // element's own entry.
                if (ActivityMediaDownloads.userVerified.equals("0") && i == 10) {
                    ActivityMediaDownloads.getLivestreamItems().add(new Model(Model.adMob, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                }

                // Only index 0 gets the large card, and other post types add nothing. Example:
                // twelve livestream objects with userVerified "0" give thirteen entries (large
                // card, nine cards, ad, two cards); with any other userVerified value they give
                // twelve.
                if (i == 0) {
                    if (object.getString("post_type").equals("post_livestream"))
                        ActivityMediaDownloads.getLivestreamItems().add(new Model(Model.post_livestream_overview_large, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                } else if (object.getString("post_type").equals("post_livestream")) {
                    ActivityMediaDownloads.getLivestreamItems().add(new Model(Model.post_livestream_overview, object.toString(), ActivityMediaDownloads.getHeaderItems()));
                }
            }

            // A new adapter and layout manager are built for each response and replace the
            // previous ones once set below.
            ModelAdapter movieAdapter = new ModelAdapter(ActivityMediaDownloads.getLivestreamItems(), ActivityMediaDownloads.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMediaDownloads.appContext, LinearLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById(R.id.loading_spinner);

            // The check counts raw array elements, so an array with no livestream posts still
            // shows the list, possibly empty.
            if (jsonArray.length() == 0) {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The old load-more listener is removed before the new one is stored and added, so
            // scroll loads go only through the new adapter.
            recyclerView.removeOnScrollListener(ActivityMediaDownloads.getLivestreamsListener());
            ActivityMediaDownloads.setLivestreamsListener(new LivestreamsLoadMoreListener(this, layoutManager, movieAdapter));
            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(ActivityMediaDownloads.getLivestreamsListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(movieAdapter);
            // The shared divider decoration is removed, so this list is drawn without it.
            recyclerView.removeItemDecoration(ActivityMediaDownloads.dividerDecoration);
            SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh listener receives this handler. The spinner is stopped only after the
            // new list is in place.
            refreshLayout.setOnRefreshListener(new LivestreamsRefreshListener2(this));
            refreshLayout.setRefreshing(false);

        } catch (final Throwable t) {
            Log.w("LivestreamResponse", "Could not show livestream response", t);
            showLoadFailed();
        }
    }

    /**
     * Errors are handled like a response that cannot be shown: the loading veil and the list are
     * hidden, the empty view is shown and the refresh spinner stops.
     */
    @Override
    public void onError(ANError error) {
        showLoadFailed();
    }

    /**
     * Only visibility and the spinner change here. The shared livestream items and the current
     * adapter are left as they are.
     */
    private void showLoadFailed() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        rootView.findViewById(R.id.simpleListView).setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }
}
