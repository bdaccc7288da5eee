/*
 * Appends a later page of upcoming events to the adapter's list. onResponse builds the page's rows
 * in a new shared archive items batch, appends the batch to the shared nearby items list and
 * notifies the adapter of the inserted range. It then sets a refresh listener that clears the
 * batch and reloads page "1" through LoadItemsUpcoming. Request errors and parse errors do nothing
 * further.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 Request listener that appends a further page of upcoming events to the list
 */

public class UpcomingResponseListener implements  StringRequestListener{

    /**
     * List type, handed to the reload when the user pulls to refresh.
     */
    public final String type;
    public final ModelAdapter adapter;
    public final View view;

    public UpcomingResponseListener(ModelAdapter adapter, View view, String type)
    {
        this.adapter=adapter;
        this.view=view;
        this.type=type;
    }

    @Override
    public void onResponse(String response)
    {
        String result=new String(response);
        // A fresh batch for each page, so the inserted count below covers only this page.
        ActivityEvents.setArchiveItems(new ArrayList<Model>());
        try
        {
            JSONArray fnnewspager = new JSONArray(result);
            for(int i = 0; i < fnnewspager.length(); i++)
            {
                JSONObject z=fnnewspager.getJSONObject(i);
                // An ad row built from the eleventh entry's JSON precedes that entry for
                // unverified users; for example, 12 event entries give 13 rows.
                if(ActivityEvents.userVerified.equals("0") && i==10) {
                    ActivityEvents.getArchiveItems().add(new Model(Model.adMob, z.toString(), ActivityEvents.getHeaderItems()));
                }
                // Only the first entry becomes a large card, and other post types are dropped.
                if(i==0)
                {
                    if(z.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getArchiveItems().add(new Model(Model.post_event_overview_large,z.toString(),ActivityEvents.getHeaderItems()));
                    }
                }
                else
                {
                    if(z.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getArchiveItems().add(new Model(Model.post_event_overview,z.toString(),ActivityEvents.getHeaderItems()));
                    }
                }
            }
            // The adapter count is read before the append, so the notified range begins at the
            // previous end.
            int initialPosition=adapter.getItemCount();
            ActivityEvents.getNearbyItems().addAll(ActivityEvents.getArchiveItems());
            adapter.notifyItemRangeInserted(initialPosition,ActivityEvents.getArchiveItems().size());
            SwipeRefreshLayout swipeView = view.findViewById(R.id.swipeRefreshLayout);
            swipeView.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Each page installs a new refresh listener bound to this page listener.
            swipeView.setOnRefreshListener(new UpcomingRefreshListener(this));
        }
        catch (Throwable t){}
    }

    @Override
    public void onError(ANError anError){}
}
