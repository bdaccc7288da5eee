/*
 * Runs the main events screen for a signed-in member: a navigation drawer, a speed-dial button, a
 * search box in the toolbar and four swipeable tabs, each of whose fragments requests one list of
 * events from the server. onCreate copies the stored member fields into static strings and sends
 * anyone without stored details to the guest screen. It then wires the views and calls LoadMember,
 * whose asynchronous reply refreshes the stored fields, the drawer header and the drawer badges.
 * Each tab fragment calls one of the static Load methods, which post the stored token and the
 * current coordinates and pass the reply, the fragment's view and the tab key to a listener
 * object. Static event lists and scroll listeners, with their get and set pairs, give other
 * classes one shared place to read and replace per-tab state. The location provider is created
 * when the fine-location permission is held, and its updates start on resume and stop on pause.
 */
package com.jalrerex.jalrerex;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;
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

import im.delight.android.location.SimpleLocation;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------//-------------------//-------------------
// CLASS - CREATE LAYOUT VIEWS & DISPLAY COLLECTED SITE CONTENT
//-------------------//-------------------//-------------------
public class ActivityEvents extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Application context, set in onCreate; inner callbacks use it for resources when the avatar
     * bitmaps are rounded, and the search adapter is built with it.
     */
    public static Context appContext;
    public NavigationView navigationView;
    /**
     * Copies of the stored member fields, filled from the preferences in onCreate; they are static
     * so the static Load methods can send userToken, and the avatar tap and the settings entry
     * read userHandle at the moment they run.
     */
    public static String userName;
    public static String userAvatar;
    public static String userToken;
    public static String userDetails;
    public static String userHandle;
    public static String userHeader;
    public static String userVerified;

    public FirebaseAnalytics analytics;
    /**
     * Created in onCreate; LoadMember swaps its arrow drawable for badgeDrawable when the reply
     * reports unread messages or notifications.
     */
    public ActionBarDrawerToggle drawerToggle;
    public BadgeDrawerArrowDrawable badgeDrawable;
    public SectionsPagerAdapter sectionsPagerAdapter;
    public ViewPager viewPager;

    /**
     * Latest quick-search results; each search reply replaces this list with a new one instead of
     * appending to it.
     */
    public ArrayList<Model> searchResults;
    /**
     * Handed to every search Model built in LoadSearchItems, through getHeaderItems.
     */
    public static ArrayList<ModelHeader> headerItems;
    /**
     * Static event lists for the four tabs, each tab with an Items and a PageItems list, reached
     * by other classes through the static accessors below.
     */
    public static ArrayList<Model> attendingPageItems;
    public static ArrayList<Model> nearbyPageItems;
    public static ArrayList<Model> archivePageItems;
    public static ArrayList<Model> upcomingPageItems;
    public static ArrayList<Model> upcomingItems;
    public static ArrayList<Model> nearbyItems;
    public static ArrayList<Model> attendingItems;
    public static ArrayList<Model> archiveItems;

    /**
     * Private preferences opened in onCreate; the member fields are read from it at start and
     * written back by LoadMember.
     */
    public SharedPreferences preferences;
    public static DividerItemDecoration searchDecoration;
    /**
     * Shared location provider; it stays null until onCreate or onResume finds the fine-location
     * permission granted.
     */
    public static SimpleLocation location;
    /**
     * One endless-scroll listener per tab, kept static so it can be stored and fetched through the
     * accessors below without a reference to this activity.
     */
    public static EndlessRecyclerViewScrollListener nearbyScrollListener;
    public static EndlessRecyclerViewScrollListener upcomingScrollListener;
    public static EndlessRecyclerViewScrollListener attendingScrollListener;
    public static EndlessRecyclerViewScrollListener archiveScrollListener;

    //-------------------//-------------------//-------------------
    // RETURN THE LOCATION PROVIDER
    //-------------------//-------------------//-------------------
    public static SimpleLocation getLocation() {
        // Returns the provider as it stands, which is null if the permission was not held when
        // this activity was created or resumed.
        return location;
    }

    //-------------------//-------------------//-------------------
    // ACCESSORS FOR THE EVENT LISTS AND SCROLL LISTENERS
    //-------------------//-------------------//-------------------
    public static void setNearbyPageItems(ArrayList nearbyPageItems) {
        // These accessors use the raw ArrayList type, so values move to and from the typed fields
        // with unchecked conversions; each one only returns or replaces the static reference and
        // copies nothing.
        ActivityEvents.nearbyPageItems = nearbyPageItems;
    }

    public static EndlessRecyclerViewScrollListener getNearbyScrollListener() {
        return nearbyScrollListener;
    }

    public static void setNearbyScrollListener(EndlessRecyclerViewScrollListener nearbyScrollListener) {
        ActivityEvents.nearbyScrollListener = nearbyScrollListener;
    }

    public static ArrayList getNearbyItems() {
        return nearbyItems;
    }

    public static EndlessRecyclerViewScrollListener getUpcomingScrollListener() {
        return upcomingScrollListener;
    }

    public static void setUpcomingScrollListener(EndlessRecyclerViewScrollListener upcomingScrollListener) {
        ActivityEvents.upcomingScrollListener = upcomingScrollListener;
    }

    public static ArrayList getUpcomingItems() {
        return upcomingItems;
    }

    public static EndlessRecyclerViewScrollListener getAttendingScrollListener() {
        return attendingScrollListener;
    }

    public static void setAttendingScrollListener(EndlessRecyclerViewScrollListener attendingScrollListener) {
        ActivityEvents.attendingScrollListener = attendingScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getArchiveScrollListener() {
        return archiveScrollListener;
    }

    public static void setArchiveScrollListener(EndlessRecyclerViewScrollListener archiveScrollListener) {
        ActivityEvents.archiveScrollListener = archiveScrollListener;
    }

    public static void setUpcomingItems(ArrayList upcomingItems) {
        ActivityEvents.upcomingItems = upcomingItems;
    }

    public static void setNearbyItems(ArrayList nearbyItems) {
        ActivityEvents.nearbyItems = nearbyItems;
    }

    public static ArrayList getAttendingPageItems() {
        return attendingPageItems;
    }

    public static void setAttendingPageItems(ArrayList attendingPageItems) {
        ActivityEvents.attendingPageItems = attendingPageItems;
    }

    public static void setAttendingItems(ArrayList attendingItems) {
        ActivityEvents.attendingItems = attendingItems;
    }

    public static ArrayList getArchiveItems() {
        return archiveItems;
    }

    public static void setArchiveItems(ArrayList archiveItems) {
        ActivityEvents.archiveItems = archiveItems;
    }

    public static ArrayList getArchivePageItems() {
        return archivePageItems;
    }

    public static void setArchivePageItems(ArrayList archivePageItems) {
        ActivityEvents.archivePageItems = archivePageItems;
    }

    public static ArrayList getUpcomingPageItems() {
        return upcomingPageItems;
    }

    public static void setUpcomingPageItems(ArrayList upcomingPageItems) {
        ActivityEvents.upcomingPageItems = upcomingPageItems;
    }

    public static ArrayList getNearbyPageItems() {
        return nearbyPageItems;
    }

    public static ArrayList getAttendingItems() {

        return attendingItems;
    }

    //-------------------//-------------------//-------------------
    // RUN THE MAIN INTERFACE
    //-------------------//-------------------//-------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics and the networking client are set up before any request, since LoadMember, the
        // search and the tab loaders all post through AndroidNetworking.
        analytics = FirebaseAnalytics.getInstance(this);
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_events);
        // Stored before any callback that needs it runs; the rounding callbacks and the search
        // adapter read this field.
        appContext = getApplicationContext();

        // Replaces this thread's StrictMode policy with one that permits every operation, so disk
        // or network work on the main thread is neither reported nor penalised from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //-------------------//-------------------//-------------------
        // LOAD THE MEMBER PREFERENCES
        //-------------------//-------------------//-------------------
        String prefsKey = "The Hub";
        // Opens the private preferences file that holds the member fields; any other screen has to
        // use this same name to see the same stored values.
        preferences = getSharedPreferences(prefsKey, Context.MODE_PRIVATE);

        // No stored userDetails means no member is signed in: the guest screen starts and this one
        // finishes, and the return stops the rest of onCreate from wiring views and sending the
        // member request.
        if (preferences.getString("userDetails","").isEmpty()) {
            Intent startActivity = new Intent(this, ActivityGuest.class);
            startActivity(startActivity);
            finish();
            return;
        } else {
            // Every field falls back to an empty string when the key is absent, so later string
            // calls on these fields do not meet null.
            userName = preferences.getString("userName",   "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken",  "");
            userDetails = preferences.getString("userDetails", "");
            userVerified = preferences.getString("userVerified", "");
        }

        //-------------------//-------------------//-------------------
        // INITIALISE THE TOOLBAR
        //-------------------//-------------------//-------------------
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar here, and the same toolbar is given to the drawer
        // toggle below.
        setSupportActionBar(toolbar);

        //-------------------//-------------------//-------------------
        // SET UP THE VIEW PAGER ADAPTER
        //-------------------//-------------------//-------------------
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The pager gets the four-section adapter, and setupWithViewPager builds one tab per page
        // using the titles from getPageTitle.
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        //-------------------//-------------------//-------------------
        // INITIALISE FAB SPEED DIAL
        //-------------------//-------------------//-------------------
        FabSpeedDial fab = (FabSpeedDial) findViewById(R.id.fab_speed_dial);

            // Each speed-dial entry opens its own creation screen and returns true to mark the
            // selection handled; an unknown id returns false and opens nothing.
            fab.setMenuListener(new SimpleMenuListenerAdapter() {

                @Override
                public boolean onMenuItemSelected(MenuItem menuItem) {

                    int i = menuItem.getItemId();
                    if (i == R.id.action_event) {

                        Intent startActivity = new Intent(ActivityEvents.this, ActivityEventsNew.class);
                        startActivity(startActivity);
                        return true;
                    } else if (i == R.id.action_group) {

                        Intent startActivity = new Intent(ActivityEvents.this, ActivityGroupNew.class);
                        startActivity(startActivity);
                        return true;
                    } else if (i == R.id.action_post) {

                        Intent startActivity = new Intent(ActivityEvents.this, PostStatusNew.class);
                        startActivity(startActivity);
                        return true;
                    } else if (i == R.id.action_livestream) {

                        Intent startActivity = new Intent(ActivityEvents.this, ActivityLivestream.class);
                        startActivity(startActivity);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

        //-------------------//-------------------//-------------------
        // INITIALISE THE NAVIGATION DRAWER
        //-------------------//-------------------//-------------------
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's navigation icon to the drawer, and syncState sets the icon
        // to match whether the drawer is open right now.
        drawerToggle =
                new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        //-------------------//-------------------//-------------------
        // NAVIGATION DRAWER - UPDATE MENU ITEMS
        //-------------------//-------------------//-------------------
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the menu item at index 3, the fourth entry, as checked; onResume repeats this so
        // the mark returns whenever this screen comes back. A null tint list keeps each menu icon
        // in its own colours.
        navigationView.getMenu().getItem(3).setChecked(true);
        navigationView.setItemIconTintList(null);
        View navHeader = navigationView.getHeaderView(0);
            ImageView userView = (ImageView)navHeader.findViewById(R.id.userAvatar);
            // The avatar is loaded twice into the same view: the plain load shows the image as
            // given, and the bitmap load's setResource then replaces it with a circular drawable
            // made from the same bitmap.
            Glide.with(getApplicationContext()).load(userAvatar).into(userView);
            Glide.with(getApplicationContext()).asBitmap().load(userAvatar).into(new BitmapImageViewTarget(userView) {

                @Override
                public void setResource(Bitmap resource) {

                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    userView.setImageDrawable(circularBitmapDrawable);
                }
            });

        //-------------------//-------------------//-------------------
        // OPEN USER ACCOUNTS BY TAPPING THEIR AVATAR
        //-------------------//-------------------//-------------------
            userView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Opens the member's own profile, passing the handle as memberHandle; the
                    // value is taken from the static field at tap time, not at the time the
                    // listener was set.
                    Intent startActivity = new Intent(view.getContext(), ActivityMemberProfile.class);
                    startActivity.putExtra("memberHandle", userHandle);
                    view.getContext().startActivity(startActivity);

                }
            });

        //-------------------//-------------------//-------------------
        // OPEN THE SUBSCRIPTIONS SCREEN FROM THE MENU HEADER
        //-------------------//-------------------//-------------------
        TextView supportMember = (TextView) navHeader.findViewById(R.id.subscribeMenuHeader);

            supportMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The subscribe link in the header opens the same subscription screen as the
                    // drawer's support entry.
                    Intent startActivity = new Intent(view.getContext(), ActivitySubscribe.class);
                    view.getContext().startActivity(startActivity);
                }
            });

        // LoadMember only sends the request; its reply arrives later, so the header and badges may
        // change after the rest of onCreate has finished.
        LoadMember();

        //-------------------//-------------------//-------------------
        // GET THE LOCATION
        //-------------------//-------------------//-------------------
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            //-------------------//-------------------//-------------------
            // CREATE THE LOCATION PROVIDER IF WE HAVE PERMISSION
            //-------------------//-------------------//-------------------
            location = new SimpleLocation(this);

            // When location is switched off on the device, the system location settings are
            // opened; the provider is kept either way, so the tab loaders still find a non-null
            // provider.
            if (!location.hasLocationEnabled()) {

                SimpleLocation.openSettings(this);
            }
        }

        // Starts on index 1, the Upcoming tab, which getItem turns into section 2; with the
        // pager's default offscreen limit of one, the Nearby and Attending pages beside it are
        // also created and start their own loads.
        viewPager.setCurrentItem(1);

    }

    //-------------------//-------------------//-------------------
    // LOAD AND STORE AN UPDATED FULL MEMBER SCHEMA
    //-------------------//-------------------//-------------------
    public void LoadMember() {

            // Posts the stored token to the member endpoint; the reply is a single JSON object
            // that is read field by field below.
            AndroidNetworking.post("https://portal.example/api/v2/member")
                    .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                    .addBodyParameter("userIdentifier", userToken)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            String responseBody = new String(response);
                            try {

                                // getString throws when a key is missing, and the catch at the end
                                // then ends the handler, so every later preference write, view
                                // change and badge update is skipped for that reply.
                                JSONObject userString = new JSONObject(responseBody);
                                final String nameString = userString.getString("user_name");
                                final String verifiedString = userString.getString("user_verified");
                                final String handleString = userString.getString("user_handle");
                                final String avatarString = userString.getString("user_avatar");
                                final String headerString = userString.getString("user_header");
                                String adminString = userString.getString("globalAdmin");
                                String countPosts = userString.getString("user_posts_formatted");
                                String countFollowing = userString.getString("user_following_formatted");
                                String countFollowers = userString.getString("user_followers_formatted");

                                // A suspend flag of "1" opens the suspension screen and finishes
                                // this activity.
                                if (userString.getString("user_suspend").equals("1")) {

                                    Intent startActivity = new Intent(ActivityEvents.this, ActivitySuspend.class);
                                    startActivity(startActivity);
                                    finish();

                                }

                                // Writes the refreshed fields to preferences, resets statusId to
                                // "0" on each successful reply and stores the admin flag; commit
                                // writes the values before it returns.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userName", nameString);
                                editor.putString("userVerified", verifiedString);
                                editor.putString("userAvatar", avatarString);
                                editor.putString("userHandle", handleString);
                                editor.putString("userHeader", headerString);
                                editor.putString("statusId", "0");
                                editor.putString("globalAdmin", adminString);
                                editor.commit();
                                    // Looks up the drawer header again from the activity, giving
                                    // the same header view that onCreate used for the avatar and
                                    // the subscribe link.
                                    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                                    View headerView =  navigationView.getHeaderView(0);
                                    ImageView userView = (ImageView)headerView.findViewById(R.id.userAvatar);

                                                Glide.with(getApplicationContext()).asBitmap().load(avatarString).into(new BitmapImageViewTarget(userView) {
                                                    @Override
                                                    public void setResource(Bitmap resource) {

                                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                                        circularBitmapDrawable.setCircular(true);
                                                        userView.setImageDrawable(circularBitmapDrawable);
                                                    }

                                                });

                                                ImageView verifiedView =  (ImageView) headerView.findViewById(R.id.userVerified);

                                                // The verified icon is shown only for the value "1"
                                                // and is hidden for any other value.
                                                if (verifiedString.equals("1")) {

                                                    verifiedView.setVisibility(View.VISIBLE);
                                                } else {

                                                    verifiedView.setVisibility(View.GONE);
                                                }
                                                // An admin flag of "1" reveals the statistics entry;
                                                // this code only ever sets it visible, so a reveal
                                                // stays for the life of the menu.
                                                final String globalString = userString.getString("globalAdmin");

                                                if (globalString.equals("1")) {

                                                    navigationView.getMenu().findItem(R.id.nav_stats).setVisible(true);
                                                }

                                                if (userString.getString("user_verified").equals("1")) {

                                                    ImageView userVerified = (ImageView) headerView.findViewById(R.id.userVerified);
                                                    userVerified.setVisibility(View.VISIBLE);
                                                } else {

                                                    ImageView userVerified = (ImageView) findViewById(R.id.userVerified);
                                                    userVerified.setVisibility(View.GONE);

                                                }
                                                // For verified members the header's subscribe link
                                                // and the support entry are hidden and the icon is
                                                // shown; for others the link and the entry are
                                                // shown. These steps run after the earlier ones, so
                                                // they fix the icon's final visibility.
                                                if (userString.getString("user_verified").equals("1")) {

                                                    TextView subscribeMenuHeader = (TextView) headerView.findViewById(R.id.subscribeMenuHeader);
                                                    subscribeMenuHeader.setVisibility(View.GONE);
                                                    final ImageView userVerified = (ImageView) headerView.findViewById(R.id.userVerified);
                                                    userVerified.setVisibility(View.VISIBLE);
                                                    MenuItem support = (MenuItem)navigationView.getMenu().findItem(R.id.nav_support);
                                                    support.setVisible(false);
                                                } else {

                                                    TextView subscribeMenuHeader = (TextView) headerView.findViewById(R.id.subscribeMenuHeader);
                                                    subscribeMenuHeader.setVisibility(View.VISIBLE);
                                                    final ImageView userVerified = (ImageView) findViewById(R.id.userVerified);
                                                    userVerified.setVisibility(View.GONE);
                                                    MenuItem support = (MenuItem)navigationView.getMenu().findItem(R.id.nav_support);
                                                    support.setVisible(true);

                                                }

                                    // Loads the refreshed avatar into the header view once more,
                                    // again replacing it with a circular drawable built from the
                                    // bitmap.
                                    Glide.with(getApplicationContext()).asBitmap().load(avatarString).into(new BitmapImageViewTarget(userView) {
                                        @Override
                                        public void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            userView.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                                // The drawer icon gets a badge when either unread count differs
                                // from "0", with a single space as its text rather than a number.
                                // This code never removes a badge set by an earlier reply.
                                if (!userString.getString("new_messages").equals("0") || !userString.getString("new_notifications").equals("0")) {

                                    ActivityEvents.setBadgeDrawable(ActivityEvents.this, new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext()));
                                    ActivityEvents.getDrawerToggle(ActivityEvents.this).setDrawerArrowDrawable(
                                            ActivityEvents.getBadgeDrawable(ActivityEvents.this));
                                    ActivityEvents.getBadgeDrawable(ActivityEvents.this).setText(" ");

                                }

                                // Each count is parsed with Integer.valueOf; a value that is not a
                                // whole number throws and the catch ends the handler, so the
                                // entries after it keep their old text. For example, new_articles
                                // of "3" puts "3" on the articles entry, and a count of "0" clears
                                // its text.
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_articles, Integer.valueOf(userString.getString("new_articles")) );
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_events, Integer.valueOf(userString.getString("new_events")));
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_fundraisers, Integer.valueOf(userString.getString("new_fundraisers")));
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_groups, Integer.valueOf(userString.getString("new_groups")));
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_media, Integer.valueOf(userString.getString("new_media")));
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_downloads, Integer.valueOf(userString.getString("new_saved")));
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_messages, Integer.valueOf(userString.getString("new_messages")));
                                ActivityEvents.setMenuBadgeCountFor(ActivityEvents.this, R.id.nav_notifications, Integer.valueOf(userString.getString("new_notifications")));

                            } catch (Throwable t) {
                            }
                        }

                        // A failed request leaves the header, the preferences and the badges as
                        // they were.
                        @Override
                        public void onError(ANError anError) {

                        }

                    });
    }

    //-------------------//-------------------//-------------------
    // CREATE THE SEARCH ITEM
    //-------------------//-------------------//-------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search view comes from the menu's search item and is given this activity's
        // searchable configuration from the search service.
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The close button is found by the search view's own close-button id, so its click can
        // clear the query and hide the results list below.
        final ImageView close = (ImageView) searchView.findViewById(R.id.search_close_btn);

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

                // Every text change runs the search and returns true to mark it handled; submit
                // returns false, which leaves the search view's default submit handling in place.
                public boolean onQueryTextChange(String newText) {

                    runSearch(newText);

                    return true;
                }

                public boolean onQueryTextSubmit(String query) {

                    return false;
                }

                public void runSearch(String query) {

                    // Empty text hides the results list; text of four or more characters posts a
                    // search; one to three characters do neither, so earlier results stay on
                    // screen. For example "par" sends nothing and "park" sends a request. Each
                    // further keystroke sends another request, and each reply rebuilds the list,
                    // so it shows whichever reply arrives last.
                    if (query.isEmpty()) {

                        findViewById(R.id.searchResults).setVisibility(View.GONE);

                    } else if (query.length() > 3) {

                        LoadSearchItems(query);
                    }
                }

            };
            searchView.setOnQueryTextListener(queryTextListener);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears the edit field and the query before collapsing; setQuery with false
                    // does not submit, and the results list is hidden directly as well.
                    EditText search = (EditText) findViewById(R.id.search_src_text);
                    search.setText("");
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed(); //collapse SearchView
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                }
            });
        return true;
    }

    //-------------------//-------------------//-------------------
    // COLLECT AND LOAD ALL THE SEARCH RESULTS
    //-------------------//-------------------//-------------------
    public void LoadSearchItems(String query) {

        // Posts the query text together with the stored token; the reply is a JSON array of mixed
        // result objects.
        AndroidNetworking.post("https://portal.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", query)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        String postString = new String(response);
                        // A new list is made for every reply, so results from an earlier query
                        // never mix with the new ones.
                        searchResults = new ArrayList<>();
                        try {
                            ModelAdapter searchAdapter = null;
                            JSONArray searchArray = new JSONArray(postString);
                            // Each element's post_type is checked against nine names; a match
                            // becomes a Model of that type carrying the element's own JSON text
                            // and the header items, and elements of any other type are left out.
                            // The array's order is kept.
                            for (int i = 0; i < searchArray.length(); i++) {
                                JSONObject searchObject = searchArray.getJSONObject(i);

                                if (searchObject.getString("post_type").equals("search_members")) {
                                    searchResults.add(new Model(Model.search_members, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_groups")) {
                                    searchResults.add(new Model(Model.search_groups, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_word")) {
                                    searchResults.add(new Model(Model.search_word, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_article")) {
                                    searchResults.add(new Model(Model.search_article, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_campaign")) {
                                    searchResults.add(new Model(Model.search_campaign, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_youtube")) {
                                    searchResults.add(new Model(Model.search_youtube, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_podcast")) {
                                    searchResults.add(new Model(Model.search_podcast, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_event")) {
                                    searchResults.add(new Model(Model.search_event, searchObject.toString(), getHeaderItems()));
                                }
                                if (searchObject.getString("post_type").equals("search_livestream")) {
                                    searchResults.add(new Model(Model.search_livestream, searchObject.toString(), getHeaderItems()));
                                }
                            }

                            //-------------------//-------------------//-------------------
                            // INPUT THE POSTS INTO THE LIST
                            //-------------------//-------------------//-------------------
                            searchAdapter  = new ModelAdapter(searchResults, appContext);
                            // A new adapter and a new vertical layout manager are set on every
                            // reply, so the list shows only this reply's results.
                            RecyclerView searchList = (RecyclerView) findViewById(R.id.searchResults);
                            searchList.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

                            // Visibility follows the length of the raw array: an empty reply hides
                            // the list and any other length shows it.
                            if (searchArray.length() == 0) {

                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {

                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            searchList.setItemAnimator(new DefaultItemAnimator());
                            searchList.setAdapter(searchAdapter);
                            searchList.removeItemDecoration(searchDecoration);

                        } catch (Throwable t) {

                        }
                    }

                    // A failed search leaves the list and its previous results as they were.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    //-------------------//-------------------//-------------------
    // ACCESSORS FOR THE SEARCH RESULTS AND THE DRAWER BADGE
    //-------------------//-------------------//-------------------
    public static ArrayList getHeaderItems() {
        return headerItems;
    }

    /**
     * Static wrappers around instance fields: the caller passes the activity whose field is read
     * or replaced, which lets the network callbacks reach it through ActivityEvents.this.
     */
    public static ArrayList getSearchResults(ActivityEvents activityEvents) {
        return activityEvents.searchResults;
    }

    public static void setSearchResults(ActivityEvents activityEvents, ArrayList searchResults) {
        activityEvents.searchResults = searchResults;
    }

    public static BadgeDrawerArrowDrawable getBadgeDrawable(ActivityEvents activityEvents) {
        return activityEvents.badgeDrawable;
    }

    public static void setBadgeDrawable(ActivityEvents activityEvents, BadgeDrawerArrowDrawable drawable) {
        activityEvents.badgeDrawable = drawable;
    }

    public static ActionBarDrawerToggle getDrawerToggle(ActivityEvents activityEvents) {
        return activityEvents.drawerToggle;
    }

    //-------------------//-------------------//-------------------
    // HANDLE OPTIONS MENU SELECTIONS
    //-------------------//-------------------//-------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Every options item falls through to the default handling; the id read here has no effect
        // on the result.
        int i = menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    //-------------------//-------------------//-------------------
    // RUN MENU ITEM ACTIONS
    //-------------------//-------------------//-------------------
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Each drawer entry starts its screen: settings passes the member handle as EXTRA_TEXT,
        // and the statistics screen gets "admin" in the same extra.
        int i = menuItem.getItemId();

        if (i == R.id.nav_home) {

            Intent startActivity = new Intent(this, ActivityMain.class);
            startActivity(startActivity);

        } else if (i == R.id.nav_articles) {

            Intent startActivity = new Intent(this, ActivityArticles.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_media) {

            Intent startActivity = new Intent(this, ActivityMedia.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_groups) {

            Intent startActivity = new Intent(this, ActivityGroups.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_facts) {

            Intent startActivity = new Intent(this, ActivityFacts.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_trending) {

            Intent startActivity = new Intent(this, ActivityTrending.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_downloads) {

            Intent startActivity = new Intent(this, ActivityMediaDownloads.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_notifications) {

            Intent startActivity = new Intent(this, ActivityNotifications.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_messages) {

            Intent startActivity = new Intent(this, ActivityMessages.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_fundraisers) {

            Intent startActivity = new Intent(this, ActivityFundraisers.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_settings) {

            Intent startActivity = new Intent(this, ActivityMemberEdit.class);
            startActivity.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(startActivity);


        } else if (i == R.id.nav_logout) {

            Intent startActivity = new Intent(this, ActivityLogout.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_blog) {

            // The blog entry opens an external page with ACTION_VIEW, so a browser or another app
            // that can view it handles the link.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://portal.example/blog"));
            startActivity(intent);


        } else if (i == R.id.nav_support) {

            Intent startActivity = new Intent(this, ActivitySubscribe.class);
            startActivity(startActivity);


        } else if (i == R.id.nav_stats) {

            Intent startActivity = new Intent(this, ActivityStatistics.class);
            startActivity.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(startActivity);


        } else if (i == R.id.nav_terms) {

            // Terms open in a dialog whose custom view loads a page bundled in the app's assets;
            // the positive button has no listener, so it only dismisses, and setCancelable lets
            // back or an outside tap close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View alertView = getLayoutInflater().inflate(R.layout.dialog_guest_terms, null);
            builder.setView(alertView);
            builder.setPositiveButton("GOT IT", null);
                FullScreenVideo webView = (FullScreenVideo)alertView.findViewById(R.id.termsText);
                webView.loadUrl("file:///android_asset/terms.html");
            builder.setCancelable(true);
            builder.show();

        } else if (i == R.id.nav_privacy) {

            // Privacy uses the same dialog pattern with its own layout, view id and bundled asset
            // page.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View alertView = getLayoutInflater().inflate(R.layout.dialog_guest_privacy, null);
            builder.setView(alertView);
            builder.setPositiveButton("GOT IT", null);
            FullScreenVideo webView = (FullScreenVideo)alertView.findViewById(R.id.privacyText);
            webView.loadUrl("file:///android_asset/privacy.html");
            builder.setCancelable(true);
            builder.show();

        } else if (i == R.id.nav_appocado) {

            // This entry also opens an external page with ACTION_VIEW, outside the app.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://studio.example"));
            startActivity(intent);
        }

        // The drawer closes whichever branch ran, even for an id with no branch, and returning
        // true lets NavigationView show the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //-------------------//-------------------//-------------------
    // CHECK TO SEE IF THE APP IS RESUMING
    //-------------------//-------------------//-------------------
    @Override
    public void onResume() {

        // The navigation view is looked up again and the listener and the index-3 check mark are
        // set again, so the mark returns after another screen was shown.
        super.onResume();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(3).setChecked(true);

            // The permission may have been granted while this screen was away, so the provider is
            // created here if onCreate did not create it; every resume starts updates and every
            // pause ends them.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (location == null) {
                    location = new SimpleLocation(this);
                }
                location.beginUpdates();
            }
    }

    @Override

    //-------------------//-------------------//-------------------
    // CHECK TO SEE IF THE APP IS PAUSING
    //-------------------//-------------------//-------------------
    public void onPause() {
        // Ends location updates while the screen is not in front, under the same permission check
        // used before updates are started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            location.endUpdates();
        }

        super.onPause();
    }

    @Override

    //-------------------//-------------------//-------------------
    // CLOSE THE DRAWER OR GO BACK
    //-------------------//-------------------//-------------------
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is already closed does it reach
        // the default handling, which finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    //-------------------//-------------------//-------------------
    // SET THE MENU BADGE COUNT
    //-------------------//-------------------//-------------------
    public final void setMenuBadgeCount(@IdRes int itemId, int value) {

        // The entry's action view is used as the badge, so every id passed here needs a TextView
        // set as its action view.
        final TextView badge = (TextView) navigationView.getMenu().findItem(itemId).getActionView();
        final String menuCount = String.valueOf(value);
        // Zero or below clears the text, 1 to 99 show the number, and anything higher is capped: 0
        // clears, 42 shows "42", 150 shows "99+".
        badge.setText(value <= 0 ? null : value > 99 ? "99+" : menuCount);
    }

    public static void setMenuBadgeCountFor(ActivityEvents activityEvents, int resId, int count) {

        // Static form that the member reply uses through ActivityEvents.this, once for each drawer
        // entry with a count.
        activityEvents.setMenuBadgeCount(resId, count);
    }

    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadItemsNearby(String itemCursor, String itemKey, View view) {

        // Coordinates start at 0 and stay there without the permission, so the server then gets
        // "0.0" for both; with the permission they come from the shared provider.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        // Requests page 1 of the given key, which is fixed in the path, and gives the reply, the
        // fragment's view and the key to an ItemsLoadListener.
        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ItemsLoadListener(view, itemKey));
    }

    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadItemsUpcoming(String itemCursor, String itemKey, View view) {

        // Same request as the nearby loader, with page 1 fixed in the path; the reply goes to a
        // MixedItemsLoadListener along with the view and the key.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new MixedItemsLoadListener(view, itemKey));

    }

    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadItemsAttending(String itemCursor, String itemKey, View view) {

        // Same first-page request for the attending key; the reply goes to an
        // AttendingResponseListener.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new AttendingResponseListener(view, itemKey));
    }

    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadItemsArchive(String itemCursor, String itemKey, View view) {

        // Same first-page request for the archive key; the reply goes to an
        // ArchiveResponseListener.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ArchiveResponseListener(view, itemKey));
    }


    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadNextItemsNearby(String itemCursor, final String itemKey, View view, ModelAdapter priorAdapter) {

        // Next-page loader: the cursor ends the path after the key, so key "nearby" and cursor "3"
        // end it with nearby/3. The earlier adapter goes to the listener along with the view and
        // the key.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/" + itemCursor)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new NearbyAppendListener(priorAdapter, view, itemKey));

    }

    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadNextItemsUpcoming(String itemCursor, final String itemKey, View view, ModelAdapter priorAdapter) {

        // Next page for the upcoming key, built the same way from key and cursor; the reply and
        // the earlier adapter go to an UpcomingResponseListener.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/" + itemCursor)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new UpcomingResponseListener(priorAdapter, view, itemKey));


    }

    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadNextItemsAttending(String itemCursor, String itemKey, View view, ModelAdapter priorAdapter) {

        // Next page for the attending key with the same path and coordinate rules; the reply goes
        // to an AttendingPageResponseListener.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/" + itemCursor)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new AttendingPageResponseListener(priorAdapter, view, itemKey));
    }

    //-------------------//-------------------//-------------------
    // LOAD THE AVAILABLE HUB EVENTS
    //-------------------//-------------------//-------------------
    public static void LoadNextItemsArchive(String itemCursor, String itemKey, View view, ModelAdapter priorAdapter) {

        // Next page for the archive key with the same path and coordinate rules; the reply goes to
        // an ArchivePageResponseListener.
        double latAt = 0;
        double longAt = 0;

        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            latAt = ActivityEvents.getLocation().getLatitude();
            longAt = ActivityEvents.getLocation().getLongitude();
        }

        AndroidNetworking.post("https://portal.example/api/v2/events/" + itemKey + "/" + itemCursor)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latAt))
                .addBodyParameter("mapLong", String.valueOf(longAt))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ArchivePageResponseListener(priorAdapter, view, itemKey));
    }

    //-------------------//-------------------//-------------------
    // A FRAGMENT THAT LOADS THE EVENTS FOR ITS TAB
    //-------------------//-------------------//-------------------
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment manager needs a public no-argument constructor to recreate this fragment,
         * so the section number travels in the arguments instead of a constructor.
         */
        public PlaceholderFragment() {
        }

        /**
         * Stores the 1-based section number in the arguments, which the fragment manager keeps
         * when it recreates the fragment, unlike plain fields.
         */
        public static PlaceholderFragment newInstance(int pageNumber) {

            PlaceholderFragment placeholderFragment = new PlaceholderFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("section_number", pageNumber);
            placeholderFragment.setArguments(arguments);
            return placeholderFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View fragmentEvents = inflater.inflate(R.layout.fragment_activity_events, container, false);

            // Section 1 starts updates on the shared provider before asking for nearby events;
            // each section loads its first page with cursor "1", and a number outside 1 to 4 loads
            // nothing and returns the bare layout.
            if (getArguments().getInt("section_number") == 1) {

                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    ActivityEvents.getLocation().beginUpdates();
                }

                ActivityEvents.LoadItemsNearby("1", "nearby", fragmentEvents);
            }

            if (getArguments().getInt("section_number") == 2) {

                ActivityEvents.LoadItemsUpcoming("1", "upcoming", fragmentEvents);
            }

            if (getArguments().getInt("section_number") == 3) {

                ActivityEvents.LoadItemsAttending("1", "attending", fragmentEvents);
            }

            if (getArguments().getInt("section_number") == 4) {

                ActivityEvents.LoadItemsArchive("1", "archive", fragmentEvents);

            }
            // The layout is returned at once; its list content arrives later, through the listener
            // that was given this view.
            return fragmentEvents;

        }

    }

    /**
     * Maps pager positions 0 to 3 onto sections 1 to 4; as a non-static inner class it also holds
     * a reference to this activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager sectionsPagerAdapter) {
            super(sectionsPagerAdapter);
        }

        @Override
        public Fragment getItem(int i) {
            // Adds one to the position, so position 2 becomes section 3 and that fragment loads
            // the attending events.
            return PlaceholderFragment.newInstance(i + 1);

        }

        @Override
        public int getCount() {
            // Must stay equal to the number of titles below and the number of sections
            // PlaceholderFragment handles, which are four each.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int i) {

            // Titles follow the same position order as getItem; any position outside 0 to 3 gets a
            // null title.
            switch (i) {

                case 0:
                    return "Nearby";
                case 1:
                    return "Upcoming";
                case 2:
                    return "Attending";
                case 3:
                    return "Archive";
            }

            return null;
        }
    }
}
