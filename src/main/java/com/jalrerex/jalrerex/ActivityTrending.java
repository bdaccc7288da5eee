/*
 * Runs the signed-in trending screen. onCreate loads the cached member fields from preferences
 * into static fields, or sends a visitor with no stored details to the guest screen. It then
 * builds the toolbar, a one-page pager, the speed-dial menu and the drawer, and refreshes the
 * member profile from the server. The pager's fragment asks for trending page 1 when its view is
 * created, and LoadNextItems appends later pages to the shared static lists. Text typed in the
 * toolbar search box triggers a quick search that fills a separate results list. Static fields and
 * accessors let fragments and listeners share the activity's lists, views and user values.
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

public class ActivityTrending extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public SectionsPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    /**
     * Shared decoration that LoadNextItems and the search handler remove from their lists once the
     * data is in place.
     */
    public static DividerItemDecoration divider;

    /**
     * Full list behind the trending adapter; LoadNextItems appends each page's batch to it, so it
     * only grows while the screen lives.
     */
    public static ArrayList<Model> items;
    /**
     * Batch built from one page response; setNewItems replaces it with an empty list before each
     * parse.
     */
    public static ArrayList<Model> newItems;
    /**
     * Application context held statically, so response callbacks can reach resources and build
     * adapters without an activity reference.
     */
    public static Context appContext;
    /**
     * Results of the latest quick search; each response replaces the list rather than clearing it.
     */
    public ArrayList<Model> searchResults;
    /**
     * Trending RecyclerView, published by PlaceholderFragment.onCreateView so static code such as
     * LoadNextItems can reach it.
     */
    public static RecyclerView listView;
    /**
     * Header data passed into every Model this class creates.
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * Scroll listener kept for other code through getScrollListener and setScrollListener.
     */
    public static EndlessRecyclerViewScrollListener scrollListener;

    public SharedPreferences prefs;

    /**
     * The user fields below are filled from preferences in onCreate. LoadMember writes fresh
     * values to preferences but leaves these fields unchanged until the next onCreate.
     */
    public static String userName;
    /**
     * Sent as "userIdentifier" with each of the four requests this class makes.
     */
    public static String userToken;
    public static String userDetails;
    /**
     * Compared with "0" in LoadNextItems to decide whether extra entries are inserted.
     */
    public static String userVerified;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;

    /**
     * Created in onCreate; LoadMember may later swap its arrow drawable for a badged one.
     */
    public ActionBarDrawerToggle drawerToggle;
    public FirebaseAnalytics analytics;

    /**
     * Set only when LoadMember sees unread messages or notifications.
     */
    public BadgeDrawerArrowDrawable badgeDrawable;
    public NavigationView navigationView;

    /**
     * Requests one trending page, with the page number appended to the path. The call returns at
     * once, and the response is handed to an ItemsResponseListener3 built with the fragment's root
     * view.
     */
    public static void LoadItems(String pageNumber, final View view) {

        AndroidNetworking.post("https://app.example/api/v2/trending/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityTrending.userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ItemsResponseListener3(view));

    }


    /**
     * Requests a later page from its own path and appends the parsed entries to items. The adapter
     * passed in must be the one bound to items, because the insert position is taken from its item
     * count.
     */
    public static void LoadNextItems(String pageNumber, final View view, final ModelAdapter adapter) {

        AndroidNetworking.post("https://app.example/api/v2/trends/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityTrending.userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        String TheResponse = new String(response);

                        // Starts an empty batch, so entries from the previous page are never added
                        // to items twice.
                        setNewItems(new ArrayList<Model>());

                        try {

                            // A body that is not a JSON array throws here, and then nothing from
                            // this page is added.
                            JSONArray jsonarray = new JSONArray(TheResponse);

                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject a = jsonarray.getJSONObject(i);

                                // Members that are not verified get an extra entry at positions 1 and 10
                                if ((ActivityTrending.userVerified.equals("0")) && ((i == 1) || (i == 10))) {
                                    // Each extra entry goes before the trend at that index. For
                                    // example, an unverified user and a 12-element page give
                                    // header, trend 0, extra, trends 1–9, extra, trends 10–11,
                                    // which is 15 models.
                                    getNewItems().add(new Model(Model.adMob, a.toString(), getHeaders()));
                                }

                                // i counts within this page only, so every loaded page, not just
                                // the first, gets a header before its first trend.
                                if (i == 0) {

                                    getNewItems().add(new Model(Model.trend_topics_header, a.toString(), getHeaders()));
                                }

                                getNewItems().add(new Model(Model.trend_topics, a.toString(), getHeaders()));

                            }

                            listView.removeItemDecoration(divider);

                            // Read before addAll, so the insert range starts at the old end. For
                            // example, 20 existing rows plus a 15-model batch notify rows 20 to
                            // 34.
                            int curSize = adapter.getItemCount();

                            getItems().addAll(getNewItems());

                            // Notifying only the inserted range keeps rows already on screen from
                            // being rebound.
                            adapter.notifyItemRangeInserted(curSize, getNewItems().size());

                        } catch (Throwable t) {

                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * The back press first closes an open drawer; only when the drawer is closed does the default
     * behaviour leave the screen.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);
        }
        else {

            super.onBackPressed();
        }

    }

    /**
     * Order matters here: the networking library is initialised before any request, the layout is
     * set before any findViewById, and userToken is assigned before the pager gets its adapter,
     * whose fragment starts the first request.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_trending);
        appContext = getApplicationContext();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Private preferences file shared with the other screens that read or write these keys.
        prefs = getSharedPreferences("The Hub", MODE_PRIVATE);

        // An empty "userDetails" means no stored sign-in. The guest screen opens, and finish()
        // plus return skip all the setup below, so no views are touched.
        if (prefs.getString("userDetails", "").isEmpty() == true) {

            startActivity(new Intent(ActivityTrending.this, ActivityGuest.class));
            finish();
            return;
        }
        else {

            // Missing keys come back as empty strings, never null, so the later equals checks on
            // these fields have a value to work with.
            userName = prefs.getString("userName", "");
            userAvatar = prefs.getString("userAvatar", "");
            userHandle = prefs.getString("userHandle", "");
            userHeader = prefs.getString("userHeader", "");
            userToken = prefs.getString("userToken", "");
            userDetails = prefs.getString("userDetails", "");
            userVerified = prefs.getString("userVerified", "");

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The list is looked up through the activity, which finds it inside the fragment's layout.
        // Tapping the toolbar then scrolls it back to the top.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerView simpleListView = (RecyclerView) findViewById(R.id.simpleListView);
                simpleListView.smoothScrollToPosition(0);
            }
        });

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs are linked to the pager but hidden; with getCount returning 1 there is only one
        // page to show.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);

        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
        // Each speed-dial entry opens its creation screen and reports the tap as handled. Any
        // other id returns false.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                int id = menuItem.getItemId();

                if (id == R.id.action_event) {

                    Intent intent = new Intent(ActivityTrending.this, ActivityEventsNew.class);
                    startActivity(intent);

                    return true;
                }

                else if (id == R.id.action_group) {

                    Intent intent = new Intent(ActivityTrending.this, ActivityGroupNew.class);
                    startActivity(intent);

                    return true;
                }

                else if (id == R.id.action_post) {

                    Intent intent = new Intent(ActivityTrending.this, PostStatusNew.class);
                    startActivity(intent);

                    return true;
                }

                else if (id == R.id.action_livestream) {

                    Intent intent = new Intent(ActivityTrending.this, ActivityLivestream.class);
                    startActivity(intent);

                    return true;
                }

                return false;
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle is assigned inside the call so LoadMember can reach it later. syncState makes
        // the icon match the drawer's current open or closed state.
        drawer.setDrawerListener(drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close));
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // Marks the item at index 7 of the drawer menu as checked. onResume repeats this so the
        // mark comes back when the screen returns.
        menu.getItem(7).setChecked(true);

        // A null tint list leaves each menu icon in its own colours.
        navigationView.setItemIconTintList(null);

        View header = navigationView.getHeaderView(0);

        final ImageView avatarView = (ImageView) header.findViewById(R.id.userAvatar);

        // This first load shows the picture quickly; the bitmap load below replaces it with a
        // circular version.
        Glide.with(getApplicationContext()).load(userAvatar).into(avatarView);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(userAvatar)
                .into(new BitmapImageViewTarget(avatarView) {
                    // Glide hands over the decoded bitmap here. Wrapping it in a circular
                    // RoundedBitmapDrawable crops the avatar to a circle.
                    @Override
                    public void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatarView.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Opens the signed-in member's own profile, identified by the cached handle.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), ActivityMemberProfile.class);
                intent.putExtra("memberHandle", userHandle);
                view.getContext().startActivity(intent);

            }
        });


        TextView button = (TextView) header.findViewById(R.id.subscribeMenuHeader);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(view.getContext(), ActivitySubscribe.class);
                view.getContext().startActivity(i);

            }
        });

        // Refreshes profile data, badges and suspension state from the server after the cached
        // values have been shown.
        LoadMember();

    }

    /**
     * Writes a count into the TextView action view of a drawer item, so that item must have a
     * TextView as its action view. Zero or less clears the text, 1 to 99 shows the number, and
     * more shows "99+". For example, 0 gives no text, 7 gives "7" and 150 gives "99+".
     */
    public final void setMenuBadge(@IdRes int menuItem, int count) {
        TextView view = (TextView) navigationView.getMenu().findItem(menuItem).getActionView();
        String countText = String.valueOf(count);
        view.setText(count <= 0 ? null : (count > 99 ? "99+" : countText));
    }

    /**
     * Fetches the member record, stores its fields in preferences, and updates the drawer header,
     * the menu items and the badges. Each field is read with getString, so a missing key throws
     * and the rest of the handler is skipped.
     */
    public void LoadMember() {
        AndroidNetworking.post("https://app.example/api/v2/member")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityTrending.userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        String TheResponse = new String(response);

                        try {

                            JSONObject a = new JSONObject(TheResponse);

                            String user_name = a.getString("user_name");
                            String user_verified = a.getString("user_verified");
                            String user_handle = a.getString("user_handle");
                            String user_avatar = a.getString("user_avatar");
                            String user_header = a.getString("user_header");
                            String global_admin = a.getString("globalAdmin");
                            String user_posts_formatted = a.getString("user_posts_formatted");
                            String user_following_formatted = a.getString("user_following_formatted");
                            String user_followers_formatted = a.getString("user_followers_formatted");
                            String user_suspend = a.getString("user_suspend");

                            // finish() does not end this method, so the preference writes and view
                            // updates below still run for a suspended member.
                            if(user_suspend.equals("1")) {

                                Intent intent = new Intent(ActivityTrending.this, ActivitySuspend.class);
                                startActivity(intent);
                                finish();
                            }

                            // commit writes synchronously. Only these keys change; "userToken" and
                            // "userDetails" keep their stored values.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("userName", user_name);
                            editor.putString("userVerified", user_verified);
                            editor.putString("userAvatar", user_avatar);
                            editor.putString("userHandle", user_handle);
                            editor.putString("userHeader", user_header);
                            editor.putString("statusId", "0");
                            editor.putString("globalAdmin", global_admin);
                            editor.commit();

                            final NavigationView navigation = findViewById(R.id.nav_view);
                            View header = navigation.getHeaderView(0);

                            final ImageView avatarView = (ImageView) header.findViewById(R.id.userAvatar);
                            Glide.with(getApplicationContext()).load(user_avatar).into(avatarView);

                            // The statistics entry is shown only when "globalAdmin" is "1";
                            // otherwise its visibility is left as the menu defines it.
                            if(a.getString("globalAdmin").equals("1")) {

                                navigation.getMenu().findItem(R.id.nav_stats).setVisible(true);

                            }

                            if(a.getString("user_verified").equals("1")) {

                                ImageView userVerified = header.findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.VISIBLE);

                            } else {

                                ImageView userVerified = findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.GONE);
                            }

                            // Verified members get the checkmark and lose both the subscribe link
                            // and the support entry. Everyone else sees both, and the checkmark is
                            // hidden.
                            if(a.getString("user_verified").equals("1")) {

                                TextView subscribeMenuHeader;
                                subscribeMenuHeader = (TextView) header.findViewById(R.id.subscribeMenuHeader);
                                subscribeMenuHeader.setVisibility(View.GONE);

                                ImageView userVerified = header.findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.VISIBLE);

                                navigation.getMenu().findItem(R.id.nav_support).setVisible(false);

                            } else {

                                TextView subscribeMenuHeader;
                                subscribeMenuHeader = (TextView) header.findViewById(R.id.subscribeMenuHeader);
                                subscribeMenuHeader.setVisibility(View.VISIBLE);

                                ImageView userVerified = findViewById(R.id.userVerified);
                                userVerified.setVisibility(View.GONE);

                                navigation.getMenu().findItem(R.id.nav_support).setVisible(true);
                            }

                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(user_avatar)
                                    .into(new BitmapImageViewTarget(avatarView) {
                                        @Override
                                        public void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            avatarView.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                            // Either count other than "0" puts a badged arrow on the drawer
                            // toggle. Its single-space text marks the icon without showing a
                            // number. With both counts at "0", the toggle keeps its default arrow.
                            if(a.getString("new_messages").equals("0") == false || a.getString("new_notifications").equals("0") == false) {
                                setBadgeDrawable(ActivityTrending.this, new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext()));
                                getDrawerToggle(ActivityTrending.this).setDrawerArrowDrawable(getBadgeDrawable(ActivityTrending.this));
                                getBadgeDrawable(ActivityTrending.this).setText(" ");
                            }

                            // Integer.valueOf throws on non-numeric text. That skips this badge
                            // and all the ones after it, so the order of these calls decides which
                            // badges are set.
                            updateMenuBadge(ActivityTrending.this, R.id.nav_articles, Integer.valueOf(a.getString("new_articles")));
                            updateMenuBadge(ActivityTrending.this, R.id.nav_events, Integer.valueOf(a.getString("new_events")));
                            updateMenuBadge(ActivityTrending.this, R.id.nav_fundraisers, Integer.valueOf(a.getString("new_fundraisers")));
                            updateMenuBadge(ActivityTrending.this, R.id.nav_groups, Integer.valueOf(a.getString("new_groups")));
                            updateMenuBadge(ActivityTrending.this, R.id.nav_media, Integer.valueOf(a.getString("new_media")));
                            updateMenuBadge(ActivityTrending.this, R.id.nav_downloads, Integer.valueOf(a.getString("new_saved")));
                            updateMenuBadge(ActivityTrending.this, R.id.nav_messages, Integer.valueOf(a.getString("new_messages")));
                            updateMenuBadge(ActivityTrending.this, R.id.nav_notifications, Integer.valueOf(a.getString("new_notifications")));

                        } catch (Throwable t) {

                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Inflates the toolbar menu and wires its search box to the quick search. Results appear in a
     * separate RecyclerView, not in the trending list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            public boolean onQueryTextChange(String newText) {

                // matches("") is true only for an empty string, so clearing the box hides the
                // results.
                if (newText.matches("")) {
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else {
                    // Only text longer than three characters sends a request. For example, "abc"
                    // sends nothing and "abcd" sends one. Text of one to three characters leaves
                    // earlier results on screen, and each keystroke past three sends a new
                    // request.
                    if (newText.length() >3) LoadSearchItems(newText);
                }

                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }
        });

        // Clears the text both through the inner EditText and through setQuery, collapses the box,
        // and hides the results list.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                EditText et = (EditText) findViewById(R.id.search_src_text);
                et.setText("");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();

                findViewById(R.id.searchResults).setVisibility(View.GONE);
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer id opens its screen. The settings screen receives the handle, and the statistics
     * screen receives "admin", both as EXTRA_TEXT. The drawer closes afterwards for every id, and
     * returning true marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_home) {

            startActivity(new Intent(ActivityTrending.this, ActivityMain.class));

        } else if (id == R.id.nav_media) {

            startActivity(new Intent(ActivityTrending.this, ActivityMedia.class));

        } else if (id == R.id.nav_groups) {

            startActivity(new Intent(ActivityTrending.this, ActivityGroups.class));

        } else if (id == R.id.nav_events) {

            startActivity(new Intent(ActivityTrending.this, ActivityEvents.class));

        } else if (id == R.id.nav_facts) {

            startActivity(new Intent(ActivityTrending.this, ActivityFacts.class));

        } else if (id == R.id.nav_articles) {

            startActivity(new Intent(ActivityTrending.this, ActivityArticles.class));

        } else if (id == R.id.nav_notifications) {

            startActivity(new Intent(ActivityTrending.this, ActivityNotifications.class));

        } else if (id == R.id.nav_messages) {

            startActivity(new Intent(ActivityTrending.this, ActivityMessages.class));

        } else if (id == R.id.nav_fundraisers) {

            startActivity(new Intent(ActivityTrending.this, ActivityFundraisers.class));

        } else if (id == R.id.nav_downloads) {

            startActivity(new Intent(ActivityTrending.this, ActivityMediaDownloads.class));

        } else if (id == R.id.nav_settings) {

            String txt = ActivityTrending.userHandle;

            Intent intent = new Intent(ActivityTrending.this, ActivityMemberEdit.class);
            intent.putExtra(Intent.EXTRA_TEXT, txt);
            startActivity(intent);

        } else if (id == R.id.nav_logout) {

            startActivity(new Intent(ActivityTrending.this, ActivityLogout.class));

        } else if (id == R.id.nav_blog) {

            // ACTION_VIEW with a web address opens it in whatever app handles links.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://app.example/blog"));
            startActivity(i);

        } else if (id == R.id.nav_support) {

            startActivity(new Intent(ActivityTrending.this, ActivitySubscribe.class));

        } else if (id == R.id.nav_stats) {

            String txt = "admin";

            Intent intent = new Intent(ActivityTrending.this, ActivityStatistics.class);
            intent.putExtra(Intent.EXTRA_TEXT, txt);
            startActivity(intent);

        } else if (id == R.id.nav_terms) {

            // Terms and privacy are shown in a dialog whose view loads a bundled asset page. "GOT
            // IT" has no listener, so it just dismisses the dialog.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(ActivityTrending.this);
            View mView = getLayoutInflater().inflate(R.layout.dialog_guest_terms, null);
            mBuilder.setView(mView);
            mBuilder.setPositiveButton("GOT IT", null);

            FullScreenVideo termsText = (FullScreenVideo) mView.findViewById(R.id.termsText);
            termsText.loadUrl("file:///android_asset/terms.html");

            mBuilder.setCancelable(true);
            mBuilder.show();

        } else if (id == R.id.nav_privacy) {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(ActivityTrending.this);
            View mView = getLayoutInflater().inflate(R.layout.dialog_guest_privacy, null);
            mBuilder.setView(mView);
            mBuilder.setPositiveButton("GOT IT", null);

            FullScreenVideo privacyText = (FullScreenVideo) mView.findViewById(R.id.privacyText);
            privacyText.loadUrl("file:///android_asset/privacy.html");

            mBuilder.setCancelable(true);
            mBuilder.show();

        } else if (id == R.id.nav_appocado) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://developer.example"));
            startActivity(i);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Supplies the pager's pages. getCount is 1, so only position 0 is ever created. getItem
     * passes position + 1, giving that fragment section number 1.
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

            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist for positions 0 to 2; any other position gets null.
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
     * Hosts the trending list. Each time its view is created it publishes the RecyclerView to the
     * static listView and starts a fresh request for page 1.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * The section number travels in the arguments bundle, which the framework keeps when it
         * re-creates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {

            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = null;

            rootView = inflater.inflate(R.layout.fragment_activity_trending, container, false);

            listView = (RecyclerView) rootView.findViewById(R.id.simpleListView);

            // Runs on every view creation, so re-creating the view sends the page-1 request again.
            LoadItems("1",rootView);

            return rootView;
        }
    }

    /**
     * Re-registers the drawer listener and restores the checked item when the screen comes back to
     * the front.
     */
    public void onResume() {


        super.onResume();

        navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        menu.getItem(7).setChecked(true);

    }

    /**
     * Sends the typed keywords and rebuilds the results list from the response, mapping each
     * entry's "post_type" to a matching Model type.
     */
    public void LoadSearchItems(String keywords) {
        AndroidNetworking.post("https://app.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityTrending.userToken)
                .addBodyParameter("searchQuery", keywords)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        String TheResponse = new String(response);

                        // A new list for each response, so getSearchResults returns only the
                        // latest results.
                        searchResults = new ArrayList<Model>();

                        try {

                            JSONArray jsonarray = new JSONArray(TheResponse);

                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject a = jsonarray.getJSONObject(i);

                                // An entry whose "post_type" matches none of these checks is
                                // dropped, and an entry without that key throws, which ends the
                                // parse.
                                if (a.getString("post_type").equals("search_members")) {
                                    searchResults.add(new Model(Model.search_members, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_groups")) {
                                    searchResults.add(new Model(Model.search_groups, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_word")) {
                                    searchResults.add(new Model(Model.search_word, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_article")) {
                                    searchResults.add(new Model(Model.search_article, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_campaign")) {
                                    searchResults.add(new Model(Model.search_campaign, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_youtube")) {
                                    searchResults.add(new Model(Model.search_youtube, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_podcast")) {
                                    searchResults.add(new Model(Model.search_podcast, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_event")) {
                                    searchResults.add(new Model(Model.search_event, a.toString(), getHeaders()));
                                }

                                if (a.getString("post_type").equals("search_livestream")) {
                                    searchResults.add(new Model(Model.search_livestream, a.toString(), getHeaders()));
                                }

                            }

                            // A new adapter and a new layout manager are created for each
                            // response, replacing the ones from the previous search.
                            ModelAdapter adapter = new ModelAdapter(searchResults, appContext);
                            RecyclerView searchView = (RecyclerView) findViewById(R.id.searchResults);
                            searchView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

                            // Visibility follows the raw array length, so dropped entries still
                            // count toward showing the list.
                            if (jsonarray.length() == 0) {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            searchView.setItemAnimator(new DefaultItemAnimator());
                            searchView.setAdapter(adapter);

                            searchView.removeItemDecoration(divider);

                        } catch (Throwable t) {

                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Static wrappers take the activity as a parameter so static code and listeners can reach its
     * instance members. This one forwards to setMenuBadge.
     */
    public static void updateMenuBadge(ActivityTrending ActivityTrending, int id, int count) {

        ActivityTrending.setMenuBadge(id, count);
    }

    public static BadgeDrawerArrowDrawable getBadgeDrawable(ActivityTrending ActivityTrending) {

        return ActivityTrending.badgeDrawable;
    }

    public static ArrayList getSearchResults(ActivityTrending ActivityTrending) {

        return ActivityTrending.searchResults;
    }

    /**
     * Static accessors, such as this one, read the static fields directly and need no activity
     * instance.
     */
    public static ArrayList<ModelHeader> getHeaders() {

        return ActivityTrending.headers;
    }

    public static ArrayList<Model> getNewItems() {

        return ActivityTrending.newItems;
    }

    public static ArrayList<Model> getItems() {

        return ActivityTrending.items;
    }

    public static ActionBarDrawerToggle getDrawerToggle(ActivityTrending ActivityTrending) {

        return ActivityTrending.drawerToggle;
    }

    public static EndlessRecyclerViewScrollListener getScrollListener() {

        return ActivityTrending.scrollListener;
    }

    public static void setBadgeDrawable(ActivityTrending ActivityTrending, BadgeDrawerArrowDrawable badgeDrawerArrowDrawable) {

        ActivityTrending.badgeDrawable = badgeDrawerArrowDrawable;
    }

    /**
     * Replaces the activity's search list with the one passed in; the search handler itself
     * assigns the field directly.
     */
    public static void setSearchResults(ActivityTrending ActivityTrending, ArrayList list) {

        ActivityTrending.searchResults = list;
    }

    /**
     * LoadNextItems calls this with an empty list before parsing each page.
     */
    public static void setNewItems(ArrayList list) {

        ActivityTrending.newItems = list;
    }

    public static void setItems(ArrayList list) {

        ActivityTrending.items = list;
    }

    public static void setScrollListener(EndlessRecyclerViewScrollListener listener) {

        ActivityTrending.scrollListener = listener;
    }

}
