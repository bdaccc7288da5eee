/*
 * Builds the Popular list from a first-page response. Posts are parsed from a JSON array into
 * Models held in a fresh DefenceNextItems list. A ModelAdapter over that list is attached to the
 * RecyclerView with a vertical layout, and the loading veil gives way to the list or to the empty
 * view. The stored DefenceScrollListener is swapped for a new ActivityFactsPopularScrollListener
 * that loads further pages through this adapter, and an ActivityFactsPopularRefreshListener
 * handles pulls. A request error or any exception ends in stopLoading.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityFactsPopularLoadListener implements StringRequestListener
{

    /**
     * Public with category, so that the scroll and refresh listeners created below can pass both
     * back to ActivityFacts.
     */
    public final View view;
    public final String category;

    public ActivityFactsPopularLoadListener (View view, String category)
    {
        this.view = view;
        this.category = category;
    }

    @Override
    public void onResponse (String response)
    {
        // Handle onResponse
        String statement = response;
        String result = new String ( statement );

        // The shared list is replaced before parsing, so this response's rows never mix with an
        // earlier load's.
        ArrayList<Model> arraylist = new ArrayList<> ();
        ActivityFacts.setDefenceNextItems ( arraylist );

        try
        {
            // Malformed JSON throws here, before any view changes; the catch below only ends the
            // loading veil and the refresh indicator.
            JSONArray jsonArr = new JSONArray ( result );

            for ( int i = 0; i < jsonArr.length (); i++ )
            {
                JSONObject jsonObj = jsonArr.getJSONObject ( i );

                // The extra row tagged 39 at index 10 is added only while
                // ActivityFacts.userVerified equals "0". For any other value, a 12-post page gives
                // 12 rows rather than 13.
                if ( ActivityFacts.userVerified.equals ( "0" ) )
                {
                    if ( i == 10 )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 39, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }

                // Index 0 uses tags 27, 26, 35, 31, 29 and 33, where later posts of the same types
                // use 28, 25, 36, 32, 30 and 34. A post_status post is 0 in both cases. An
                // unrecognised type adds no row.
                if ( i == 0 )
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 27, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 26, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 35, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 31, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 29, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 33, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
                else
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 28, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 25, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 36, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 32, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 30, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getDefenceNextItems ().add ( new Model ( 34, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
            }

            // Get the RecyclerView and Assign an Adapter
            ModelAdapter adapter = new ModelAdapter( ActivityFacts.getDefenceNextItems(), ActivityFacts.appContext);

            RecyclerView recyclerView = view.findViewById(R.id.simpleListView);

            // The scroll listener below is built on this manager, so both are replaced together on
            // each response.
            LinearLayoutManager layoutManager = new LinearLayoutManager( ActivityFacts.appContext, LinearLayoutManager.VERTICAL, false );

            recyclerView.setLayoutManager ( layoutManager );

            LinearLayout empty_view = (LinearLayout) view.findViewById(R.id.empty_view);

            VeilLayout loading_spinner = (VeilLayout) view.findViewById(R.id.loading_spinner);

            // Decided by the array length, so a response whose posts are all of unknown types
            // still shows the list, with no rows, instead of the empty view.
            if ( jsonArr.length () == 0 )
            {
                loading_spinner.setVisibility ( View.GONE );
                recyclerView.setVisibility ( View.GONE );

                empty_view.setVisibility ( View.VISIBLE );
            }
            else
            {
                loading_spinner.setVisibility ( View.GONE );
                recyclerView.setVisibility ( View.VISIBLE );

                empty_view.setVisibility ( View.GONE );
            }

            // Removing the old stored listener first keeps only one scroll listener attached after
            // repeated loads. Without the removal, every refresh would add one more.
            recyclerView.removeOnScrollListener( ActivityFacts.getDefenceScrollListener() );
            ActivityFacts.setDefenceScrollListener( new ActivityFactsPopularScrollListener ( this, layoutManager, adapter ) );

            recyclerView.addOnScrollListener( ActivityFacts.getDefenceScrollListener() );
            recyclerView.setItemAnimator(new DefaultItemAnimator ());
            // The adapter is built on DefenceNextItems, the list that
            // ActivityFactsPopularRefreshListener clears before a reload.
            recyclerView.setAdapter(adapter);
            // Removes ActivityFacts.listDivider in case an earlier setup added it to this list.
            recyclerView.removeItemDecoration ( ActivityFacts.listDivider );

            SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // Each successful response sets a new refresh listener bound to this load listener's
            // view and category.
            mSwipeRefreshLayout.setOnRefreshListener ( new ActivityFactsPopularRefreshListener ( this ) );

            // This is reached only when the whole block succeeds. Any earlier exception ends the
            // loading state in the catch below.
            mSwipeRefreshLayout.setRefreshing ( false );
        }
        catch ( Throwable ignored )
        {
            // Reached for any exception in the block, including a missing "post_type" key. Views
            // changed before the failure stay changed.
            stopLoading ();
        }
    }

    @Override
    public void onError (ANError error)
    {
        // A failed request leaves the list and any earlier adapter as they were, apart from ending
        // the loading state.
        stopLoading ();
    }

    private void stopLoading ()
    {
        // Looks both views up from view on each call, so it works no matter how far the main block
        // got.
        view.findViewById ( R.id.loading_spinner ).setVisibility ( View.GONE );
        ( (SwipeRefreshLayout) view.findViewById ( R.id.swipeRefreshLayout ) ).setRefreshing ( false );
    }
}
