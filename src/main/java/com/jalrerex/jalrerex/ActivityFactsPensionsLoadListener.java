/*
 * Builds the Pensions list from a first-page response. Posts are parsed from a JSON array into
 * Models held in a fresh BordersNextItems list. A ModelAdapter is created over that list and
 * attached to the RecyclerView with a vertical layout, and the loading veil gives way to either
 * the list or the empty view. A new ActivityFactsPensionsScrollListener replaces the stored one so
 * that further pages load through this adapter, and an ActivityFactsPensionsRefreshListener is set
 * to reload. A failed request, or any exception while handling the response, hides the veil and
 * stops the refresh indicator.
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

public class ActivityFactsPensionsLoadListener implements StringRequestListener
{

    /**
     * The root layout that every lookup by ID searches. It is public, with category, so that the
     * scroll and refresh listeners can pass both on to ActivityFacts.
     */
    public final View view;
    public final String category;

    public ActivityFactsPensionsLoadListener (View view, String category)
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

        // A new, empty list is stored before parsing, so a reload starts from nothing and the rows
        // gathered below are exactly this response's posts.
        ArrayList<Model> arraylist = new ArrayList<> ();

        ActivityFacts.setBordersNextItems ( arraylist );

        try
        {
            JSONArray jsonArr = new JSONArray ( result );

            for ( int i = 0; i < jsonArr.length (); i++ )
            {
                JSONObject jsonObj = jsonArr.getJSONObject ( i );

                // An extra row tagged 39 is added at index 10 on top of that post's own row: 15
                // recognised posts give 16 rows.
                if ( i == 10 )
                {
                    ActivityFacts.getBordersNextItems().add ( new Model ( 39, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                }

                // Index 0 takes the first-post tags 27, 26, 35, 31, 29 and 33, where later posts
                // take 28, 25, 36, 32, 30 and 34. A post_status post is 0 in both cases. Unknown
                // types add nothing, so the row count can fall below the array length.
                if ( i == 0 )
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 27, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 26, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 35, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 31, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 29, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 33, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
                else
                {
                    if ( jsonObj.getString ( "post_type" ).equals ( "post_status" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 0, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_is_article" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 28, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_event" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 25, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_livestream" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 36, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_youtube" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 32, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_podcast" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 30, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }

                    if ( jsonObj.getString ( "post_type" ).equals ( "post_campaign" ) )
                    {
                        ActivityFacts.getBordersNextItems().add ( new Model ( 34, jsonObj.toString (), ActivityFacts.getHeaderItems() ) );
                    }
                }
            }

            // Get the RecyclerView and Assign an Adapter
            ModelAdapter adapter = new ModelAdapter( ActivityFacts.getBordersNextItems(), ActivityFacts.appContext);

            RecyclerView recyclerView = view.findViewById(R.id.simpleListView);

            // A new manager is made for each response, and the scroll listener below is built on
            // this same instance.
            LinearLayoutManager layoutManager = new LinearLayoutManager( ActivityFacts.appContext, LinearLayoutManager.VERTICAL, false );

            recyclerView.setLayoutManager ( layoutManager );

            LinearLayout empty_view = (LinearLayout) view.findViewById(R.id.empty_view);

            VeilLayout loading_spinner = (VeilLayout) view.findViewById(R.id.loading_spinner);

            // The test uses the array length, not the row count. A page made only of unknown types
            // still shows the list, with no rows, rather than the empty view.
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

            // The previously stored listener is removed before the new one is stored and added, so
            // that only one scroll listener stays on the list. Otherwise each reload would leave
            // one more listener calling onLoadMore.
            recyclerView.removeOnScrollListener( ActivityFacts.getBordersScrollListener() );
            ActivityFacts.setBordersScrollListener( new ActivityFactsPensionsScrollListener ( this, layoutManager, adapter ) );

            recyclerView.addOnScrollListener( ActivityFacts.getBordersScrollListener() );
            recyclerView.setItemAnimator(new DefaultItemAnimator ());
            // The adapter is built on the shared BordersNextItems list, which
            // ActivityFactsPensionsAppendListener appends to and
            // ActivityFactsPensionsRefreshListener clears.
            recyclerView.setAdapter(adapter);
            // Removes ActivityFacts.listDivider from the list in case an earlier setup added it.
            recyclerView.removeItemDecoration ( ActivityFacts.listDivider );

            SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // Each successful response installs a new refresh listener tied to this load listener.
            mSwipeRefreshLayout.setOnRefreshListener ( new ActivityFactsPensionsRefreshListener ( this ) );

            // This is reached only when the whole block succeeds. An exception anywhere earlier
            // goes to the catch, which stops it.
            mSwipeRefreshLayout.setRefreshing ( false );
        }
        catch ( Throwable ignored ) {
            // Any exception in the block ends here, such as a missing "post_type", an absent view
            // or a malformed body. Views already changed before the failure keep their new state.
            stopLoading();
        }
    }

    @Override
    public void onError (ANError error)
    {
        // A failed request gets the same treatment, and the list and any earlier adapter are left
        // untouched.
        stopLoading();
    }

    /**
     * Looks both views up again from view, so it works even when the failure came before the main
     * block found them.
     */
    private void stopLoading()
    {
        // Errors hide the loading veil and stop the refresh indicator
        VeilLayout loading_spinner = (VeilLayout) view.findViewById(R.id.loading_spinner);
        loading_spinner.setVisibility ( View.GONE );

        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing ( false );
    }
}
