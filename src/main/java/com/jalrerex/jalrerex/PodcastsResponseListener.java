/*
 * Turns one page of a group's podcasts feed, a JSON array, into Model rows stored in
 * ActivityGroupProfile's shared podcast list, and then sets up the RecyclerView to show them.
 * After parsing it attaches a fresh layout manager and adapter, swaps in a new load-more scroll
 * listener and sets a pull-to-refresh listener. Both listeners reuse this object's root view and
 * group id, so further pages and refreshes stay on the same group. Any parse failure or request
 * error calls stopLoading, which only hides the veil and swipe spinner.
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

public class PodcastsResponseListener implements StringRequestListener {

    public final View rootView;
    public final String groupId;

    public PodcastsResponseListener(View root, String group_id) {
        this.rootView = root;
        this.groupId = group_id;
    }

    public void onResponse(String response) {

        String ResponseString = new String(response);

        // A new list is stored instead of clearing the old one, so the adapter created below sees
        // only this response's rows.
        ActivityGroupProfile.setPodcastItems( new ArrayList<Model>() );

        try {

            JSONArray jarray = new JSONArray(ResponseString);

            for (int i = 0; i < jarray.length(); i++) {

                JSONObject responeObject = jarray.getJSONObject(i);

                // unverified users get an extra card at position 10
                if (ActivityGroupProfile.userVerified.equals("0")){
                    // The extra card is inserted ahead of entry 10's own row and holds entry 10's
                    // JSON. Example: with 11 entries of known types, indices 0–9 hold entries 0–9,
                    // index 10 holds the card and index 11 holds entry 10; arrays of ten or fewer
                    // entries get no card.
                    if (i == 10) {
                        ActivityGroupProfile.getPodcastItems().add(new Model(Model.adMob, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                    }
                }

                // Each post_type selects a Model type; entries with an unmatched type add no row,
                // and a missing post_type throws from getString, ending the loop in the catch
                // below.
                if (responeObject.getString("post_type").equals("post_status")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_status, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                if (responeObject.getString("post_type").equals("post_is_article")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_is_article, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                if (responeObject.getString("post_type").equals("post_event")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_event, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                if (responeObject.getString("post_type").equals("post_livestream")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_livestream, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                if (responeObject.getString("post_type").equals("post_youtube")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_youtube, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                // Only this feed maps post_podcast to the overview variant; every other post type
                // keeps its plain Model type.
                if (responeObject.getString("post_type").equals("post_podcast")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_podcast_overview, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                if (responeObject.getString("post_type").equals("post_group")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_groups, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                if (responeObject.getString("post_type").equals("post_members")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_members, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }
                if (responeObject.getString("post_type").equals("post_campaign")) {
                    ActivityGroupProfile.getPodcastItems().add(new Model(Model.post_campaign, responeObject.toString(), ActivityGroupProfile.getHeaders()));
                }


            }

            // The adapter wraps the shared list just filled, and this same adapter is later handed
            // to the load-more listener.
            final ModelAdapter itemsAdapter = new ModelAdapter(ActivityGroupProfile.getPodcastItems(), ActivityGroupProfile.context);

            RecyclerView lv = (RecyclerView) rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager llm = new LinearLayoutManager(ActivityGroupProfile.context, LinearLayoutManager.VERTICAL, false);
            lv.setLayoutManager(llm);

            LinearLayout empty_view = rootView.findViewById(R.id.empty_view);

            VeilLayout loading_spinner = rootView.findViewById(R.id.loading_spinner);



            // The check uses the number of JSON entries, not the number of rows added; the veil is
            // hidden in both branches.
            if(jarray.length() == 0){
                loading_spinner.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }else {
                loading_spinner.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }

            // The earlier load-more listener kept in ActivityGroupProfile is removed first, so a
            // refresh does not leave two listeners both requesting pages.
            lv.removeOnScrollListener(ActivityGroupProfile.getPodcastScrollListener());
            ActivityGroupProfile.setPodcastScrollListener(new PodcastsLoadMoreListener(this, llm, itemsAdapter));

            lv.addOnScrollListener(ActivityGroupProfile.getPodcastScrollListener());

            lv.setItemAnimator(new DefaultItemAnimator());

            lv.setAdapter(itemsAdapter);
            lv.removeItemDecoration(ActivityGroupProfile.searchDivider);

            SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh listener is rebuilt per response around this object, and
            // setRefreshing(false) stops the pull indicator once rows are shown.
            mSwipeRefreshLayout.setOnRefreshListener(new PodcastsRefreshListener(this));
            mSwipeRefreshLayout.setRefreshing(false);


        }
        catch (Throwable t) {
            // Covers malformed JSON and missing views alike. Rows already parsed remain in the
            // shared list, and the previous adapter stays if the failure precedes setAdapter.
            stopLoading();
        }

    }

    public void onError(ANError error) {
        stopLoading();
    }

    /**
     * Called from both the parse-failure and request-error paths so neither leaves a loading
     * indicator on screen.
     */
    private void stopLoading() {
        VeilLayout loading_spinner = rootView.findViewById(R.id.loading_spinner);
        loading_spinner.setVisibility(View.GONE);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
