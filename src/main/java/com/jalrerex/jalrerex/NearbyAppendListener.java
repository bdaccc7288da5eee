/*
 * Handles the response for a further page of event posts. It parses the array into a fresh shared
 * attending list, using the same event and ad rules as a full load, then appends those rows to the
 * shared upcoming list and tells the given adapter how many were inserted. It also replaces the
 * refresh listener with one that clears the attending list and requests page "1" through
 * LoadItemsNearby.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyAppendListener  implements StringRequestListener {


    /**
     * The adapter already on screen; it is only notified of inserted rows, never replaced.
     */
    public final ModelAdapter adapter;
    public final View view;
    public final String type;

    public NearbyAppendListener(ModelAdapter adapter, View view, String type)
    {
        this.adapter = adapter;
        this.view = view;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        String jsonPrettyPrintString = new String(response);

        // The attending list holds just this page's rows; it is rebuilt on each call before being
        // copied onto the upcoming list.
        ActivityEvents.setAttendingItems(new ArrayList<Model>());

        try {

            JSONArray Jarray  = new JSONArray(jsonPrettyPrintString);

            for (int i = 0; i< Jarray.length(); i++){
                JSONObject object = Jarray.getJSONObject(i);

                // Indices here count from the start of this page, so the ad goes before the page's
                // eleventh post rather than at a position in the whole list.
                if(ActivityEvents.userVerified.equals("0"))
                {
                    if(i == 10)
                    {
                        ActivityEvents.getAttendingItems().add(new Model(Model.adMob, object.toString(), ActivityEvents.getHeaderItems()));// Yes2 verify item
                    }
                }

                // Page-relative index 0 gets the large event layout, so the first event of each
                // appended page is shown large.
                if( i == 0 ) {
                    // First post in the list (top)

                    if (object.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getAttendingItems().add(new Model(Model.post_event_overview_large, object.toString(), ActivityEvents.getHeaderItems()));// EVENT
                    }

                } else {



                    if (object.getString("post_type").equals("post_event"))
                    {
                        ActivityEvents.getAttendingItems().add(new Model(Model.post_event_overview, object.toString(), ActivityEvents.getHeaderItems()));// EVENT
                    }

                }

            }

            // The count is read before the append, so the notified range starts exactly where the
            // new rows begin.
            int curSize = adapter.getItemCount();

            ActivityEvents.getUpcomingItems().addAll(ActivityEvents.getAttendingItems());


            // Example: with 13 rows shown and a page giving 10 new rows, items 13 to 22 are
            // reported as inserted.
            adapter.notifyItemRangeInserted(curSize,ActivityEvents.getAttendingItems().size() );

            final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // This listener replaces whichever refresh listener was set before on the shared
            // refresh layout.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Drop the last loaded page and reload from the first page

                    ActivityEvents.getAttendingItems().clear();

                    // The reload requests page "1" with the same type and root view; the rows
                    // already appended to the upcoming list are left in place here.
                    ActivityEvents.LoadItemsNearby("1", type,  view);

                }
            });

        } catch (Throwable t) {

        }

    }



    /**
     * A failed page request leaves both lists, the adapter and the views unchanged.
     */
    @Override
    public void onError(ANError error) {


    }
}
