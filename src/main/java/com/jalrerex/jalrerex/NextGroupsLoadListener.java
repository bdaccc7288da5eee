/*
 * Handles a later page for the My Groups tab. It builds nextGroupItems with the same ad and layout
 * rules as the first page, appends them to groupItems in place, and reports the inserted range to
 * the adapter. It then swaps in NextGroupsRefreshListener for pull-to-refresh. Parse failures and
 * request errors are ignored, and the list stays as it was.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NextGroupsLoadListener implements StringRequestListener {
    final ModelAdapter adapter;
    final View view;
    final String section;

    NextGroupsLoadListener(ModelAdapter adapter, final View view, String section) {
        this.adapter = adapter;
        this.view = view;
        this.section = section;
    }

    @Override
    public void onResponse(String response)
    {
        final String jsonStr = new String(response);
        ActivityArticles.setNextGroupItems(new ArrayList<Model>());
        try
        {
            final JSONArray reader = new JSONArray(jsonStr);
            for (int i = 0; i < reader.length(); i++)
            {
                JSONObject jObject = reader.getJSONObject(i);
                // The index restarts at 0 on each page, so every page has its own large first item
                // and, for unverified members, its own ad before its eleventh entry.
                if (ActivityArticles.userVerified.equals("0")) if (i == 10)
                {
                    ActivityArticles.getNextGroupItems().add(new Model(Model.adMob, jObject.toString(), ActivityArticles.getHeaderItems()));
                }
                if (i == 0)
                {
                    if (jObject.getString("post_type").equals("post_is_article"))
                    {
                        ActivityArticles.getNextGroupItems().add(new Model(Model.post_article_overview_large, jObject.toString(), ActivityArticles.getHeaderItems()));
                    }
                } else
                {
                    if (jObject.getString("post_type").equals("post_is_article"))
                    {
                        ActivityArticles.getNextGroupItems().add(new Model(Model.post_article_overview, jObject.toString(), ActivityArticles.getHeaderItems()));
                    }
                }
            }

            // The count is read before addAll, so it is the first new position. For example, 30
            // rows plus 10 new kept items notifies positions 30 to 39.
            int newItemPosition = adapter.getItemCount();
            ActivityArticles.getGroupItems().addAll(ActivityArticles.getNextGroupItems());
            adapter.notifyItemRangeInserted(newItemPosition, ActivityArticles.getNextGroupItems().size());

            SwipeRefreshLayout pullToRefresh = view.findViewById(R.id.swipeRefreshLayout);
            pullToRefresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            pullToRefresh.setOnRefreshListener(new NextGroupsRefreshListener(this));
        } catch (Throwable t)
        {
        }
    }

    @Override
    public void onError(ANError error)
    {
    }
}
