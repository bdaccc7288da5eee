/*
 * Hosts a five-tab media screen in which each tab's fragment posts to a media endpoint and hands
 * the JSON reply to a per-tab load listener. That listener fills a shared static item list and
 * sets up the tab's RecyclerView. The item lists, per-page pending buffers, scroll listeners and
 * current-user fields are all static, so the listener classes read and replace them through the
 * static getters and setters at the end of the class. Paging runs from a tab's scroll listener
 * into a LoadNextItems method, which fills the matching pending list, appends it to the item list
 * and notifies the adapter of the inserted range. onCreate needs a stored userDetails value, or it
 * sends the user to the guest screen and stops. LoadMember then refreshes the stored profile,
 * drawer header, menu items and badges, and text typed into the action-bar search view drives
 * LoadSearchItems.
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

public class ActivityMedia extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    //Set up properties
    public static String userName;
    /**
     * Copied from the "userVerified" preference in onCreate; the value "0" makes every list loader
     * in this class and the load listeners add a Model.adMob entry at response index 10.
     */
    public static String userVerified;
    /**
     * Loaded into the drawer header twice in onCreate, first as-is and then as a circular bitmap.
     */
    public static String userAvatar;
    /**
     * Passed as "memberHandle" when the header avatar is tapped, and as EXTRA_TEXT to the settings
     * screen.
     */
    public static String userHandle;
    public static String userHeader;
    /**
     * Sent as the "userIdentifier" body parameter with every request made here and by the load
     * listeners, so it must be loaded before any fragment creates its request.
     */
    public static String userToken;
    /**
     * Only its emptiness matters here: onCreate treats a non-empty stored value as a signed-in
     * user and an empty one as a guest.
     */
    public static String userDetails;
    /**
     * Preferences file "The Hub", read in onCreate and rewritten by LoadMember with the values the
     * server returns.
     */
    public SharedPreferences prefs;
    /**
     * Obtained at the start of onCreate; nothing else in this class uses it.
     */
    public FirebaseAnalytics analytics;
    public SectionsPagerAdapter sectionsPagerAdapter;
    public ViewPager viewPager;
    /**
     * Built in onCreate, then used by LoadMember to swap in a badge drawable when there are unread
     * messages or notifications.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Created only by LoadMember, and only when at least one of the new_messages or
     * new_notifications counts is not "0".
     */
    public BadgeDrawerArrowDrawable badgeDrawable;
    /**
     * Application context saved in onCreate before the pager adapter is set, so the static load
     * listeners can use it for adapters, layout managers, resources and toasts once a response
     * arrives.
     */
    public static Context appContext;
    /**
     * Reassigned by every tab's first-page listener to the list inside that tab's layout, so it
     * refers to whichever tab's response arrived most recently.
     */
    public static RecyclerView mRecyclerView;
    /**
     * Looked up again in onResume, and read by setNavBadgeCount, so badge updates need onCreate or
     * onResume to have run first.
     */
    public NavigationView navView;
    /**
     * Rebuilt as a new list on every quick-search response and handed to a new ModelAdapter for
     * the searchResults view.
     */
    public ArrayList<Model> searchResults;
    /**
     * Each list passes it to removeItemDecoration right after its adapter is set.
     */
    public static DividerItemDecoration itemDecoration;
    /**
     * Passed as the third argument to every Model built in this class and in the load listeners,
     * through getHeaders().
     */
    public static ArrayList<ModelHeader> headers;

    /**
     * Per-tab buffers for a single fetched page: each LoadNextItems response replaces its buffer
     * with a new list, fills it, then appends the whole buffer to the matching item list.
     */
    public static ArrayList<Model> allPending;
    public static ArrayList<Model> livePending;
    public static ArrayList<Model> videoPending;
    public static ArrayList<Model> podcastPending;
    public static ArrayList<Model> popularPending;

    /**
     * Per-tab lists that back the tab adapters: a first-page listener replaces its list and builds
     * an adapter on it, and later pages are appended to that same list, so the adapter sees them.
     */
    public static ArrayList<Model> allItems;
    public static ArrayList<Model> liveItems;
    public static ArrayList<Model> videoItems;
    public static ArrayList<Model> podcastItems;
    public static ArrayList<Model> popularItems;

    /**
     * The current endless-scroll listener for each tab, kept so a reload can remove the old
     * listener from the RecyclerView before it adds the new one.
     */
    public static EndlessRecyclerViewScrollListener allScrollListener;
    public static EndlessRecyclerViewScrollListener liveScrollListener;
    public static EndlessRecyclerViewScrollListener videoScrollListener;
    public static EndlessRecyclerViewScrollListener podcastScrollListener;
    public static EndlessRecyclerViewScrollListener popularScrollListener;





    /**
     * Tab page whose "section_number" argument, from 1 to 5, chooses which first-page request
     * fills the layout it inflates.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The framework recreates fragments through this public no-argument constructor, which is
         * why the section number travels in the arguments bundle rather than as a constructor
         * parameter.
         */
        public PlaceholderFragment() {
        }

        // Create a fragment for the given section
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Storing the number in the arguments bundle lets it survive fragment recreation;
            // onCreateView reads it back with the same "section_number" key.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        //Add some GUI logic and requests
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Inflate the fragment layout
            View rootView = inflater.inflate(R.layout.fragment_activity_media, container, false);

            // Request the Popular Content
            if(getArguments().getInt("section_number") == 1) {
                // Section 1 is pager position 0, the Popular tab; the request path ends in the
                // type and the page, for example popular/1.
                LoadItemsPopular("1", "popular", rootView);
            }

            // Request the All Content
            if(getArguments().getInt("section_number") == 2) {
                // The request is asynchronous, so the layout is returned before any data arrives
                // and the listener fills it later; the loading placeholder stays visible until
                // then.
                LoadItemsAll("1", "all", rootView);
            }

            // Request the Livestreams
            if(getArguments().getInt("section_number") == 3) {
                LoadItemsLivestreams("1", "livestreams", rootView);
            }

            // Request the Videos
            if(getArguments().getInt("section_number") == 4) {
                LoadItemsVideos("1", "videos", rootView);
            }

            // Request the Podcasts
            if(getArguments().getInt("section_number") == 5) {
                LoadItemsPodcasts("1", "podcasts", rootView);
            }

            //Return the view
            return rootView;

        }
    }

    /**
     * Maps pager positions 0 to 4 to fragment sections 1 to 5, in the same order as the titles in
     * getPageTitle.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Position 2, for example, yields section 3, which issues the livestreams request.
         */
        @Override
        public Fragment getItem(int position) {
            // Return a PlaceholderFragment.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must match both the five titled positions and the five section numbers handled in
            // onCreateView.
            return 5;
        }

        //Name the pages
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the section order: position 0 is Popular (section 1), through position
            // 4, Podcasts (section 5).
            switch (position) {
                case 0:
                    return "Popular";
                case 1:
                    return "All Media";
                case 2:
                    return "Streams";
                case 3:
                    return "Videos";
                case 4:
                    return "Podcasts";
            }
            // Only reached for a position outside 0 to 4.
            return null;
        }
    }


    /**
     * Order matters here: the network library and appContext are set up before the pager creates
     * fragments, and a guest returns before any views are looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initialise analytics
        super.onCreate(savedInstanceState);
        // analytics is fetched before the signed-in check, so it is set even when a guest is
        // redirected.
        analytics = FirebaseAnalytics.getInstance(this);
        // Initialise Network Request Library
        AndroidNetworking.initialize(getApplicationContext());
        // Set the Activity layout view
        setContentView(R.layout.activity_media);
        // Get the Context
        appContext = getApplicationContext();
        //initiate StrictMode
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Replaces the main thread's StrictMode policy with one that permits every operation, so
        // StrictMode flags nothing done on the UI thread.
        StrictMode.setThreadPolicy(policy);
        // Prepare the User Global Properties
        prefs = getSharedPreferences("The Hub",MODE_PRIVATE);
        // An empty stored "userDetails" counts as signed out; the other user fields are copied
        // into the static fields only when it is present.
        if(!prefs.getString("userDetails","").isEmpty()) {
            userName = prefs.getString("userName","");
            userAvatar = prefs.getString("userAvatar","");
            userHandle = prefs.getString("userHandle","");
            userHeader = prefs.getString("userHeader","");
            userToken = prefs.getString("userToken","");
            userVerified = prefs.getString("userVerified","");
            userDetails = prefs.getString("userDetails","");
        } else {
            // Guests are sent to ActivityGuest, and the finish and return stop this screen before
            // the toolbar, pager or drawer exist.
            startActivity(new Intent(ActivityMedia.this, ActivityGuest.class));
            finish();
            return;
        }
        // Set the Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the action bar before the drawer toggle is built on it and
        // before LoadMember reads getSupportActionBar.
        setSupportActionBar(toolbar);
        // Populate the Paged View
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        // Setting the adapter makes the pager create its first fragments, whose requests read
        // userToken, so the user fields must already be loaded.
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab labels come from getPageTitle, one per pager position.
        tabLayout.setupWithViewPager(viewPager);
        // Set the Fabs
        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
        // Each of the four speed-dial actions opens a creation screen and returns true; any other
        // id returns false and is left unhandled.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.action_post) {
                    Intent intent = new Intent(ActivityMedia.this, PostStatusNew.class);
                    startActivity(intent);
                    return true;
                } else if (id == R.id.action_group) {
                    Intent intent = new Intent(ActivityMedia.this, ActivityGroupNew.class);
                    startActivity(intent);
                    return true;
                } else if (id == R.id.action_event) {
                    Intent intent = new Intent(ActivityMedia.this, ActivityEventsNew.class);
                    startActivity(intent);
                    return true;
                } else if (id == R.id.action_livestream) {
                    Intent intent = new Intent(ActivityMedia.this, ActivityLivestream.class);
                    startActivity(intent);
                    return true;
                }

                return false;
            }

        });
        // Set the Drawer
        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon, using the two strings as
        // accessibility descriptions for opening and closing.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(drawerToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        drawerToggle.syncState();
        // Prepare the Drawer
        navView = findViewById(R.id.nav_view);
        // Set the Navigation View
        navView.setNavigationItemSelectedListener(this);
        // The item at index 2 in the drawer menu is marked as the current screen; onResume marks
        // it again after returning from another screen.
        navView.getMenu().getItem(2).setChecked(true);
        // A null tint list shows the menu icons in their own colours.
        navView.setItemIconTintList(null);
        // Prepare the Drawer Header
        View headerView = navView.getHeaderView(0);
        final ImageView avatar = headerView.findViewById(R.id.userAvatar);
        // Populate the Drawer Header
        Glide.with(getApplicationContext()).load(userAvatar).into(avatar);
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(userAvatar)
                .into(new BitmapImageViewTarget(avatar) {
                    @Override
                    public void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Tapping the avatar opens the member profile for the stored handle.
        avatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ActivityMemberProfile.class);
                intent.putExtra("memberHandle", userHandle);
                view.getContext().startActivity(intent);
            }
        });
        TextView subscribeHeader = headerView.findViewById(R.id.subscribeMenuHeader);
        // The subscribe prompt in the header opens the subscription screen; LoadMember hides it
        // for verified users.
        subscribeHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ActivitySubscribe.class);
                view.getContext().startActivity(intent);
            }
        });
        // Populate the Badge Notifications
        LoadMember();


    }

    /**
     * Sets up the search view with the activity's searchable configuration and routes each text
     * change to a quick search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Set the edit text
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Uses the searchable configuration registered for this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The close button is found by the support library's own view id inside the SearchView.
        final ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling; results here
                // come from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks the change as handled by this listener.
                performSearch(newText);
                return true;
            }
            public void performSearch(String newText)
            {
                // Empty text hides the results, and only text longer than 3 characters queries the
                // server: "abcd" searches, while "abc" leaves the current results as they are.
                if (newText.isEmpty())
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                else if (newText.length()>3)
                    LoadSearchItems(newText);

            }
        });

        // Clear and collapse the search when the close button is tapped
        searchClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The close button clears the text field and the query, then collapses the view
                // back to its icon.
                EditText edtSeach = (EditText) findViewById(R.id.search_src_text);
                edtSeach.setText("");
                // collapse the action view
                searchView.setQuery("",false);
                searchView.onActionViewCollapsed();
                // hide the search results
                findViewById(R.id.searchResults).setVisibility(View.GONE);
            }
        });

        // Return the search prompt
        return true;

    }

    @Override
    public boolean  onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps each drawer id to a screen, an external link or a dialog, then closes the drawer;
     * returning true shows the item as selected, even for ids with no branch.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle clicks on the navigation drawer items
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent i = new Intent(ActivityMedia.this, ActivityMain.class);
            startActivity(i);

        } else if (id == R.id.nav_articles) {
            Intent i = new Intent(ActivityMedia.this, ActivityArticles.class);
            startActivity(i);

        } else if (id == R.id.nav_groups) {
            Intent i = new Intent(ActivityMedia.this, ActivityGroups.class);
            startActivity(i);

        } else if (id == R.id.nav_events) {
            Intent i = new Intent(ActivityMedia.this, ActivityEvents.class);
            startActivity(i);

        } else if (id == R.id.nav_facts) {
            Intent i = new Intent(ActivityMedia.this, ActivityFacts.class);
            startActivity(i);

        } else if (id == R.id.nav_trending) {
            Intent i = new Intent(ActivityMedia.this, ActivityTrending.class);
            startActivity(i);

        } else if (id == R.id.nav_downloads) {
            Intent i = new Intent(ActivityMedia.this, ActivityMediaDownloads.class);
            startActivity(i);

        } else if (id == R.id.nav_fundraisers) {
            Intent i = new Intent(ActivityMedia.this, ActivityFundraisers.class);
            startActivity(i);

        } else if (id == R.id.nav_notifications) {
            Intent i = new Intent(ActivityMedia.this, ActivityNotifications.class);
            startActivity(i);

        } else if (id == R.id.nav_messages) {
            Intent i = new Intent(ActivityMedia.this, ActivityMessages.class);
            startActivity(i);

        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(ActivityMedia.this, ActivityMemberEdit.class);
            // The member editor receives the current handle as EXTRA_TEXT.
            i.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(i);

        } else if (id == R.id.nav_appocado) {
            // Opens the link in whatever app handles ACTION_VIEW for it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example"));
            startActivity(i);

        } else if (id == R.id.nav_terms) {
            // Terms and privacy each show a bundled HTML asset inside a cancelable dialog; the
            // "GOT IT" button has a null listener, so tapping it only dismisses the dialog.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityMedia.this);
            View qrView = getLayoutInflater().inflate(R.layout.dialog_guest_terms, null);
            builder1.setView(qrView);
            builder1.setPositiveButton(
                    "GOT IT", null);
            // The termsText view in the dialog layout is a FullScreenVideo, loaded through loadUrl
            // with the asset path.
            FullScreenVideo myWebView = qrView.findViewById(R.id.termsText);
            myWebView.loadUrl("file:///android_asset/terms.html");
            builder1.setCancelable(true);
            builder1.show();

        } else if (id == R.id.nav_privacy) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityMedia.this);
            View qrView = getLayoutInflater().inflate(R.layout.dialog_guest_privacy, null);
            builder1.setView(qrView);
            builder1.setPositiveButton(
                    "GOT IT", null);
            FullScreenVideo myWebView = qrView.findViewById(R.id.privacyText);
            myWebView.loadUrl("file:///android_asset/privacy.html");
            builder1.setCancelable(true);
            builder1.show();

        } else if (id == R.id.nav_blog) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/blog"));
            startActivity(i);

        } else if (id == R.id.nav_support) {
            Intent i = new Intent(ActivityMedia.this, ActivitySubscribe.class);
            startActivity(i);

        } else if (id == R.id.nav_stats) {
            Intent i = new Intent(ActivityMedia.this, ActivityStatistics.class);
            // The statistics screen is opened with "admin" as its EXTRA_TEXT; the menu item is
            // made visible only for global admins in LoadMember.
            i.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(i);

        } else if (id == R.id.nav_logout) {
            Intent i = new Intent(ActivityMedia.this, ActivityLogout.class);
            startActivity(i);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Runs after every branch, so the drawer closes whether a screen, a link or a dialog was
        // opened.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; it only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * First-page request for the All Media tab; AllLoadListener2 rebuilds allItems from the reply
     * and sets up the tab's list.
     */
    public static void LoadItemsAll(final String page, final String type, final View view) {
        // The body carries the app secret and the user's token, and the type string is the path
        // segment that names the media list.
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/1")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new AllLoadListener2(view,type));
    }

    /**
     * First-page request for the Popular tab; the path is the type followed by the page, and
     * PopularLoadListener2 handles the reply.
     */
    public static void LoadItemsPopular(final String page, final String type, final View view) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/"+page)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PopularLoadListener2(view,type));
    }

    /**
     * First-page request for the Streams tab; LivestreamsLoadListener rebuilds liveItems and sets
     * up the list, and its refresh listener calls this again.
     */
    public static void LoadItemsLivestreams(final String page, final String type, final View view) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/1")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new LivestreamsLoadListener(view,type));
    }

    /**
     * First-page request for the Videos tab, answered through VideosLoadListener.
     */
    public static void LoadItemsVideos(final String page, final String type, final View view) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/1")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new VideosLoadListener(view,type));
    }

    /**
     * First-page request for the Podcasts tab, answered through PodcastsLoadListener.
     */
    public static void LoadItemsPodcasts(final String page, final String type, final View view) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/1")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PodcastsLoadListener(view,type));
    }

    /**
     * Called by the All tab's scroll listener with the page number it tracks; it fills allPending
     * from the reply and then appends it to allItems behind the given adapter.
     */
    public static void LoadNextItemsAll(final String page, final String type, final View view, final ModelAdapter adapter) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/"+page)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String asString = new String(response);
                        // Each reply gets a new pending list, so a page never carries items left
                        // over from the previous page.
                        setAllPending(new ArrayList<Model>());
                        // A parse error, or an object without post_type, ends the handler before
                        // the append, so none of that page's items reach the list.
                        try {
                            JSONArray myarray = new JSONArray(asString);
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject o = myarray.getJSONObject(i);
                                // For users whose verified value is "0", a Model.adMob entry built
                                // from the response's eleventh object (index 10) goes in just
                                // before that object's own entry. With 20 matching posts, the page
                                // then holds 21 entries and the adMob entry sits at index 10.
                                if (userVerified.equals("0")) {
                                    if (i == 10) {
                                        getAllPending().add(new Model(Model.adMob, o.toString(), getHeaders()));
                                    }
                                }
                                // Index 0 of every page, not only the first, gets the _large
                                // overview type of its post type, and later indices get the plain
                                // overview type.
                                if(i==0) {
                                    // Only three post types add entries here; any other post_type
                                    // adds nothing, so a page can hold fewer entries than the
                                    // reply has objects.
                                    if (o.getString("post_type").equals("post_livestream"))
                                        getAllPending().add(new Model(Model.post_livestream_overview_large, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_youtube"))
                                        getAllPending().add(new Model(Model.post_youtube_overview_large, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_podcast"))
                                        getAllPending().add(new Model(Model.post_podcast_overview_large, o.toString(),getHeaders()));
                                } else {
                                    if (o.getString("post_type").equals("post_livestream"))
                                        getAllPending().add(new Model(Model.post_livestream_overview, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_youtube"))
                                        getAllPending().add(new Model(Model.post_youtube_overview, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_podcast"))
                                        getAllPending().add(new Model(Model.post_podcast_overview, o.toString(),getHeaders()));
                                }

                            }

                            // The count is read before appending, so with 30 items shown and 10
                            // pending the adapter is told about positions 30 to 39. That only
                            // lines up if the adapter's count is allItems' size.
                            int curSize = adapter.getItemCount();
                            getAllItems().addAll(getAllPending());
                            adapter.notifyItemRangeInserted(curSize, getAllPending().size());

                        } catch (Throwable t) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Paging for the Popular tab, with the same flow as LoadNextItemsAll, into popularPending and
     * popularItems, and accepting livestream, YouTube and podcast posts.
     */
    public static void LoadNextItemsPopular(final String page, final String type, final View view, final ModelAdapter adapter) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/"+page)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String asString = new String(response);
                        setPopularPending(new ArrayList<Model>());
                        try {
                            JSONArray myarray = new JSONArray(asString);
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject o = myarray.getJSONObject(i);
                                if (userVerified.equals("0")) {
                                    if (i == 10) {
                                        getPopularPending().add(new Model(Model.adMob, o.toString(), getHeaders()));
                                    }
                                }
                                if(i==0) {
                                    if (o.getString("post_type").equals("post_livestream"))
                                        getPopularPending().add(new Model(Model.post_livestream_overview_large, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_youtube"))
                                        getPopularPending().add(new Model(Model.post_youtube_overview_large, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_podcast"))
                                        getPopularPending().add(new Model(Model.post_podcast_overview_large, o.toString(),getHeaders()));
                                } else {
                                    if (o.getString("post_type").equals("post_livestream"))
                                        getPopularPending().add(new Model(Model.post_livestream_overview, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_youtube"))
                                        getPopularPending().add(new Model(Model.post_youtube_overview, o.toString(),getHeaders()));
                                    if (o.getString("post_type").equals("post_podcast"))
                                        getPopularPending().add(new Model(Model.post_podcast_overview, o.toString(),getHeaders()));
                                }

                            }

                            // The inserted range starts at the adapter's count from before the
                            // append and spans the size of the new page.
                            int curSize = adapter.getItemCount();
                            getPopularItems().addAll(getPopularPending());
                            adapter.notifyItemRangeInserted(curSize, getPopularPending().size());

                        } catch (Throwable t) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Paging for the Streams tab: only post_livestream objects become entries, but the index 10
     * check still counts every object in the reply.
     */
    public static void LoadNextItemsLivestreams(final String page, final String type, final View view, final ModelAdapter adapter) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/"+page)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String asString = new String(response);
                        setLivePending(new ArrayList<Model>());
                        try {
                            JSONArray myarray = new JSONArray(asString);
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject o = myarray.getJSONObject(i);
                                if (userVerified.equals("0")) {
                                    if (i == 10) {
                                        getLivePending().add(new Model(Model.adMob, o.toString(), getHeaders()));
                                    }
                                }
                                // The _large type depends on the response position, so when object
                                // 0 is not a livestream, that page has no _large entry.
                                if(i==0) {
                                    if (o.getString("post_type").equals("post_livestream"))
                                        getLivePending().add(new Model(Model.post_livestream_overview_large, o.toString(),getHeaders()));
                                } else {
                                    if (o.getString("post_type").equals("post_livestream"))
                                        getLivePending().add(new Model(Model.post_livestream_overview, o.toString(),getHeaders()));
                                }

                            }

                            // Appended entries land after the current end of liveItems, and the
                            // adapter is told only about that new range.
                            int curSize = adapter.getItemCount();
                            getLiveItems().addAll(getLivePending());
                            adapter.notifyItemRangeInserted(curSize, getLivePending().size());

                        } catch (Throwable t) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Paging for the Videos tab; only post_youtube objects become entries.
     */
    public static void LoadNextItemsVideos(final String page, final String type, final View view, final ModelAdapter adapter) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/"+page)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String asString = new String(response);
                        setVideoPending(new ArrayList<Model>());
                        try {
                            JSONArray myarray = new JSONArray(asString);
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject o = myarray.getJSONObject(i);
                                if (userVerified.equals("0")) {
                                    if (i == 10) {
                                        getVideoPending().add(new Model(Model.adMob, o.toString(), getHeaders()));
                                    }
                                }
                                // Object 0, if it is a YouTube post, gets the _large overview
                                // type, and every later YouTube post gets the plain one.
                                if(i==0) {
                                    if (o.getString("post_type").equals("post_youtube"))
                                        getVideoPending().add(new Model(Model.post_youtube_overview_large, o.toString(),getHeaders()));
                                } else {
                                    if (o.getString("post_type").equals("post_youtube"))
                                        getVideoPending().add(new Model(Model.post_youtube_overview, o.toString(),getHeaders()));
                                }

                            }

                            int curSize = adapter.getItemCount();
                            getVideoItems().addAll(getVideoPending());
                            adapter.notifyItemRangeInserted(curSize, getVideoPending().size());

                        } catch (Throwable t) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Paging for the Podcasts tab; only post_podcast objects become entries.
     */
    public static void LoadNextItemsPodcasts(final String page, final String type, final View view, final ModelAdapter adapter) {
        AndroidNetworking.post("https://portal.example/api/v2/media/"+type+"/"+page)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String asString = new String(response);
                        setPodcastPending(new ArrayList<Model>());
                        try {
                            JSONArray myarray = new JSONArray(asString);
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject o = myarray.getJSONObject(i);
                                if (userVerified.equals("0")) {
                                    if (i == 10) {
                                        getPodcastPending().add(new Model(Model.adMob, o.toString(), getHeaders()));
                                    }
                                }
                                // Object 0 becomes a _large entry only when it is a podcast;
                                // otherwise this page has no _large entry.
                                if(i==0) {
                                    if (o.getString("post_type").equals("post_podcast"))
                                        getPodcastPending().add(new Model(Model.post_podcast_overview_large, o.toString(),getHeaders()));
                                } else {
                                    if (o.getString("post_type").equals("post_podcast"))
                                        getPodcastPending().add(new Model(Model.post_podcast_overview, o.toString(),getHeaders()));
                                }

                            }

                            int curSize = adapter.getItemCount();
                            getPodcastItems().addAll(getPodcastPending());
                            adapter.notifyItemRangeInserted(curSize, getPodcastPending().size());

                        } catch (Throwable t) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Fetches the member record, stores the profile fields, then updates the drawer header, the
     * visible menu items and the badges. Any missing key or non-numeric count throws, and every
     * step after it is skipped.
     */
    public void LoadMember() {

        AndroidNetworking.post("https://portal.example/api/v2/member")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String asString = new String(response);
                        try {
                            JSONObject o = new JSONObject(asString);
                            // These locals shadow the static fields of the same names, so the new
                            // values go to preferences and to the header, while the static fields
                            // keep the values onCreate copied.
                            final String userName = o.getString("user_name");
                            final String userVerified = o.getString("user_verified");
                            final String userHandle = o.getString("user_handle");
                            final String userAvatar = o.getString("user_avatar");
                            final String userHeader = o.getString("user_header");
                            final String globalAdmin = o.getString("globalAdmin");
                            // These three reads only require the keys to exist; a missing key
                            // throws and ends the handler here.
                            o.getString("user_posts_formatted");
                            o.getString("user_following_formatted");
                            o.getString("user_followers_formatted");
                            // A suspended member ("1") is sent to ActivitySuspend and this screen
                            // is finished, but the rest of the handler still runs.
                            if (o.getString("user_suspend").equals("1")) {
                                Intent intent = new Intent(ActivityMedia.this, ActivitySuspend.class);
                                startActivity(intent);
                                finish();
                            }
                            // commit writes synchronously, so the next onCreate reads these
                            // values; userToken and userDetails are not rewritten.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("userName", userName);
                            editor.putString("userVerified", userVerified);
                            editor.putString("userAvatar", userAvatar);
                            editor.putString("userHandle", userHandle);
                            editor.putString("userHeader", userHeader);
                            // statusId is reset to "0" on every member load.
                            editor.putString("statusId", "0");
                            editor.putString("globalAdmin", globalAdmin);
                            editor.commit();
                            NavigationView navView = findViewById(R.id.nav_view);
                            View headerView = navView.getHeaderView(0);
                            ImageView headerImage = headerView.findViewById(R.id.userAvatar);
                            Glide.with(getApplicationContext()).load(userAvatar).into(headerImage);
                            // The stats item is made visible for global admins ("1"); nothing here
                            // hides it, so otherwise its visibility is whatever the menu resource
                            // sets.
                            if (o.getString("globalAdmin").equals("1")) {
                                MenuItem nav_stats = navView.getMenu().findItem(R.id.nav_stats);
                                nav_stats.setVisible(true);
                            }
                            // For verified users ("1") the verified icon is shown. The block that
                            // follows repeats that check, and also hides the subscribe prompt and
                            // the Support item for verified users while showing both for others.
                            if (o.getString("user_verified").equals("1")) {
                                ImageView verifiedIcon = (ImageView) headerView.findViewById(R.id.userVerified);
                                verifiedIcon.setVisibility(View.VISIBLE);
                            } else {
                                ImageView verifiedIcon = (ImageView) findViewById(R.id.userVerified);
                                verifiedIcon.setVisibility(View.GONE);
                            }
                            if (o.getString("user_verified").equals("1")) {
                                TextView subscribeMenuHeader = (TextView) headerView.findViewById(R.id.subscribeMenuHeader);
                                subscribeMenuHeader.setVisibility(View.GONE);
                                ImageView verifiedIcon = (ImageView) headerView.findViewById(R.id.userVerified);
                                verifiedIcon.setVisibility(View.VISIBLE);
                                MenuItem nav_support = navView.getMenu().findItem(R.id.nav_support);
                                nav_support.setVisible(false);
                            } else {
                                TextView subscribeMenuHeader = (TextView) headerView.findViewById(R.id.subscribeMenuHeader);
                                subscribeMenuHeader.setVisibility(View.VISIBLE);
                                ImageView verifiedIcon = (ImageView) findViewById(R.id.userVerified);
                                verifiedIcon.setVisibility(View.GONE);
                                MenuItem nav_support = navView.getMenu().findItem(R.id.nav_support);
                                nav_support.setVisible(true);
                            }
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(userAvatar)
                                    .into(new BitmapImageViewTarget(headerImage) {
                                        @Override
                                        public void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            headerImage.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                            // A non-"0" count of messages or notifications replaces the toggle's
                            // icon with a BadgeDrawerArrowDrawable whose text is a single space;
                            // when both are "0", the icon is left unchanged.
                            if (!o.getString("new_messages").equals("0") || !o.getString("new_notifications").equals("0")) {
                                badgeDrawable = new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext());
                                drawerToggle.setDrawerArrowDrawable(badgeDrawable);
                                badgeDrawable.setText(" ");
                            }
                            // Each count goes through Integer.valueOf, so a non-numeric value
                            // throws and skips the badges after it; setNavBadgeCount shows 1 to 99
                            // as numbers and anything above as "99+".
                            updateNavBadge(ActivityMedia.this, R.id.nav_articles,  Integer.valueOf(o.getString("new_articles")));
                            updateNavBadge(ActivityMedia.this, R.id.nav_events,  Integer.valueOf(o.getString("new_events")));
                            updateNavBadge(ActivityMedia.this, R.id.nav_fundraisers,  Integer.valueOf(o.getString("new_fundraisers")));
                            updateNavBadge(ActivityMedia.this, R.id.nav_groups,  Integer.valueOf(o.getString("new_groups")));
                            updateNavBadge(ActivityMedia.this, R.id.nav_media,  Integer.valueOf(o.getString("new_media")));
                            updateNavBadge(ActivityMedia.this, R.id.nav_downloads,  Integer.valueOf(o.getString("new_saved")));
                            updateNavBadge(ActivityMedia.this, R.id.nav_messages,  Integer.valueOf(o.getString("new_messages")));
                            updateNavBadge(ActivityMedia.this, R.id.nav_notifications,  Integer.valueOf(o.getString("new_notifications")));
                        } catch (Throwable t) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Posts the query to the quick-search endpoint and, on each reply, builds a new results list,
     * a new adapter and a new layout manager for the searchResults view.
     */
    public void LoadSearchItems(String searchquery) {

        AndroidNetworking.post("https://portal.example/api/v2/quicksearch")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier",userToken)
                .addBodyParameter("searchQuery",searchquery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String asString = new String(response);
                        searchResults = new ArrayList<>();
                        try {
                            JSONArray myarray = new JSONArray(asString);
                            for (int i = 0; i < myarray.length(); i++) {
                                JSONObject o = myarray.getJSONObject(i);
                                // Each known post_type maps to the Model type of the same name;
                                // objects with any other type are skipped.
                                if (o.getString("post_type").equals("search_members"))
                                    searchResults.add(new Model(Model.search_members, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_groups"))
                                    searchResults.add(new Model(Model.search_groups, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_word"))
                                    searchResults.add(new Model(Model.search_word, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_article"))
                                    searchResults.add(new Model(Model.search_article, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_campaign"))
                                    searchResults.add(new Model(Model.search_campaign, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_youtube"))
                                    searchResults.add(new Model(Model.search_youtube, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_podcast"))
                                    searchResults.add(new Model(Model.search_podcast, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_event"))
                                    searchResults.add(new Model(Model.search_event, o.toString(), getHeaders()));
                                if (o.getString("post_type").equals("search_livestream"))
                                    searchResults.add(new Model(Model.search_livestream, o.toString(), getHeaders()));
                            }

                            ModelAdapter adapter = new ModelAdapter(searchResults, appContext);
                            RecyclerView searchList = findViewById(R.id.searchResults);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
                            searchList.setLayoutManager(layoutManager);
                            // Visibility follows the raw reply length, so a reply made only of
                            // unknown types still shows the list, with no entries in it.
                            if (myarray.length() == 0) {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }
                            searchList.setItemAnimator(new DefaultItemAnimator());
                            searchList.setAdapter(adapter);
                            // The item decoration is removed after the adapter is set, as on the
                            // tab lists.
                            searchList.removeItemDecoration(itemDecoration);
                        } catch (Throwable t) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    @Override
    public void onPause(){
        super.onPause();

    }

    /**
     * onResume runs after onCreate and again on every return to this screen, so the drawer's
     * listener and checked item are set again each time.
     */
    @Override
    public void onResume() {
        // Re-register the drawer listener and mark the Media item as selected
        super.onResume();
        navView =  findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);
        // The same index as in onCreate, so the drawer keeps marking this screen after another
        // screen was opened from it.
        navView.getMenu().getItem(2).setChecked(true);
    }

    //update the badge count on a navigation drawer item
    public final void setNavBadgeCount(@IdRes int itemId, int count) {
        // The item's action view must be a TextView. Its text is cleared for 0 or less, shows the
        // number from 1 to 99, and shows "99+" above that: 7 shows "7", 150 shows "99+".
        TextView actionView = (TextView) navView.getMenu().findItem(itemId).getActionView();
        String _count = String.valueOf(count);
        actionView.setText(count > 0 ? (count > 99) ? "99+" : _count : null);
    }

    /**
     * The static accessors below let the listener classes replace and read the shared per-tab
     * lists; they use raw ArrayList types, so the element type is not checked by the compiler.
     */
    public static void setVideoPending(ArrayList items) {
        videoPending = items;
    } public static void setAllItems(ArrayList items) { allItems = items; }
    public static void setLiveItems(ArrayList items) {
        liveItems = items;
    }
    public static void setPodcastItems(ArrayList items) {
        podcastItems = items;
    }
    public static void setPopularItems(ArrayList items) {
        popularItems = items;
    }
    public static void setVideoItems(ArrayList items) {
        videoItems = items;
    }
    public static void setAllScrollListener(EndlessRecyclerViewScrollListener listener) {
        allScrollListener = listener;
    }
    public static void setLiveScrollListener(EndlessRecyclerViewScrollListener listener) {
        liveScrollListener = listener;
    }
    public static void setPodcastScrollListener(EndlessRecyclerViewScrollListener listener) {
        podcastScrollListener = listener;
    }
    public static void setPopularScrollListener(EndlessRecyclerViewScrollListener listener) {
        popularScrollListener = listener;
    }
    public static void setVideoScrollListener(EndlessRecyclerViewScrollListener listener) {
        videoScrollListener = listener;
    }
    /**
     * Static forms of instance-field access, taking the activity as an explicit argument.
     */
    public static BadgeDrawerArrowDrawable getBadgeDrawable(ActivityMedia activityMedia) {
        return activityMedia.badgeDrawable;
    }
    public static ArrayList getSearchResults(ActivityMedia activityMedia) {
        return activityMedia.searchResults;
    }
    public static ActionBarDrawerToggle getDrawerToggle(ActivityMedia activityMedia) {
        return activityMedia.drawerToggle;
    }
    public static void setBadgeDrawable(ActivityMedia activityMedia, BadgeDrawerArrowDrawable drawable) {
        activityMedia.badgeDrawable = drawable;
    }
    public static void setSearchResults(ActivityMedia activityMedia, ArrayList results) {
        activityMedia.searchResults = results;
    }
    /**
     * Delegates to setNavBadgeCount on the given activity, which needs its navView already set.
     */
    public static void updateNavBadge(ActivityMedia activityMedia, int id, int total) {
        activityMedia.setNavBadgeCount(id, total);
    }
    /**
     * Hands the shared headers list to each Model that is built.
     */
    public static ArrayList getHeaders() {
        return headers;
    } public static ArrayList getAllPending() {
        return allPending;
    }
    public static ArrayList getLivePending() {
        return livePending;
    }
    public static ArrayList getPodcastPending() {
        return podcastPending;
    }
    public static ArrayList getPopularPending() {
        return popularPending;
    }
    public static ArrayList getVideoPending() {
        return videoPending;
    } public static ArrayList getAllItems() {
        return allItems;
    }
    public static ArrayList getLiveItems() {
        return liveItems;
    }
    public static ArrayList getPodcastItems() {
        return podcastItems;
    }
    public static ArrayList getPopularItems() {
        return popularItems;
    }
    public static ArrayList getVideoItems() {
        return videoItems;
    } public static EndlessRecyclerViewScrollListener getAllScrollListener() {
        return allScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getLiveScrollListener() {
        return liveScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getPodcastScrollListener() {
        return podcastScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getPopularScrollListener() {
        return popularScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getVideoScrollListener() {
        return videoScrollListener;
    }
    /**
     * The LoadNextItems methods call these with a new list at the start of every page reply.
     */
    public static void setAllPending(ArrayList items) { allPending = items; }
    public static void setLivePending(ArrayList items) {
        livePending = items;
    }
    public static void setPodcastPending(ArrayList items) {
        podcastPending = items;
    }
    public static void setPopularPending(ArrayList items) {
        popularPending = items;
    }
}
