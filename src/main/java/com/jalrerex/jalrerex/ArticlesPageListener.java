/*
 * Handles the reply for a later page of article search results. It rebuilds the shared page buffer
 * from the JSON array, appends that buffer to the shared articles list and tells the adapter which
 * rows were inserted. It then points pull-to-refresh at ArticlesPageRefreshListener.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticlesPageListener implements StringRequestListener {
    private final ModelAdapter adapter;
    final View rootView;
    final String query;

    ArticlesPageListener(final ModelAdapter adapter, final View rootView, final String query) {
        this.adapter = adapter;
        this.rootView = rootView;
        this.query = query;
    }

    @Override
    public void onResponse(final String articles) {
        final String articles_result = new String(articles);
        // The page buffer is replaced for each reply, so only this reply's rows are appended.
        ActivitySearchResults.setArticlesPage(new ArrayList<Model>());
        try {
            final JSONArray child = new JSONArray(articles_result);
            final int result_count = child.length();
            for (int i = 0; i < result_count; i++) {
                final JSONObject object = child.getJSONObject(i);
                // Unverified users get an ad row before the eleventh result. Only articles become
                // rows: the first result as a large overview, later ones as normal overviews.
                if (ActivitySearchResults.userVerified.equals("0") && i == 10) {
                    ActivitySearchResults.getArticlesPage().add(new Model(Model.adMob, object.toString(), ActivitySearchResults.getHeaders()));
                }
                if (i == 0) {
                    if (object.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getArticlesPage().add(new Model(Model.post_article_overview_large, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                } else {
                    if (object.getString("post_type").equals("post_is_article")) {
                        ActivitySearchResults.getArticlesPage().add(new Model(Model.post_article_overview, object.toString(), ActivitySearchResults.getHeaders()));
                    }
                }
            }
            // Reached only when every result parsed. A failure partway leaves the shared items
            // list untouched, because rows reach it only here.
            this.AddRecyclerPage();
        } catch (final Throwable ignored) {}
    }

    private void AddRecyclerPage() {
        // Read before addAll, so it is the index of the first new row. With 20 rows shown and a
        // 15-article page for an unverified user, 16 rows are announced from position 20.
        final int pos = adapter.getItemCount();
        ActivitySearchResults.getArticlesItems().addAll(ActivitySearchResults.getArticlesPage());
        adapter.notifyItemRangeInserted(pos, ActivitySearchResults.getArticlesPage().size());
        final SwipeRefreshLayout layout = this.rootView.findViewById(R.id.swipeRefreshLayout);
        layout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
        layout.setOnRefreshListener(new ArticlesPageRefreshListener(this));
    }

    @Override
    public void onError(final ANError anError) {

    }
}
