/*
 * Turns the JSON array reply for the first trending page into Model entries in ActivityTrending's
 * shared static item list, then rebuilds the RecyclerView around them. onResponse picks a Model
 * type for each element from its post_type, creates a new ModelAdapter and LinearLayoutManager,
 * and sets the spinner, list and empty view from the array length. It then swaps out the stored
 * scroll listener and divider so only one of each stays attached. The LoadMoreListener2 it
 * installs reads this object's view to fetch later pages, and pull-to-refresh calls
 * ActivityTrending.LoadItems with "1". Any throw while parsing or wiring, and any network error,
 * goes to stopLoading.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.skydoves.androidveil.VeilLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the first feed page. It replaces the item list, builds a new adapter and layout manager,
 * and wires endless scrolling, the divider and pull-to-refresh.
 */
public class ItemsResponseListener3 implements StringRequestListener {

    /**
     * Root view holding empty_view, loading_spinner and swipeRefreshLayout. It is also passed to
     * LoadItems on refresh and, through LoadMoreListener2, to LoadNextItems.
     */
    public final View view;

    public ItemsResponseListener3(View view) {

        this.view = view;
    }

    @Override
    public void onResponse(String response) {

        // A null reply throws here, before the try, so the list is not replaced and stopLoading is
        // not called.
        String TheResponse = new String(response);

        // The list is replaced before parsing, so a refresh never keeps entries from the previous
        // load.
        ActivityTrending.setItems(new ArrayList<Model>());

        try {

            // A reply that is not a JSON array throws into the catch. The item list has already
            // been replaced, so it stays empty.
            JSONArray jsonarray = new JSONArray(TheResponse);

            // Each element adds at most one regular entry, plus possibly one extra entry placed
            // ahead of it.
            for (int i = 0; i < jsonarray.length(); i++) {

                // An element that is not an object aborts the rest of the page to the catch, and
                // entries already added stay in the list.
                JSONObject a = jsonarray.getJSONObject(i);

                // Members that are not verified get an extra entry at positions 1 and 10
                if ((ActivityTrending.userVerified.equals("0")) && ((i == 1) || (i == 10))) {
                    // The extra carries the same element's JSON. With userVerified "0" and 12
                    // elements of known type, the list holds 14 entries: element 1 moves to
                    // position 2 behind the extra at 1, and element 10 moves to position 12 behind
                    // the extra at 11.
                    ActivityTrending.getItems().add(new Model(Model.adMob, a.toString(), ActivityTrending.getHeaders()));
                }

                // Both branches run the same seven checks, so element 0 gets the same entries as
                // any other.
                if (i == 0) {

                    // post_type maps to these entry types: status 0, article 1, event 2,
                    // livestream 3, youtube 4, podcast 5, campaign 10. Other types get no regular
                    // entry, but the positional extras above are still added for them.
                    if (a.getString("post_type").equals("post_status")) {
                        // getString throws JSONException when post_type is missing, which sends
                        // the whole page to the catch. The comparisons are exact and case
                        // sensitive.
                        ActivityTrending.getItems().add(new Model(Model.post_status, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_is_article")) {
                        ActivityTrending.getItems().add(new Model(Model.post_is_article, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_event")) {
                        ActivityTrending.getItems().add(new Model(Model.post_event, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_livestream")) {
                        ActivityTrending.getItems().add(new Model(Model.post_livestream, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_youtube")) {
                        ActivityTrending.getItems().add(new Model(Model.post_youtube, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_podcast")) {
                        ActivityTrending.getItems().add(new Model(Model.post_podcast, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_campaign")) {
                        ActivityTrending.getItems().add(new Model(Model.post_campaign, a.toString(), ActivityTrending.getHeaders()));
                    }
                } else {

                    if (a.getString("post_type").equals("post_status")) {
                        ActivityTrending.getItems().add(new Model(Model.post_status, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_is_article")) {
                        ActivityTrending.getItems().add(new Model(Model.post_is_article, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_event")) {
                        ActivityTrending.getItems().add(new Model(Model.post_event, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_livestream")) {
                        ActivityTrending.getItems().add(new Model(Model.post_livestream, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_youtube")) {
                        ActivityTrending.getItems().add(new Model(Model.post_youtube, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_podcast")) {
                        ActivityTrending.getItems().add(new Model(Model.post_podcast, a.toString(), ActivityTrending.getHeaders()));
                    }

                    if (a.getString("post_type").equals("post_campaign")) {
                        ActivityTrending.getItems().add(new Model(Model.post_campaign, a.toString(), ActivityTrending.getHeaders()));
                    }
                }

            }

            // A new adapter and vertical layout manager are made on every first-page reply. The
            // same layout manager is handed to LoadMoreListener2 below.
            final ModelAdapter adapter = new ModelAdapter(ActivityTrending.getItems(), ActivityTrending.appContext);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityTrending.appContext, LinearLayoutManager.VERTICAL, false);
            ActivityTrending.listView.setLayoutManager(layoutManager);

            // Both views are looked up in view on every reply. A missing id gives null, and the
            // setVisibility calls below then throw into the catch.
            LinearLayout emptyView = view.findViewById(R.id.empty_view);
            VeilLayout loadingSpinner = view.findViewById(R.id.loading_spinner);

            // Empty is judged by the raw array length, so a reply with only unknown types still
            // shows the list.
            if (jsonarray.length() == 0) {

                loadingSpinner.setVisibility(View.GONE);
                ActivityTrending.listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            } else {

                loadingSpinner.setVisibility(View.GONE);
                ActivityTrending.listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The scroll listener is built with this adapter so later pages append to the list now
            // being shown.
            ActivityTrending.listView.removeOnScrollListener(ActivityTrending.getScrollListener());
            // The new listener is stored before it is added, so the remove call on the next load
            // finds and detaches it.
            ActivityTrending.setScrollListener(new LoadMoreListener2(this, layoutManager, adapter));
            ActivityTrending.listView.addOnScrollListener(ActivityTrending.getScrollListener());

            ActivityTrending.listView.setItemAnimator(new DefaultItemAnimator());
            ActivityTrending.listView.setAdapter(adapter);

            // The previous divider is removed before a new one is added, so repeated loads don't
            // stack dividers.
            ActivityTrending.listView.removeItemDecoration(ActivityTrending.divider);
            // Takes the orientation from the layout manager, VERTICAL here, so dividers are drawn
            // between rows.
            ActivityTrending.divider = new DividerItemDecoration(ActivityTrending.listView.getContext(), layoutManager.getOrientation());
            ActivityTrending.divider.setDrawable(ContextCompat.getDrawable(ActivityTrending.appContext, R.drawable.divider));
            ActivityTrending.listView.addItemDecoration(ActivityTrending.divider);

            final SwipeRefreshLayout refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            refresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Each reply sets a new refresh listener, replacing the old one, and that listener
            // holds the adapter built by this reply.
            refresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                            // Pull-to-refresh empties the list and reloads page 1. The reply then
                            // replaces the list and adapter.
                            ActivityTrending.getItems().clear();
                            // The current adapter is notified so the emptied list is drawn at
                            // once, before the reload's reply arrives.
                            adapter.notifyDataSetChanged();
                            // Reloads page "1" for the same root view.
                            ActivityTrending.LoadItems("1", view);

                        }
                    }
            );

            // Stops the refresh spinner once a reply has been processed, including replies that
            // came from a pull-to-refresh.
            refresh.setRefreshing(false);

        } catch (Throwable t) {
            // Catching Throwable also covers runtime errors from parsing or widget wiring. The
            // list keeps whatever entries were added before the failure.
            stopLoading();
        }
    }

    @Override
    public void onError(ANError anError) {
        // A network failure leaves the current list and adapter as they are and only stops the
        // indicators.
        stopLoading();
    }

    /**
     * Used by both failure paths. The list and empty view keep their visibility; only the spinner
     * and the refresh indicator change.
     */
    private void stopLoading() {
        VeilLayout loadingSpinner = view.findViewById(R.id.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(false);
    }
}
