/*
 * Builds the member list for ActivityGroups from a JSON array reply. Each element becomes a
 * Model.post_members row in ActivityGroups' shared member list, and a new ModelAdapter and layout
 * manager are attached to rootView's simpleListView. It replaces the stored member scroll listener
 * with a MembersScrollListener2 and sets a MembersRefreshListener, and both receive this object.
 * Parse or wiring failures and network errors end in showLoadFailed.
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
 * Rebuilds the member list from a JSON array response. Unlike the other tabs, it uses type 7 rows
 * and its own empty view.
 */
public class MembersResponseListener2 implements StringRequestListener {

    /**
     * rootView and keyword are kept on this object, which is handed to the scroll and refresh
     * listeners.
     */
    public final View rootView;
    public final String keyword;
    public MembersResponseListener2(View rootView, String keyword) {
        this.rootView = rootView;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(String response) {
        // A null response throws here, outside the try, before the item list is replaced.
        String theResponse = new String(response);
        // The list is replaced before parsing, so a parse failure still leaves it empty.
        ActivityGroups.setMemberItems(new ArrayList<>());
        try {
            JSONArray jsonArray = new JSONArray(theResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object sends the whole reply to showLoadFailed, and
                // rows already added stay in the list.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An extra type 39 item goes in ahead of element 10. With 15 elements the list
                // holds 16, and element 10 sits at position 11.
                if ( i == 10 ) {
                    ActivityGroups.getMemberItems().add(new Model(Model.adMob, jsonObject.toString(), ActivityGroups.getHeaderItems()));
                }
                // Every element gets a row whatever its content; no type or verification check
                // applies here.
                ActivityGroups.getMemberItems().add(new Model(Model.post_members, jsonObject.toString(), ActivityGroups.getHeaderItems()));
            }

            ModelAdapter adapter = new ModelAdapter(ActivityGroups.getMemberItems(), ActivityGroups.appContext);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityGroups.appContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Members use empty_view_members, not the shared empty_view.
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view_members);
            VeilLayout loadingSpinner = rootView.findViewById(R.id.loading_spinner);

            // "[]" shows the empty view, and a single element shows the list.
            if (jsonArray.length() == 0) {
                loadingSpinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            else {
                loadingSpinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // The scroll listener gets the same layout manager that was set on the RecyclerView
            // above.
            recyclerView.removeOnScrollListener(ActivityGroups.getMemberScrollListener());
            ActivityGroups.setMemberScrollListener(new MembersScrollListener2(this, layoutManager, adapter));
            recyclerView.addOnScrollListener(ActivityGroups.getMemberScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The old divider is removed and none is added, so this list is drawn without
            // dividers.
            recyclerView.removeItemDecoration(ActivityGroups.dividerDecoration);

            SwipeRefreshLayout mySwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            mySwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // A new refresh listener is set on every successful reply, replacing the previous one.
            mySwipeRefreshLayout.setOnRefreshListener(new MembersRefreshListener(this));
            // Ends the refresh indicator once the new list is in place.
            mySwipeRefreshLayout.setRefreshing(false);
        } catch (Throwable t) {
            // Throwable also covers runtime errors, such as a missing view id.
            showLoadFailed();
        }
    }

    @Override
    public void onError(ANError anError) {
        showLoadFailed();
    }

    /**
     * Shows empty_view_members and stops both indicators. The list's visibility is left as it was.
     */
    private void showLoadFailed() {
        VeilLayout loadingSpinner = rootView.findViewById(R.id.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);
        LinearLayout emptyView = rootView.findViewById(R.id.empty_view_members);
        emptyView.setVisibility(View.VISIBLE);
        SwipeRefreshLayout mySwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mySwipeRefreshLayout.setRefreshing(false);
    }
}
