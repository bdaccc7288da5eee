/*
 * Handles the first-page reply for the Streams tab, rebuilding the shared liveItems list from the
 * JSON array with only post_livestream objects as entries. It then gives the tab's RecyclerView a
 * new adapter, replaces the old endless-scroll listener with a LivestreamsScrollListener, and
 * installs a LivestreamsRefreshListener. Both listeners hold this object and use its view and type
 * for paging and reloading. A network error, or any exception while parsing or setting up views,
 * ends in stopLoading, which hides the placeholder and stops the refresh spinner.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.FrameLayout;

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

public class LivestreamsLoadListener implements StringRequestListener {
    // View to populate and the media type requested
    public final View view;
    public final String type;

    public LivestreamsLoadListener(View view, String type) {
        this.view = view;
        this.type = type;
    }

    // Build the list from the network response
    @Override
    public void onResponse(String response) {
        String asString = new String(response);
        // A failure during parsing keeps whatever was added so far and skips all the view setup
        // below; only the loading placeholder and the refresh spinner are ended.
        ActivityMedia.setLiveItems(new ArrayList<Model>());
        try {
            JSONArray myarray = new JSONArray(asString);
            for (int i = 0; i < myarray.length(); i++) {
                JSONObject o = myarray.getJSONObject(i);
                // For users whose verified value is "0", a Model.adMob entry is added at response
                // index 10 even when that object is not a livestream.
                if (ActivityMedia.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivityMedia.getLiveItems().add(new Model(Model.adMob, o.toString(), ActivityMedia.getHeaders()));
                    }
                }
                // The _large overview type goes only to a livestream at index 0; if object 0 is
                // another type, the list has no _large entry.
                if(i==0) {
                    if (o.getString("post_type").equals("post_livestream"))
                        ActivityMedia.getLiveItems().add(new Model(Model.post_livestream_overview_large, o.toString(),ActivityMedia.getHeaders()));
                } else {
                    if (o.getString("post_type").equals("post_livestream"))
                        ActivityMedia.getLiveItems().add(new Model(Model.post_livestream_overview, o.toString(),ActivityMedia.getHeaders()));
                }

            }

            // Configure the recycler view
            ModelAdapter adapter = new ModelAdapter(ActivityMedia.getLiveItems(), ActivityMedia.appContext);
            ActivityMedia.mRecyclerView = view.findViewById(R.id.simpleListView);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ActivityMedia.appContext, LinearLayoutManager.VERTICAL, false);
            FrameLayout placeholder = (VeilLayout) view.findViewById(R.id.loading_spinner);
            ActivityMedia.mRecyclerView.setLayoutManager(layoutManager);
            // An empty reply hides both the placeholder and the list; otherwise the list replaces
            // the placeholder.
            if (myarray.length() == 0) {
                placeholder.setVisibility(View.GONE);
                ActivityMedia.mRecyclerView.setVisibility(View.GONE);
            } else {
                placeholder.setVisibility(View.GONE);
                ActivityMedia.mRecyclerView.setVisibility(View.VISIBLE);
            }

            // Register and set the scroll listener, replacing any previous one
            ActivityMedia.mRecyclerView.removeOnScrollListener(ActivityMedia.getLiveScrollListener());
            // The new scroll listener is tied to this load's adapter, so pages it fetches are
            // appended to the liveItems list built by this reply.
            ActivityMedia.setLiveScrollListener(new LivestreamsScrollListener(LivestreamsLoadListener.this, (LinearLayoutManager) layoutManager, adapter));
            ActivityMedia.mRecyclerView.addOnScrollListener(ActivityMedia.getLiveScrollListener());

            // Set the adapter and clear any dividers
            ActivityMedia.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ActivityMedia.mRecyclerView.setAdapter(adapter);
            ActivityMedia.mRecyclerView.removeItemDecoration(ActivityMedia.itemDecoration);

            // Setup the refresh listener
            SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh listener clears liveItems and calls LoadItemsLivestreams again, which
            // builds a new instance of this class for the reply.
            swipeLayout.setOnRefreshListener(new LivestreamsRefreshListener(LivestreamsLoadListener.this));
            swipeLayout.setRefreshing(false);

        } catch (Throwable t) {
            stopLoading();
        }
    }

    @Override
    public void onError(ANError error) {
        stopLoading();
    }

    private void stopLoading() {
        // Shared by the catch and onError, so either failure leaves no placeholder and no spinning
        // indicator, and no new adapter or listeners are installed.
        view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setRefreshing(false);
    }

}
