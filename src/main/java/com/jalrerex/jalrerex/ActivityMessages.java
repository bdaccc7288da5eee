/*
 * Runs the private-messages screen. onCreate restores the signed-in user from shared preferences,
 * or hands off to the guest screen. It then builds the toolbar, a one-page pager, the speed dial
 * and the navigation drawer, and ends by calling LoadMember. The pager's only PlaceholderFragment
 * calls LoadItems for page 1 when its view is built. ItemsResponseListener fills the static models
 * list and attaches a LoadMoreListener, which calls LoadNextItems to append later pages to that
 * same list and adapter. LoadMember refreshes the stored profile, the drawer header and the unread
 * badges, and LoadSearchItems fills a separate result list from the toolbar search view.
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
import androidx.annotation.NonNull;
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

@SuppressWarnings("ALL")
public class ActivityMessages extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Rows shown in the messages list. ItemsResponseListener replaces this list on every
     * first-page load, and LoadNextItems appends later pages to it, then notifies the adapter
     * built over it.
     */
    public static ArrayList<Model> models;
    /**
     * Holds only the page most recently parsed by LoadNextItems. It is copied into models
     * afterwards, and its size gives the count for the inserted range.
     */
    public static ArrayList<Model> pendingModels;
    /**
     * Passed unchanged into each Model built in this document.
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * Like the other user fields below, this is copied from preferences in onCreate. LoadMember
     * declares locals with the same names, which shadow these fields, so its response updates
     * preferences but not these statics.
     */
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    /**
     * Sent as userIdentifier with every request here, so it must be read in onCreate before the
     * fragment or LoadMember fires a request.
     */
    public static String userToken;
    /**
     * A non-empty stored value is what onCreate treats as a signed-in user.
     */
    public static String userDetails;
    /**
     * The application context, set in onCreate and used by the adapters, the layout managers and
     * the avatar rounding callback.
     */
    public static Context context;
    /**
     * The load-more listener currently attached to the messages list. ItemsResponseListener
     * removes the old one before adding its replacement, so repeated reloads do not stack
     * listeners.
     */
    public static EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Set only by LoadMember, when there are unread messages or notifications, and then installed
     * as the drawer toggle's arrow drawable.
     */
    public BadgeDrawerArrowDrawable badgeDrawable;
    public static DividerItemDecoration itemDecoration;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Rebuilt from scratch on each quicksearch response and shown through a new adapter each time.
     */
    public ArrayList<Model> searchResults;
    public NavigationView navigationView;
    public SharedPreferences preferences;
    public ViewPager viewPager;
    public SectionsPagerAdapter pagerAdapter;
    public FirebaseAnalytics analytics;
    /**
     * Posts the first-page request asynchronously and returns at once. The response goes to an
     * ItemsResponseListener bound to v, which replaces models and rebuilds the list inside v.
     */
    static public void LoadItems(String pageId, View v) {
        AndroidNetworking.post("https://app-backend.example/api/v2/messages/1")
                .addBodyParameter("appSecret","APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ItemsResponseListener(v));
    }

    /**
     * Requests the page whose number is appended to the URL path, so page "3" ends the path in
     * "/3". On success the parsed rows are appended to models, and adapter is told only about the
     * new range.
     */
    public static void LoadNextItems(String pageId, View v, ModelAdapter adapter) {
        AndroidNetworking.post("https://app-backend.example/api/v2/messages/" + pageId)
                .addBodyParameter("appSecret","APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String rs = new String(response);
                        // A fresh list per response means pendingModels.size() counts only this
                        // page's rows.
                        pendingModels = new ArrayList<>();
                        try {
                            // Rows are added to models only after the whole loop finishes. A parse
                            // error part-way through therefore ends handling with models
                            // unchanged.
                            JSONArray jsonArray = new JSONArray(rs);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                pendingModels.add(new Model(Model.messages, jsonObject.toString(), headers));
                            }

                            // The count is read before addAll, so the insert starts at the old
                            // end. With 20 rows shown and 10 parsed, this calls
                            // notifyItemRangeInserted(20, 10). This assumes the adapter's count
                            // matches models.size().
                            int curSize = adapter.getItemCount();
                            models.addAll(pendingModels);
                            adapter.notifyItemRangeInserted(curSize, pendingModels.size());

                            final SwipeRefreshLayout refreshLayout = v.findViewById(R.id.swipeRefreshLayout);
                            refreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                                    R.color.theHubUserTag,
                                    R.color.theHubHashTag);

                            // Replaces the refresh handler set by ItemsResponseListener. Pulling
                            // now clears pendingModels and reloads page 1, which builds a new
                            // models list and adapter.
                            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    pendingModels.clear();
                                    LoadItems("1", v);
                                }
                            });

                        } catch (Throwable t) {
                        }
                    }

                    public void onError(ANError error) {
                    }
                });

    }

    /**
     * Fetches the member's profile and unread counters. It stores the profile in preferences,
     * updates the drawer header, the admin and support items and the badges, and sends suspended
     * members to ActivitySuspend.
     */
    public void LoadMember() {
        AndroidNetworking.post("https://app-backend.example/api/v2/member")
                .addBodyParameter("appSecret","APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String rs = new String(response);
                        try {
                            JSONObject jsonObject = new JSONObject(rs);
                            // These locals shadow the static user fields of the same names, so
                            // only preferences and the views receive the new values.
                            final String userName = jsonObject.getString("user_name");
                            String verified = jsonObject.getString("user_verified");
                            final String userHandle = jsonObject.getString("user_handle");
                            final String userAvatar = jsonObject.getString("user_avatar");
                            final String userHeader = jsonObject.getString("user_header");
                            String globalAdmin = jsonObject.getString("globalAdmin");
                            String user_posts_formatted = jsonObject.getString("user_posts_formatted");
                            String user_following_formatted = jsonObject.getString("user_following_formatted");
                            String user_followers_formatted = jsonObject.getString("user_followers_formatted");

                            // After finish() the method does not return, so the preference writes
                            // and view updates below still run.
                            if (jsonObject.getString("user_suspend").equals("1")) {
                                Intent Suspend = new Intent(ActivityMessages.this, ActivitySuspend.class);
                                startActivity(Suspend);
                                finish();
                            }

                            // commit() writes synchronously. statusId is reset to "0" on every
                            // member refresh.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("userName", userName);
                            editor.putString("userVerified", verified);
                            editor.putString("userAvatar", userAvatar);
                            editor.putString("userHandle", userHandle);
                            editor.putString("userHeader", userHeader);
                            editor.putString("statusId", "0");
                            editor.putString("globalAdmin", globalAdmin);
                            editor.commit();

                            NavigationView navigationView = findViewById(R.id.nav_view);

                            // The header view at index 0 holds the avatar, the verified mark and
                            // the subscribe prompt.
                            View headerLayout = navigationView.getHeaderView(0); // 0-index header


                            TextView userMemberType = headerLayout.findViewById(R.id.subscribeMenuHeader);




                            final ImageView userAvatarImage = headerLayout.findViewById(R.id.userAvatar);
                            Glide.with(getApplicationContext()).load(userAvatar).into(userAvatarImage);

                            // Only shows the stats item for a global admin. Nothing here hides it
                            // for other members, so it keeps the visibility set in the menu
                            // resource.
                            if (jsonObject.getString("globalAdmin").equals("1")) {
                                navigationView.getMenu().findItem(R.id.nav_stats).setVisible(true);
                            }

                            if (jsonObject.getString("user_verified").equals("1")) {
                                ImageView userVerified = headerLayout.findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.VISIBLE);
                            } else {
                                ImageView userVerified = findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.GONE);
                            }

                            // This block repeats the verified-mark handling above. It also hides
                            // the subscribe prompt and the support item for verified members, and
                            // shows both for everyone else.
                            if (jsonObject.getString("user_verified").equals("1")) {
                                userMemberType.setVisibility(View.GONE);
                                ImageView userVerified = headerLayout.findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.VISIBLE);
                                navigationView.getMenu().findItem(R.id.nav_support).setVisible(false);
                            } else {
                                userMemberType.setVisibility(View.VISIBLE);
                                ImageView userVerified = findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.GONE);
                                navigationView.getMenu().findItem(R.id.nav_support).setVisible(true);
                            }



                            // Overrides setResource so the loaded bitmap is wrapped in a circular
                            // RoundedBitmapDrawable before it reaches the avatar view.
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(userAvatar)
                                    .into(new BitmapImageViewTarget(userAvatarImage) {
                                        @Override
                                        public void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            userAvatarImage.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });



                            // The badge drawable is installed when either counter is not "0". For
                            // example, messages "0" and notifications "3" installs it, while "0"
                            // and "0" leaves the toggle's arrow as it was. The badge text is a
                            // single space.
                            if (!( ( jsonObject.getString("new_messages").equals("0")) && (jsonObject.getString("new_notifications").equals("0"))))
                            {

                                setBadgeDrawable(ActivityMessages.this, new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext()));
                                getDrawerToggle(ActivityMessages.this).setDrawerArrowDrawable(getBadgeDrawable(ActivityMessages.this));
                                getBadgeDrawable(ActivityMessages.this).setText(" ");
                            }


                            // Each counter string goes through Integer.valueOf. A non-numeric
                            // value throws, which ends handling at that point, so the badges for
                            // the later items in this sequence are not updated.
                            updateNavBadge(ActivityMessages.this, R.id.nav_articles,
                                    Integer.valueOf(jsonObject.getString("new_articles")));


                            updateNavBadge(ActivityMessages.this, R.id.nav_events,
                                    Integer.valueOf(jsonObject.getString("new_events")));

                            updateNavBadge(ActivityMessages.this, R.id.nav_fundraisers,
                                    Integer.valueOf(jsonObject.getString("new_fundraisers")));

                            updateNavBadge(ActivityMessages.this, R.id.nav_groups,
                                    Integer.valueOf(jsonObject.getString("new_groups")));

                            updateNavBadge(ActivityMessages.this, R.id.nav_media,
                                    Integer.valueOf(jsonObject.getString("new_media")));

                            updateNavBadge(ActivityMessages.this, R.id.nav_downloads,
                                    Integer.valueOf(jsonObject.getString("new_saved")));

                            // The messages badge uses the same new_messages value that the
                            // drawer-toggle check above tests.
                            updateNavBadge(ActivityMessages.this, R.id.nav_messages,
                                    Integer.valueOf(jsonObject.getString("new_messages")));


                            updateNavBadge(ActivityMessages.this, R.id.nav_notifications,
                                    Integer.valueOf(jsonObject.getString("new_notifications")));


                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Sends the query to the quicksearch endpoint. Each result is mapped by its post_type to a
     * Model kind, and all matching results are shown in the searchResults list.
     */
    public void LoadSearchItems(String searchQuery) {
        AndroidNetworking.post("https://app-backend.example/api/v2/quicksearch")
                .addBodyParameter("appSecret","APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String rs = new String(response);
                        searchResults = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(rs);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // The nine post_type values tested are distinct, so each result
                                // matches at most one branch. A result with any other type is
                                // skipped.
                                if ( ( jsonObject.getString("post_type")).equals("search_members")) {
                                    searchResults.add(new Model(Model.search_members, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_groups")) {

                                    searchResults.add(new Model(Model.search_groups, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_word")) {

                                    searchResults.add(new Model(Model.search_word, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_article")) {

                                    searchResults.add(new Model(Model.search_article, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_campaign")) {

                                    searchResults.add(new Model(Model.search_campaign, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_youtube")) {


                                    searchResults.add(new Model(Model.search_youtube, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_podcast")) {

                                    searchResults.add(new Model(Model.search_podcast, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_event")) {

                                    searchResults.add(new Model(Model.search_event, jsonObject.toString(), headers));
                                }

                                if (( jsonObject.getString("post_type")).equals("search_livestream")) {

                                    searchResults.add(new Model(Model.search_livestream, jsonObject.toString(), headers));
                                }
                            }

                            // A new adapter is built over this response's list every time, so
                            // earlier results are dropped rather than merged.
                            ModelAdapter adapter = new ModelAdapter(searchResults, context);
                            RecyclerView recyclerView = findViewById(R.id.searchResults);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);

                            // Visibility follows the raw array length, not searchResults. A
                            // response of two results whose types all fall outside the nine tested
                            // values shows the list with no rows.
                            if (jsonArray.length()==0)
                            {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            }
                            else
                            {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);
                            recyclerView.removeItemDecoration(itemDecoration);


                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });

    }
    /**
     * Static accessor for the toggle that onCreate creates, used by LoadMember to install the
     * badge drawable.
     */
    public static ActionBarDrawerToggle getDrawerToggle(ActivityMessages activityMain) {
        return activityMain.drawerToggle;
    }

    /**
     * Writes a count into the menu item's action view, which must be a TextView. A count of 0 or
     * less sets null text and clears the badge, 5 shows "5", and 150 shows "99+".
     */
    public final void setMenuBadge(@IdRes int menuItemId, int badgeNumber) {
        TextView badge = (TextView) navigationView.getMenu().findItem(menuItemId).getActionView();
        String strBadge = String.valueOf(badgeNumber);
        if (badgeNumber <= 0) {
            strBadge = null;
        } else if (badgeNumber > 99) {
            strBadge = "99+";
        }
        badge.setText(strBadge);
    }

    public static BadgeDrawerArrowDrawable getBadgeDrawable(ActivityMessages activityMain) {
        return activityMain.badgeDrawable;
    }



    public static void setBadgeDrawable(ActivityMessages activityMain, BadgeDrawerArrowDrawable badgeDrawable) {
        activityMain.badgeDrawable = badgeDrawable;
    }

    /**
     * i is the menu item id and i1 the count. Both are forwarded to setMenuBadge.
     */
    public static void updateNavBadge(ActivityMessages activityMain, int i, int i1) {
        activityMain.setMenuBadge(i, i1);
    }

    /**
     * The getters and setters below return and replace the shared static lists and listener as raw
     * ArrayList references, so callers act on the same list objects.
     */
    public static ArrayList getHeaders()
    {
        return headers;
    }

    public static ArrayList getPendingModels()
    {
        return pendingModels;
    }

    public static ArrayList getModels()
    {
        return models;
    }

    public static EndlessRecyclerViewScrollListener getScrollListener()
    {
        return scrollListener;
    }

    public static ArrayList getSearchResults(ActivityMessages activityMain) {
        return activityMain.searchResults;
    }

    /**
     * ItemsResponseListener calls setModels with a new empty list at the start of each first-page
     * response.
     */
    public static void setPendingModels(ArrayList pendingModels) {
        ActivityMessages.pendingModels = pendingModels;
    }

    public static void setModels(ArrayList models) {
        ActivityMessages.models = models;
    }

    /**
     * Called with a new LoadMoreListener after each first-page load, once the previous listener
     * has been removed from the list.
     */
    public static void setScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        ActivityMessages.scrollListener = scrollListener;
    }

    public static void setSearchResults(ActivityMessages activityMain, ArrayList searchResults) {
        activityMain.searchResults = searchResults;
    }

    /**
     * A back press first closes an open drawer. Only when the drawer is closed does it leave the
     * activity.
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
     * Sets up networking, the layout and the stored user. It then builds the toolbar, pager, speed
     * dial and drawer, and finally calls LoadMember.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        AndroidNetworking.initialize(getApplicationContext());

        setContentView(R.layout.activity_messages);

        context = getApplicationContext();

        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder()
                        .permitAll()
                        .build();
        StrictMode.setThreadPolicy(policy);

        // The preferences file shared with the other screens that read the same user keys.
        preferences = getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // A non-empty userDetails counts as signed in. Otherwise the guest screen starts and the
        // method returns before any view setup or request.
        if (! (preferences.getString("userDetails","").isEmpty()))
        {
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader","");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");

        } else
        {
            Intent GuestPlayground = new Intent(ActivityMessages.this, ActivityGuest.class );
            startActivity(GuestPlayground);
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Tapping the toolbar scrolls the messages list back to the top. It finds the fragment's
        // list through the activity's view hierarchy.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView recyclerView = findViewById(R.id.simpleListView);
                recyclerView.smoothScrollToPosition(0);
            }
        });

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs are linked to the pager but hidden, since the pager has a single page.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);

        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);

        // Set menu listener for each item of the speed dial.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Handle menu item click.
                int itemId = menuItem.getItemId();

                if (itemId == R.id.action_event) {
                    Intent EventList = new Intent(ActivityMessages.this, ActivityEventsNew.class);
                    startActivity(EventList);
                    return true;
                }

                if (itemId == R.id.action_group) {
                    Intent GroupList = new Intent(ActivityMessages.this, ActivityGroupNew.class);
                    startActivity(GroupList);
                    return true;
                }

                if (itemId == R.id.action_post) {
                    Intent NewPostIntent = new Intent(ActivityMessages.this, PostStatusNew.class);
                    startActivity(NewPostIntent);
                    return true;
                }

                if (itemId == R.id.action_livestream) {
                    Intent LiveStreamIntent = new Intent(ActivityMessages.this, ActivityLivestream.class);
                    startActivity(LiveStreamIntent);
                    return true;
                }
                return false;
            }


        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // syncState matches the toggle's icon to the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks this screen's item as the current one in the drawer menu.
        navigationView.getMenu().findItem(R.id.nav_messages).setChecked(true);

        // A null tint list leaves the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        View headerLayout = navigationView.getHeaderView(0); // 0-index header

        final ImageView userAvatarImage = headerLayout.findViewById(R.id.userAvatar);
        Glide.with(getApplicationContext()).load(userAvatar).into(userAvatarImage);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(userAvatar)
                .into(new BitmapImageViewTarget(userAvatarImage) {
                    @Override
                    public void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        userAvatarImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Tapping the avatar opens the member's own profile, passing the handle read from
        // preferences.
        userAvatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent MemberIntent = new Intent(v.getContext(), ActivityMemberProfile.class);
                MemberIntent.putExtra("memberHandle", userHandle);
                v.getContext().startActivity(MemberIntent);
            }
        });

        TextView userMemberType = headerLayout.findViewById(R.id.subscribeMenuHeader);
        userMemberType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent subscribeIntent = new Intent(v.getContext(), ActivitySubscribe.class);
                v.getContext().startActivity(subscribeIntent);
            }
        });

                // Runs last, so the header views and the drawer toggle it updates already exist.
                LoadMember();
    }

    /**
     * Inflates the options menu and wires the search view. Typing drives LoadSearchItems, and the
     * close button clears the query and hides the results.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);




        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                searchFor(newText);
                return true;
            }

            // Returning false leaves submission to the SearchView's default handling, since
            // results already follow each text change.
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // An empty term hides the results. A term longer than three characters is sent, so
            // "abcd" sends a request while "abc" does nothing and leaves any shown results in
            // place.
            public void searchFor(String searchTerm) {

                if (searchTerm.isEmpty())
                {
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else if (searchTerm.length()>3)
                {
                    LoadSearchItems(searchTerm);
                }
            }
        };



        // Clears both the edit text and the SearchView query, collapses the view, and hides the
        // results list.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear search query
                EditText searchEditText = findViewById(R.id.search_src_text);
                searchEditText.setText("");
                searchView.setQuery("", false);

                // Close search view.
                searchView.onActionViewCollapsed();

                findViewById(R.id.searchResults).setVisibility(View.GONE);
            }
        });

        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }




    /**
     * Each known item starts its screen, opens a browser, or shows a dialog. The drawer is then
     * closed for every item, and true is returned so the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Intent Home = new Intent(ActivityMessages.this, ActivityMain.class);
            startActivity(Home);
        } else if (id == R.id.nav_media) {
            Intent Media = new Intent(ActivityMessages.this, ActivityMedia.class);
            startActivity(Media);
        } else if (id == R.id.nav_groups) {
            Intent Groups = new Intent(ActivityMessages.this, ActivityGroups.class);
            startActivity(Groups);
        } else if (id == R.id.nav_events) {
            Intent Events = new Intent(ActivityMessages.this, ActivityEvents.class);
            startActivity(Events);
        } else if (id == R.id.nav_facts) {
            Intent FactsIntent = new Intent(ActivityMessages.this, ActivityFacts.class);
            startActivity(FactsIntent);
        } else if (id == R.id.nav_trending) {
            Intent FactsIntent = new Intent(ActivityMessages.this, ActivityTrending.class);
            startActivity(FactsIntent);
        } else if (id == R.id.nav_downloads) {
            Intent MediaDownloadsList = new Intent(ActivityMessages.this, ActivityMediaDownloads.class);
            startActivity(MediaDownloadsList);
        } else if (id == R.id.nav_notifications) {
            Intent Notifications = new Intent(ActivityMessages.this, ActivityNotifications.class);
            startActivity(Notifications);
        } else if (id == R.id.nav_articles) {
            Intent Articles = new Intent(ActivityMessages.this, ActivityArticles.class);
            startActivity(Articles);
        } else if (id == R.id.nav_fundraisers) {
            Intent Articles = new Intent(ActivityMessages.this, ActivityFundraisers.class);
            startActivity(Articles);
        } else if (id == R.id.nav_settings) {
            // The settings screen receives the member's handle as EXTRA_TEXT.
            Intent unSuspendIntent = new Intent(ActivityMessages.this, ActivityMemberEdit.class);
            unSuspendIntent.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(unSuspendIntent);
        } else if (id == R.id.nav_logout) {
            startActivity(new Intent(ActivityMessages.this, ActivityLogout.class));
        } else if (id == R.id.nav_blog) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-backend.example/blog"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_support) {
            startActivity(new Intent(ActivityMessages.this, ActivitySubscribe.class));
        } else if (id == R.id.nav_stats) {
            Intent ActivityStatistics = new Intent(ActivityMessages.this, ActivityStatistics.class);
            ActivityStatistics.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(ActivityStatistics);
        } else if (id == R.id.nav_terms) {
            // Shows the terms page from the app's assets in a FullScreenVideo view inside a
            // cancelable dialog. The button closes the dialog without a listener.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityMessages.this);
            final View contactPopupView = getLayoutInflater().inflate(R.layout.dialog_guest_terms, null);

            dialogBuilder.setView(contactPopupView);
            dialogBuilder.setPositiveButton("GOT IT", null);
            FullScreenVideo mWebView;

            mWebView = (FullScreenVideo) contactPopupView.findViewById(R.id.termsText);
            final String FilePath = "file:///android_asset/terms.html";
            mWebView.loadUrl(FilePath);
            dialogBuilder.setCancelable(true);
            dialogBuilder.show();

        } else if (id == R.id.nav_privacy) {
            // Same dialog pattern as the terms item, loading the privacy asset instead.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityMessages.this);
            final View contactPopupView = getLayoutInflater().inflate(R.layout.dialog_guest_privacy, null);

            dialogBuilder.setView(contactPopupView);
            dialogBuilder.setPositiveButton("GOT IT", null);
            FullScreenVideo mWebView;

            mWebView = (FullScreenVideo) contactPopupView.findViewById(R.id.privacyText);
            final String FilePath = "file:///android_asset/privacy.html";
            mWebView.loadUrl(FilePath);
            dialogBuilder.setCancelable(true);
            dialogBuilder.show();
        } else if (id == R.id.nav_appocado) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example"));
            startActivity(browserIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Nothing is handled here, so every item goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-binds the drawer listener and re-checks the messages item when the screen comes back to
     * the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(R.id.nav_messages).setChecked(true);
    }

    /**
     * Supplies the pager's single page. Its fragment loads the messages list itself.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 has a title. Any other position returns null.
            switch (position) {
                case 0:
                    return "Private Messages";
            }
            return null;
        }
    }

    /**
     * Inflates the messages layout and starts the page-1 load each time its view is created.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }
        /**
         * Stores the section number in the fragment's arguments so the fragment can be rebuilt
         * with the same value.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_activity_messages, container, false);
            // The request runs asynchronously, so the view is returned before its rows arrive.
            // ItemsResponseListener fills it later.
            LoadItems("1", rootView);
            return rootView;
        }
    }


}
