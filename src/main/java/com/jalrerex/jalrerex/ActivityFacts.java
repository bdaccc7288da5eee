/*
 * Shows a drawer-framed screen of nine tabbed fact categories, with a member header, unread badges
 * and a live quick search. onCreate reads the stored user fields into static strings and sends the
 * user to the guest screen when none are stored. Otherwise it wires the toolbar, pager, speed-dial
 * and drawer, then calls LoadMember to refresh the header from the server. Each pager page is a
 * PlaceholderFragment whose onCreateView picks one LoadItems method by section number, and every
 * request here posts the shared userToken, so onCreate must have set it first. Static item lists,
 * next-page lists and scroll listeners per category are exposed through static accessors.
 */
package com.jalrerex.jalrerex;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the drawer's item listener in both onCreate and onResume, so
 * onNavigationItemSelected receives every drawer tap while this screen is shown.
 */
public class ActivityFacts extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{


    /**
     * Items for the Popular tab. With popularScrollListener and popularNextItems it forms one of
     * nine per-category triples held in static fields, so they outlive any single fragment or
     * activity instance and are shared by everything that reads them.
     */
    public static ArrayList <Model> popularItems;
    public static EndlessRecyclerViewScrollListener popularScrollListener;
    public static ArrayList <Model> popularNextItems;

    public static ArrayList <Model> bordersItems;
    public static EndlessRecyclerViewScrollListener bordersScrollListener;
    public static ArrayList <Model> bordersNextItems;

    public static ArrayList <Model> currencyItems;
    public static EndlessRecyclerViewScrollListener currencyScrollListener;
    public static ArrayList <Model> currencyNextItems;

    public static ArrayList <Model> defenceItems;
    public static EndlessRecyclerViewScrollListener defenceScrollListener;
    public static ArrayList <Model> defenceNextItems;

    /**
     * The Economy tab's first page is requested by LoadItemsDeficit with the type economy, not by
     * a method named after economy.
     */
    public static ArrayList <Model> economyItems;
    public static EndlessRecyclerViewScrollListener economyScrollListener;
    public static ArrayList <Model> economyNextItems;

    public static ArrayList <Model> europeItems;
    public static EndlessRecyclerViewScrollListener europeScrollListener;
    public static ArrayList <Model> europeNextItems;

    public static ArrayList <Model> foodSecurityItems;
    public static EndlessRecyclerViewScrollListener foodSecurityScrollListener;
    public static ArrayList <Model> foodSecurityNextItems;

    public static ArrayList <Model> pensionsItems;
    public static EndlessRecyclerViewScrollListener pensionsScrollListener;
    public static ArrayList <Model> pensionsNextItems;

    /**
     * The Other tab's first page is requested by LoadItemsIndependence with the type other.
     */
    public static ArrayList <Model> otherItems;
    public static EndlessRecyclerViewScrollListener otherScrollListener;
    public static ArrayList <Model> otherNextItems;

    /**
     * Built in onCreate and set on viewPager; it decides how many pages exist and what each is
     * titled.
     */
    public SectionsPagerAdapter sectionsAdapter;
    public ViewPager viewPager;
    /**
     * Stays null until LoadMember sees unread messages or notifications; it then replaces the
     * drawer toggle's arrow drawable.
     */
    public BadgeDrawerArrowDrawable badgeArrow;
    /**
     * Replaced by a fresh list on every quick-search response rather than cleared, so each
     * response starts from an empty list.
     */
    public ArrayList <Model> searchResults;
    /**
     * Looked up in onCreate and again in onResume; setMenuBadge reads the badge views from its
     * menu.
     */
    public NavigationView navigationView;
    /**
     * Passed into every search Model; nothing in this class assigns it, so it holds whatever
     * another class stored there.
     */
    public static ArrayList <ModelHeader> headerItems;
    /**
     * Removed from the search list after each search response; nothing in this class assigns it.
     */
    public static DividerItemDecoration listDivider;
    public FirebaseAnalytics analytics;
    /**
     * Links the toolbar's navigation icon to the drawer; LoadMember may swap its arrow drawable
     * for the badge version.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Filled from SharedPreferences in onCreate. userToken goes into every request as
     * userIdentifier, and userHandle feeds the profile and settings intents. LoadMember reads
     * server values into locals of the same names, so it updates the stored preferences but not
     * these fields.
     */
    public static String userName, userAvatar, userDetails, userHeader, userHandle, userToken, userVerified;
    /**
     * Application context set in onCreate; the search adapter and the circular avatar code both
     * use it, so it must be set before any response arrives.
     */
    public static Context appContext;
    /**
     * The private store named The Hub; onCreate reads the user fields from it and LoadMember
     * writes the refreshed ones back.
     */
    public SharedPreferences preferences;
    


