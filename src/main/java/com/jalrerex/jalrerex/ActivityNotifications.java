/*
 * Shows the signed-in member's notification feed with the app's navigation drawer, search box and
 * speed-dial menu. onCreate reads a stored login from shared preferences and sends the user to the
 * guest screen if there is none. Otherwise it builds the toolbar, a one-page ViewPager, the drawer
 * header and the menus, then calls LoadMember to refresh the profile, save it back and set drawer
 * badges. The page fragment loads page one through LoadItems, and later pages arrive through
 * LoadNextItems, which turns JSON rows into Model objects and appends them to the shared
 * groupItems list. Many fields are static, so network callbacks, the fragment and the scroll
 * listener share the token, lists and context without holding an activity reference.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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

public class ActivityNotifications extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Sent as the userIdentifier form field by every request in this class; onCreate fills it from
     * preferences.
     */
    public static String userToken;
    /**
     * onCreate treats an empty stored value as "no login" before it copies the value here.
     */
    public static String userDetails;
    public static String userName;
    public static String userHeader;
    public static String userAvatar;
    public static String userHandle;
    /**
     * Stored as a string; LoadNextItems compares it with "0" to decide whether to insert ad rows.
     */
    public static String userVerified;
    public NavigationView navigationView;
    /**
     * Shared through the static getter and setter so that code outside the activity can reach the
     * feed's scroll listener.
     */
    public static EndlessRecyclerViewScrollListener scrollListener;
    /**
     * LoadSearchItems removes this decoration from the search results list after setting its
     * adapter.
     */
    public static DividerItemDecoration itemDecoration;
    /**
     * Passed into every Model built here, through getHeaders().
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * Holds only the rows parsed from the most recent page response; LoadNextItems swaps in a new
     * list at the start of each response.
     */
    public static ArrayList<Model> postItems;
    /**
     * Grows by each page's rows in LoadNextItems; no code in this class clears it.
     */
    public static ArrayList<Model> groupItems;
    /**
     * Application context stored in onCreate, so static code and long-lived callbacks can use it
     * without holding an activity.
     */
    public static Context appContext;
    public SharedPreferences preferences;

    public SectionsPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Stays null until LoadMember sees unread messages or notifications and creates a badged
     * drawer icon.
     */
    public BadgeDrawerArrowDrawable badgeDrawable;
    /**
     * Created in onCreate and read back by LoadMember when it swaps in the badged icon.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Replaced by a new list on each search response, so results from one query never mix with
     * another's.
     */
    public ArrayList<Model> searchResults;
    /**
     * Obtained in onCreate; this class makes no further use of it.
     */
    public FirebaseAnalytics analytics;

    /**
     * Writes a count into the TextView action view of a drawer item. For example, 0 or a negative
     * count clears the text, 5 shows "5", and 150 shows "99+". The item must exist and its action
     * view must be a TextView; otherwise this throws.
     */
    public final void setMenuItemBadge(@IdRes int resId, int count) {
        // badge view of the menu item
        TextView view = (TextView) navigationView.getMenu().findItem(resId).getActionView();
        // Built for every call but shown only for counts from 1 to 99.
        String value = String.valueOf(count);
        view.setText(count <= 0 ? null : count > 99 ? "99+" : value);
    }

    /**
     * While the drawer is open, Back only closes it; the activity stays on screen.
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
     * Order matters here: the networking library, the layout and appContext must be set up before
     * the login check. The views must exist before LoadMember's callback changes them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the analytics instance for this activity.
        analytics = FirebaseAnalytics.getInstance(this);

        // Must run before any AndroidNetworking request, including the fragment's page load and
        // LoadMember.
        AndroidNetworking.initialize(getApplicationContext());

        setContentView(R.layout.activity_notifications);

        // Must be set before the avatar rounding callbacks run, because they read resources
        // through this context.
        appContext = getApplicationContext();
        // allows network requests on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // PREFERENCE STUFF ***********************************************************************
        preferences = this.getSharedPreferences( "The Hub", 0 );

        // An empty "userDetails" means no stored login. onCreate returns right after finish(), so
        // the setup below, including LoadMember(), does not run.
        if(preferences.getString("userDetails", "").isEmpty()){
            // The guest screen takes over when no stored login exists.
            Intent i = new Intent(this, ActivityGuest.class);
            startActivity(i);

            finish();
            return;
        } else {
            // Every read defaults to an empty string, so none of these statics is null once this
            // branch has run.
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader","");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
            userVerified = preferences.getString("userVerified", "");
        }

        // Becomes the support action bar. LoadMember later uses it for a themed context, and the
        // drawer toggle draws its icon in it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Its getCount returns 1, so the pager holds a single fragment page.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are linked to the pager but hidden; with one page they would show a single tab.
        tabLayout.setVisibility(View.GONE);

        // tap toolbar to scroll to top
        toolbar.setOnClickListener(new Toolbar.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Looked up at tap time from the activity's view tree. findViewById returns null
                // if no view with this id is attached, and the next call would then throw.
                RecyclerView simpleListView = findViewById(R.id.simpleListView);

                simpleListView.smoothScrollToPosition (0);
            }
        });

        // Each speed-dial item opens a screen for creating one kind of content.
        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);

        // Each known item starts its screen and returns true to mark the selection handled.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.action_post) {
                    Intent i = new Intent(ActivityNotifications.this, PostStatusNew.class);
                    startActivity(i);

                    return(true);
                }

                if (menuItem.getItemId() == R.id.action_group) {
                    Intent i = new Intent(ActivityNotifications.this, ActivityGroupNew.class);
                    startActivity(i);

                    return (true);
                }

                if (menuItem.getItemId() == R.id.action_event) {
                    Intent i = new Intent(ActivityNotifications.this, ActivityEventsNew.class);
                    startActivity(i);

                    return(true);
                }

                if (menuItem.getItemId() == R.id.action_livestream) {
                    Intent i = new Intent(ActivityNotifications.this, ActivityLivestream.class);
                    startActivity(i);

                    return (true);
                }

                // Returns false for any other item, leaving it unhandled.
                return(false);
            }
        });

        // drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions for the open and closed
        // drawer states.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(drawerToggle);
        // Matches the hamburger icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the notifications entry as the current screen in the drawer.
        navigationView.setCheckedItem(R.id.nav_notifications);
        // A null tint list keeps each menu icon's own colours instead of a single tint.
        navigationView.setItemIconTintList(null);

        // profile image
        View navHeaderView = navigationView.getHeaderView(0);
        // Avatar view in the drawer header. It is loaded twice: first as-is, then as a bitmap that
        // is cropped to a circle.
        ImageView iv = (navHeaderView).findViewById(R.id.userAvatar);
        Glide.with(ActivityNotifications.this.getApplicationContext()).load(userAvatar).into(iv);

        // make avatar round
        Glide
                .with(getApplicationContext())
                .asBitmap()
                .load(userAvatar)
                .into(new BitmapImageViewTarget(iv) {
                    // Swaps the loaded bitmap for a circular drawable before showing it, so the
                    // header shows a round avatar.
                    @Override
                    public void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // go user profile
        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen receives the stored handle under the "memberHandle" key.
                Intent i = new Intent(view.getContext(), ActivityMemberProfile.class);
                i.putExtra("memberHandle", userHandle);
                view.getContext().startActivity(i);
            }
        });

        // go subscribe
        TextView subscribeLink = (navHeaderView).findViewById(R.id.subscribeMenuHeader);
        // Opens the subscription screen from the header link. LoadMember later hides this link for
        // verified members.
        subscribeLink.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(view.getContext(), ActivitySubscribe.class);
                view.getContext().startActivity(i);
            }
        });

        // Runs last, because its callback changes the header, menu and toolbar views built above.
        LoadMember();
    }

    /**
     * Static, so the page fragment can call it without an activity reference. It requests the
     * first page and hands the response and the fragment's root view to an ItemsResponseListener2.
     */
    public static void LoadItems(final String userPage, final View view) {
        // The app secret and the member token go in the form body, not in the URL.
        AndroidNetworking.post("https://community.example/api/v2/notifications/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ItemsResponseListener2(view));
    }

    /**
     * Fetches one later page and appends its rows to the feed. For example, userPage "3" posts to
     * the endpoint ending in /3. It is called from ItemsScrollListener.onLoadMore with the page
     * view and adapter, and it also sets the swipe refresh colours and pull-to-refresh action on
     * that view.
     */
    public static void LoadNextItems(final String userPage, final View view, final ModelAdapter adapterList) {
        AndroidNetworking.post("https://community.example/api/v2/notifications/" + userPage)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String apiResponse = new String(response);

                        // postItems holds only this page's rows until they are appended.
                        setPostItems(new ArrayList<Model>());

                        try {
                            // A response that is not a JSON array throws here. The catch then
                            // returns, leaving postItems empty and the adapter unchanged.
                            JSONArray apiArray = new JSONArray(apiResponse);

                            for (int i = 0; i < apiArray.length(); i++) {
                                JSONObject itemObject = apiArray.getJSONObject(i);

                                // For unverified members, an ad row goes in before the items at
                                // index 1 and 10. For example, a 12-item page gives 14 rows, with
                                // ads at positions 1 and 11.
                                if (userVerified.equals("0") && (i==1 || i==10)) {
                                    getPostItems().add(new Model(Model.adMob, itemObject.toString(), getHeaders()));
                                }

                                // Each type is tested on its own. An item whose post_type matches
                                // none of them adds no row, though an ad may still have been added
                                // for its index. A missing post_type key throws and ends the whole
                                // page.
                                if (itemObject.getString("post_type").equals("post_status")) {
                                    getPostItems().add(new Model(Model.post_status, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_is_article")) {
                                    getPostItems().add(new Model(Model.post_is_article, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_event")) {
                                    getPostItems().add(new Model(Model.post_event, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_livestream")) {
                                    getPostItems().add(new Model(Model.post_livestream, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_youtube")) {
                                    getPostItems().add(new Model(Model.post_youtube, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_podcast")) {
                                    getPostItems().add(new Model(Model.post_podcast, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_groups")) {
                                    getPostItems().add(new Model(Model.post_groups, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_members")) {
                                    getPostItems().add(new Model(Model.post_members, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("post_campaign")) {
                                    getPostItems().add(new Model(Model.post_campaign, itemObject.toString(), getHeaders()));
                                }
                            }

                            // Taken before the append so the insert starts at the old end. For
                            // example, with 20 rows shown and a page of 14, the adapter hears of
                            // 14 new rows starting at position 20.
                            int oldSize = adapterList.getItemCount();

                            // add groups to post items
                            getGroupItems().addAll(getPostItems());

                            // Tells the adapter about the new rows only; the rows already shown
                            // are not rebound.
                            adapterList.notifyItemRangeInserted(oldSize, getPostItems().size());

                            // set swipe refresh colours
                            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
                            // The spinner cycles through these three colour resources.
                            swipeLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

                            // set swipe refresh action
                            swipeLayout.setOnRefreshListener(
                                    new SwipeRefreshLayout.OnRefreshListener() {
                                        // Set again on every page response, each time replacing
                                        // the previous listener on the same view.
                                        @Override
                                        public void onRefresh() {
                                            // Empties the current page list, then reloads page one
                                            // through LoadItems into the same view.
                                            getPostItems().clear();

                                            LoadItems("1", view);
                                        }
                                    }
                            );
                        } catch (Throwable t) {
                            // Any parse or view error ends the callback silently. Rows already
                            // added to postItems stay there but are not appended.
                            return;
                        }
                    }
                    // A failed request is ignored; the list and adapter stay as they were.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Fetches the member's profile and counters. It saves the profile fields to preferences,
     * updates the drawer header and menu, and sets the badges. A suspended member is sent to the
     * suspension screen.
     */
    public void LoadMember() {
        AndroidNetworking.post("https://community.example/api/v2/member")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String apiResponse = new String(response);

                        try {
                            // The response must be a single JSON object. Any missing key below
                            // throws, and the catch skips everything after that point.
                            JSONObject itemObject = new JSONObject(apiResponse);

                            String userName = itemObject.getString("user_name");
                            String userVerified = itemObject.getString("user_verified");
                            String userHandle = itemObject.getString("user_handle");
                            String userAvatar = itemObject.getString("user_avatar");
                            String userHeader = itemObject.getString("user_header");
                            String userAdmin = itemObject.getString("globalAdmin");

                            // stats
                            itemObject.getString("user_posts_formatted");
                            itemObject.getString("user_following_formatted");
                            itemObject.getString("user_followers_formatted");

                            // check user is suspended
                            if(itemObject.getString("user_suspend").equals("1")) {
                                // go to suspended page
                                Intent suspended = new Intent(ActivityNotifications.this, ActivitySuspend.class);
                                // Runs when user_suspend is the string "1"; any other value
                                // continues normally.
                                startActivity(suspended);

                                ActivityNotifications.this.finish();
                            }

                            // **************************** SAVE SHARED PREFERENCES ***************************************************************************************************************************

                            SharedPreferences.Editor preferencesEditor = preferences.edit();

                            // These are the locals parsed above; they shadow the static fields
                            // with the same names. The statics keep the values read in onCreate,
                            // and the new values reach them through preferences the next time
                            // onCreate runs.
                            preferencesEditor.putString("userName", userName);
                            preferencesEditor.putString("userVerified", userVerified);
                            preferencesEditor.putString("userAvatar", userAvatar);
                            preferencesEditor.putString("userHandle", userHandle);
                            preferencesEditor.putString("userHeader", userHeader);
                            // Reset to "0" each time the profile loads.
                            preferencesEditor.putString("statusId", "0");
                            preferencesEditor.putString("globalAdmin", userAdmin);

                            // commit writes to disk synchronously on the calling thread and
                            // returns whether the write succeeded.
                            preferencesEditor.commit();

                            // profile image
                            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                            View navHeaderView = navigationView.getHeaderView(0);
                            ImageView imageView = (navHeaderView).findViewById(R.id.userAvatar);

                            // Plain load first; the rounded bitmap load further down targets the
                            // same view.
                            Glide.with(getApplicationContext()).load(userAvatar).into(imageView);

                            // The statistics entry is made visible only for the value "1"; for any
                            // other value it keeps the visibility it already had.
                            if(itemObject.getString("globalAdmin").equals("1")) {
                                NavigationView nv = (NavigationView) findViewById(R.id.nav_view);
                                MenuItem nav = nv.getMenu().findItem(R.id.nav_stats);
                                nav.setVisible(true);
                            }

                            // user verified
                            if( itemObject.getString("user_verified").equals("1") ) {
                                // The verified star is looked up in the header view here, but
                                // through the activity in the else branch; both searches find the
                                // header's view.
                                ImageView verifyImageView = (navHeaderView).findViewById(R.id.userVerified);
                                verifyImageView.setVisibility(View.VISIBLE);
                            } else {
                                ImageView verifyImageView = findViewById(R.id.userVerified);
                                verifyImageView.setVisibility(View.GONE);
                            }

                            // get verify image of menu
                            if( itemObject.getString("user_verified").equals("1") ) {
                                // Verified members see the star, and both the subscribe link and
                                // the support menu entry are hidden. The else branch reverses all
                                // three.
                                TextView subscribeLink = (navHeaderView).findViewById(R.id.subscribeMenuHeader);
                                subscribeLink.setVisibility(View.GONE);

                                ImageView starIcon = (navHeaderView).findViewById(R.id.userVerified);
                                starIcon.setVisibility(View.VISIBLE);

                                MenuItem menuLink = navigationView.getMenu().findItem(R.id.nav_support);
                                menuLink.setVisible(false);
                            } else {
                                // Unverified members get the subscribe link and support entry back
                                // and lose the star.
                                TextView subscribeLink = (navHeaderView).findViewById(R.id.subscribeMenuHeader);
                                subscribeLink.setVisibility(View.VISIBLE);

                                ImageView starIcon = findViewById(R.id.userVerified);
                                starIcon.setVisibility(View.GONE);

                                MenuItem menuLink = navigationView.getMenu().findItem(R.id.nav_support);
                                menuLink.setVisible(true);
                            }

                            // make avatar round
                            Glide
                                    .with(getApplicationContext())
                                    .asBitmap()
                                    .load(userAvatar)
                                    .into(new BitmapImageViewTarget(imageView) {
                                        // Same circular crop as in onCreate, applied to the
                                        // refreshed avatar.
                                        @Override
                                        public void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            imageView.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                            // CHECK IF ANY NEW MESSAGES
                            if (!itemObject.getString("new_messages").equals("0") || !itemObject.getString("new_notifications").equals("0")) {
                                // Modify the drawer bar to display hamburger menu with navigation badge
                                setBadgeDrawable(ActivityNotifications.this, new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext()));
                                // A badged icon is built only when either count is not "0". For
                                // example, new_messages "2" with new_notifications "0" shows the
                                // badge. When both are "0", the toggle keeps its current icon, and
                                // a single space is enough to make the badge show.
                                getDrawerToggle(ActivityNotifications.this).setDrawerArrowDrawable(getBadgeDrawable(ActivityNotifications.this));
                                // show badge
                                getBadgeDrawable(ActivityNotifications.this).setText(" ");
                            }

                            // nav bar numbers
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_articles, Integer.valueOf(itemObject.getString("new_articles")));
                            // Each counter string is turned into an int for setMenuItemBadge. For
                            // example, "7" shows 7 and "150" shows "99+". A non-numeric value
                            // throws, so the badges before it stay set and those after it are
                            // skipped.
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_events, Integer.valueOf(itemObject.getString("new_events")));
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_fundraisers, Integer.valueOf(itemObject.getString("new_fundraisers")));
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_groups, Integer.valueOf(itemObject.getString("new_groups")));
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_media, Integer.valueOf(itemObject.getString("new_media")));
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_downloads, Integer.valueOf(itemObject.getString("new_saved")));
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_messages, Integer.valueOf(itemObject.getString("new_messages")));
                            setNavItemBadge(ActivityNotifications.this, R.id.nav_notifications, Integer.valueOf(itemObject.getString("new_notifications")));
                        } catch (Throwable t) {
                            // Parse or view errors are dropped silently, leaving the stored
                            // preferences and views as far as they got.
                            return;
                        }
                    }
                    // Failed requests leave the header and badges as they were.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Supplies the pager's fragments; the pager asks it for pages and titles by position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Section numbers start at 1, so position 0 becomes section 1.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // With a count of 1, only position 0 is ever requested.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled "Popular Items"; any position without a case gets a null title.
            switch (position) {
                case 0:
                    return "Popular Items";
                case 1:
                    return "Popular";
                case 2:
                    return "My Groups";
            }
            return null;
        }
    }

    /**
     * Static nested class so the fragment manager can recreate it without an outer activity
     * instance.
     */
    public static class PlaceholderFragment extends Fragment {
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();

            // The section number goes into the arguments bundle, which the fragment manager keeps
            // when it recreates the fragment.
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_activity_notifications, container, false);

            // Page one is requested each time the view is created, including when a new view is
            // created for the same fragment, and the response listener gets this root view.
            LoadItems("1", rootView);

            return rootView;
        }
    }

    /**
     * Sends the typed query to the quick search endpoint and shows the results in the activity's
     * searchResults list. A new list and adapter are built for each response.
     */
    public void LoadSearchItems(final String searchQuery) {
        AndroidNetworking.post("https://community.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String apiResponse = new String(response);

                        // A fresh list for each response, so results from an earlier query never
                        // linger.
                        setSearchResults(ActivityNotifications.this, new ArrayList<Model>());

                        try {
                            JSONArray apiArray = new JSONArray(apiResponse);

                            for (int i = 0; i < apiArray.length(); i++) {
                                JSONObject itemObject = apiArray.getJSONObject(i);

                                // Matched the same way as feed rows: each search_ type is tested
                                // on its own, and unknown types are skipped.
                                if (itemObject.getString("post_type").equals("search_members")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_members, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_groups")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_groups, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_word")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_word, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_article")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_article, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_campaign")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_campaign, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_youtube")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_youtube, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_podcast")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_podcast, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_event")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_event, itemObject.toString(), getHeaders()));
                                }

                                if (itemObject.getString("post_type").equals("search_livestream")) {
                                    getSearchResults(ActivityNotifications.this).add(new Model(Model.search_livestream, itemObject.toString(), getHeaders()));
                                }
                            }

                            // Built on this response's list only; the adapter of any earlier
                            // search is replaced below.
                            ModelAdapter adapter = new ModelAdapter(getSearchResults(ActivityNotifications.this), appContext);

                            RecyclerView simpleListView = (RecyclerView) findViewById(R.id.searchResults);
                            // A vertical, non-reversed linear layout.
                            simpleListView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

                            // hide if no results
                            if (apiArray.length() == 0) {
                                // Visibility depends on the raw array length, not on how many rows
                                // were built. An empty array "[]" hides the list.
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            simpleListView.setItemAnimator(new DefaultItemAnimator());
                            simpleListView.setAdapter(adapter);
                            // The shared divider decoration is removed so it is not drawn between
                            // search rows.
                            simpleListView.removeItemDecoration(itemDecoration);
                        } catch (Throwable t) {
                            // Bad JSON or a missing key ends the callback silently, leaving the
                            // previous results on screen.
                            return;
                        }
                    }
                    // Failed searches are ignored.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Inflates the toolbar menu and sets up the search view so results load as the member types.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search field is the action view of the menu's search item.
        final SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        // The searchable configuration is taken from this activity's own component entry.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        // close item
        final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

        // load search results as the query changes
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // An empty query hides the results. A request is sent only from the fourth character
            // on: "cat" sends nothing, "cats" searches. With one to three characters, the previous
            // results stay as they are.
            public void handleQuery(String query) {
                if (query.isEmpty()) {
                    // hide if empty
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else {
                    if (query.length() > 3) {
                        LoadSearchItems(query);
                    }
                }
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                handleQuery(query);
                // Every change of text is treated as handled here.
                return true;
            }
        });

        // clear search results
        closeButton.setOnClickListener( new View.OnClickListener() {
            // Clears both the inner text field and the SearchView query, collapses the view, and
            // hides the results.
            @Override
            public void onClick(View view) {
                // search_src_text is the AppCompat SearchView's own text field, found here through
                // the activity.
                EditText input = (EditText) findViewById(R.id.search_src_text);
                input.setText("");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();

                findViewById(R.id.searchResults).setVisibility(View.GONE);
            }
        });

        // Returning true makes the menu show.
        return true;
    }

    /**
     * Each drawer entry starts its screen, opens a browser page, or shows a terms or privacy
     * dialog. The drawer then closes, and the method returns true so the entry shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent i = new Intent(this, ActivityMain.class);
            startActivity(i);
        } else if (id == R.id.nav_media) {
            Intent i = new Intent(this, ActivityMedia.class);
            startActivity(i);
        } else if (id == R.id.nav_groups) {
            Intent i = new Intent(this, ActivityGroups.class);
            startActivity(i);
        } else if (id == R.id.nav_events) {
            Intent i = new Intent(this, ActivityEvents.class);
            startActivity(i);
        } else if (id == R.id.nav_facts) {
            Intent i = new Intent(this, ActivityFacts.class);
            startActivity(i);
        } else if (id == R.id.nav_trending) {
            Intent i = new Intent(this, ActivityTrending.class);
            startActivity(i);
        } else if (id == R.id.nav_downloads) {
            Intent i = new Intent(this, ActivityMediaDownloads.class);
            startActivity(i);
        } else if (id == R.id.nav_articles) {
            Intent i = new Intent(this, ActivityArticles.class);
            startActivity(i);
        } else if (id == R.id.nav_messages) {
            Intent i = new Intent(this, ActivityMessages.class);
            startActivity(i);
        } else if (id == R.id.nav_fundraisers) {
            Intent i = new Intent(this, ActivityFundraisers.class);
            startActivity(i);
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(this, ActivityMemberEdit.class);
            // The settings screen receives the member's handle as EXTRA_TEXT.
            i.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(i);
        } else if (id == R.id.nav_logout) {
            Intent i = new Intent(this, ActivityLogout.class);
            startActivity(i);
        } else if (id == R.id.nav_blog) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/blog"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_support) {
            Intent i = new Intent(this, ActivitySubscribe.class);
            startActivity(i);
        } else if (id == R.id.nav_stats) {
            Intent i = new Intent(this, ActivityStatistics.class);
            // The statistics screen receives the string "admin" as EXTRA_TEXT.
            i.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(i);
        } else if (id == R.id.nav_terms) {
            // Shows the bundled terms page from the app's assets inside a dialog.
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.dialog_guest_terms, null);

            builder.setView(alertLayout);
            // A null listener means the button just dismisses the dialog.
            builder.setPositiveButton("GOT IT", null);

            FullScreenVideo myWebView = (FullScreenVideo) alertLayout.findViewById(R.id.termsText);
            myWebView.loadUrl("file:///android_asset/terms.html");

            builder.setCancelable(true);

            builder.show();
        } else if (id == R.id.nav_privacy) {
            // Same dialog pattern as the terms entry, using the bundled privacy page.
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.dialog_guest_privacy, null);

            builder.setView(alertLayout);
            builder.setPositiveButton("GOT IT", null);

            FullScreenVideo myWebView = (FullScreenVideo) alertLayout.findViewById(R.id.privacyText);
            myWebView.loadUrl("file:///android_asset/privacy.html");

            builder.setCancelable(true);

            builder.show();
        } else if (id == R.id.nav_appocado) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example"));
            startActivity(browserIntent);
        }

        // Runs for every entry, including ones that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Leaves every toolbar item to the default handling, including the drawer toggle.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate and on each return to the foreground. It fetches the drawer again and
     * marks the notifications entry as checked.
     */
    @Override
    public void onResume(){
        super.onResume();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_notifications);
    }

    /**
     * Static accessors that take the activity let the anonymous callbacks above reach instance
     * fields through an explicit activity reference.
     */
    public static BadgeDrawerArrowDrawable getBadgeDrawable( ActivityNotifications activityNotifications ) {
        return activityNotifications.badgeDrawable;
    }

    /**
     * A raw ArrayList; callers here add only Model objects to it.
     */
    public static ArrayList getSearchResults( ActivityNotifications activityNotifications ) {
        return activityNotifications.searchResults;
    }

    public static ActionBarDrawerToggle getDrawerToggle( ActivityNotifications activityNotifications ) {
        return activityNotifications.drawerToggle;
    }

    public static void setBadgeDrawable(ActivityNotifications activityNotifications, BadgeDrawerArrowDrawable badgeDrawable) {
        activityNotifications.badgeDrawable = badgeDrawable;
    }

    /**
     * Replaces the reference; a list handed out earlier keeps its old contents.
     */
    public static void setSearchResults(ActivityNotifications activityNotifications, ArrayList searchResults) {
        activityNotifications.searchResults = searchResults;
    }

    /**
     * Delegates to setMenuItemBadge on the given activity, with the same clearing rule and "99+"
     * cap.
     */
    public static void setNavItemBadge(ActivityNotifications activityNotifications, int idX, int itemsX) {
        activityNotifications.setMenuItemBadge(idX, itemsX);
    }

    public static ArrayList getHeaders() {
        return headers;
    }

    public static ArrayList getPostItems() {
        return postItems;
    }

    public static ArrayList getGroupItems() { return groupItems; }

    public static EndlessRecyclerViewScrollListener getScrollListener() { return scrollListener; }

    /**
     * Replaces the shared page list reference; code already holding the old list keeps that list.
     */
    public static void setPostItems(ArrayList postItems) {
        ActivityNotifications.postItems = postItems;
    }

    /**
     * Replaces the shared list that LoadNextItems appends to.
     */
    public static void setGroupItems(ArrayList groupItems) {
        ActivityNotifications.groupItems = groupItems;
    }

    /**
     * Stores the listener in the static field that getScrollListener returns.
     */
    public static void setScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        ActivityNotifications.scrollListener = scrollListener;
    }
}
