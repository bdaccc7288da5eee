/*
 * Turns a string response holding a JSON array of a member's posts into the shared favourites list
 * on ActivityMemberProfile, then sets up the list screen found under rootView. onResponse rebuilds
 * the list and makes a new adapter and vertical layout. It switches between spinner, list and
 * empty view, and swaps the stored scroll listener for a FavouritesScrollListener that loads later
 * pages. It replaces the list divider and installs a FavouritesRefreshListener for
 * pull-to-refresh. A parse failure and a request error both go to stopLoading.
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

public class FavouritesLoadListener implements StringRequestListener {

    /**
     * Root of the profile layout; this class, FavouritesScrollListener and
     * FavouritesRefreshListener all look up their views under it.
     */
    public final View rootView;
    /**
     * Member whose favourites are shown; the scroll and refresh listeners reuse it for later
     * requests.
     */
    public final String userId;

    public FavouritesLoadListener(View rootView, String userId) {
        this.rootView = rootView;
        this.userId = userId;
    }

    @Override
    public void onResponse(String response) {

        String s = new String(response);
        // The list is replaced before parsing starts, so a failed response leaves only the entries
        // added before the failure.
        ActivityMemberProfile.setFavouriteItems(new ArrayList<Model>());

        try {
            JSONArray reader = new JSONArray(s);
            for (int i = 0; i < reader.length(); i++) {
                JSONObject obj = reader.getJSONObject(i);
                // Ads are added only when userVerified is "0", one before the second post and one
                // before the eleventh. For example, twelve posts of listed types give fourteen
                // entries, with the ads at positions 1 and 11.
                if (ActivityMemberProfile.userVerified.equals("0") && (i == 1 || i == 10)) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.adMob, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                // A post_type value not listed here adds nothing. A missing one throws and
                // abandons the whole response. Unlike the events and fundraisers lists, post_event
                // uses the plain type here, and post_campaign is also accepted.
                if (obj.getString("post_type").equals("post_status")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_status, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_is_article")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_is_article, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_event")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_event, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_livestream")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_livestream, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_youtube")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_youtube, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_podcast")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_podcast, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_group")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_groups, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_members")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_members, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
                if (obj.getString("post_type").equals("post_campaign")) {
                    ActivityMemberProfile.getFavouriteItems().add(new Model(Model.post_campaign, obj.toString(), ActivityMemberProfile.getHeaderItems()));
                }
            }

            final ModelAdapter adapter = new ModelAdapter(ActivityMemberProfile.getFavouriteItems(), ActivityMemberProfile.appContext);
            RecyclerView rv = rootView.findViewById(R.id.simpleListView);

            LinearLayoutManager layout = new LinearLayoutManager(ActivityMemberProfile.appContext, RecyclerView.VERTICAL, false);
            rv.setLayoutManager(layout);

            LinearLayout empty_view = rootView.findViewById(R.id.empty_view);
            VeilLayout spinner = rootView.findViewById(R.id.loading_spinner);

            // Checks the raw array length, so an array holding only unlisted types shows an empty
            // list instead of the empty view.
            if (reader.length() == 0) {
                spinner.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            } else {
                spinner.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }

            // Detach the old listener before overwriting the stored one, or both stay attached and
            // pages are requested twice. The favourites screen keeps its listener in the slot
            // behind the groups-named accessors.
            rv.removeOnScrollListener(ActivityMemberProfile.getGroupsScrollListener());
            ActivityMemberProfile.setGroupsScrollListener(new FavouritesScrollListener(this, layout, adapter));
            // Adds the scroll listener to RecyclerView
            rv.addOnScrollListener(ActivityMemberProfile.getGroupsScrollListener());
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setAdapter(adapter);

            // The previous divider is removed before a new one is made. Without that, each reload
            // would stack another divider on the list. The new divider is kept in the shared field
            // so the next load of any of these screens can remove it.
            rv.removeItemDecoration(ActivityMemberProfile.searchDivider);
            ActivityMemberProfile.searchDivider = new DividerItemDecoration(rv.getContext(), layout.getOrientation());
            ActivityMemberProfile.searchDivider.setDrawable(ContextCompat.getDrawable(ActivityMemberProfile.appContext, R.drawable.divider));
            rv.addItemDecoration(ActivityMemberProfile.searchDivider);

            SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeRefreshLayout);
            swipeContainer.setColorSchemeResources(R.color.theHubGroupTag,R.color.theHubUserTag,R.color.theHubHashTag);
            // Pull-to-refresh clears this list and asks for page 1 again.
            swipeContainer.setOnRefreshListener(new FavouritesRefreshListener(this));
            swipeContainer.setRefreshing(false);
        } catch (Throwable t) {
            // Catching Throwable covers JSON errors and any runtime failure while the views are
            // being wired.
            stopLoading();
        }

    }

    @Override
    public void onError(ANError anError) {
        stopLoading();
    }

    /**
     * Unlike the events and fundraisers versions, this also shows the empty view, whatever the
     * list currently holds.
     */
    private void stopLoading() {
        rootView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        SwipeRefreshLayout swipeContainer = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeContainer.setRefreshing(false);
    }
}
