/*
 * Handles the interactions reply for one fragment view. onResponse replaces the shared models list
 * and parses the body as a JSON array. Each entry whose post_type matches a known kind becomes a
 * Model. It then binds a new ModelAdapter to the view's RecyclerView and switches between the
 * loading veil, the list and the empty view. Parse failures and network errors both go to
 * showLoadFailed, which hides the veil and shows the empty view. Every path attaches a new
 * InteractionsRefreshListener built from this listener, so a pull repeats the same request and
 * then stops the refresh spinner.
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

public class InteractionsResponseListener implements StringRequestListener {
    /**
     * The fragment's root view; every view lookup goes through it, and it is kept so a refresh can
     * update the same screen.
     */
    public final View vw;
    public final String id;

    public InteractionsResponseListener(View vw, String id) {
        this.vw = vw;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        String data = new String(response);

        Log.e("Community App", data);

        // A new list is set rather than clearing the old one. Items from a previous reply
        // therefore leave the shared field even if parsing below fails, while an adapter built
        // earlier still holds the old list.
        ActivityStatusInteractions.setModels(new ArrayList<>());

        try {
            // The body must be a JSON array; an object reply throws here and goes to the catch.
            JSONArray arr = new JSONArray(data);

            for(int i =0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                // Each type is tested in turn; since the strings differ, an entry matches at most
                // once. Unknown types are skipped, and a missing post_type makes getString throw,
                // which fails the whole reply.
                if ( obj.getString("post_type").equals("post_status")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_status, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_is_article")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_is_article, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_event")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_event, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_livestream")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_livestream, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_youtube")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_youtube, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_podcast")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_podcast, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_group")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_groups, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_members")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_members, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }

                if ( obj.getString("post_type").equals("post_campaign")) {
                    ActivityStatusInteractions.getModels().add(new Model(Model.post_campaign, obj.toString(), ActivityStatusInteractions.getHeaders()));
                }
            }

            // The adapter wraps the same list that was filled above.
            ModelAdapter adapter = new ModelAdapter(ActivityStatusInteractions.getModels(), ActivityStatusInteractions.appContext);
            RecyclerView recyclerview = (RecyclerView) vw.findViewById(R.id.simpleListView);

            recyclerview.setLayoutManager(new LinearLayoutManager(ActivityStatusInteractions.appContext, LinearLayoutManager.VERTICAL, false));

            LinearLayout layout = (LinearLayout) vw.findViewById(R.id.empty_view);

            VeilLayout spinner = (VeilLayout)vw.findViewById( R.id.loading_spinner);

            // Emptiness is judged by the raw array, not by the models built. For example, a reply
            // of one "post_event" entry and one entry of an unknown type has length 2, so the list
            // is shown with one row. An empty array shows the empty view instead.
            if (arr.length() == 0) {
                spinner.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            } else {
                spinner.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }

            recyclerview.setItemAnimator(new DefaultItemAnimator());
            recyclerview.setAdapter(adapter);
            recyclerview.removeItemDecoration(ActivityStatusInteractions.divider);

            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) vw.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            refreshLayout.setOnRefreshListener(new InteractionsRefreshListener(this));
            // Stops the refresh spinner that a pull started. The first load also passes through
            // here, where no refresh is running.
            refreshLayout.setRefreshing(false);
        } catch (Throwable t) {
            // Any Throwable is caught, including a layout that lacks one of the looked-up views.
            showLoadFailed();
        }
    }

    @Override
    public void onError(ANError error) {
        // Logs the library's error detail before showing the failure state.
        Log.e("Community App", String.valueOf(error.getErrorDetail()));

        showLoadFailed();
    }

    /**
     * Shows the empty view and leaves the RecyclerView's visibility unchanged. A refresh listener
     * is still attached, so the user can pull to try again.
     */
    private void showLoadFailed() {
        VeilLayout spinner = (VeilLayout)vw.findViewById( R.id.loading_spinner);
        spinner.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) vw.findViewById(R.id.empty_view);
        layout.setVisibility(View.VISIBLE);

        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) vw.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new InteractionsRefreshListener(this));
        refreshLayout.setRefreshing(false);
    }
}
