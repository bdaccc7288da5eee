/*
 * Adds a further page of posts to the list built by ActivityFactsPensionsLoadListener. The
 * response is parsed as a JSON array, and each post becomes a Model tagged by its "post_type" and
 * position. The rows are gathered in a fresh list stored via ActivityFacts.setCurrencyItems. The
 * batch is appended to BordersNextItems, the list that the load listener's ModelAdapter was built
 * on, and the adapter is told the inserted range. Then the pull-to-refresh gesture is given to an
 * ActivityFactsPensionsAppendRefreshListener, which reads view and category back from this object.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityFactsPensionsAppendListener implements StringRequestListener
{

    /**
     * Used only for its current item count and for the range-inserted notice.
     */
    private final ModelAdapter adapter;
    /**
     * Public together with category, so that the refresh listener created below can repeat the
     * load with the same layout and category.
     */
    public final View view;
    public final String category;

    public ActivityFactsPensionsAppendListener (ModelAdapter adapter, View view, String category)
    {
        this.adapter = adapter;
        this.view = view;
        this.category = category;
    }

    @Override
    public void onResponse (String response)
    {
        // Handle onResponse
        String statement = response;
        String result = new String ( statement );

        // The batch list is swapped for an empty one before parsing, so it never mixes pages. If
        // parsing fails partway, it keeps only the rows made before the failure.
        ArrayList<Model> arraylist = new ArrayList<> ();

        ActivityFacts.setCurrencyItems ( arraylist );

        try
        {
            JSONArray jsonArr = new JSONArray ( result );

            for ( int i = 0; i < jsonArr.length (); i++ )
            {
                JSONObject jsonObj = jsonArr.getJSONObject ( i );

                // Index 10 adds an extra row tagged 39 besides the post's own row. For example, an
                // 11-post page of known types gives 12 rows, and any page of 10 or fewer posts
                // gives no extra row.
                if ( i == 10 )
                {
                    ActivityFacts.getCurrencyItems().add ( new Model ( 39, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                }

                // Only the post at index 0 gets the alternate tags 27, 26, 35, 31, 29 and 33;
                // later posts of the same types get 28, 25, 36, 32, 30 and 34. A post_status post
                // is 0 in both cases. The seven strings differ, so each post adds at most one row,
                // and a post of an unknown type adds none.
                if ( i == 0 )
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 27, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 26, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 35, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 31, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 29, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 33, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
                else
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 28, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 25, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 36, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 32, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 30, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getCurrencyItems().add ( new Model ( 34, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
            }

            // Append the new page to the shown items
            int curSize = adapter.getItemCount();
            ActivityFacts.getBordersNextItems ().addAll ( ActivityFacts.getCurrencyItems () );
            // The count is taken before the addAll, so the notified range begins at the previous
            // end: 30 rows and then 10 parsed gives position 30, count 10. Any exception above
            // skips this step, so that response appends nothing.
            adapter.notifyItemRangeInserted( curSize, ActivityFacts.getCurrencyItems().size() );

            SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // Each appended page replaces the previous refresh listener with a new one tied to
            // this listener.
            mSwipeRefreshLayout.setOnRefreshListener ( new ActivityFactsPensionsAppendRefreshListener ( this ) );
        }
        catch ( Throwable ignored ) {}
    }

    /**
     * Nothing runs on failure, so the list keeps its earlier pages and no notice is sent.
     */
    @Override
    public void onError (ANError error)
    {
        // Errors are ignored
    }
}
