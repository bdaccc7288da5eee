/*
 * Runs the fundraisers screen: a four-tab pager (Popular, New, Ending, Complete), a navigation
 * drawer, a search box and a refresh of the member's profile. Each tab's fragment asks the server
 * for page 1 of its mode. Separate listener classes handle the responses and reach back into this
 * class through its static fields and accessors, which hold each tab's full list, its last extra
 * page and its current scroll listener. onCreate must run first. It fills appContext and the
 * static user fields that the requests and listeners read, then builds the pager, drawer and
 * header, and calls LoadMember last.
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
 * The activity is its own drawer item listener; onCreate and onResume both register this instance
 * with the NavigationView.
 */
public class ActivityFundraisers extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Profile values copied from SharedPreferences in onCreate. They are static so the static load
     * methods and the separate listener classes can read them without an activity reference.
     * userToken goes out as userIdentifier with every request, and a userVerified of "0" makes the
     * tab listeners insert an ad row.
     */
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userVerified;
    public static String userHeader;
    public static String userToken;
    public static String userDetails;
    public static DividerItemDecoration itemDecoration;

    /**
     * Full row list for each tab. A tab's first-page listener swaps in a new list on every
     * response, and its next-page listener appends an extra page to the current one.
     */
    public static ArrayList<Model> popularItems;
    public static ArrayList<Model> newItems;
    public static ArrayList<Model> endingItems;
    public static ArrayList<Model> completeItems;
    /**
     * Rows parsed from the most recent extra page of each tab. The next-page listener replaces
     * this list on each response, then appends its contents to the tab's full list.
     */
    public static ArrayList<Model> popularPageItems;
    public static ArrayList<Model> newPageItems;
    public static ArrayList<Model> endingPageItems;
    public static ArrayList<Model> completePageItems;
    /**
     * Passed unchanged to every Model that the tab listeners and the search handler build.
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * Application context stored in onCreate. The listeners build adapters and layout managers
     * with it, and the avatar targets read resources through it, so it must be set before any
     * response arrives.
     */
    public static Context appContext;

    public SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Scroll listener currently attached to each tab's RecyclerView. It is kept here so the tab's
     * next first-page load can detach it before attaching a replacement.
     */
    public static EndlessRecyclerViewScrollListener popularScrollListener;
    public static EndlessRecyclerViewScrollListener newScrollListener;
    public static EndlessRecyclerViewScrollListener endingScrollListener;
    public static EndlessRecyclerViewScrollListener completeScrollListener;

    public ViewPager viewPager;
    public NavigationView navigationView;

    /**
     * Rows from the last quick-search response; every response replaces the list.
     */
    public ArrayList<Model> searchItems;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set by LoadMember only when there are new messages or notifications. It then replaces the
     * drawer toggle's arrow drawable and carries a single-space text as its badge.
     */
    public BadgeDrawerArrowDrawable drawerArrowBadge;
    /**
     * Opened in onCreate under a fixed name in private mode; LoadMember writes the refreshed
     * profile back into it.
     */
    public SharedPreferences preferences;

    public FirebaseAnalytics firebaseAnalytics;

    public static void setPopularItems(ArrayList<Model> value) {
        popularItems = value;
    }

    public static ArrayList<Model> getNewItems() {
        return newItems;
    }

    public static void setNewItems(ArrayList<Model> value) {
        newItems = value;
    }

    public static ArrayList<Model> getEndingItems() {
        return endingItems;
    }

    public static void setEndingItems(ArrayList<Model> value) {
        endingItems = value;
    }

    public static ArrayList<Model> getCompleteItems() {
        return completeItems;
    }

    public static void setCompleteItems(ArrayList<Model> value) {
        completeItems = value;
    }

    public static ArrayList<Model> getPopularPageItems() {
        return popularPageItems;
    }

    public static void setPopularPageItems(ArrayList<Model> value) {
        popularPageItems = value;
    }

    public static ArrayList<Model> getNewPageItems() {
        return newPageItems;
    }

    public static void setNewPageItems(ArrayList<Model> value) {
        newPageItems = value;
    }

    public static ArrayList<Model> getEndingPageItems() {
        return endingPageItems;
    }

    public static void setEndingPageItems(ArrayList<Model> value) {
        endingPageItems = value;
    }

    public static ArrayList<Model> getCompletePageItems() {
        return completePageItems;
    }

    public static void setCompletePageItems(ArrayList<Model> value) {
        completePageItems = value;
    }

    public static ArrayList<Model> getPopularItems() {
        return popularItems;
    }

    public static ArrayList<ModelHeader> getHeaders() {
        return headers;
    }

    /**
     * The tab's first-page listener calls the matching setter right after detaching the old
     * listener, so the field always names the listener now attached to that tab's list.
     */
    public static void setPopularScrollListener(EndlessRecyclerViewScrollListener value) {
        popularScrollListener = value;
    }

    public static EndlessRecyclerViewScrollListener getPopularScrollListener() {
        return popularScrollListener;
    }

    public static void setNewScrollListener(EndlessRecyclerViewScrollListener value) {
        newScrollListener = value;
    }

    public static EndlessRecyclerViewScrollListener getNewScrollListener() {
        return newScrollListener;
    }

    public static void setEndingScrollListener(EndlessRecyclerViewScrollListener value) {
        endingScrollListener = value;
    }

    public static EndlessRecyclerViewScrollListener getEndingScrollListener() {
        return endingScrollListener;
    }

    public static void setCompleteScrollListener(EndlessRecyclerViewScrollListener value) {
        completeScrollListener = value;
    }

    public static EndlessRecyclerViewScrollListener getCompleteScrollListener() {
        return completeScrollListener;
    }

    /**
     * Posts a request for the first page of contentMode, sending the app secret and the user token
     * as body fields, at medium priority. The request always asks for page 1. When the response
     * arrives, LoadPopularListener builds the Popular list inside root. Because it is static,
     * fragments and refresh handlers can call it without an activity instance, but userToken must
     * already be loaded.
     */
    public static void LoadItemsPopular(String pageNumber, final String contentMode, View root) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/1")
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadPopularListener(root, contentMode));
    }

    /**
     * Same page-1 request as the Popular one. LoadNewListener handles the response, replacing the
     * New list and wiring the list view inside root.
     */
    public static void LoadItemsNew(String pageNumber, final String contentMode, View root) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/1")
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadNewListener(root, contentMode));
    }

    /**
     * Same page-1 request, answered through LoadEndingListener, which replaces the Ending list and
     * its list view setup inside root.
     */
    public static void LoadItemsEnding(String pageNumber, final String contentMode, View root) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/1")
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadEndingListener(root, contentMode));
    }

    /**
     * Same page-1 request, answered through LoadCompleteListener, which replaces the Complete list
     * and its list view setup inside root.
     */
    public static void LoadItemsComplete(String pageNumber, final String contentMode, View root) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/1")
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadCompleteListener(root, contentMode));
    }

    /**
     * Requests page pageNumber of contentMode. For example, pageNumber "2" with mode popular gives
     * a path ending in popular/2. LoadPopularNextPageListener parses the reply, appends the rows
     * to the Popular list and notifies the adapter passed in, so that adapter must be the one
     * currently showing the Popular tab.
     */
    public static void LoadNextItemsPopular(String pageNumber, final String contentMode, View root, ModelAdapter adapter) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/" + pageNumber)
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadPopularNextPageListener(adapter, root, contentMode));
    }

    /**
     * Extra-page request for the New tab. NewScrollListener calls it with the page number from
     * onLoadMore, and LoadNewNextPageListener appends the result through the adapter given here.
     */
    public static void LoadNextItemsNew(String pageNumber, final String contentMode, View root, ModelAdapter adapter) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/" + pageNumber)
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadNewNextPageListener(adapter, root, contentMode));
    }

    /**
     * Extra-page request for the Ending tab. EndingScrollListener calls it, and
     * LoadEndingNextPageListener appends the rows to the Ending list.
     */
    public static void LoadNextItemsEnding(String pageNumber, final String contentMode, View root, ModelAdapter adapter) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/" + pageNumber)
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadEndingNextPageListener(adapter, root, contentMode));
    }

    /**
     * Extra-page request for the Complete tab. CompleteScrollListener calls it, and
     * LoadCompleteNextPageListener appends the rows to the Complete list.
     */
    public static void LoadNextItemsComplete(String pageNumber, final String contentMode, View root, ModelAdapter adapter) {
        AndroidNetworking.post("https://community.example/api/v2/fundraisers/" + contentMode + "/" + pageNumber)
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new LoadCompleteNextPageListener(adapter, root, contentMode));
    }

    /**
     * Fetches the signed-in member's profile and counters, saves the profile to preferences, and
     * updates the drawer header, some menu entries and the badges. It is called at the end of
     * onCreate, after preferences, drawerToggle and navigationView exist, because the response
     * handler uses all three.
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
                String jsonData = new String(response);
                // Any exception ends the handler at that point, for example a missing key, a
                // missing view or a non-numeric count. Steps already done stay applied, and a
                // network error changes nothing.
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String userName = jsonObject.getString("user_name");
                    String userVerified = jsonObject.getString("user_verified");
                    String userHandle = jsonObject.getString("user_handle");
                    String userAvatar = jsonObject.getString("user_avatar");
                    String userHeader = jsonObject.getString("user_header");
                    String globalAdmin = jsonObject.getString("globalAdmin");
                    jsonObject.getString("user_posts_formatted");
                    jsonObject.getString("user_following_formatted");
                    jsonObject.getString("user_followers_formatted");

                    // A user_suspend value of "1" opens the suspension screen and finishes this
                    // activity.
                    boolean userSuspend = jsonObject.getString("user_suspend").equals("1");
                    if (userSuspend) {
                        Intent intent = new Intent(ActivityFundraisers.this, ActivitySuspend.class);
                        startActivity(intent);
                        finish();
                    }

                    // Saves the refreshed profile so the next onCreate reads current values.
                    // commit writes synchronously on this thread, and statusId is reset to "0" on
                    // each successful profile load.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("userName", userName);
                    editor.putString("userVerified", userVerified);
                    editor.putString("userAvatar", userAvatar);
                    editor.putString("userHandle", userHandle);
                    editor.putString("userHeader", userHeader);
                    editor.putString("statusId", "0");
                    editor.putString("globalAdmin", globalAdmin);
                    editor.commit();

                    final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                    final View headerLayout = navigationView.getHeaderView(0);
                    final ImageView avatarImage = (ImageView) headerLayout.findViewById(R.id.userAvatar);
                    // Draws the avatar URL into the header image; the bitmap request further down
                    // redraws the same view as a circle.
                    Glide.with(getApplicationContext()).load(userAvatar).into(avatarImage);

                    // Only a globalAdmin of "1" reveals the statistics entry; this handler never
                    // hides it.
                    boolean validAdmin = jsonObject.getString("globalAdmin").equals("1");
                    if (validAdmin) {
                        navigationView.getMenu().findItem(R.id.nav_stats).setVisible(true);
                    }

                    // Any user_verified value other than "0" shows the verified mark in the
                    // header.
                    boolean validUserVerified = !jsonObject.getString("user_verified").equals("0");
                    if (validUserVerified) {
                        final ImageView userVerifiedImage = (ImageView) headerLayout.findViewById(R.id.userVerified);
                        userVerifiedImage.setVisibility(View.VISIBLE);
                    } else {
                        final ImageView userVerifiedImage = (ImageView) findViewById(R.id.userVerified);
                        userVerifiedImage.setVisibility(View.GONE);
                    }

                    // Only a user_verified of "1" hides the subscribe link and the support entry
                    // and shows the verified mark; any other value shows the link and the entry.
                    // Example: "0" shows subscribe and support, "1" hides both.
                    boolean validSupporter = jsonObject.getString("user_verified").equals("1");
                    if (validSupporter) {
                        final TextView mySubscribe = (TextView) headerLayout.findViewById(R.id.subscribeMenuHeader);
                        mySubscribe.setVisibility(View.GONE);

                        final ImageView userVerifiedImage = (ImageView) headerLayout.findViewById(R.id.userVerified);
                        userVerifiedImage.setVisibility(View.VISIBLE);

                        navigationView.getMenu().findItem(R.id.nav_support).setVisible(false);
                    } else {
                        final TextView mySubscribe = (TextView) headerLayout.findViewById(R.id.subscribeMenuHeader);
                        mySubscribe.setVisibility(View.VISIBLE);

                        final ImageView userVerifiedImage = (ImageView) findViewById(R.id.userVerified);
                        userVerifiedImage.setVisibility(View.GONE);

                        navigationView.getMenu().findItem(R.id.nav_support).setVisible(true);
                    }

                    // Loads the avatar as a bitmap and wraps it in a circular
                    // RoundedBitmapDrawable, which replaces the plain image drawn above in the
                    // same ImageView.
                    Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(userAvatar)
                        .into(new BitmapImageViewTarget(avatarImage) {
                            @Override
                            public void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                avatarImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                    // The drawer icon gets a badge when new_messages or new_notifications is
                    // anything but "0". A new BadgeDrawerArrowDrawable built on the action bar's
                    // themed context becomes the toggle's arrow, with a space as its text. When
                    // both counts are "0", the current drawable is left in place.
                    boolean validMessages = !jsonObject.getString("new_messages").equals("0");
                    boolean validAlerts = !jsonObject.getString("new_notifications").equals("0");
                    boolean validBadge = validMessages || validAlerts;
                    if (validBadge) {
                        setDrawerArrowBadge(ActivityFundraisers.this, new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext()));
                        getDrawerToggle(ActivityFundraisers.this).setDrawerArrowDrawable(getDrawerArrowBadge(ActivityFundraisers.this));
                        getDrawerArrowBadge(ActivityFundraisers.this).setText(" ");
                    }
                    // Each counter is parsed with Integer.valueOf before setMenuBadgeCount formats
                    // it. A value that is not a number throws, so the remaining badges in this
                    // list are skipped.
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_articles, Integer.valueOf(jsonObject.getString("new_articles")));
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_events, Integer.valueOf(jsonObject.getString("new_events")));
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_fundraisers, Integer.valueOf(jsonObject.getString("new_fundraisers")));
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_groups, Integer.valueOf(jsonObject.getString("new_groups")));
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_media, Integer.valueOf(jsonObject.getString("new_media")));
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_downloads, Integer.valueOf(jsonObject.getString("new_saved")));
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_messages, Integer.valueOf(jsonObject.getString("new_messages")));
                    setBadgeCountFor(ActivityFundraisers.this, R.id.nav_notifications, Integer.valueOf(jsonObject.getString("new_notifications")));
                } catch (Throwable t) {

                }
            }
            @Override
            public void onError(ANError error) {

            }
        });
    }

    /**
     * Writes count into the TextView used as the menu item's action view. Zero or a negative count
     * clears it with null text, a count above 99 shows "99+", and any other count shows its
     * digits. Example: 0 clears, 7 shows "7", 150 shows "99+". The item's action view must be a
     * TextView or the cast throws.
     */
    public final void setMenuBadgeCount(@IdRes int menuItemId, int count) {
        TextView v = (TextView) navigationView.getMenu().findItem(menuItemId).getActionView();
        String s = String.valueOf(count);
        v.setText(count <= 0 ? null : count > 99 ? "99+" : s);
    }

    /**
     * Static wrappers around instance state, so code holding only an activity reference can set
     * badges and reach the drawer toggle and badge drawable.
     */
    public static void setBadgeCountFor(ActivityFundraisers mainActivity, int menuItemId, int count) {
        mainActivity.setMenuBadgeCount(menuItemId, count);
    }

    public static BadgeDrawerArrowDrawable getDrawerArrowBadge(ActivityFundraisers mainActivity) {
        return mainActivity.drawerArrowBadge;
    }

    public static ActionBarDrawerToggle getDrawerToggle(ActivityFundraisers mainActivity) {
        return mainActivity.drawerToggle;
    }

    public static void setDrawerArrowBadge(ActivityFundraisers mainActivity, BadgeDrawerArrowDrawable badgeDrawerArrowDrawable) {
        mainActivity.drawerArrowBadge = badgeDrawerArrowDrawable;
    }

    public static ArrayList getSearchItems(ActivityFundraisers searchResults) {
        return searchResults.searchItems;
    }

    public static void setSearchItems(ActivityFundraisers searchResults, ArrayList items) {
        searchResults.searchItems = items;
    }

    /**
     * Posts the query text to the quick-search endpoint with the app secret and user token, then
     * shows the matches in the searchResults list. Each handled response builds a new adapter, so
     * the list shows whichever response was handled last.
     */
    public void LoadSearchItems(final String queryData) {
        AndroidNetworking.post("https://community.example/api/v2/quicksearch")
        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
        .addBodyParameter("userIdentifier", userToken)
        .addBodyParameter("searchQuery", queryData)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                String jsonData = new String(response);
                // The list is reset before parsing, so rows from an earlier query never mix with
                // this one.
                setSearchItems(ActivityFundraisers.this, new ArrayList<Model>());
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each entry's post_type picks the Model row type, one check for each of
                        // the nine search kinds. An entry with any other post_type adds no row.
                        if (jsonObject.getString("post_type").equals("search_members")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_members, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_groups")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_groups, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_word")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_word, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_article")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_article, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_campaign")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_campaign, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_youtube")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_youtube, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_podcast")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_podcast, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_event")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_event, jsonObject.toString(), getHeaders()));
                        }
                        if (jsonObject.getString("post_type").equals("search_livestream")) {
                            getSearchItems(ActivityFundraisers.this).add(new Model(Model.search_livestream, jsonObject.toString(), getHeaders()));
                        }
                    }
                    final RecyclerView simpleList = (RecyclerView) findViewById(R.id.searchResults);
                    final ModelAdapter contentAdapter = new ModelAdapter(getSearchItems(ActivityFundraisers.this), appContext);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
                    simpleList.setLayoutManager(linearLayoutManager);

                    // validResults is true when the array is empty, and then the results list is
                    // hidden; otherwise it is shown. The check uses the raw array length, so
                    // entries of unknown types still count as results.
                    boolean validResults = jsonArray.length() == 0;
                    if (validResults) {
                        final View emptyView = findViewById(R.id.searchResults);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        final View emptyView = findViewById(R.id.searchResults);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    simpleList.setItemAnimator(new DefaultItemAnimator());
                    simpleList.setAdapter(contentAdapter);
                    simpleList.removeItemDecoration(itemDecoration);
                } catch (Throwable t) {

                }
            }
            @Override
            public void onError(ANError error) {

            }
        });
    }

    /**
     * Back first closes an open drawer; only when the drawer is already closed does it leave the
     * screen through the default handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters in setup. appContext and the static user fields must be filled before the
     * pager creates fragments that send requests, and drawerToggle and navigationView must exist
     * before LoadMember's response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The networking library is initialised with the application context before the fragments
        // or LoadMember send any request.
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_fundraisers);
        appContext = getApplicationContext();

        // Applies a thread policy that permits every operation, so StrictMode does not flag disk
        // or network work on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // An empty userDetails means nobody is signed in. The guest screen opens, this activity
        // finishes, and the return skips everything below, including LoadMember. Otherwise the
        // saved profile fills the static fields, with "" for any missing key.
        preferences = getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        if (preferences.getString("userDetails", "").isEmpty()) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityGuest.class);
            startActivity(intent);
            finish();
            return;
        } else {
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
            userVerified = preferences.getString("userVerified", "");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The adapter supplies one PlaceholderFragment per tab, and setupWithViewPager takes the
        // tab labels from its getPageTitle.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        final FabSpeedDial postMenu = (FabSpeedDial) findViewById(R.id.fab_speed_dial);
        // Each speed-dial action opens its create screen and returns true; any other item returns
        // false and is left unhandled.
        postMenu.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int selectedItem = menuItem.getItemId();

                if (selectedItem == R.id.action_event) {
                    Intent intent = new Intent(ActivityFundraisers.this, ActivityEventsNew.class);
                    startActivity(intent);
                    return true;
                }
                if (selectedItem == R.id.action_group) {
                    Intent intent = new Intent(ActivityFundraisers.this, ActivityGroupNew.class);
                    startActivity(intent);
                    return true;
                }
                if (selectedItem == R.id.action_post) {
                    Intent intent = new Intent(ActivityFundraisers.this, PostStatusNew.class);
                    startActivity(intent);
                    return true;
                }
                if (selectedItem == R.id.action_livestream) {
                    Intent intent = new Intent(ActivityFundraisers.this, ActivityLivestream.class);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        // drawerToggle is assigned inside this call. It has to exist before LoadMember's response,
        // which swaps its arrow drawable for the badge version. syncState then matches the icon to
        // the drawer's current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerListener(
            drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close));
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks this screen's entry as current. A null tint list keeps each icon's own colours
        // instead of tinting them.
        navigationView.getMenu().findItem(R.id.nav_fundraisers).setChecked(true);
        navigationView.setItemIconTintList(null);

        // The header avatar is drawn from the saved URL, then redrawn as a circle by the bitmap
        // target. Tapping it opens the member profile screen with userHandle as memberHandle.
        final View headerLayout = navigationView.getHeaderView(0);
        final ImageView avatarImage = (ImageView) headerLayout.findViewById(R.id.userAvatar);
        Glide.with(getApplicationContext()).load(userAvatar).into(avatarImage);

        Glide.with(getApplicationContext())
            .asBitmap()
            .load(userAvatar)
            .into(new BitmapImageViewTarget(avatarImage) {
                @Override
                public void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    avatarImage.setImageDrawable(circularBitmapDrawable);
                }
            });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View root) {
                final Intent intent = new Intent(root.getContext(), ActivityMemberProfile.class);
                intent.putExtra("memberHandle", userHandle);
                root.getContext().startActivity(intent);
            }
        });

        // The header's subscribe link opens the subscription screen; LoadMember later decides
        // whether the link is visible.
        final TextView mySubscribe = (TextView) headerLayout.findViewById(R.id.subscribeMenuHeader);
        mySubscribe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View root) {
                final Intent intent = new Intent(root.getContext(), ActivitySubscribe.class);
                root.getContext().startActivity(intent);
            }
        });

        // Refreshes the profile from the server. The header keeps the saved values until the
        // response replaces them.
        LoadMember();
    }

    /**
     * Inflates the main menu and sets up its search action view. Typed text goes to
     * LoadSearchItems, and the close button clears the query and hides the results. Returning true
     * makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
            // Returning false lets the SearchView handle a submitted query itself, using the
            // searchable info set above.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return onQueryTextChanged(newText);
            }

            // An empty query hides the results list. A query longer than three characters starts a
            // search, so "abc" sends nothing and "abcd" sends one request, and each further
            // keystroke sends another. Lengths 1 to 3 leave the results as they are. Every change
            // returns true.
            public boolean onQueryTextChanged(String queryData) {
                boolean validQuery = queryData.isEmpty();
                if (validQuery) {
                    final View emptyView = findViewById(R.id.searchResults);
                    emptyView.setVisibility(View.GONE);
                } else {
                    boolean validLength = queryData.length() > 3;
                    if (validLength) {
                        LoadSearchItems(queryData);
                    }
                }
                return true;
            }

        });

        // Clears both the inner text field and the SearchView query without submitting, collapses
        // the action view, and hides the results list.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View root) {
                final EditText searchField = (EditText) findViewById(R.id.search_src_text);
                searchField.setText("");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                final View emptyView = findViewById(R.id.searchResults);
                emptyView.setVisibility(View.GONE);
            }
        });

        return true;
    }

    /**
     * Opens whatever the chosen drawer entry stands for: another screen, an external link through
     * ACTION_VIEW, or a dialog. The drawer closes after any item, including unknown ones, and true
     * is returned so the item counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityMain.class);
            startActivity(intent);
        } else if (id == R.id.nav_media) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityMedia.class);
            startActivity(intent);
        } else if (id == R.id.nav_groups) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityGroups.class);
            startActivity(intent);
        } else if (id == R.id.nav_events) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityEvents.class);
            startActivity(intent);
        } else if (id == R.id.nav_facts) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityFacts.class);
            startActivity(intent);
        } else if (id == R.id.nav_trending) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityTrending.class);
            startActivity(intent);
        } else if (id == R.id.nav_downloads) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityMediaDownloads.class);
            startActivity(intent);
        } else if (id == R.id.nav_notifications) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityNotifications.class);
            startActivity(intent);
        } else if (id == R.id.nav_messages) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityMessages.class);
            startActivity(intent);
        } else if (id == R.id.nav_articles) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityArticles.class);
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            // The settings screen receives userHandle as EXTRA_TEXT, while the statistics entry
            // further down passes "admin" the same way.
            final Intent intent = new Intent(ActivityFundraisers.this, ActivityMemberEdit.class);
            intent.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivityLogout.class);
            startActivity(intent);
        } else if (id == R.id.nav_blog) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://community.example/blog"));
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            Intent intent = new Intent(ActivityFundraisers.this, ActivitySubscribe.class);
            startActivity(intent);
        } else if (id == R.id.nav_stats) {
            final Intent intent = new Intent(ActivityFundraisers.this, ActivityStatistics.class);
            intent.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(intent);
        } else if (id == R.id.nav_terms) {
            // Inflates the terms dialog and loads the bundled terms page from the app's assets
            // into its termsText view. The dialog can be cancelled and has a single button that
            // only dismisses it.
            AlertDialog.Builder viewDialogBuilder = new AlertDialog.Builder(ActivityFundraisers.this);
            View viewDialog = getLayoutInflater().inflate(R.layout.dialog_guest_terms, null);
            viewDialogBuilder.setView(viewDialog);
            viewDialogBuilder.setPositiveButton("GOT IT", null);

            FullScreenVideo termsText = (FullScreenVideo) viewDialog.findViewById(R.id.termsText);
            termsText.loadUrl("file:///android_asset/terms.html");

            viewDialogBuilder.setCancelable(true);
            viewDialogBuilder.show();
        } else if (id == R.id.nav_privacy) {
            // Same dialog pattern as the terms entry, using the privacy layout and the bundled
            // privacy page.
            AlertDialog.Builder viewDialogBuilder = new AlertDialog.Builder(ActivityFundraisers.this);
            View viewDialog = getLayoutInflater().inflate(R.layout.dialog_guest_privacy, null);
            viewDialogBuilder.setView(viewDialog);
            viewDialogBuilder.setPositiveButton("GOT IT", null);

            FullScreenVideo privacyText = (FullScreenVideo) viewDialog.findViewById(R.id.privacyText);
            privacyText.loadUrl("file:///android_asset/privacy.html");

            viewDialogBuilder.setCancelable(true);
            viewDialogBuilder.show();
        } else if (id == R.id.nav_appocado) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://developer.example"));
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Every item goes to the default handling, which returns its result unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the screen comes back. It looks up navigationView again, re-registers this
     * activity as its listener and marks the fundraisers entry, so the drawer shows this screen as
     * current after others were opened.
     */
    @Override
    public void onResume() {
        super.onResume();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(ActivityFundraisers.this);
        navigationView.getMenu().findItem(R.id.nav_fundraisers).setChecked(true);
    }

    /**
     * Fixed four-page adapter. Position 0 to 3 maps to section number 1 to 4 and to the titles
     * Popular, New, Ending and Complete; any other position gets a null title.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                return "Popular";
                case 1:
                return "New";
                case 2:
                return "Ending";
                case 3:
                return "Complete";
            }
            return null;
        }
    }

    /**
     * Fragment for a single tab. The public no-argument constructor lets the framework recreate
     * it, and the section number travels in its arguments rather than a field, so it survives that
     * recreation.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {

        }

        /**
         * Builds a fragment whose arguments carry sectionNumber, which onCreateView reads to pick
         * the tab's load call.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Inflates the shared tab layout, then uses the section number to pick one page-1 load
         * with mode popular, new, ending or complete. The load is asynchronous, and its listener
         * fills this rootView later. It runs on every inflation, so a recreated view sends a fresh
         * request.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_activity_fundraisers, container, false);

            if (getArguments().getInt("section_number") == 1) {
                LoadItemsPopular("1", "popular", rootView);
            }

            if (getArguments().getInt("section_number") == 2) {
                LoadItemsNew("1", "new", rootView);
            }

            if (getArguments().getInt("section_number") == 3) {
                LoadItemsEnding("1", "ending", rootView);
            }

            if (getArguments().getInt("section_number") == 4) {
                LoadItemsComplete("1", "complete", rootView);
            }

            return rootView;
        }
    }
}
