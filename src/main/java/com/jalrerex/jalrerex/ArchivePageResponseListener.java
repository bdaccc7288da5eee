/*
 * Turns the JSON array for a later page of archived events into Model rows and appends them to the
 * list behind the adapter. onResponse first collects the page into the shared nearby page list. It
 * then copies that batch onto the archive page list, which ArchiveResponseListener hands to its
 * ModelAdapter, and notifies the adapter of only the inserted range. Finally it installs a
 * pull-to-refresh listener that clears the batch and reloads page "1"; parse and request errors
 * change nothing further.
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
 Request listener that appends a further page of archived events to the list
 */

public class ArchivePageResponseListener implements  StringRequestListener{

    /**
     * List type, forwarded to the reload when the user pulls to refresh.
     */
    public final String type;
    public final ModelAdapter adapter;
    public final View view;

    public ArchivePageResponseListener(ModelAdapter adapter, View view, String type)
    {
        this.adapter=adapter;
        this.view=view;
        this.type=type;
    }

    @Override
    public void onResponse(String response)
    {
        String result=new String(response);
        // A fresh batch list for each page, so the range size passed to the adapter counts only
        // this page's rows.
        ActivityEvents.setNearbyPageItems(new ArrayList<Model>());
        try
        {
            JSONArray fnnewspager = new JSONArray(result);
            for(int i = 0; i < fnnewspager.length(); i++)
            {
                JSONObject z=fnnewspager.getJSONObject(i);
                // For unverified users an ad row goes in before the eleventh entry and carries
                // that entry's JSON; for example, 12 events give one large card, 9 overviews, the
                // ad and 2 overviews, which is 13 rows.
                if(ActivityEvents.userVerified.equals("0") && i==10) {
                    ActivityEvents.getNearbyPageItems().add(new Model(Model.adMob, z.toString(), ActivityEvents.getHeaderItems()));
                }
                // Only the first entry of the array gets the large card, and an entry whose
                // post_type is not post_event produces no row.
                if(i==0)
                {
                    if(z.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getNearbyPageItems().add(new Model(Model.post_event_overview_large,z.toString(),ActivityEvents.getHeaderItems()));
                    }
                }
                else
                {
                    if(z.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getNearbyPageItems().add(new Model(Model.post_event_overview,z.toString(),ActivityEvents.getHeaderItems()));
                    }
                }
            }
            // The count is read before the append, so the inserted range starts at the old end of
            // the list.
            int initialPosition=adapter.getItemCount();
            ActivityEvents.getArchivePageItems().addAll(ActivityEvents.getNearbyPageItems());
            adapter.notifyItemRangeInserted(initialPosition,ActivityEvents.getNearbyPageItems().size());
            SwipeRefreshLayout swipeView = view.findViewById(R.id.swipeRefreshLayout);
            swipeView.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Each page replaces the refresh listener with one tied to this page listener's type
            // and view.
            swipeView.setOnRefreshListener(new ArchivePageRefreshListener(this));
        }
        catch (Throwable t){}
    }

    @Override
    public void onError(ANError anError){}
}