    /**
     * Posts a request for page pageNumber of the facts list of type postType and hands the raw
     * string reply to BordersResponseListener2, together with the target view and the type. For
     * example pageNumber 1 and postType borders request the facts path ending in borders/1. The
     * call returns at once and the listener runs when the reply arrives. The LoadItems methods
     * below differ from this one only in the listener class they build.
     */
    public static void LoadItemsBorders (String pageNumber, String postType, View view)
    {
        // appSecret and userIdentifier form the body of every request in this class; the fixed
        // secret travels with the token of the signed-in user.
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new BordersResponseListener2 (view, postType));
    }

    public static void LoadItemsCurrency (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new CurrencyResponseListener (view, postType));
    }

    public static void LoadItemsDefence (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new DefenceResponseListener (view, postType));
    }

    /**
     * Used by the fifth pager page with the type economy; the reply goes to
     * DeficitResponseListener.
     */
    public static void LoadItemsDeficit (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new DeficitResponseListener (view, postType));
    }

    public static void LoadItemsEurope (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new EuropeResponseListener (view, postType));
    }

    public static void LoadItemsFoodSecurity (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new FoodSecurityResponseListener (view, postType));
    }

    /**
     * Used by the ninth pager page with the type other; the reply goes to
     * IndependenceResponseListener.
     */
    public static void LoadItemsIndependence (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new IndependenceResponseListener (view, postType));
    }

    public static void LoadItemsPensions (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new ActivityFactsPensionsLoadListener (view, postType));
    }

    /**
     * Used by the first pager page with the type popular.
     */
    public static void LoadItemsPopular (String pageNumber, String postType, View view)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new ActivityFactsPopularLoadListener (view, postType));
    }


    /**
     * Same request as LoadItemsBorders but for whatever page the caller gives. Its listener is
     * built with the caller's adapter as well as the view and type. Each LoadNextItems method
     * below follows this pattern, each with its own listener class.
     */
    public static void LoadNextItemsBorders (String pageNumber, String postType, View view, ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new BordersResponseListener (adapter, view, postType));
    }

    public static void LoadNextItemsCurrency (String pageNumber, String postType, View view, ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new CurrencyBufferResponseListener (adapter, view, postType));
    }

    public static void LoadNextItemsDefence (String pageNumber, String postType, View view, ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new DefenceAppendResponseListener (adapter, view, postType));
    }

    public static void LoadNextItemsDeficit (String pageNumber, String postType, View view, ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new DeficitBufferResponseListener (adapter, view, postType));
    }

    public static void LoadNextItemsEurope (String pageNumber, String postType, View view, final ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new EuropeResponseListener2 (adapter, view, postType));
    }

    public static void LoadNextItemsFoodSecurity (String pageNumber, String postType, View view, final ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new FoodSecurityPageResponseListener (adapter, view, postType));
    }

    public static void LoadNextItemsIndependence (String pageNumber, String postType, View view, final ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new ActivityFactsIndependenceAppendListener (adapter, view, postType));
    }

    public static void LoadNextItemsPensions (String pageNumber, String postType, View view, final ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new ActivityFactsPensionsAppendListener (adapter, view, postType));
    }

    public static void LoadNextItemsPopular (String pageNumber, String postType, View view, final ModelAdapter adapter)
    {
        AndroidNetworking.post ("https://service.example/api/v2/facts/" + postType + "/" + pageNumber)
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new PopularResponseListener (adapter, view, postType));
    }


    /**
     * Posts the query to the quick-search endpoint and, when the reply comes back, rebuilds the
     * search list from a JSON array. handleQuery calls it on each text change once the query is
     * longer than three characters, so several requests can be in flight at once. Whichever reply
     * arrives last sets the adapter that stays on screen.
     */
    public void LoadSearchItems (String searchQuery)
    {
        AndroidNetworking.post ("https://service.example/api/v2/quicksearch")
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .addBodyParameter ("searchQuery", searchQuery)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new StringRequestListener ()
                {
                    @Override
                    public void onResponse (String response)
                    {
                        String jsonData = new String (response);
                        // A new list for each response; an object whose post_type matches none of
                        // the nine search types is skipped.
                        searchResults = new ArrayList <> ();

                        try
                        {
                            // The reply must be a top-level JSON array. A JSON object or a
                            // non-JSON body throws here, and the empty catch below then leaves the
                            // previous results on screen.
                            JSONArray jsonarray = new JSONArray (jsonData);

                            for (int i = 0; i < jsonarray.length (); i++)
                            {
                                JSONObject jsonobject = jsonarray.getJSONObject (i);

                                // Each post_type maps to a fixed view-type number for Model, from
                                // search_members as 11 through search_livestream as 19 in the
                                // order below. The checks are separate ifs, but one string equals
                                // at most one of them, so each object adds at most one Model. An
                                // object without post_type throws and abandons the whole response.
                                if(jsonobject.getString ("post_type").equals ("search_members"))
                                {
                                    searchResults.add (new Model (11, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_groups"))
                                {
                                    searchResults.add (new Model (12, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_word"))
                                {
                                    searchResults.add (new Model (13, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_article"))
                                {
                                    searchResults.add (new Model (14, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_campaign"))
                                {
                                    searchResults.add (new Model (15, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_youtube"))
                                {
                                    searchResults.add (new Model (16, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_podcast"))
                                {
                                    searchResults.add (new Model (17, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_event"))
                                {
                                    searchResults.add (new Model (18, jsonobject.toString(), headerItems));
                                }
                                if(jsonobject.getString ("post_type").equals ("search_livestream"))
                                {
                                    searchResults.add (new Model (19, jsonobject.toString(), headerItems));
                                }
                            }

                            // The adapter gets the application context from appContext rather than
                            // this activity.
                            ModelAdapter adapter = new ModelAdapter (searchResults, appContext);
                            RecyclerView recyclerView = findViewById (R.id.searchResults);
                            // The layout manager is replaced on every response along with the
                            // adapter.
                            recyclerView.setLayoutManager (new LinearLayoutManager (getBaseContext (), RecyclerView.VERTICAL, false));

                            // Visibility follows the raw array length, so an array holding only
                            // unrecognised types still shows the list, with no rows in it.
                            if (jsonarray.length () == 0)
                            {
                                findViewById (R.id.searchResults).setVisibility (View.GONE);
                            }
                            else
                            {
                                findViewById (R.id.searchResults).setVisibility (View.VISIBLE);
                            }

                            recyclerView.setItemAnimator (new DefaultItemAnimator ());
                            recyclerView.setAdapter (adapter);
                            // The shared divider is taken off so search rows are drawn without it.
                            recyclerView.removeItemDecoration (listDivider);

                        }
                        catch (Throwable t)
                        {
                        }
                    }


                    // Network and HTTP errors are dropped; the search list keeps its previous
                    // state.
                    @Override
                    public void onError (ANError anError)
                    {
                    }
                });
    }

    /**
     * Back closes an open drawer first; only when the drawer is already shut does it fall through
     * to the default back behaviour.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = findViewById (R.id.drawer_layout);

        if (drawer.isDrawerOpen (GravityCompat.START))
        {
            drawer.closeDrawer (GravityCompat.START);
        }
        else
        {
            super.onBackPressed ();
        }
    }


    /**
     * Order matters here. The networking library is set up and appContext is stored before any
     * request. The user fields are loaded before the pager is attached, because the pages it
     * creates post userToken straight away.
     */
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        analytics = FirebaseAnalytics.getInstance (this);

        // Must run before any AndroidNetworking call on this screen, including those the page
        // fragments make.
        AndroidNetworking.initialize (getApplicationContext ());
        setContentView (R.layout.activity_facts);
        appContext = getApplicationContext ();
        // A permit-all thread policy turns off StrictMode's checks, such as those for disk or
        // network access, on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // MODE_PRIVATE keeps the store readable by this app only; LoadMember writes to the same
        // name.
        preferences = getSharedPreferences ("The Hub", MODE_PRIVATE);

        // No stored userDetails sends the user to the guest screen. onCreate returns right after
        // finish(), so the setup below does not run.
        if(preferences.getString("userDetails", "").isEmpty())
        {
            startActivity (new Intent (ActivityFacts.this, ActivityGuest.class));

            finish ();
            return;
        }
        else
        {
            // Missing keys default to empty strings, so userToken can be empty and is then sent as
            // it is.
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString ("userDetails", "");
            userVerified = preferences.getString ("userVerified", "");
        }

        // The toolbar must become the support action bar before LoadMember calls
        // getSupportActionBar to get a themed context for the badge arrow.
        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);

        // Gives the pager nine pages, titled and loaded as SectionsPagerAdapter defines.
        sectionsAdapter = new SectionsPagerAdapter (getSupportFragmentManager ());

        viewPager = findViewById (R.id.container);
        viewPager.setAdapter (sectionsAdapter);

        TabLayout tabLayout = findViewById (R.id.tabs);
        // The tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager (viewPager);

        FabSpeedDial fab = findViewById (R.id.fab_speed_dial);
        // Each speed-dial entry opens a screen for creating or streaming something. Returning true
        // marks the tap as handled, and an unknown id returns false so the library treats it as
        // not handled.
        fab.setMenuListener (new SimpleMenuListenerAdapter ()
        {
            @Override
            public boolean onMenuItemSelected (MenuItem menuItem)
            {
                int id = menuItem.getItemId ();

                if (id == R.id.action_post)
                {
                    Intent intent = new Intent (ActivityFacts.this, PostStatusNew.class);

                    startActivity (intent);

                    return true;
                }
                else if (id == R.id.action_event)
                {
                    Intent intent = new Intent (ActivityFacts.this, ActivityEventsNew.class);

                    startActivity (intent);

                    return true;
                }
                else if (id == R.id.action_group)
                {
                    Intent intent = new Intent (ActivityFacts.this, ActivityGroupNew.class);

                    startActivity (intent);

                    return true;
                }
                else if (id == R.id.action_livestream)
                {
                    Intent intent = new Intent (ActivityFacts.this, ActivityLivestream.class);

                    startActivity (intent);

                    return true;
                }

                return false;
            }
        });

        DrawerLayout drawer = findViewById (R.id.drawer_layout);

        // The two strings are the accessibility descriptions for opening and closing the drawer.
        drawerToggle = new ActionBarDrawerToggle (this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // setDrawerListener replaces any earlier listener. syncState then draws the icon to match
        // whether the drawer is open now.
        drawer.setDrawerListener (drawerToggle);
        drawerToggle.syncState ();

        navigationView = findViewById (R.id.nav_view);
        navigationView.setNavigationItemSelectedListener (this);
        // Marks the fifth drawer entry as the current screen, since getItem counts from zero;
        // onResume repeats this.
        navigationView.getMenu ().getItem (4).setChecked (true);
        // A null tint keeps each menu icon in its own colours.
        navigationView.setItemIconTintList (null);

        // Header index 0 is the navigation view's first header layout, which holds the avatar and
        // the subscribe link.
        View headerView = navigationView.getHeaderView (0);
        final ImageView userAvatarImage = headerView.findViewById (R.id.userAvatar);

        // Two loads target the same ImageView. The second one, through BitmapImageViewTarget, ends
        // by setting a circular drawable in setResource.
        Glide.with (getApplicationContext ()).load (userAvatar).into (userAvatarImage);

        Glide.with (getApplicationContext ()).asBitmap ().load (userAvatar).into (new BitmapImageViewTarget (userAvatarImage)
        {
            @Override
            public void setResource (Bitmap resource)
            {
                // Uses the static appContext for resources, which onCreate has already set above.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create (appContext.getResources (), resource);

                circularBitmapDrawable.setCircular (true);

                userAvatarImage.setImageDrawable (circularBitmapDrawable);
            }
        });

        // Opens the signed-in member's profile, keyed by the handle loaded from preferences.
        userAvatarImage.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                Intent intent = new Intent (v.getContext (), ActivityMemberProfile.class);
                intent.putExtra ("memberHandle", userHandle);
                v.getContext ().startActivity (intent);
            }
        });

        // Opens the subscription screen; LoadMember hides this link for verified members and shows
        // it for others.
        TextView subscribeMenuHeader = headerView.findViewById (R.id.subscribeMenuHeader);

        subscribeMenuHeader.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                Intent intent = new Intent (v.getContext (), ActivitySubscribe.class);

                v.getContext ().startActivity (intent);
            }
        });

        // Runs last, after the header views that it updates have been set up.
        LoadMember ();
    }

    /**
     * Inflates the main menu and wires its search action view: typing drives a live search, and
     * the close button clears and hides it. Returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu (final Menu menu)
    {
        getMenuInflater ().inflate (R.menu.main, menu);

        // setSearchableInfo ties the view to this activity's searchable configuration.
        SearchManager searchManager = (SearchManager) getSystemService (Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem (R.id.search).getActionView ();
        searchView.setSearchableInfo (searchManager.getSearchableInfo (getComponentName ()));

        // search_close_btn is the SearchView's own clear button, found by its id.
        final ImageView searchClose = (ImageView) searchView.findViewById (R.id.search_close_btn);

        searchView.setOnQueryTextListener (new SearchView.OnQueryTextListener ()
        {
            // Every text change goes through handleQuery, and returning true marks the change as
            // handled.
            public boolean onQueryTextChange (String newText)
            {
                handleQuery(newText);

                return true;
            }

            // Returning false leaves submission to SearchView's default action.
            public boolean onQueryTextSubmit (String query)
            {
                return false;
            }

            // Empty text hides the results, and text of four or more characters starts a search.
            // For example ab or abc does nothing and leaves any earlier results visible, while
            // abcd posts a search. Deleting back to empty hides the list.
            public void handleQuery (String query)
            {
                if(query.isEmpty ())
                {
                    findViewById (R.id.searchResults).setVisibility (View.GONE);
                }
                else if (query.length () > 3)
                {
                    LoadSearchItems (query);
                }
            }
        });

        searchClose.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                // search_src_text is the SearchView's text field. It is cleared directly and then
                // through setQuery, where submit set to false replaces the text without
                // submitting. onActionViewCollapsed then folds the view back to its icon.
                EditText textSearch = findViewById (R.id.search_src_text);

                textSearch.setText ("");
                searchView.setQuery ("", false);
                searchView.onActionViewCollapsed ();

                findViewById (R.id.searchResults).setVisibility (View.GONE);
            }
        });

        return true;
    }

    /**
     * Maps each drawer id to a screen, an external page or an in-app dialog. It then always closes
     * the drawer and returns true so the tapped item shows as selected. An unknown id only closes
     * the drawer.
     */
    @SuppressWarnings ("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected (MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.nav_home)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityMain.class));
        }
        else if (id == R.id.nav_articles)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityArticles.class));
        }
        else if (id == R.id.nav_media)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityMedia.class));
        }
        else if (id == R.id.nav_groups)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityGroups.class));
        }
        else if (id == R.id.nav_events)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityEvents.class));
        }
        else if (id == R.id.nav_trending)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityTrending.class));
        }
        else if (id == R.id.nav_downloads)
        {
            startActivity (new Intent(ActivityFacts.this, ActivityMediaDownloads.class));
        }
        else if (id == R.id.nav_notifications)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityNotifications.class));
        }
        else if (id == R.id.nav_messages)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityMessages.class));
        }
        else if (id == R.id.nav_fundraisers)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityFundraisers.class));
        }
        else if (id == R.id.nav_settings)
        {
            // Settings opens the member editor with the signed-in handle in EXTRA_TEXT.
            Intent intent = new Intent (ActivityFacts.this, ActivityMemberEdit.class);
            intent.putExtra (Intent.EXTRA_TEXT, userHandle);
            startActivity (intent);
        }
        else if (id == R.id.nav_logout)
        {
            startActivity (new Intent (ActivityFacts.this, ActivityLogout.class));
        }
        else if (id == R.id.nav_blog)
        {
            // ACTION_VIEW with a web address lets the system choose an app to open it.
            Intent intent = new Intent (Intent.ACTION_VIEW);
            intent.setData (Uri.parse ("https://service.example/blog"));
            startActivity (intent);
        }
        else if (id == R.id.nav_support)
        {
            startActivity (new Intent (ActivityFacts.this, ActivitySubscribe.class));
        }
        else if (id == R.id.nav_stats)
        {
            // The statistics screen gets the fixed text admin in EXTRA_TEXT; LoadMember makes this
            // drawer item visible when globalAdmin is 1.
            Intent intent = new Intent (ActivityFacts.this, ActivityStatistics.class);
            intent.putExtra (Intent.EXTRA_TEXT, "admin");
            startActivity (intent);
        }
        else if (id == R.id.nav_terms)
        {
            // Terms open as a cancelable dialog whose layout view loads a bundled HTML asset
            // through loadUrl. The positive button has a null listener, so pressing it just closes
            // the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder (ActivityFacts.this);
            LayoutInflater dialogInflater = ActivityFacts.this.getLayoutInflater ();
            View dialogView = dialogInflater.inflate (R.layout.dialog_guest_terms, null);

            dialog.setView (dialogView);

            dialog.setPositiveButton ("GOT IT", null);

            FullScreenVideo terms = dialogView.findViewById (R.id.termsText);

            terms.loadUrl ("file:///android_asset/terms.html");

            dialog.setCancelable (true);
            dialog.show ();
        }
        else if (id == R.id.nav_privacy)
        {
            // Same dialog pattern as the terms item, using the privacy layout and asset.
            AlertDialog.Builder dialog = new AlertDialog.Builder (ActivityFacts.this);
            LayoutInflater dialogInflater = ActivityFacts.this.getLayoutInflater ();
            View dialogView = dialogInflater.inflate (R.layout.dialog_guest_privacy, null);

            dialog.setView (dialogView);
            dialog.setPositiveButton ("GOT IT", null);

            FullScreenVideo terms = dialogView.findViewById (R.id.privacyText);

            terms.loadUrl ("file:///android_asset/privacy.html");

            dialog.setCancelable (true);
            dialog.show ();
        }
        else if (id == R.id.nav_appocado)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData (Uri.parse ("https://developer.example"));
            startActivity (intent);
        }

        // Runs for every id, including those that have just started another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }


    /**
     * Every toolbar menu tap is passed to the superclass; the search item is driven by its action
     * view instead.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Re-registers the drawer listener and re-checks the fifth item each time this screen comes
     * back to the front. That keeps the highlight on this screen after the drawer was used to open
     * another one.
     */
    @Override
    public void onResume ()
    {
        super.onResume ();

        navigationView = findViewById (R.id.nav_view);
        navigationView.setNavigationItemSelectedListener (this);
        navigationView.getMenu ().getItem (4).setChecked (true);
    }


    /**
     * Static getter and setter pairs for the per-category scroll listeners. They hand out and
     * replace the shared references directly, so every caller sees the same object.
     */
    public static EndlessRecyclerViewScrollListener getEconomyScrollListener ()
    {
        return economyScrollListener;
    }


    public static void setEconomyScrollListener (EndlessRecyclerViewScrollListener economyScrollListener)
    {
        ActivityFacts.economyScrollListener = economyScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getBordersScrollListener ()
    {
        return bordersScrollListener;
    }


    public static void setBordersScrollListener (EndlessRecyclerViewScrollListener bordersScrollListener)
    {
        ActivityFacts.bordersScrollListener = bordersScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getCurrencyScrollListener ()
    {
        return currencyScrollListener;
    }


    public static void setCurrencyScrollListener (EndlessRecyclerViewScrollListener currencyScrollListener)
    {
        ActivityFacts.currencyScrollListener = currencyScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getDefenceScrollListener ()
    {
        return defenceScrollListener;
    }


    public static void setDefenceScrollListener (EndlessRecyclerViewScrollListener defenceScrollListener)
    {
        ActivityFacts.defenceScrollListener = defenceScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getEuropeScrollListener ()
    {
        return europeScrollListener;
    }


    public static void setEuropeScrollListener (EndlessRecyclerViewScrollListener europeScrollListener)
    {
        ActivityFacts.europeScrollListener = europeScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getFoodSecurityScrollListener ()
    {
        return foodSecurityScrollListener;
    }


    public static void setFoodSecurityScrollListener (EndlessRecyclerViewScrollListener foodSecurityScrollListener)
    {
        ActivityFacts.foodSecurityScrollListener = foodSecurityScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getPensionsScrollListener ()
    {
        return pensionsScrollListener;
    }


    public static void setPensionsScrollListener (EndlessRecyclerViewScrollListener pensionsScrollListener)
    {
        ActivityFacts.pensionsScrollListener = pensionsScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getPopularScrollListener ()
    {
        return popularScrollListener;
    }


    public static void setPopularScrollListener (EndlessRecyclerViewScrollListener popularScrollListener)
    {
        ActivityFacts.popularScrollListener = popularScrollListener;
    }


    public static EndlessRecyclerViewScrollListener getOtherScrollListener ()
    {
        return otherScrollListener;
    }


    public static void setOtherScrollListener (EndlessRecyclerViewScrollListener otherScrollListener)
    {
        ActivityFacts.otherScrollListener = otherScrollListener;
    }


    /**
     * Next-page list accessors, one pair per category including Other. The setters replace the
     * reference without copying the list.
     */
    public static ArrayList <Model> getEconomyNextItems ()
    {
        return economyNextItems;
    }


    public static void setEconomyNextItems (ArrayList <Model> economyNextItems)
    {
        ActivityFacts.economyNextItems = economyNextItems;
    }


    public static ArrayList <Model> getBordersNextItems ()
    {
        return bordersNextItems;
    }


    public static void setBordersNextItems (ArrayList <Model> bordersNextItems)
    {
        ActivityFacts.bordersNextItems = bordersNextItems;
    }


    public static ArrayList <Model> getCurrencyNextItems ()
    {
        return currencyNextItems;
    }


    public static void setCurrencyNextItems (ArrayList <Model> currencyNextItems)
    {
        ActivityFacts.currencyNextItems = currencyNextItems;
    }


    public static ArrayList <Model> getDefenceNextItems ()
    {
        return defenceNextItems;
    }


    public static void setDefenceNextItems (ArrayList <Model> defenceNextItems)
    {
        ActivityFacts.defenceNextItems = defenceNextItems;
    }


    public static ArrayList <Model> getEuropeNextItems ()
    {
        return europeNextItems;
    }


    public static void setEuropeNextItems (ArrayList <Model> europeNextItems)
    {
        ActivityFacts.europeNextItems = europeNextItems;
    }


    public static ArrayList <Model> getFoodSecurityNextItems ()
    {
        return foodSecurityNextItems;
    }


    public static void setFoodSecurityNextItems (ArrayList <Model> foodSecurityNextItems)
    {
        ActivityFacts.foodSecurityNextItems = foodSecurityNextItems;
    }


    public static ArrayList <Model> getPensionsNextItems ()
    {
        return pensionsNextItems;
    }


    public static void setPensionsNextItems (ArrayList <Model> pensionsNextItems)
    {
        ActivityFacts.pensionsNextItems = pensionsNextItems;
    }


    public static ArrayList <Model> getPopularNextItems ()
    {
        return popularNextItems;
    }


    public static void setPopularNextItems (ArrayList <Model> popularNextItems)
    {
        ActivityFacts.popularNextItems = popularNextItems;
    }


    public static ArrayList <Model> getOtherNextItems ()
    {
        return otherNextItems;
    }


    public static void setOtherNextItems (ArrayList <Model> otherNextItems)
    {
        ActivityFacts.otherNextItems = otherNextItems;
    }


    /**
     * Page-one list accessors. A list returned here is the same object other callers read and
     * change.
     */
    public static ArrayList <Model> getEconomyItems ()
    {
        return economyItems;
    }


    public static void setEconomyItems (ArrayList <Model> economyItem)
    {
        ActivityFacts.economyItems = economyItem;
    }


    public static ArrayList <Model> getBordersItems ()
    {
        return bordersItems;
    }


    public static void setBordersItems (ArrayList <Model> bordersItems)
    {
        ActivityFacts.bordersItems = bordersItems;
    }


    public static ArrayList <Model> getCurrencyItems ()
    {
        return currencyItems;
    }


    public static void setCurrencyItems (ArrayList <Model> currencyItems)
    {
        ActivityFacts.currencyItems = currencyItems;
    }


    public static ArrayList <Model> getDefenceItems ()
    {
        return defenceItems;
    }


    public static void setDefenceItems (ArrayList <Model> defenceItems)
    {
        ActivityFacts.defenceItems = defenceItems;
    }


    public static ArrayList <Model> getEuropeItems ()
    {
        return europeItems;
    }


    public static void setEuropeItems (ArrayList <Model> europeItems)
    {
        ActivityFacts.europeItems = europeItems;
    }


    public static ArrayList <Model> getFoodSecurityItems ()
    {
        return foodSecurityItems;
    }


    public static void setFoodSecurityItems (ArrayList <Model> foodSecurityItems)
    {
        ActivityFacts.foodSecurityItems = foodSecurityItems;
    }


    public static ArrayList <Model> getPensionsItems ()
    {
        return pensionsItems;
    }


    public static void setPensionsItems (ArrayList <Model> pensionsItems)
    {
        ActivityFacts.pensionsItems = pensionsItems;
    }


    public static ArrayList <Model> getPopularItems ()
    {
        return popularItems;
    }


    public static void setPopularItems (ArrayList <Model> popularItems)
    {
        ActivityFacts.popularItems = popularItems;
    }


    public static ArrayList <Model> getOtherItems ()
    {
        return otherItems;
    }


    public static void setOtherItems (ArrayList <Model> otherItems)
    {
        ActivityFacts.otherItems = otherItems;
    }


    /**
     * Returns headerItems as a raw ArrayList, so callers lose the element type.
     */
    public static ArrayList getHeaderItems ()
    {
        return headerItems;
    }


    /**
     * Static wrappers over the instance fields of the activity they are given; LoadMember calls
     * them with ActivityFacts.this.
     */
    public static BadgeDrawerArrowDrawable getBadgeArrow (ActivityFacts activity)
    {
        return activity.badgeArrow;
    }


    public static void setBadgeArrow (ActivityFacts activity, BadgeDrawerArrowDrawable badgeArrow)
    {
        activity.badgeArrow = badgeArrow;
    }


    /**
     * Returns the raw list, which is null until the first search response.
     */
    public static ArrayList getSearchResults (ActivityFacts activity)
    {
        return activity.searchResults;
    }


    public static void setSearchResults (ActivityFacts activity, ArrayList searchResults)
    {
        activity.searchResults = searchResults;
    }


    /**
     * Null until onCreate builds the toggle.
     */
    public static ActionBarDrawerToggle getDrawerToggle (ActivityFacts activity)
    {
        return activity.drawerToggle;
    }


    /**
     * Forwards to setMenuBadge on the given activity; LoadMember calls it once per counted drawer
     * item.
     */
    public static void updateNavigationBadge (ActivityFacts activity, int menuId, int count)
    {
        activity.setMenuBadge (menuId, count);
    }


    /**
     * Shows a count on a drawer item's action view, which must be a TextView. Zero or a negative
     * count clears the text, 1 to 99 shows the number, and anything larger is capped. For example
     * 0 and -3 give no text, 42 gives 42, and 150 gives 99+. A menu id with no action view, or one
     * that is not a TextView, throws.
     */
    public final void setMenuBadge (@IdRes final int menuId, final int count)
    {
        final TextView view = (TextView) navigationView.getMenu ().findItem (menuId).getActionView ();

        final String modCount = String.valueOf (count);

        if (count <= 0)
        {
            view.setText (null);
        }
        else if (count > 99)
        {
            view.setText ("99+");
        }
        else
        {
            view.setText (modCount);
        }
    }


    /**
     * Fetches the signed-in member's record and applies it. Suspended members are redirected, the
     * profile fields are written back to preferences, the drawer header and its visibility
     * switches are refreshed, and per-item badges are set. A missing key or a non-numeric count
     * throws into the empty catch and stops everything after that point.
     */
    public void LoadMember ()
    {
        AndroidNetworking.post ("https://service.example/api/v2/member")
                .addBodyParameter ("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter ("userIdentifier", userToken)
                .setPriority (Priority.MEDIUM)
                .build ()
                .getAsString (new StringRequestListener ()
                {
                    @Override
                    public void onResponse (String response)
                    {
                        String JsonString = new String (response);

                        try
                        {
                            JSONObject member = new JSONObject (JsonString);

                            // These locals shadow the static fields of the same names, so the
                            // statics keep the values read in onCreate while the preferences
                            // receive the new ones.
                            String userName = member.getString ("user_name");
                            String userVerified = member.getString ("user_verified");
                            String userHandle = member.getString ("user_handle");
                            String userAvatar = member.getString ("user_avatar");
                            String userHeader = member.getString ("user_header");
                            String globalAdmin = member.getString ("globalAdmin");
                            // These values are read and discarded, but getString still throws when
                            // a key is absent, so the response must contain them for the rest of
                            // the method to run.
                            member.getString ("user_posts_formatted");
                            member.getString ("user_following_formatted");
                            member.getString ("user_followers_formatted");

                            // A suspended member is sent to the suspension screen. finish does not
                            // return from this method, so the updates below still run on the
                            // finishing activity.
                            if(member.getString ("user_suspend").equals ("1"))
                            {
                                Intent intent = new Intent (ActivityFacts.this, ActivitySuspend.class);

                                startActivity (intent);

                                finish();
                            }

                            // The editor writes the refreshed profile keys but not userDetails
                            // itself, and it resets statusId to 0 every time.
                            SharedPreferences.Editor userDetails = preferences.edit ();

                            userDetails.putString ("userName", userName);
                            userDetails.putString ("userVerified", userVerified);
                            userDetails.putString ("userAvatar", userAvatar);
                            userDetails.putString ("userHandle", userHandle);
                            userDetails.putString ("userHeader", userHeader);
                            userDetails.putString ("statusId", "0");
                            userDetails.putString ("globalAdmin", globalAdmin);

                            // commit writes synchronously on the calling thread, and its result is
                            // not checked.
                            userDetails.commit ();

                            NavigationView navigationView = findViewById (R.id.nav_view);

                            View headerView = navigationView.getHeaderView (0);
                            final ImageView userAvatarImage = headerView.findViewById (R.id.userAvatar);

                            Glide.with (getApplicationContext ()).load (userAvatar).into (userAvatarImage);

                            // This only turns the stats item on; a value other than 1 leaves its
                            // visibility as the menu defines it.
                            if (member.getString ("globalAdmin").equals ("1"))
                            {
                                navigationView.getMenu ().findItem (R.id.nav_stats).setVisible (true);
                            }

                            if (member.getString ("user_verified").equals ("1"))
                            {
                                headerView.findViewById (R.id.userVerified).setVisibility (View.VISIBLE);
                            }
                            else
                            {
                                findViewById (R.id.userVerified).setVisibility (View.GONE);
                            }

                            // Verified members see the badge and lose both the subscribe link and
                            // the support item; everyone else gets the reverse.
                            if (member.getString ("user_verified").equals ("1"))
                            {
                                headerView.findViewById (R.id.subscribeMenuHeader).setVisibility (View.GONE);
                                headerView.findViewById (R.id.userVerified).setVisibility (View.VISIBLE);

                                navigationView.getMenu ().findItem (R.id.nav_support).setVisible (false);
                            }
                            else
                            {
                                headerView.findViewById (R.id.subscribeMenuHeader).setVisibility (View.VISIBLE);
                                findViewById (R.id.userVerified).setVisibility (View.GONE);

                                navigationView.getMenu ().findItem (R.id.nav_support).setVisible (true);
                            }

                            // Same circular avatar treatment as in onCreate, now using the
                            // refreshed avatar.
                            Glide.with (getApplicationContext ()).asBitmap ().load (userAvatar).into (new BitmapImageViewTarget (userAvatarImage)
                            {
                                @Override
                                public void setResource (Bitmap resource)
                                {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create (appContext.getResources (), resource);

                                    circularBitmapDrawable.setCircular (true);

                                    userAvatarImage.setImageDrawable (circularBitmapDrawable);
                                }
                            });

                            // Any unread message or notification swaps in a badge arrow. Its
                            // single-space text marks the menu icon without showing a number.
                            if (!member.getString ("new_messages").equals ("0") || !member.getString ("new_notifications").equals ("0"))
                            {
                                setBadgeArrow (ActivityFacts.this, new BadgeDrawerArrowDrawable(getSupportActionBar ().getThemedContext ()));
                                // The toggle now draws the badge drawable in place of its default
                                // arrow.
                                getDrawerToggle (ActivityFacts.this).setDrawerArrowDrawable (getBadgeArrow (ActivityFacts.this));
                                getBadgeArrow (ActivityFacts.this).setText (" ");
                            }
                            
                            // Each count string must parse as an integer. For example 5 shows 5
                            // and 250 shows 99+, while a failed parse skips this badge and every
                            // badge after it.
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_articles, Integer.valueOf (member.getString ("new_articles")));
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_events, Integer.valueOf (member.getString ("new_events")));
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_fundraisers, Integer.valueOf (member.getString ("new_fundraisers")));
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_groups, Integer.valueOf (member.getString ("new_groups")));
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_media, Integer.valueOf (member.getString ("new_media")));
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_downloads, Integer.valueOf (member.getString ("new_saved")));
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_messages, Integer.valueOf (member.getString ("new_messages")));
                            updateNavigationBadge (ActivityFacts.this, R.id.nav_notifications, Integer.valueOf (member.getString ("new_notifications")));
                        }
                        catch (Throwable t)
                        {
                        }
                    }

                    // Request errors are dropped; the header keeps the values set in onCreate.
                    @Override
                    public void onError (ANError anError)
                    {
                    }
                });
    }


    /**
     * Supplies the nine category pages. Position p becomes section number p plus 1, which
     * PlaceholderFragment uses to pick its loader, while getPageTitle gives the tab label, so the
     * two must stay aligned position by position. For example position 4 is titled Economy,
     * becomes section 5, and calls LoadItemsDeficit with type economy.
     */
    public class SectionsPagerAdapter
            extends FragmentPagerAdapter
    {

        public SectionsPagerAdapter (FragmentManager fm)
        {
            // FragmentPagerAdapter keeps the fragments it has created in the manager and only
            // detaches their views when they leave the screen.
            super (fm);
        }

        @Override
        public Fragment getItem (int position)
        {
            // Called only when the manager has no fragment yet for this position.
            return PlaceholderFragment.newInstance (position + 1);
        }

        @Override
        public int getCount ()
        {
            // Must match the nine titles below; a larger count would add pages with null titles
            // whose fragments load nothing.
            return 9;
        }

        @Override
        public CharSequence getPageTitle (int position)
        {
            switch (position)
            {
                case 0:
                    return "Popular";
                case 1:
                    return "Borders";
                case 2:
                    return "Currency";
                case 3:
                    return "Defence";
                case 4:
                    return "Economy";
                case 5:
                    return "Europe";
                case 6:
                    return "Food Security";
                case 7:
                    return "Pensions";
                case 8:
                    return "Other";
            }

            // Reached only for positions outside 0 to 8.
            return null;
        }
    }


    /**
     * One category page; its list comes from whatever listener the chosen loader hands the
     * inflated view to.
     */
    public static class PlaceholderFragment
            extends Fragment
    {

        /**
         * The framework recreates fragments through this public no-argument constructor, which is
         * why the section number is kept in the arguments bundle rather than in a field.
         */
        public PlaceholderFragment ()
        {
        }

        /**
         * The number, 1 to 9 when it comes from the adapter, goes into the arguments so it
         * survives recreation.
         */
        public static PlaceholderFragment newInstance (int sectionNumber)
        {
            PlaceholderFragment fragment = new PlaceholderFragment ();
            Bundle args = new Bundle ();
            args.putInt ("section_number", sectionNumber);
            fragment.setArguments (args);
            return fragment;
        }

        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Inflates without attaching; the pager attaches the returned view itself.
            View rootView = inflater.inflate (R.layout.fragment_activity_facts, container, false);

            final View fragmentView = rootView;

            // The separate ifs act as a lookup on section_number: exactly one matches for 1 to 9,
            // and any other number returns an empty layout. Each call requests page 1 and returns
            // before the reply arrives, which is handled later by the listener that was given this
            // view.
            if (getArguments ().getInt ("section_number") == 1)
            {
                LoadItemsPopular ("1", "popular", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 2)
            {
                LoadItemsBorders ("1", "borders", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 3)
            {
                LoadItemsCurrency ("1", "currency", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 4)
            {
                LoadItemsDefence ("1", "defence", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 5)
            {
                // The Economy page uses the Deficit loader with type economy.
                LoadItemsDeficit ("1", "economy", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 6)
            {
                LoadItemsEurope ("1", "europe", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 7)
            {
                LoadItemsFoodSecurity ("1", "foodsecurity", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 8)
            {
                LoadItemsPensions ("1", "pensions", fragmentView);
            }
            if (getArguments ().getInt ("section_number") == 9)
            {
                // The Other page uses the Independence loader with type other.
                LoadItemsIndependence ("1", "other", fragmentView);
            }

            // Whenever this page's view is rebuilt after being detached, onCreateView runs again
            // and sends a new page-one request.
            return rootView;
        }
    }
}
