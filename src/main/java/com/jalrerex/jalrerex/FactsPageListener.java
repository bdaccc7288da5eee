/*
 * Handles a later page of mixed post results. Objects are turned into Model items in a fresh cache
 * list, which is appended to the shared quick-search list and reported to the given adapter as an
 * inserted range. Seven post types are mapped: the page's first object takes the large overview
 * variant, except status posts, and unknown types are skipped. A successful page installs a
 * refresh listener that reloads facts from page one; errors and parse failures change nothing
 * visible.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FactsPageListener implements StringRequestListener {
    public final ModelAdapter adapter;
    public final View view;
    public final String query;

    public FactsPageListener(ModelAdapter modelAdapter, View rootView, String currentQuery) {
        adapter = modelAdapter;
        view = rootView;
        query = currentQuery;
    }

    @Override
    public void onResponse(String response) {
        String resp = new String(response);
        ArrayList<Model> groupsPage = new ArrayList<>();
        // The field is assigned directly; the loop then adds through getAllResultsCache(), and the
        // items are read back through it after the loop.
        ActivitySearchResults.allResultsCache = groupsPage;
        // A malformed array or a missing post_type abandons the page before the append, so no part
        // of it reaches the quick-search list.
        try {
            JSONArray array = new JSONArray(resp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // Unverified users get a verification prompt at the tenth position
                if (ActivitySearchResults.userVerified.equals("0")) {
                    if (i == 10) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }

                // Each check runs on its own, but a post_type string can match only one value, so
                // an object yields at most one item besides the adMob entry at index 10. Example:
                // a page whose first object is post_youtube and whose second is post_status gives
                // a large YouTube overview, then a status item.
                if (i == 0) {
                    // Status posts use the same post_status type at index 0 and elsewhere; there
                    // is no large status variant.
                    if (object.getString("post_type").equals("post_status")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_status, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_article_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_event_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_livestream_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_youtube_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_podcast")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_podcast_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_campaign")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_campaign_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                } else {
                    // Later objects use the normal overview types. Types outside these seven, such
                    // as post_group, add nothing.
                    if (object.getString("post_type").equals("post_status")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_status, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_article_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_event")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_event_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_livestream")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_livestream_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_youtube")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_youtube_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_podcast")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_podcast_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                    if (object.getString("post_type").equals("post_campaign")) {
                        ActivitySearchResults.getAllResultsCache().add(new Model(Model.post_campaign_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }
            }
            // Reading the count first makes the insert start at the old end: 15 items plus a
            // 10-item page reports positions 15 to 24. The range size is the cache size, so it
            // includes the adMob entry.
            int curSize = adapter.getItemCount();
            ActivitySearchResults.getQuickSearchItems().addAll(ActivitySearchResults.getAllResultsCache());
            adapter.notifyItemRangeInserted(curSize, ActivitySearchResults.getAllResultsCache().size());
            SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Swapped in on each successful page, so a refresh reloads with this page's query and
            // view.
            swipeLayout.setOnRefreshListener(new FactsPageRefreshListener(this));
        } catch (Throwable t) {

        }
    }

    /**
     * Network failures leave the list, the adapter and the spinner untouched; the page is simply
     * not added.
     */
    @Override
    public void onError(ANError anError) {

    }
}
