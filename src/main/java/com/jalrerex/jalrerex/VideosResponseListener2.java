/*
 * Handles the response to a downloads video request. It parses a JSON array of posts into Model
 * rows held by ActivityMediaDownloads, builds a new adapter and layout manager over them, and
 * switches between the loading, empty and list views. It then swaps in a VideosLoadMoreListener2
 * and a VideosRefreshListener3, both of which read this object's filter and rootView, so later
 * pages and refreshes repeat this request. On a parse failure or network error it only hides the
 * loading views.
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

/**
 * Builds video rows from a JSON array of posts, then rewires the list, its paging and its
 * pull-to-refresh around them.
 */
class VideosResponseListener2 implements StringRequestListener{

    final View rootView;
    final String filter;

    VideosResponseListener2(View rootView, String filter) {
        this.rootView = rootView;
        this.filter = filter;
    }

    @Override
    public void onResponse(String response) {

        // A null response throws here, outside the try, so the loading veil is not hidden.
        String result = new String(response);
        // Each response starts a new list, so it replaces what was shown rather than appending.
        ActivityMediaDownloads.setVideoItems(new ArrayList<Model>());
        JSONArray jArray;

        try {

            // Text that is not a JSON array throws to the catch after the shared list was already
            // replaced, so the old rows are gone and the views stay as they were.
            jArray = new JSONArray(result);

            // Extract data from json and store into ArrayList as class objects
            for (int i = 0; i < jArray.length(); i++) {

                // An element that is not an object throws and ends the loop, so no adapter is
                // built even for the rows already added.
                JSONObject json_data = jArray.getJSONObject(i);

                // When userVerified is "0", an extra type 39 row built from the eleventh element
                // goes in just before that element's own row.
                if (ActivityMediaDownloads.userVerified.equals ("0"))
                    if (i == 10)
                        ActivityMediaDownloads.getVideoItems().add(new Model(Model.adMob, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));

                // Only the first element can get type 31, later post_youtube entries get 32, and
                // other types add no row. A missing post_type throws and skips view setup.
                if (i == 0) {
                    if (json_data.getString("post_type").equals("post_youtube"))
                        ActivityMediaDownloads.getVideoItems().add(new Model(Model.post_youtube_overview_large, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));
                }
                else
                    if (json_data.getString("post_type").equals("post_youtube"))
                        ActivityMediaDownloads.getVideoItems().add(new Model(Model.post_youtube_overview, json_data.toString(), ActivityMediaDownloads.getHeaderItems()));

            }

            // A fresh adapter and layout manager are made for each response, so earlier paging
            // state goes with the old ones.
            ModelAdapter adapter = new ModelAdapter(ActivityMediaDownloads.getVideoItems(), ActivityMediaDownloads.appContext);
            RecyclerView recyclerView = rootView.findViewById (R.id.simpleListView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMediaDownloads.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            LinearLayout emptyView = rootView.findViewById (R.id.empty_view);
            VeilLayout veilLayout = rootView.findViewById (R.id.loading_spinner);

            // Emptiness is judged by the array length, not by how many rows were added.
            if (jArray.length() == 0) {

                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            } else {

                // For example, three posts with no post_youtube among them add zero rows but still
                // take this branch, showing an empty list instead of empty_view.
                veilLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The paging listener is kept globally and bound to this layout manager and adapter,
            // so further pages land in this list.
            recyclerView.removeOnScrollListener(ActivityMediaDownloads.getVideosListener());
            ActivityMediaDownloads.setVideosListener(new VideosLoadMoreListener2(this, layoutManager, adapter));
            recyclerView.addOnScrollListener(ActivityMediaDownloads.getVideosListener());

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Keeps this list without the shared divider; the call has no effect when the divider
            // was never added.
            recyclerView.removeItemDecoration(ActivityMediaDownloads.dividerDecoration);

            SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById (R.id.swipeRefreshLayout);

            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Set again on each response, replacing any earlier refresh listener, so a pull always
            // reuses this response's filter.
            mSwipeRefreshLayout.setOnRefreshListener(new VideosRefreshListener3(this));

            // Stops the spinner a pull started, since the reload ends here.
            mSwipeRefreshLayout.setRefreshing(false);

        } catch (Throwable ignored) {
            // Catches every Throwable, including a missing post_type or view, so any failure only
            // hides the veil and stops the spinner. Rows already added stay in the shared list.
            stopLoading();
        }

    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Shared by the parse-failure and network-error paths; it assumes rootView still holds both
     * views.
     */
    private void stopLoading() {
        VeilLayout veilLayout = rootView.findViewById (R.id.loading_spinner);
        veilLayout.setVisibility(View.GONE);
        SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById (R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
