/*
 * Handles the reply of a media downloads feed request by rebuilding the list shown in rootView.
 * onResponse replaces ActivityMediaDownloads' shared item list and turns each JSON entry into a
 * Model according to its post_type. It then binds a fresh ModelAdapter, layout manager, load-more
 * scroll listener, divider and refresh listener to the RecyclerView. The load-more and refresh
 * listeners are given this listener. The list, scroll listener and divider live in static fields
 * of ActivityMediaDownloads, so each reply swaps out the previous ones. Parse failures and network
 * errors both end in stopLoading.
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

public class MediaDownloadsResponseListener implements StringRequestListener {

    public final View rootView;
    public final String extra;

    /**
     * rootView must contain simpleListView, empty_view, loading_spinner and swipeRefreshLayout,
     * which the callbacks look up.
     */
    public MediaDownloadsResponseListener(View pRootView, String pExtra) {
        rootView = pRootView;
        extra = pExtra;
    }

    @Override
    public void onResponse(String response) {
        String apiResponse = new String(response);
        // The shared list is replaced before parsing, so a reply that fails to parse still leaves
        // it empty.
        ActivityMediaDownloads.setAllItems(new ArrayList<Model>());

        // Get data from the response string
        try {
            JSONArray feedsArray = new JSONArray(apiResponse);
            for (int i = 0; i < feedsArray.length(); i++) {
                JSONObject feedResponse = feedsArray.getJSONObject(i);

                // For unverified users, an ad item is added ahead of the entries at index 1 and
                // 10, before their type is checked. With 12 entries, the ads land before the 2nd
                // and 11th entry, and an untyped entry at either index still gets its ad.
                if (ActivityMediaDownloads.userVerified.equals("0") && (i==1 || i == 10)) {
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.adMob, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));
                }
                // post_type maps to view types: status 0, article 1, event 2, livestream 3,
                // youtube 4, podcast 5, campaign 10. Other values, or a missing key, add nothing.
                if (!feedResponse.has("post_type")) continue;
                if (feedResponse.getString("post_type").equals("post_status"))
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.post_status, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));
                if (feedResponse.getString("post_type").equals("post_is_article"))
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.post_is_article, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));
                if (feedResponse.getString("post_type").equals("post_event"))
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.post_event, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));
                if (feedResponse.getString("post_type").equals("post_livestream"))
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.post_livestream, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));
                if (feedResponse.getString("post_type").equals("post_youtube"))
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.post_youtube, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));
                if (feedResponse.getString("post_type").equals("post_podcast"))
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.post_podcast, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));
                if (feedResponse.getString("post_type").equals("post_campaign"))
                    ActivityMediaDownloads.getAllItems().add(new Model(Model.post_campaign, feedResponse.toString(), ActivityMediaDownloads.getHeaderItems()));

            }
            // Initialize adapter
            ModelAdapter allFeedsAdapter = new ModelAdapter(ActivityMediaDownloads.getAllItems(), ActivityMediaDownloads.appContext);
            // Initialize RecyclerView
            RecyclerView simpleListView = rootView.findViewById(R.id.simpleListView);
            // Initialize vertical linear layout manager
            final LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(ActivityMediaDownloads.appContext, RecyclerView.VERTICAL,false);
            // Set layout manager to RecyclerView
            simpleListView.setLayoutManager(mGridLayoutManager);

            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            VeilLayout loadingSpinner = rootView.findViewById(R.id.loading_spinner);

            // Emptiness is judged from the raw array length, before any filtering by post_type.
            if (feedsArray.length() == 0) {
                loadingSpinner.setVisibility(View.GONE);
                simpleListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                loadingSpinner.setVisibility(View.GONE);
                simpleListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The previous scroll listener is removed before the new one is added. Otherwise each
            // reload would stack another load-more listener on the same RecyclerView.
            simpleListView.removeOnScrollListener(ActivityMediaDownloads.getAllListener());
            ActivityMediaDownloads.setAllListener(new GeneralItemsLoadMoreListener(this, mGridLayoutManager, allFeedsAdapter));
            simpleListView.addOnScrollListener(ActivityMediaDownloads.getAllListener());

            // Set the adapter
            simpleListView.setItemAnimator(new DefaultItemAnimator());
            simpleListView.setAdapter(allFeedsAdapter);

            // The divider is swapped the same way, so repeated reloads don't add extra
            // decorations.
            simpleListView.removeItemDecoration(ActivityMediaDownloads.dividerDecoration);
            ActivityMediaDownloads.dividerDecoration = new DividerItemDecoration(simpleListView.getContext(), mGridLayoutManager.getOrientation());
            ActivityMediaDownloads.dividerDecoration.setDrawable(ContextCompat.getDrawable(ActivityMediaDownloads.appContext, R.drawable.divider));
            simpleListView.addItemDecoration(ActivityMediaDownloads.dividerDecoration);

            // setup refresh listener which triggers new data loading
            SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag,R.color.theHubUserTag,R.color.theHubHashTag);
            swipeContainer.setOnRefreshListener(new GeneralItemsRefreshListener(this));
            // Ends any pull-to-refresh animation that started this reload.
            swipeContainer.setRefreshing(false);
        } catch(Throwable t){
            // Any parse or view failure only hides the loading state; the RecyclerView keeps
            // whatever adapter it already had.
            stopLoading();
        }
    }

    /**
     * Network errors hide the loading veil and stop the refresh spinner; the list is not touched.
     */
    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Hides the loading veil and ends the refresh spinner; both failure paths share it.
     */
    private void stopLoading() {
        VeilLayout loadingSpinner = rootView.findViewById(R.id.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);
        SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeContainer.setRefreshing(false);
    }
}
