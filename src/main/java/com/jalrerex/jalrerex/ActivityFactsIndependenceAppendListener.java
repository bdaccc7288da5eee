/*
 * Adds one further page of posts to a list that is already on screen. The response is parsed as a
 * JSON array, and each post becomes a Model tagged by its "post_type" and by whether it is the
 * first post. The rows are gathered in a fresh list stored through ActivityFacts.setBordersItems.
 * That batch is then appended to the list returned by getPopularNextItems, and the adapter is told
 * which range was inserted. Last, the pull-to-refresh gesture goes to an
 * ActivityFactsIndependenceRefreshListener built on this object, which reads view and category
 * back from it.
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

public class ActivityFactsIndependenceAppendListener implements StringRequestListener
{

    /**
     * Gives the start position of the inserted range and receives the insertion notice. Being
     * final, it stays the same adapter for every response this listener handles.
     */
    private final ModelAdapter adapter;
    /**
     * Public, like category, so that the refresh listener created below can repeat the load
     * against the same layout and category.
     */
    public final View view;
    public final String category;

    public ActivityFactsIndependenceAppendListener (ModelAdapter adapter, View view, String category)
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

        // A new, empty batch list is stored before parsing, so the batch holds only this
        // response's rows. If parsing fails partway, the batch keeps just the rows made before the
        // failing post.
        ArrayList<Model> arraylist = new ArrayList<> ();

        ActivityFacts.setBordersItems ( arraylist );

        try
        {
            JSONArray jsonArr = new JSONArray ( result );

            for ( int i = 0; i < jsonArr.length (); i++ )
            {
                JSONObject jsonObj = jsonArr.getJSONObject ( i );

                // Position 10 gets an extra row tagged 39 as well as its own row. A page of 12
                // posts of known types therefore yields 13 rows, while a page of 10 or fewer posts
                // gets no extra row.
                if ( i == 10 )
                {
                    ActivityFacts.getBordersItems ().add ( new Model ( 39, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                }

                // The first post draws its tag from a separate set: article 27 instead of 28,
                // event 26 instead of 25, and livestream, youtube, podcast and campaign 35, 31, 29
                // and 33 instead of 36, 32, 30 and 34. A post_status post is 0 either way. A type
                // that matches none of the seven strings adds no row, and a post without
                // "post_type" throws, which abandons the rest of the response in the catch.
                if ( i == 0 )
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 27, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 26, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 35, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 31, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 29, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 33, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
                else
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 28, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 25, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 36, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 32, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 30, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getBordersItems ().add ( new Model ( 34, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
            }

            // Append the new page to the shown items
            int curSize = adapter.getItemCount();
            ActivityFacts.getPopularNextItems ().addAll ( ActivityFacts.getBordersItems () );
            // curSize is read before the addAll, so the notified range starts at the old end. With
            // 20 rows already counted and 10 new ones, the adapter hears an insertion of 10 at
            // position 20. Any exception above skips the append entirely.
            adapter.notifyItemRangeInserted( curSize, ActivityFacts.getBordersItems().size() );

            // The refresh listener is replaced after every appended page. Each new one holds this
            // listener, and so this response's view and category.
            SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            mSwipeRefreshLayout.setOnRefreshListener ( new ActivityFactsIndependenceRefreshListener ( this ) );
        }
        catch ( Throwable ignored ) {}
    }

    /**
     * A failed page request leaves the shown rows, the adapter and the refresh listener as they
     * were.
     */
    @Override
    public void onError (ANError error)
    {
        // Errors are ignored
    }
}
