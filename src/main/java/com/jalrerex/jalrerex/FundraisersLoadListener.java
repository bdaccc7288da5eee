/*
 * Turns a string response holding a JSON array of a member's posts into the shared fundraisers
 * list on ActivityMemberProfile, then sets up the list screen found under rootView. onResponse
 * rebuilds the list and creates a new adapter and vertical layout. It switches between spinner,
 * list and empty view, and swaps the stored scroll listener for a FundraisersScrollListener that
 * fetches later pages. It also installs a pull-to-refresh handler. A parse failure and a request
 * error both end in stopLoading, which only hides the spinner and stops the refresh animation.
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

public class FundraisersLoadListener implements StringRequestListener {

    /**
     * Root of the profile layout; every view this class touches is looked up under it, and
     * FundraisersScrollListener reads it when loading later pages.
     */
    public final View rootView;
    /**
     * Member whose fundraisers are shown; FundraisersScrollListener passes it on with each later
     * page request.
     */
    public final String userId;

    public FundraisersLoadListener(View rootView, String userId) {
        this.rootView = rootView;
        this.userId = userId;
    }

    @Override
    public void onResponse(String response) {

        String s = new String(response);
        // The shared list is replaced before parsing starts, so a response that fails part way
        // leaves it holding only the entries added before the failure.
        ActivityMemberProfile.setFundraisersItems(new ArrayList<Model>());

        try {
            JSONArray reader = new JSONArray(s);
            for (int i = 0; i < reader.length(); i++) {
                JSONObject obj = reader.getJSONObject(i);
                // A single ad entry goes in just before the eleventh post, whether or not the user
                // is verified. For example, eleven posts of listed types give twelve entries, with
                // the ad at position 10 and post 10 at position 11.
                if (i == 10) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.adMob, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                // Each post_type value maps to one Model type, and a value not listed adds
                // nothing. A missing post_type makes getString throw, which abandons the whole
                // response through the catch.
                if (obj.getString("post_type").equals("post_status")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_status, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_is_article")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_is_article, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_event")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_event, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_livestream")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_livestream, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_youtube")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_youtube, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_podcast")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_podcast, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_group")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_groups, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_members")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_members, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                // Campaign posts use the overview variant in this list, while post_event keeps the
                // plain type.
                if (obj.getString("post_type").equals("post_campaign")) {
                    ActivityMemberProfile.getFundraisersItems().add(new Model(Model.post_campaign_overview, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
            }

            final ModelAdapter adapter = new ModelAdapter(ActivityMemberProfile.getFundraisersItems(), ActivityMemberProfile.appContext);
            RecyclerView rv = rootView.findViewById(R.id.simpleListView);

            LinearLayoutManager layout = new LinearLayoutManager(ActivityMemberProfile.appContext, RecyclerView.VERTICAL, false);
            rv.setLayoutManager(layout);

            LinearLayout empty_view = rootView.findViewById(R.id.empty_view);
            VeilLayout spinner = rootView.findViewById(R.id.loading_spinner);

            // Emptiness is judged by the raw array length, so an array holding only unlisted types
            // shows an empty list instead of the empty view.
            if (reader.length() == 0) {
                spinner.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            } else {
                spinner.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }

            // The old listener has to be detached before the stored reference is overwritten;
            // otherwise it stays attached and two listeners would request pages. This screen uses
            // its own fundraisers slot.
            rv.removeOnScrollListener(ActivityMemberProfile.getFundraisersScrollListener());
            ActivityMemberProfile.setFundraisersScrollListener(new FundraisersScrollListener(this, layout, adapter));
            // Adds the scroll listener to RecyclerView
            rv.addOnScrollListener(ActivityMemberProfile.getFundraisersScrollListener());
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setAdapter(adapter);

            // Drops the divider that a favourites load may have added, and adds none of its own.
            rv.removeItemDecoration(ActivityMemberProfile.searchDivider);

            SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag,R.color.theHubUserTag,R.color.theHubHashTag);
            swipeContainer.setOnRefreshListener(new FundraisersRefreshListener2(this));
            // Ends any pull-to-refresh animation that started this load.
            swipeContainer.setRefreshing(false);
        } catch (Throwable t) {
            // Catching Throwable covers JSON errors as well as any runtime failure while the views
            // are being wired.
            stopLoading();
        }

    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Both failure paths call this. It leaves the empty view and the list visibility unchanged.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeContainer.setRefreshing(false);
    }
}
