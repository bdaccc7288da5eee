/*
 * Runs the groups screen: a login check, a seven-tab pager of group and member lists, a navigation
 * drawer, a speed dial of create actions and a live search box. Each tab fragment picks a static
 * Load method by its section number. That method POSTs the stored token, plus the device
 * coordinates when location permission is granted, and hands the reply to a listener. The LoadNext
 * methods parse a later page into that tab's pending list, append it to the tab's main list and
 * report the inserted range to the adapter. The user fields, the location helper and every item
 * list and scroll listener are static, so fragments and listeners share them through the getters
 * and setters. onCreate has to restore the login and build the drawer before LoadMember's reply
 * arrives, because that reply rewrites the drawer header, the badges and the saved profile.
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
import androidx.annotation.NonNull;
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

/**
 * The activity is its own drawer item listener, so every drawer tap reaches
 * onNavigationItemSelected. Both onCreate and onResume register it.
 */
public class ActivityGroups extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Supplies the seven tab fragments. It is created in onCreate and attached to viewPager.
     */
    public SectionsPagerAdapter sectionsPagerAdapter;

    public ViewPager viewPager;

    /**
     * Drawer view whose menu items and header LoadMember and setMenuItemBadge update. onResume
     * looks it up again.
     */
    public NavigationView navigationView;

    /**
     * Application context stored in onCreate. The circular-avatar callbacks and the search adapter
     * read it, so they rely on onCreate having run first.
     */
    public static Context appContext;

    /**
     * Profile values copied from SharedPreferences in onCreate. The static loaders send userToken
     * as the userIdentifier body field, so every request depends on this copy having been made.
     */
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    public static String userToken;
    public static String userDetails;

    /**
     * Private store that holds the login. LoadMember writes the refreshed profile back into it.
     */
    public SharedPreferences preferences;
    
    /**
     * Handed to every Model that this class builds, both for list rows and for search results.
     */
    public static ArrayList<ModelHeader> headerItems;

    /**
     * Draws the drawer arrow in the toolbar. LoadMember swaps its drawable for badgeDrawable when
     * there are unread messages or notifications.
     */
    public ActionBarDrawerToggle drawerToggle;
    public BadgeDrawerArrowDrawable badgeDrawable;
    
    /**
     * Rebuilt from scratch on each search reply and given to a new adapter, so results from
     * earlier queries are never mixed in.
     */
    public ArrayList<Model> searchResults;

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Shared location helper. It is created only when fine-location permission is granted, and the
     * loaders read coordinates from it only under that same check.
     */
    public static SimpleLocation location;

    /**
     * Each tab keeps a main list that next pages are appended to, and a pending list that holds
     * only the last page parsed. A next-page response replaces the pending list before it parses.
     */
    public static ArrayList<Model> nearbyItems;
    public static ArrayList<Model> pendingNearbyItems;

    public static ArrayList<Model> newItems;
    public static ArrayList<Model> pendingNewItems;

    /**
     * Taken off the search results list after each search reply.
     */
    public static DividerItemDecoration dividerDecoration;

    /**
     * Per-tab scroll listeners kept in static fields so code outside this class can reach them
     * through the getters and setters.
     */
    public static EndlessRecyclerViewScrollListener newScrollListener;

    public static ArrayList<Model> suggestedItems;
    public static ArrayList<Model> pendingSuggestedItems;

    public static EndlessRecyclerViewScrollListener suggestedScrollListener;

    public static ArrayList<Model> pendingPartiesItems;
    public static ArrayList<Model> partiesItems;

    public static EndlessRecyclerViewScrollListener partiesScrollListener;

    public static EndlessRecyclerViewScrollListener nearbyScrollListener;

    public static ArrayList<Model> pendingAdminItems;
    public static ArrayList<Model> adminItems;

    public static ArrayList<Model> pendingMemberItems;
    public static ArrayList<Model> memberItems;

    public static ArrayList<Model> pendingPopularItems;
    public static ArrayList<Model> popularItems;

    public static EndlessRecyclerViewScrollListener popularScrollListener;

    public static EndlessRecyclerViewScrollListener adminScrollListener;
    public static EndlessRecyclerViewScrollListener memberScrollListener;

    /**
     * Sets up analytics, networking and the layout. It then either hands off to the guest screen
     * or restores the login and builds the tabs, speed dial and drawer before fetching the
     * profile.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Networking must be initialised before any request is built, whether here or in the tab
        // fragments created by the pager.
        AndroidNetworking.initialize(getApplicationContext());

        setContentView(R.layout.activity_groups);

        // Stored before any Glide callback or search reply can need it.
        appContext = getApplicationContext();

        // Sets a thread policy that permits every operation, so this thread gets no StrictMode
        // penalties for disk or network work.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        preferences = getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // An empty userDetails means no login is stored, so the guest screen is opened. onCreate
        // returns right after finish(), so the setup below does not run.
        if (preferences.getString("userDetails", "").isEmpty()) {
            Intent loginIntent = new Intent(this, ActivityGuest.class);
            startActivity(loginIntent);
            finish();
            return;
        } else {
            // Restored into static fields so that static loaders and header code can use them
            // without a context. Each missing key reads as an empty string.
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getItem turns pager position p into section p + 1, and the section number chooses the
        // fragment's loader.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);
        
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs take their labels from getPageTitle, in pager order.
        tabLayout.setupWithViewPager(viewPager);

        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
        // Each of the four menu ids opens one create screen and returns true to consume the tap.
        // Any other id returns false and is left unhandled.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_post) {
                    Intent intent = new Intent(ActivityGroups.this, PostStatusNew.class);
                    startActivity(intent);
                    return true;
                }
                if (itemId == R.id.action_event) {
                    Intent intentEvent = new Intent(ActivityGroups.this, ActivityEventsNew.class);
                    startActivity(intentEvent);
                    return true;
                }
                if (itemId == R.id.action_group) {
                    Intent intentGroup = new Intent(ActivityGroups.this, ActivityGroupNew.class);
                    startActivity(intentGroup);
                    return true;
                }
                if (itemId == R.id.action_livestream) {
                    Intent intentLivestream = new Intent(ActivityGroups.this, ActivityLivestream.class);
                    startActivity(intentLivestream);
                    return true;
                }
                return false;
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar arrow to the drawer. syncState then sets the icon to match
        // whether the drawer is open.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks this screen's entry as current. onResume does the same again after the user comes
        // back from another screen.
        navigationView.getMenu().findItem(R.id.nav_groups).setChecked(true);
        // A null tint keeps the menu icons in their own colours instead of a single theme tint.
        navigationView.setItemIconTintList(null);

        // The first header view holds the avatar, the verified mark and the subscribe link that
        // LoadMember updates.
        final View headerImage = navigationView.getHeaderView(0);
        final ImageView userAvatarImage = headerImage.findViewById(R.id.userAvatar);
        // Shows the avatar saved at login right away. LoadMember loads the fresh one once its
        // reply arrives.
        Glide.with(this.getApplicationContext()).load(userAvatar).into(userAvatarImage);

        // A second load fetches the avatar as a bitmap and wraps it in a circular
        // RoundedBitmapDrawable before putting it on the same view.
        Glide.with(this.getApplicationContext()).asBitmap().load(userAvatar).into(new BitmapImageViewTarget(userAvatarImage) {
            @Override
            public void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                userAvatarImage.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Tapping the avatar opens the member profile for the signed-in user's own handle.
        userAvatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ActivityMemberProfile.class);
                intent.putExtra("memberHandle", userHandle);
                view.getContext().startActivity(intent);
            }
        });

        final TextView subscribeHeader = headerImage.findViewById(R.id.subscribeMenuHeader);
        subscribeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ActivitySubscribe.class);
                view.getContext().startActivity(intent);
            }
        });

        // Called last so that navigationView, drawerToggle and the header views its reply changes
        // already exist.
        LoadMember();

        // Location is set up only when permission is already granted, and no permission request is
        // made here. If the device's location services are off, the settings screen is opened.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            location = new SimpleLocation(this);

            if (!location.hasLocationEnabled()) {
                SimpleLocation.openSettings(this);
            }
        }
    }

    /**
     * Inflates the menu and wires the search view to query as the user types and to clear and hide
     * results on close.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The search item's action view is the appcompat SearchView, tied to this activity's
        // searchable configuration.
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // search_close_btn is the appcompat id of the SearchView's clear button, so this finds the
        // view inside the search widget.
        final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView carry out its default submit handling. All
                // searching here happens in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                handleQuery(newText);
                return true;
            }

            // Empty text hides the results. Only text longer than three characters sends a
            // request: "gro" sends nothing and leaves any earlier results on screen, while "grou"
            // searches. Every further keystroke sends another request.
            public void handleQuery(String query) {
                if (query.isEmpty()) {
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else if (query.length() > 3) {
                    LoadSearchItems(query);
                }
            }
        });

        // Resets the search completely: the inner text field and the query are cleared, the view
        // collapses and the results list is hidden.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ((EditText) findViewById(R.id.search_src_text)).setText("");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                findViewById(R.id.searchResults).setVisibility(View.GONE);
            }
        });

        return true;
    }

    /**
     * Every item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer id opens its screen, an external page or a dialog. nav_groups, this screen, has
     * no branch, so picking it only closes the drawer. Returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
        } else if (id == R.id.nav_media) {
            Intent intent = new Intent(this, ActivityMedia.class);
            startActivity(intent);
        } else if (id == R.id.nav_articles) {
            Intent intent = new Intent(this, ActivityArticles.class);
            startActivity(intent);
        } else if (id == R.id.nav_events) {
            Intent intent = new Intent(this, ActivityEvents.class);
            startActivity(intent);
        } else if (id == R.id.nav_facts) {
            Intent intent = new Intent(this, ActivityFacts.class);
            startActivity(intent);
        } else if (id == R.id.nav_trending) {
            Intent intent = new Intent(this, ActivityTrending.class);
            startActivity(intent);
        } else if (id == R.id.nav_downloads) {
            Intent intent = new Intent(this, ActivityMediaDownloads.class);
            startActivity(intent);
        } else if (id == R.id.nav_notifications) {
            Intent intent = new Intent(this, ActivityNotifications.class);
            startActivity(intent);
        } else if (id == R.id.nav_messages) {
            Intent intent = new Intent(this, ActivityMessages.class);
            startActivity(intent);
        } else if (id == R.id.nav_fundraisers) {
            Intent intent = new Intent(this, ActivityFundraisers.class);
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            // Settings opens the member editor with the user's own handle passed as EXTRA_TEXT.
            Intent intent = new Intent(this, ActivityMemberEdit.class);
            intent.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            Intent intent = new Intent(this, ActivityLogout.class);
            startActivity(intent);
        } else if (id == R.id.nav_blog) {
            // An ACTION_VIEW intent with a web URI lets whichever app handles it, usually a
            // browser, open the page.
            final Intent intentWebsite = new Intent(Intent.ACTION_VIEW);
            intentWebsite.setData(Uri.parse("https://community.example/blog"));
            startActivity(intentWebsite);
        } else if (id == R.id.nav_support) {
            Intent intent = new Intent(this, ActivitySubscribe.class);
            startActivity(intent);
        } else if (id == R.id.nav_stats) {
            // Statistics opens with "admin" as EXTRA_TEXT. LoadMember makes this item visible only
            // when globalAdmin is "1".
            Intent intent = new Intent(this, ActivityStatistics.class);
            intent.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(intent);
        } else if (id == R.id.nav_terms) {
            // Terms dialog: the bundled page under the app's assets folder is loaded into the
            // dialog's view. GOT IT has no listener, so it only dismisses, and tapping outside
            // also cancels.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_guest_terms, null);
            dialogBuilder.setView(dialogView);

            dialogBuilder.setPositiveButton("GOT IT", null);

            FullScreenVideo termsText = dialogView.findViewById(R.id.termsText);
            termsText.loadUrl("file:///android_asset/terms.html");

            dialogBuilder.setCancelable(true);

            dialogBuilder.show();
        } else if (id == R.id.nav_privacy) {
            // Built the same way as the terms dialog, but with the privacy layout and page.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_guest_privacy, null);
            dialogBuilder.setView(dialogView);

            dialogBuilder.setPositiveButton("GOT IT", null);

            FullScreenVideo privacyText = dialogView.findViewById(R.id.privacyText);
            privacyText.loadUrl("file:///android_asset/privacy.html");

            dialogBuilder.setCancelable(true);

            dialogBuilder.show();
        } else if (id == R.id.nav_appocado) {
            final Intent intentWebsite = new Intent(Intent.ACTION_VIEW);
            intentWebsite.setData(Uri.parse("https://developer.example"));
            startActivity(intentWebsite);
        }

        // The drawer closes after any choice, including ids that have no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first. Only when the drawer is closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Seven fixed pages. Title index and section number differ by one: position 0, "Nearby", is
     * section 1, and position 5, "Groups I Run", is section 6.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 3 gives section 4, which makes the fragment call LoadItemsNew.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as the section checks in onCreateView. Any position
            // outside 0 to 6 gets null, but getCount keeps the pager within that range.
            switch (position) {
                case 0:
                    return "Nearby";
                case 1:
                    return "Popular";
                case 2:
                    return "Suggested";
                case 3:
                    return "New";
                case 4:
                    return "Parties";
                case 5:
                    return "Groups I Run";
                case 6:
                    return "Members";
            }
            return null;
        }

        @Override
        public int getCount() {
            return 7;
        }
    }

    /**
     * Keeps only its section number, in the arguments bundle, which survives re-creation.
     * onCreateView reads it to decide which list to load into the view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The number is stored under "section_number", the same key onCreateView reads.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Every section shares one layout, and the chosen loader's listener fills rootView
            // once the reply arrives.
            View rootView = inflater.inflate(R.layout.fragment_activity_groups, container, false);

            // Section 1 also starts updates on the shared location helper before loading. The
            // coordinates LoadItemsNearby sends are whatever the helper holds at that moment.
            if (getArguments().getInt("section_number") == 1) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    getLocation().beginUpdates();
                }
                // Page "1" asks for the first page. The category string becomes part of the
                // request path.
                LoadItemsNearby("1", "nearby", rootView);
            }

            if (getArguments().getInt("section_number") == 2) {
                LoadItemsPopular("1", "popular", rootView);
            }

            if (getArguments().getInt("section_number") == 3) {
                LoadItemsSuggested("1", "suggested", rootView);
            }

            if (getArguments().getInt("section_number") == 4) {
                LoadItemsNew("1", "new", rootView);
            }

            if (getArguments().getInt("section_number") == 5) {
                LoadItemsParties("1", "parties", rootView);
            }

            // Section 6, shown as "Groups I Run", uses category "admin".
            if (getArguments().getInt("section_number") == 6) {
                LoadItemsAdmin("1", "admin", rootView);
            }

            // Section 7 calls the members loader, whose path carries only the page number.
            if (getArguments().getInt("section_number") == 7) {
                LoadItemsMembers("1", "members", rootView);
            }

            return rootView;
        }
    }

    /**
     * Requests one page of the given category and hands the reply to AdminResponseListener.
     * Without location permission both coordinates stay at 0, so the body sends mapLat and mapLong
     * as "0.0".
     */
    public static void LoadItemsAdmin(String PageNumber, String category, final View rootView) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        // The path is the category followed by the page number: category "admin" with page "1"
        // ends in groups/admin/1.
        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new AdminResponseListener(rootView, category));
    }

    /**
     * Fetches one page of members. The path holds only the page number and the body has no
     * coordinates; category reaches only the listener.
     */
    public static void LoadItemsMembers(String PageNumber, String category, final View rootView) {
        // the location is read but not sent for the member list
        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            double latitude = location.getLatitude();
            double longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/members/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new MembersResponseListener2(rootView, category));
    }

    /**
     * First page of the nearby list. With permission granted, the helper's current latitude and
     * longitude are sent as decimal strings made by String.valueOf; without it, both are "0.0".
     */
    public static void LoadItemsNearby(String PageNumber, String category, final View rootView) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        // Builds groups/nearby/1 for the first page, and the reply goes to InitialGroupsListener.
        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new InitialGroupsListener(rootView, category));
    }

    /**
     * First page of the new list, handled by NewResponseListener. It sends the same four body
     * fields as the other group tabs.
     */
    public static void LoadItemsNew(String PageNumber, String category, final View rootView) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new NewResponseListener(rootView, category));
    }

    /**
     * First page of the parties list, handled by PartiesResponseListener, with the same body
     * fields and coordinate fallback as the other group tabs.
     */
    public static void LoadItemsParties(String PageNumber, String category, final View rootView) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PartiesResponseListener(rootView, category));
    }

    /**
     * First page of the popular list, with its reply going to PopularGroupsListener.
     */
    public static void LoadItemsPopular(String PageNumber, String category, final View rootView) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PopularGroupsListener(rootView, category));
    }

    /**
     * First page of the suggested list, with its reply going to SuggestedResponseListener.
     */
    public static void LoadItemsSuggested(String PageNumber, String category, final View rootView) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new SuggestedResponseListener(rootView, category));
    }

    /**
     * Fetches a later page for the admin tab and appends it in place. The reply is parsed into a
     * fresh pending list, added to the tab's list, and reported to the adapter as an inserted
     * range so the rows already shown stay put.
     */
    public static void LoadNextItemsAdmin(String PageNumber, String category, final View rootView, final ModelAdapter adapter) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        // Reset before parsing so that the pending list holds only this page. Its
                        // size is the number of rows reported as inserted.
                        setPendingAdminItems(new ArrayList<Model>());

                        try {
                            // A reply that is not a JSON array throws here, and the catch drops
                            // the whole page.
                            JSONArray jsonResponse = new JSONArray(results);

                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject report = jsonResponse.getJSONObject(i);

                                // At index 10 an extra adMob row is built from that same entry and
                                // placed before it. A page of 12 entries therefore gives 13 rows:
                                // entries 0 to 9, the adMob row, entry 10, entry 11. A page of 10
                                // or fewer entries gets no adMob row.
                                if (i == 10) {
                                    getPendingAdminItems().add(new Model(Model.adMob, report.toString(), getHeaderItems()));
                                }

                                getPendingAdminItems().add(new Model(Model.post_groups, report.toString(), getHeaderItems()));
                            }

                            // Taken before the append, so it marks where the new rows start. With
                            // 20 rows shown and 13 pending, rows 20 to 32 are reported as
                            // inserted.
                            int curSize = adapter.getItemCount();

                            // Needs the admin list to have been set through setAdminItems. The
                            // merge happens only after the whole array has parsed, so a bad entry
                            // anywhere means this page adds nothing.
                            getAdminItems().addAll(getPendingAdminItems());

                            adapter.notifyItemRangeInserted(curSize, getPendingAdminItems().size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Next page of members. Rows are post_members models instead of post_groups, and, as with the
     * first page, no coordinates are sent.
     */
    public static void LoadNextItemsMembers(String PageNumber, String category, final View rootView, final ModelAdapter adapter) {
        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            double latitude = location.getLatitude();
            double longtitude = location.getLongitude();
        }

        // Uses the same members path as the first page, with only the page number changed.
        AndroidNetworking.post("https://community.example/api/v2/members/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        // Fresh for each response, so a page never carries rows over from the page
                        // before it.
                        setPendingMemberItems(new ArrayList<Model>());

                        try {
                            JSONArray jsonResponse = new JSONArray(results);

                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject report = jsonResponse.getJSONObject(i);

                                // The 11th entry also produces an adMob row, so a page of 15
                                // members gives 16 rows.
                                if (i == 10) {
                                    getPendingMemberItems().add(new Model(Model.adMob, report.toString(), getHeaderItems()));
                                }

                                getPendingMemberItems().add(new Model(Model.post_members, report.toString(), getHeaderItems()));
                            }

                            // Start index of the insertion, read while the list still has only the
                            // earlier pages.
                            int curSize = adapter.getItemCount();

                            // Requires setMemberItems to have been called. If memberItems is not
                            // set, the exception is caught and the page is lost.
                            getMemberItems().addAll(getPendingMemberItems());

                            adapter.notifyItemRangeInserted(curSize, getPendingMemberItems().size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Next page of the nearby list. Its coordinates are read again on each call, so a page can be
     * based on a newer position than the one before it.
     */
    public static void LoadNextItemsNearby(String PageNumber, String category, final View rootView, final ModelAdapter adapter) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        // Replaced before parsing. Its final size becomes the count given to
                        // notifyItemRangeInserted.
                        setPendingNearbyItems(new ArrayList<Model>());

                        try {
                            JSONArray jsonResponse = new JSONArray(results);

                            // An empty array adds no rows and reports an insertion of zero items
                            // at the current end.
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject report = jsonResponse.getJSONObject(i);

                                if (i == 10) {
                                    getPendingNearbyItems().add(new Model(Model.adMob, report.toString(), getHeaderItems()));
                                }

                                getPendingNearbyItems().add(new Model(Model.post_groups, report.toString(), getHeaderItems()));
                            }

                            // Read before the append so that the inserted range begins right after
                            // the rows already present.
                            int curSize = adapter.getItemCount();

                            // Appends to the shared nearby list, which must have been set through
                            // setNearbyItems first.
                            getNearbyItems().addAll(getPendingNearbyItems());

                            adapter.notifyItemRangeInserted(curSize, getPendingNearbyItems().size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Next page of the new list. It follows the same request, parse, append and notify steps as
     * the other next-page loaders.
     */
    public static void LoadNextItemsNew(String PageNumber, String category, final View rootView, final ModelAdapter adapter) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        // Starts an empty pending list for this page only.
                        setPendingNewItems(new ArrayList<Model>());

                        try {
                            JSONArray jsonResponse = new JSONArray(results);

                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject report = jsonResponse.getJSONObject(i);

                                // The adMob row goes in just ahead of entry 10, so entry 10 itself
                                // becomes the 12th row of the page.
                                if (i == 10) {
                                    getPendingNewItems().add(new Model(Model.adMob, report.toString(), getHeaderItems()));
                                }

                                getPendingNewItems().add(new Model(Model.post_groups, report.toString(), getHeaderItems()));
                            }

                            // Index of the first new row. It must be taken before addAll or it
                            // would already include this page.
                            int curSize = adapter.getItemCount();

                            getNewItems().addAll(getPendingNewItems());

                            adapter.notifyItemRangeInserted(curSize, getPendingNewItems().size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Next page of the parties list. Coordinates fall back to 0 when permission is missing.
     */
    public static void LoadNextItemsParties(String PageNumber, String category, final View rootView, final ModelAdapter adapter) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        // Replaced on every reply, so the last page parsed is the only one held
                        // here.
                        setPendingPartiesItems(new ArrayList<Model>());

                        try {
                            JSONArray jsonResponse = new JSONArray(results);

                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject report = jsonResponse.getJSONObject(i);

                                // Applies the same 10th-index rule, so only pages with at least 11
                                // entries get an adMob row.
                                if (i == 10) {
                                    getPendingPartiesItems().add(new Model(Model.adMob, report.toString(), getHeaderItems()));
                                }

                                getPendingPartiesItems().add(new Model(Model.post_groups, report.toString(), getHeaderItems()));
                            }

                            int curSize = adapter.getItemCount();

                            // The merge runs after the loop, so a page that fails partway through
                            // leaves partiesItems unchanged.
                            getPartiesItems().addAll(getPendingPartiesItems());

                            adapter.notifyItemRangeInserted(curSize, getPendingPartiesItems().size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Next page of the popular list, merged into popularItems and reported to the adapter that is
     * passed in.
     */
    public static void LoadNextItemsPopular(String PageNumber, String category, final View rootView, final ModelAdapter adapter) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        // Emptied first, so its size after the loop equals the number of rows this
                        // page adds.
                        setPendingPopularItems(new ArrayList<Model>());

                        try {
                            JSONArray jsonResponse = new JSONArray(results);

                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject report = jsonResponse.getJSONObject(i);

                                if (i == 10) {
                                    getPendingPopularItems().add(new Model(Model.adMob, report.toString(), getHeaderItems()));
                                }

                                // Every entry, including the one at index 10, also becomes an
                                // ordinary post_groups row.
                                getPendingPopularItems().add(new Model(Model.post_groups, report.toString(), getHeaderItems()));
                            }

                            // A page of 8 entries arriving with 40 rows already present is
                            // reported as rows 40 to 47.
                            int curSize = adapter.getItemCount();

                            getPopularItems().addAll(getPendingPopularItems());

                            adapter.notifyItemRangeInserted(curSize, getPendingPopularItems().size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Next page of the suggested list. A reply that is not a valid array of objects is ignored
     * entirely.
     */
    public static void LoadNextItemsSuggested(String PageNumber, String category, final View rootView, final ModelAdapter adapter) {
        double latitude = 0;
        double longtitude = 0;

        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
        }

        AndroidNetworking.post("https://community.example/api/v2/groups/" + category + "/" + PageNumber)
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("mapLat", String.valueOf(latitude))
                .addBodyParameter("mapLong", String.valueOf(longtitude))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        // Replaced per response, never appended to across pages.
                        setPendingSuggestedItems(new ArrayList<Model>());

                        try {
                            JSONArray jsonResponse = new JSONArray(results);

                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject report = jsonResponse.getJSONObject(i);

                                // Only index 10 triggers the extra row. A page of exactly 10
                                // entries ends at index 9 and gets none.
                                if (i == 10) {
                                    getPendingSuggestedItems().add(new Model(Model.adMob, report.toString(), getHeaderItems()));
                                }

                                getPendingSuggestedItems().add(new Model(Model.post_groups, report.toString(), getHeaderItems()));
                            }

                            int curSize = adapter.getItemCount();

                            // suggestedItems must have been set through setSuggestedItems before
                            // any next page arrives.
                            getSuggestedItems().addAll(getPendingSuggestedItems());

                            adapter.notifyItemRangeInserted(curSize, getPendingSuggestedItems().size());
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Fetches the signed-in member's profile. On success it saves the profile, refreshes the
     * drawer header, shows or hides the admin and subscription items and sets the badge counts.
     * Every field is read with getString, so a missing key throws and the catch skips all the
     * remaining steps.
     */
    public void LoadMember() {
        AndroidNetworking.post("https://community.example/api/v2/member")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        try {
                            JSONObject jsonObject = new JSONObject(results);

                            String user_name = jsonObject.getString("user_name");

                            String user_verified = jsonObject.getString("user_verified");

                            String user_handle = jsonObject.getString("user_handle");

                            String pro_avatar = jsonObject.getString("user_avatar");

                            String user_header = jsonObject.getString("user_header");

                            String globalAdmin = jsonObject.getString("globalAdmin");

                            String user_posts = jsonObject.getString("user_posts_formatted");
                            String user_following = jsonObject.getString("user_following_formatted");
                            String user_followers = jsonObject.getString("user_followers_formatted");

                            String user_suspend = jsonObject.getString("user_suspend");

                            // A suspension flag of exactly "1" opens the suspension screen and
                            // finishes this one.
                            if (user_suspend.equals("1")) {
                                Intent intent = new Intent(ActivityGroups.this, ActivitySuspend.class);
                                startActivity(intent);
                                finish();
                            }

                            // commit writes to disk before returning. The refreshed name, avatar,
                            // handle, header and flags replace the stored ones, and statusId is
                            // reset to "0" on every refresh.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("userName", user_name);
                            editor.putString("userVerified", user_verified);
                            editor.putString("userAvatar", pro_avatar);
                            editor.putString("userHandle", user_handle);
                            editor.putString("userHeader", user_header);
                            editor.putString("statusId", "0");
                            editor.putString("globalAdmin", globalAdmin);
                            editor.commit();

                            final NavigationView navigationView = findViewById(R.id.nav_view);
                            final View headerImage = navigationView.getHeaderView(0);
                            final ImageView userAvatarImage = headerImage.findViewById(R.id.userAvatar);
                            // Shows the fresh avatar from the reply in place of the one restored
                            // from preferences.
                            Glide.with(getApplicationContext()).load(pro_avatar).into(userAvatarImage);

                            // globalAdmin of "1" reveals the statistics item. This code never
                            // hides it.
                            if (jsonObject.getString("globalAdmin").equals("1")) {
                                navigationView.getMenu().findItem(R.id.nav_stats).setVisible(true);
                            }

                            // Any user_verified value other than "0" counts as verified: the
                            // verified mark is shown.
                            if (!jsonObject.getString("user_verified").equals("0")) {
                                final ImageView userVerified = headerImage.findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.VISIBLE);
                            } else {
                                final ImageView userVerified = findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.GONE);
                            }

                            // Verified members also lose the subscribe link and the support item.
                            // For "0", both are shown and the mark is hidden.
                            if (!jsonObject.getString("user_verified").equals("0")) {
                                final TextView subscribeHeader = headerImage.findViewById(R.id.subscribeMenuHeader);
                                subscribeHeader.setVisibility(View.GONE);

                                final ImageView userVerified = headerImage.findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.VISIBLE);

                                navigationView.getMenu().findItem(R.id.nav_support).setVisible(false);
                            } else {
                                final TextView subscribeHeader = headerImage.findViewById(R.id.subscribeMenuHeader);
                                subscribeHeader.setVisibility(View.VISIBLE);

                                final ImageView userVerified = findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.GONE);

                                navigationView.getMenu().findItem(R.id.nav_support).setVisible(true);
                            }

                            Glide.with(getApplicationContext()).asBitmap().load(pro_avatar).into(new BitmapImageViewTarget(userAvatarImage) {
                                @Override
                                public void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    userAvatarImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });

                            // If either unread count is non-zero, the drawer arrow is swapped for
                            // a badge drawable with a blank label. This marks the icon without
                            // showing a number.
                            if (!jsonObject.getString("new_messages").equals("0") || !jsonObject.getString("new_notifications").equals("0")) {
                                badgeDrawable = new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext());
                                drawerToggle.setDrawerArrowDrawable(badgeDrawable);
                                badgeDrawable.setText(" ");
                            }

                            // Each count string is parsed with Integer.valueOf. A non-numeric
                            // value throws, and every badge after it is left as it was.
                            setMenuItemBadge(R.id.nav_articles, Integer.valueOf(jsonObject.getString("new_articles")));
                            setMenuItemBadge(R.id.nav_events, Integer.valueOf(jsonObject.getString("new_events")));
                            setMenuItemBadge(R.id.nav_fundraisers, Integer.valueOf(jsonObject.getString("new_fundraisers")));
                            setMenuItemBadge(R.id.nav_groups, Integer.valueOf(jsonObject.getString("new_groups")));
                            setMenuItemBadge(R.id.nav_media, Integer.valueOf(jsonObject.getString("new_media")));
                            setMenuItemBadge(R.id.nav_downloads, Integer.valueOf(jsonObject.getString("new_saved")));
                            setMenuItemBadge(R.id.nav_messages, Integer.valueOf(jsonObject.getString("new_messages")));
                            setMenuItemBadge(R.id.nav_notifications, Integer.valueOf(jsonObject.getString("new_notifications")));
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Posts the query and shows the matches in the searchResults list. Each reply builds a new
     * list and a new adapter instead of updating the old ones.
     */
    public void LoadSearchItems(String searchString) {
        AndroidNetworking.post("https://community.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchString)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String results = new String(response);

                        searchResults = new ArrayList<Model>();

                        try {
                            JSONArray jsonResponse = new JSONArray(results);

                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject searchResult = jsonResponse.getJSONObject(i);

                                // Entries are mapped by post_type to one of nine Model kinds. An
                                // entry with any other type is skipped, and one without post_type
                                // throws and drops the whole reply.
                                if (searchResult.getString("post_type").equals("search_members")) {
                                    searchResults.add(new Model(Model.search_members, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_groups")) {
                                    searchResults.add(new Model(Model.search_groups, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_word")) {
                                    searchResults.add(new Model(Model.search_word, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_article")) {
                                    searchResults.add(new Model(Model.search_article, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_campaign")) {
                                    searchResults.add(new Model(Model.search_campaign, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_youtube")) {
                                    searchResults.add(new Model(Model.search_youtube, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_podcast")) {
                                    searchResults.add(new Model(Model.search_podcast, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_event")) {
                                    searchResults.add(new Model(Model.search_event, searchResult.toString(), getHeaderItems()));
                                }

                                if (searchResult.getString("post_type").equals("search_livestream")) {
                                    searchResults.add(new Model(Model.search_livestream, searchResult.toString(), getHeaderItems()));
                                }
                            }

                            // A new adapter and layout manager are set on every reply, so the list
                            // starts again at its top.
                            ModelAdapter adapter = new ModelAdapter(searchResults, appContext);
                            final RecyclerView recyclerView = findViewById(R.id.searchResults);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

                            // Visibility follows the length of the raw array, not the number of
                            // entries that were mapped.
                            if (jsonResponse.length() == 0) {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);
                            // Takes the shared divider decoration off the search list.
                            recyclerView.removeItemDecoration(dividerDecoration);
                        } catch (Throwable t) {
                        }
                    }

                    // A failed search leaves the previous results and their visibility unchanged.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Writes a count into the TextView used as the drawer item's action view. A value of 0 or less
     * clears it to null, 1 to 99 shows the number, and anything higher shows "99+", so 150 becomes
     * "99+". The item's action view must be a TextView or the cast throws.
     */
    public final void setMenuItemBadge(@IdRes int resId, int size) {
        TextView view = (TextView) navigationView.getMenu().findItem(resId).getActionView();

        String text = String.valueOf(size);

        view.setText(size <= 0 ? null : size > 99 ? "99+" : text);
    }

    /**
     * Re-registers the drawer listener and the checked item, then starts location updates. If
     * onCreate skipped creating the helper because permission was granted later, it is created
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Looked up again so that the field points at the current drawer view.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(R.id.nav_groups).setChecked(true);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (location == null) {
                location = new SimpleLocation(this);
            }
            location.beginUpdates();
        }
    }

    @Override
    public void onPause() {
        // stop location updates
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Pairs with beginUpdates in onResume, which runs under the same permission check.
            location.endUpdates();
        }

        super.onPause();
    }

    /**
     * The Nearby fragment uses this to start updates before its first load.
     */
    public static SimpleLocation getLocation() {
        return location;
    }

    /**
     * Static accessors for the shared per-tab lists and scroll listeners. They store and return
     * the references themselves, so every caller works on the same list objects.
     */
    public static ArrayList<Model> getNearbyItems() {
        return nearbyItems;
    }

    public static void setNearbyItems(ArrayList<Model> nearbyItems) {
        ActivityGroups.nearbyItems = nearbyItems;
    }

    public static ArrayList<Model> getNewItems() {
        return newItems;
    }

    public static void setNewItems(ArrayList<Model> newItems) {
        ActivityGroups.newItems = newItems;
    }

    public static EndlessRecyclerViewScrollListener getNewScrollListener() {
        return newScrollListener;
    }

    public static void setNewScrollListener(EndlessRecyclerViewScrollListener newScrollListener) {
        ActivityGroups.newScrollListener = newScrollListener;
    }

    public static ArrayList<Model> getSuggestedItems() {
        return suggestedItems;
    }

    public static void setSuggestedItems(ArrayList<Model> suggestedItems) {
        ActivityGroups.suggestedItems = suggestedItems;
    }

    public static EndlessRecyclerViewScrollListener getSuggestedScrollListener() {
        return suggestedScrollListener;
    }

    public static void setSuggestedScrollListener(EndlessRecyclerViewScrollListener suggestedScrollListener) {
        ActivityGroups.suggestedScrollListener = suggestedScrollListener;
    }

    public static ArrayList<Model> getPartiesItems() {
        return partiesItems;
    }

    public static void setPartiesItems(ArrayList<Model> partiesItems) {
        ActivityGroups.partiesItems = partiesItems;
    }

    public static EndlessRecyclerViewScrollListener getPartiesScrollListener() {
        return partiesScrollListener;
    }

    public static void setPartiesScrollListener(EndlessRecyclerViewScrollListener partiesScrollListener) {
        ActivityGroups.partiesScrollListener = partiesScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getPopularScrollListener() {
        return popularScrollListener;
    }

    public static ArrayList<Model> getPopularItems() {
        return popularItems;
    }

    public static void setPopularItems(ArrayList<Model> popularItems) {
        ActivityGroups.popularItems = popularItems;
    }

    public static void setPopularScrollListener(EndlessRecyclerViewScrollListener popularScrollListener) {
        ActivityGroups.popularScrollListener = popularScrollListener;
    }

    public static ArrayList<Model> getAdminItems() {
        return adminItems;
    }

    public static void setAdminItems(ArrayList<Model> adminItems) {
        ActivityGroups.adminItems = adminItems;
    }

    public static EndlessRecyclerViewScrollListener getAdminScrollListener() {
        return adminScrollListener;
    }

    public static void setAdminScrollListener(EndlessRecyclerViewScrollListener adminScrollListener) {
        ActivityGroups.adminScrollListener = adminScrollListener;
    }

    public static ArrayList<Model> getMemberItems() {
        return memberItems;
    }

    public static void setMemberItems(ArrayList<Model> memberItems) {
        ActivityGroups.memberItems = memberItems;
    }

    public static EndlessRecyclerViewScrollListener getMemberScrollListener() {
        return memberScrollListener;
    }

    public static void setMemberScrollListener(EndlessRecyclerViewScrollListener memberScrollListener) {
        ActivityGroups.memberScrollListener = memberScrollListener;
    }

    /**
     * Pending-list accessors. Each next-page response replaces the list through the setter and
     * then reads it back through the getter while parsing.
     */
    public static ArrayList<Model> getPendingNearbyItems() {
        return pendingNearbyItems;
    }

    public static void setPendingNearbyItems(ArrayList<Model> pendingNearbyItems) {
        ActivityGroups.pendingNearbyItems = pendingNearbyItems;
    }

    public static ArrayList<Model> getPendingNewItems() {
        return pendingNewItems;
    }

    public static void setPendingNewItems(ArrayList<Model> pendingNewItems) {
        ActivityGroups.pendingNewItems = pendingNewItems;
    }

    public static ArrayList<Model> getPendingPartiesItems() {
        return pendingPartiesItems;
    }

    public static void setPendingPartiesItems(ArrayList<Model> pendingPartiesItems) {
        ActivityGroups.pendingPartiesItems = pendingPartiesItems;
    }

    public static ArrayList<Model> getPendingPopularItems() {
        return pendingPopularItems;
    }

    public static void setPendingPopularItems(ArrayList<Model> pendingPopularItems) {
        ActivityGroups.pendingPopularItems = pendingPopularItems;
    }

    public static ArrayList<Model> getPendingSuggestedItems() {
        return pendingSuggestedItems;
    }

    public static void setPendingSuggestedItems(ArrayList<Model> pendingSuggestedItems) {
        ActivityGroups.pendingSuggestedItems = pendingSuggestedItems;
    }

    public static ArrayList<Model> getPendingAdminItems() {
        return pendingAdminItems;
    }

    public static void setPendingAdminItems(ArrayList<Model> pendingAdminItems) {
        ActivityGroups.pendingAdminItems = pendingAdminItems;
    }

    public static ArrayList<Model> getPendingMemberItems() {
        return pendingMemberItems;
    }

    public static void setPendingMemberItems(ArrayList<Model> pendingMemberItems) {
        ActivityGroups.pendingMemberItems = pendingMemberItems;
    }

    public static EndlessRecyclerViewScrollListener getNearbyScrollListener() {
        return nearbyScrollListener;
    }

    public static void setNearbyScrollListener(EndlessRecyclerViewScrollListener nearbyScrollListener) {
        ActivityGroups.nearbyScrollListener = nearbyScrollListener;
    }

    /**
     * Read by every Model constructor call in this class.
     */
    public static ArrayList<ModelHeader> getHeaderItems() {
        return headerItems;
    }

    /**
     * These take an ActivityGroups instance so that static code can reach that instance's search
     * results, drawer toggle and badge drawable.
     */
    public static ArrayList<Model> getSearchResults(ActivityGroups groups) {
        return groups.searchResults;
    }

    public static void setSearchResults(ActivityGroups groups, ArrayList<Model> searchResults) {
        groups.searchResults = searchResults;
    }

    public static ActionBarDrawerToggle getDrawerToggle(ActivityGroups groups) {
        return groups.drawerToggle;
    }

    public static BadgeDrawerArrowDrawable getBadgeDrawable(ActivityGroups groups) {
        return groups.badgeDrawable;
    }

    public static void setBadgeDrawable(ActivityGroups groups, BadgeDrawerArrowDrawable badgeDrawable) {
        groups.badgeDrawable = badgeDrawable;
    }

    /**
     * Delegates to setMenuItemBadge on the given instance, so the same rules apply: 0 or less
     * clears, 1 to 99 shows the number, higher shows "99+".
     */
    public static void updateMenuItemBadge(ActivityGroups groups, int resId, int size) {
        groups.setMenuItemBadge(resId, size);
    }
}
