/*
 * Handles a first-page messages response for one fragment's root view. It replaces
 * ActivityMessages' shared models list with the parsed rows, builds a new adapter and layout
 * manager, switches between the list and the empty view, and wires pull-to-refresh. It also
 * attaches a fresh LoadMoreListener, which keeps a reference to this listener to reach rootView
 * for later pages. Parse failures, view errors and network errors all end in showLoadFailed.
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

public class ItemsResponseListener implements StringRequestListener {

    /**
     * Kept public so LoadMoreListener can pass it on to LoadNextItems.
     */
    public final View rootView;

    public ItemsResponseListener(View v) {
        this.rootView = v;
    }
    @Override
    public void onResponse(String response) {
        String rs = new String(response);
        // The list is replaced before parsing, so a failed parse leaves models empty.
        ActivityMessages.setModels(new ArrayList<>());
        try {
            JSONArray jsonArray = new JSONArray(rs);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ActivityMessages.getModels().add(new Model(Model.messages, jsonObject.toString(), ActivityMessages.getHeaders()));
            }

            ModelAdapter adapter = new ModelAdapter(ActivityMessages.getModels(),
                    ActivityMessages.context);
            RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    ActivityMessages.context,
                    LinearLayoutManager.VERTICAL,
                    false);

            recyclerView.setLayoutManager(layoutManager);

            LinearLayout empty = rootView.findViewById(R.id.empty_view);
            VeilLayout spinner = rootView.findViewById(R.id.loading_spinner);
            // Either way the veil spinner is hidden. An empty array shows the empty view instead
            // of the list.
            if (jsonArray.length() == 0) {
                spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                spinner.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }

            // Removing the previous listener first keeps at most one load-more listener on the
            // list across reloads.
            recyclerView.removeOnScrollListener(ActivityMessages.getScrollListener());
            ActivityMessages.setScrollListener(new LoadMoreListener(this, layoutManager, adapter));
            recyclerView.addOnScrollListener(ActivityMessages.getScrollListener());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.removeItemDecoration(ActivityMessages.itemDecoration);

            final SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                    R.color.theHubUserTag,
                    R.color.theHubHashTag);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing and notifying first empties the list on screen while the new page-1
                    // request is pending.
                    ActivityMessages.getModels().clear();
                    adapter.notifyDataSetChanged();
                    ActivityMessages.LoadItems("1", rootView);
                }
            });
            // Stops the refresh indicator once the new rows are shown.
            refreshLayout.setRefreshing(false);

        } catch (Throwable t) {
            showLoadFailed();
        }
    }

    @Override
    public void onError(ANError error) {
        showLoadFailed();
    }

    /**
     * Hides the spinner and the list, shows the empty view, and stops any refresh indicator.
     */
    private void showLoadFailed() {
        VeilLayout spinner = rootView.findViewById(R.id.loading_spinner);
        spinner.setVisibility(View.GONE);
        RecyclerView recyclerView = rootView.findViewById(R.id.simpleListView);
        recyclerView.setVisibility(View.GONE);
        LinearLayout empty = rootView.findViewById(R.id.empty_view);
        empty.setVisibility(View.VISIBLE);
        SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setRefreshing(false);
    }
}
