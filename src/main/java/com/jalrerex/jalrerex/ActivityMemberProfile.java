/*
 * Shows another member's profile: onCreate sends guests away, copies the stored login into static
 * fields, takes the member id from the launching intent, and wires a collapsing app bar, an
 * eight-tab ViewPager and a speed-dial menu before requesting the member record. Each tab's
 * fragment starts a first-page load when its view is created, and the LoadNextItems methods append
 * later pages to static per-tab lists. These statics, memberId above all, are shared by every
 * instance, so onResume puts back this screen's own id. The remaining methods post one-off actions
 * (search, mute, suspend, follow, subscribe, report, verify) and reflect the replies in toasts or
 * views.
 */
package com.jalrerex.jalrerex;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMemberProfile extends AppCompatActivity {

    /**
     * Copied from preferences in onCreate along with the other user fields; static, so every open
     * instance of this screen shares one value.
     */
    public static String userName;
    /**
     * Sent as userIdentifier with every request in this class; onCreate and updateReport both load
     * it from the preferences key userToken.
     */
    public static String userToken;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    /**
     * Its presence in preferences is what onCreate checks: an empty stored value sends the user to
     * the guest screen instead of this profile.
     */
    public static String userDetails;
    /**
     * Profile being viewed. It is static because the static LoadItems and LoadNextItems methods
     * send it as memberId, so a second profile opened on top overwrites it until onResume restores
     * it.
     */
    public static String memberId;
    /**
     * This instance's own copy of memberId, taken once in onCreate after both intent extras have
     * been applied and not changed afterwards.
     */
    private String currentMemberId;
    /**
     * Compared with "0" in LoadNextItemsAll and LoadNextItemsShared; only then are rows of kind
     * Model.adMob added to those two pages.
     */
    public static String userVerified;
    /**
     * Application context, used by updateReport for networking setup, preferences and its toast,
     * and by the quick-search adapter.
     */
    public static Context appContext;
    /**
     * Opened on the file named The Hub in onCreate; updateReport reopens the same file through
     * appContext.
     */
    public SharedPreferences preferences;
    public FirebaseAnalytics analytics;
    /**
     * Looked up in onCreate; muteMember resets the follow icon and hides the subscribe button when
     * a mute ends an existing follow.
     */
    public ImageButton followButton, subscribeButton, optionsButton;
    public TextView memberNameView;
    public ViewPager viewPager;
    public static DividerItemDecoration searchDivider;
    /**
     * Rebuilt from scratch on each quick-search reply and wrapped in a new ModelAdapter.
     */
    public ArrayList<Model> searchResults;
    /**
     * Member record whose does_mute_member, does_follow_member and does_subscribe_member flags
     * muteMember reads and rewrites; nothing in this class assigns it, so it must be set before a
     * mute reply arrives.
     */
    public JSONObject memberJson;
    public SectionsPagerAdapter sectionsPagerAdapter;
    public ImageView memberVerifiedIcon;

    /**
     * Passed to every Model built in this class; nothing here assigns it, so each Model receives
     * whatever list was set before the reply arrived.
     */
    public static ArrayList<ModelHeader> headerItems;

    /**
     * Two lists per tab. The Posts list holds only the batch parsed from the latest reply, because
     * each LoadNextItems reply replaces it with a fresh list, while the Items list gains that
     * batch at its end. Example: Items at 20 plus a batch of 10 gives 30.
     */
    public static ArrayList<Model> allPosts, allItems, groupsPosts, groupsItems, followersPosts, followersItems, followingPosts, followingItems, eventsPosts, eventsItems, fundraisersPosts, fundraisersItems, favouritePosts, favouriteItems, sharedPosts, sharedItems;


    /**
     * One scroll listener slot per tab, written and read only through the static setters and
     * getters in this class.
     */
    public static EndlessRecyclerViewScrollListener eventsScrollListener, favouriteScrollListener, groupsScrollListener, followersScrollListener, followingScrollListener, fundraisersScrollListener, allScrollListener, sharedScrollListener;

    public static EndlessRecyclerViewScrollListener getAllScrollListener() {
        return allScrollListener;
    }
    /**
     * Raw-typed setter; each LoadNextItems reply passes a new empty list here before it parses
     * anything.
     */
    public static void setAllPosts(ArrayList allPosts) {
        ActivityMemberProfile.allPosts = allPosts;
    }
    public static void setEventsPosts(ArrayList eventsPosts) {
        ActivityMemberProfile.eventsPosts = eventsPosts;
    }
    public static void setFavouritePosts(ArrayList favouritePosts) {
        ActivityMemberProfile.favouritePosts = favouritePosts;
    }
    public static void setFollowersPosts(ArrayList followersPosts) {
        ActivityMemberProfile.followersPosts = followersPosts;
    }
    public static void setFollowingPosts(ArrayList followingPosts) {
        ActivityMemberProfile.followingPosts = followingPosts;
    }
    public static void setFundraisersPosts(ArrayList fundraisersPosts) {
        ActivityMemberProfile.fundraisersPosts = fundraisersPosts;
    }
    public static void setGroupsPosts(ArrayList groupsPosts) {
        ActivityMemberProfile.groupsPosts = groupsPosts;
    }
    public static void setSharedPosts(ArrayList sharedPosts) {
        ActivityMemberProfile.sharedPosts = sharedPosts;
    }
    /**
     * Items setters replace the accumulated list outright; the LoadNextItems methods never call
     * them and only append to whatever list is current.
     */
    public static void setAllItems(ArrayList allItems) {
        ActivityMemberProfile.allItems = allItems;
    }
    public static void setEventsItems(ArrayList eventsItems) {
        ActivityMemberProfile.eventsItems = eventsItems;
    }
    public static void setFavouriteItems(ArrayList favouriteItems) {
        ActivityMemberProfile.favouriteItems = favouriteItems;
    }
    public static void setFollowersItems(ArrayList followersItems) {
        ActivityMemberProfile.followersItems = followersItems;
    }
    public static void setFollowingItems(ArrayList followingItems) {
        ActivityMemberProfile.followingItems = followingItems;
    }
    public static void setFundraisersItems(ArrayList fundraisersItems) {
        ActivityMemberProfile.fundraisersItems = fundraisersItems;
    }
    public static void setGroupsItems(ArrayList groupsItems) {
        ActivityMemberProfile.groupsItems = groupsItems;
    }
    public static void setSharedItems(ArrayList sharedItems) {
        ActivityMemberProfile.sharedItems = sharedItems;
    }
    public static void setEventsScrollListener(EndlessRecyclerViewScrollListener eventsScrollListener) {
        ActivityMemberProfile.eventsScrollListener = eventsScrollListener;
    }
    public static void setFavouriteScrollListener(EndlessRecyclerViewScrollListener favouriteScrollListener) {
        ActivityMemberProfile.favouriteScrollListener = favouriteScrollListener;
    }
    public static void setGroupsScrollListener(EndlessRecyclerViewScrollListener groupsScrollListener) {
        ActivityMemberProfile.groupsScrollListener = groupsScrollListener;
    }
    public static void setFollowersScrollListener(EndlessRecyclerViewScrollListener followersScrollListener) {
        ActivityMemberProfile.followersScrollListener = followersScrollListener;
    }
    public static void setFollowingScrollListener(EndlessRecyclerViewScrollListener followingScrollListener) {
        ActivityMemberProfile.followingScrollListener = followingScrollListener;
    }
    public static void setFundraisersScrollListener(EndlessRecyclerViewScrollListener fundraisersScrollListener) {
        ActivityMemberProfile.fundraisersScrollListener = fundraisersScrollListener;
    }
    public static void setSharedScrollListener(EndlessRecyclerViewScrollListener sharedScrollListener) {
        ActivityMemberProfile.sharedScrollListener = sharedScrollListener;
    }
    public static void setAllScrollListener(EndlessRecyclerViewScrollListener allScrollListener) {
        ActivityMemberProfile.allScrollListener = allScrollListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);

        // Has to run before any AndroidNetworking.post below, including the loads that the tab
        // fragments start once the ViewPager builds them.
        AndroidNetworking.initialize(getApplicationContext());

        // permitAll lifts the StrictMode thread policy checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Load shared prefs
        preferences = getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // With no saved userDetails the guest screen is opened. onCreate returns right after
        // finish(), so the rest of onCreate does not run.
        if(preferences.getString("userDetails", "").isEmpty()) {
            Intent guest = new Intent(ActivityMemberProfile.this, ActivityGuest.class);
            startActivity(guest);
            finish();
            return;
        } else {
            // Copy the stored login into the static fields; each key falls back to an empty string
            // when it is missing.
            userName = preferences.getString("userName","");
            userAvatar = preferences.getString("userAvatar","");
            userHandle = preferences.getString("userHandle","");
            userHeader = preferences.getString("userHeader","");
            userToken = preferences.getString("userToken","");
            userDetails = preferences.getString("userDetails","");
            userVerified = preferences.getString("userVerified","");}

        // Inflated only after the guest check, so every findViewById that follows depends on
        // reaching this point.
        setContentView(R.layout.activity_member_profile);

        appContext = getApplicationContext();
        followButton = findViewById(R.id.memberFollow);
        subscribeButton = findViewById(R.id.memberSubscribe);
        optionsButton = findViewById(R.id.memberOptions);
        // Intent extras choose the member: EXTRA_TEXT is read first, then a memberHandle extra
        // overrides it when present.
        Intent intent = getIntent();
        dumpIntent(intent);
        Bundle b = getIntent().getExtras();

        // Stays null unless one of the two extras supplies a value; that null then reaches
        // LoadMember and the static loaders.
        memberId = intent.getStringExtra(Intent.EXTRA_TEXT);

        // Example: EXTRA_TEXT "a" together with memberHandle "b" leaves memberId as "b"; with no
        // extras bundle at all, b is null and only EXTRA_TEXT counts.
        if (b != null)
            if (intent.hasExtra("memberHandle"))
                memberId = b.getString("memberHandle");
        // Snapshot for onResume, taken after both extras have been applied so it matches what
        // LoadMember receives.
        currentMemberId = memberId;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        final AppBarLayout appbar = findViewById(R.id.appbar);

        //add an listener for when we scroll the appbar
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Remembers whether the collapsed titles were faded in, so the fade-out starts once
            // per expansion instead of on every offset event while expanded.
            boolean collapsed = false;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //show the collapsed title when the appbar is fully collapsed, hide it again otherwise
                if (totalScrollRange == -1)
                    totalScrollRange = appBarLayout.getTotalScrollRange();

                // Offsets run from zero down to minus the range, so the absolute value is compared
                // with the full range: with a range of 300, an offset of -300 fades the titles in,
                // while -299 counts as expanded.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    TextView txt = findViewById(R.id.memberNameCollapsed);
                    txt.animate().alpha(1.0f).setDuration(300);
                    collapsed = true;
                    TextView txt2 = findViewById(R.id.memberPostsCollapsed);
                    txt2.animate().alpha(1.0f).setDuration(300);
                    collapsed = true;
                } else if (collapsed) {
                    TextView txt = findViewById(R.id.memberNameCollapsed);
                    txt.animate().alpha(0.0f).setDuration(300);
                    collapsed = false;
                    TextView txt2 = findViewById(R.id.memberPostsCollapsed);
                    txt2.animate().alpha(0.0f).setDuration(300);
                    collapsed = false;
                }
            }

        });

        // Pages come from SectionsPagerAdapter; each page's fragment starts its own first-page
        // load from onCreateView, so nothing here fetches tab content.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels are taken from getPageTitle, so the eight titles and the eight section
        // numbers in PlaceholderFragment must stay in the same order.
        tabLayout.setupWithViewPager(viewPager);

        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Each of the four known actions opens its creation screen and returns true; any
                // other id falls through to return false.
                int id = menuItem.getItemId();

                if (id == R.id.action_event) {
                    Intent event = new Intent(ActivityMemberProfile.this, ActivityEventsNew.class);
                    startActivity(event);
                } else if (id == R.id.action_group) {
                    Intent group = new Intent(ActivityMemberProfile.this, ActivityGroupNew.class);
                    startActivity(group);
                } else if (id == R.id.action_post) {
                    Intent post = new Intent(ActivityMemberProfile.this, PostStatusNew.class);
                    startActivity(post);
                } else if (id == R.id.action_livestream) {
                    Intent livestream = new Intent(ActivityMemberProfile.this, ActivityLivestream.class);
                    startActivity(livestream);
                } else {
                    return false;
                }

                return true;
            }
        });

        // Starts the member record request with the id chosen above; the tab loads run separately
        // and read the static memberId instead.
        LoadMember(memberId);

    }



    /**
     * First-page load for the All Posts tab: the page segment of the URL is fixed at 1, and the
     * type argument selects the list. The reply goes to AllItemsResponseListener with the fragment
     * view and type, and the memberId sent is whatever the static field holds at call time.
     */
    public static void LoadItemsAll(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new AllItemsResponseListener(fragment, type));
    }

    /**
     * Same request shape as LoadItemsAll for the Events tab, with the reply handed to
     * EventsLoadListener along with the fragment view and type.
     */
    public static void LoadItemsEvents(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new EventsLoadListener(fragment, type));
    }

    /**
     * Same request shape for the Liked tab, called with type "favourite"; FavouritesLoadListener
     * receives the reply.
     */
    public static void LoadItemsFavourite(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FavouritesLoadListener(fragment, type));
    }

    /**
     * Same request shape for the Followers tab; FollowersListener receives the reply together with
     * the fragment view and type.
     */
    public static void LoadItemsFollowers(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FollowersListener(fragment, type));
    }

    /**
     * Same request shape for the Following tab; FollowingListener receives the reply together with
     * the fragment view and type.
     */
    public static void LoadItemsFollowing(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FollowingListener(fragment, type));
    }

    /**
     * Same request shape for the Fundraisers tab; FundraisersLoadListener receives the reply
     * together with the fragment view and type.
     */
    public static void LoadItemsFundraisers(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FundraisersLoadListener(fragment, type));
    }

    /**
     * Same request shape for the Groups tab, whose reply goes to PostsListener rather than a
     * groups-specific listener.
     */
    public static void LoadItemsGroups(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PostsListener(fragment, type));
    }

    /**
     * Same request shape for the Shared tab; SharedItemsResponseListener receives the reply
     * together with the fragment view and type.
     */
    public static void LoadItemsShared(String page, String type, final View fragment) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new SharedItemsResponseListener(fragment, type));
    }

    /**
     * Fetches a later page for the All Posts tab and appends it to the adapter. The page string
     * goes straight into the URL, so type "all" with page "3" requests all/3.
     */
    public static void LoadNextItemsAll(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        // The Posts list is emptied for this batch before parsing, while the Items
                        // list keeps the earlier pages.
                        setAllPosts(new ArrayList<Model>());

                        // Any parse failure, such as an object without post_type, jumps to the
                        // catch before the append, so none of this page's rows are added or shown.
                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                // Only when the stored userVerified is "0": an extra Model.adMob
                                // row built from the same object goes in just before the rows for
                                // indexes 1 and 10. Example: a 12-object page of known types then
                                // yields 14 rows.
                                if(ActivityMemberProfile.userVerified.equals("0")) {
                                    if((i == 1) || (i == 10))
                                        getAllPosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));}


                                // Each post_type maps to one Model kind, with post_group becoming
                                // Model.post_groups; an unlisted type adds nothing, so a batch can
                                // be shorter than the array.
                                if (obj.getString("post_type").equals("post_status"))
                                    getAllPosts().add(new Model(Model.post_status, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_is_article"))
                                    getAllPosts().add(new Model(Model.post_is_article, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_event"))
                                    getAllPosts().add(new Model(Model.post_event, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_livestream"))
                                    getAllPosts().add(new Model(Model.post_livestream, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_youtube"))
                                    getAllPosts().add(new Model(Model.post_youtube, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_podcast"))
                                    getAllPosts().add(new Model(Model.post_podcast, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_group"))
                                    getAllPosts().add(new Model(Model.post_groups, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_members"))
                                    getAllPosts().add(new Model(Model.post_members, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_campaign"))
                                    getAllPosts().add(new Model(Model.post_campaign, obj.toString(),getHeaderItems()));
                            }

                            // The count is read before the append so the notified range starts at
                            // the first new row: an adapter showing 20 rows plus a 14-row batch
                            // reports positions 20 to 33. The range lines up only if the adapter
                            // displays getAllItems().
                            int positionStart = adapter.getItemCount();
                            getAllItems().addAll(getAllPosts());
                            adapter.notifyItemRangeInserted(positionStart, getAllPosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Later pages of the Events tab. Index 0 of every page, not only the first page, takes the
     * large event layout and any listed type; from index 1 on, only post_event objects are kept,
     * as Model.post_event_overview.
     */
    public static void LoadNextItemsEvents(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        setEventsPosts(new ArrayList<Model>());

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                // The ad row is added at index 10 whatever userVerified holds, and
                                // it goes in before that index's own row.
                                if(i == 10)
                                    getEventsPosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));

                                // Example: a page opening with a status followed by events yields
                                // one post_status row, then overview rows; a status found at index
                                // 3 adds nothing.
                                if (i == 0) {
                                    if (obj.getString("post_type").equals("post_status"))
                                        getEventsPosts().add(new Model(Model.post_status, obj.toString(),getHeaderItems()));


                                    if (obj.getString("post_type").equals("post_is_article"))
                                        getEventsPosts().add(new Model(Model.post_is_article, obj.toString(),getHeaderItems()));


                                    if (obj.getString("post_type").equals("post_event"))
                                        getEventsPosts().add(new Model(Model.post_event_overview_large, obj.toString(),getHeaderItems()));


                                    if (obj.getString("post_type").equals("post_livestream"))
                                        getEventsPosts().add(new Model(Model.post_livestream, obj.toString(),getHeaderItems()));


                                    if (obj.getString("post_type").equals("post_youtube"))
                                        getEventsPosts().add(new Model(Model.post_youtube, obj.toString(),getHeaderItems()));


                                    if (obj.getString("post_type").equals("post_podcast"))
                                        getEventsPosts().add(new Model(Model.post_podcast, obj.toString(),getHeaderItems()));


                                    if (obj.getString("post_type").equals("post_group"))
                                        getEventsPosts().add(new Model(Model.post_groups, obj.toString(),getHeaderItems()));


                                    if (obj.getString("post_type").equals("post_members"))
                                        getEventsPosts().add(new Model(Model.post_members, obj.toString(),getHeaderItems()));


                                } else {
                                    if (obj.getString("post_type").equals("post_event"))
                                        getEventsPosts().add(new Model(Model.post_event_overview, obj.toString(),getHeaderItems()));

                                }
                            }
                            // Append-then-notify as in LoadNextItemsAll, starting at the adapter's
                            // count taken before the append.
                            int positionStart = adapter.getItemCount();
                            getEventsItems().addAll(getEventsPosts());
                            adapter.notifyItemRangeInserted(positionStart, getEventsPosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Same nine type mappings as LoadNextItemsAll, including post_campaign, but the ad rows at
     * indexes 1 and 10 are added whatever userVerified holds.
     */
    public static void LoadNextItemsFavourite(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        setFavouritePosts(new ArrayList<Model>());

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);


                                if((i == 1) || (i == 10))
                                    getFavouritePosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_status"))
                                    getFavouritePosts().add(new Model(Model.post_status, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_is_article"))
                                    getFavouritePosts().add(new Model(Model.post_is_article, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_event"))
                                    getFavouritePosts().add(new Model(Model.post_event, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_livestream"))
                                    getFavouritePosts().add(new Model(Model.post_livestream, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_youtube"))
                                    getFavouritePosts().add(new Model(Model.post_youtube, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_podcast"))
                                    getFavouritePosts().add(new Model(Model.post_podcast, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_group"))
                                    getFavouritePosts().add(new Model(Model.post_groups, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_members"))
                                    getFavouritePosts().add(new Model(Model.post_members, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_campaign"))
                                    getFavouritePosts().add(new Model(Model.post_campaign, obj.toString(),getHeaderItems()));

                            }
                            // Same append-then-notify step as the other tabs; the range covers the
                            // whole batch, ad rows included.
                            int positionStart = adapter.getItemCount();
                            getFavouriteItems().addAll(getFavouritePosts());
                            adapter.notifyItemRangeInserted(positionStart, getFavouritePosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Later pages of the Followers tab: an ad row only before index 10, and post_campaign is not
     * mapped, so campaign objects add no row here.
     */
    public static void LoadNextItemsFollowers(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        setFollowersPosts(new ArrayList<Model>());

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);


                                if(i == 10)
                                    getFollowersPosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_status"))
                                    getFollowersPosts().add(new Model(Model.post_status, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_is_article"))
                                    getFollowersPosts().add(new Model(Model.post_is_article, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_event"))
                                    getFollowersPosts().add(new Model(Model.post_event, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_livestream"))
                                    getFollowersPosts().add(new Model(Model.post_livestream, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_youtube"))
                                    getFollowersPosts().add(new Model(Model.post_youtube, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_podcast"))
                                    getFollowersPosts().add(new Model(Model.post_podcast, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_group"))
                                    getFollowersPosts().add(new Model(Model.post_groups, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_members"))
                                    getFollowersPosts().add(new Model(Model.post_members, obj.toString(),getHeaderItems()));

                            }
                            // The notified range starts at the adapter's old count and spans the
                            // batch just appended to the followers Items list.
                            int positionStart = adapter.getItemCount();
                            getFollowersItems().addAll(getFollowersPosts());
                            adapter.notifyItemRangeInserted(positionStart, getFollowersPosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Later pages of the Following tab, with the same eight mappings and the single index-10 ad
     * row used for Followers and Groups.
     */
    public static void LoadNextItemsFollowing(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        setFollowingPosts(new ArrayList<Model>());

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);


                                if(i == 10)
                                    getFollowingPosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_status"))
                                    getFollowingPosts().add(new Model(Model.post_status, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_is_article"))
                                    getFollowingPosts().add(new Model(Model.post_is_article, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_event"))
                                    getFollowingPosts().add(new Model(Model.post_event, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_livestream"))
                                    getFollowingPosts().add(new Model(Model.post_livestream, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_youtube"))
                                    getFollowingPosts().add(new Model(Model.post_youtube, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_podcast"))
                                    getFollowingPosts().add(new Model(Model.post_podcast, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_group"))
                                    getFollowingPosts().add(new Model(Model.post_groups, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_members"))
                                    getFollowingPosts().add(new Model(Model.post_members, obj.toString(),getHeaderItems()));
                            }
                            int positionStart = adapter.getItemCount();
                            getFollowingItems().addAll(getFollowingPosts());
                            adapter.notifyItemRangeInserted(positionStart, getFollowingPosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Later pages of the Fundraisers tab. Only post_campaign objects are kept: index 0 as
     * Model.post_campaign_overview_large and every later index as Model.post_campaign_overview,
     * with the ad row going in before index 10.
     */
    public static void LoadNextItemsFundraisers(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        setFundraisersPosts(new ArrayList<Model>());

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                if(i == 10)
                                    getFundraisersPosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));


                                if (i == 0) {
                                    if (obj.getString("post_type").equals("post_campaign"))
                                        getFundraisersPosts().add(new Model(Model.post_campaign_overview_large, obj.toString(),getHeaderItems()));


                                } else {

                                    if (obj.getString("post_type").equals("post_campaign"))
                                        getFundraisersPosts().add(new Model(Model.post_campaign_overview, obj.toString(),getHeaderItems()));
                                }
                            }
                            // Appends the campaign batch to the fundraisers Items list and
                            // notifies from the adapter's count before the append.
                            int positionStart = adapter.getItemCount();
                            getFundraisersItems().addAll(getFundraisersPosts());
                            adapter.notifyItemRangeInserted(positionStart, getFundraisersPosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Later pages of the Groups tab, with the same eight mappings as Followers and an ad row only
     * before index 10.
     */
    public static void LoadNextItemsGroups(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        setGroupsPosts(new ArrayList<Model>());

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);


                                if(i == 10)
                                    getGroupsPosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_status"))
                                    getGroupsPosts().add(new Model(Model.post_status, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_is_article"))
                                    getGroupsPosts().add(new Model(Model.post_is_article, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_event"))
                                    getGroupsPosts().add(new Model(Model.post_event, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_livestream"))
                                    getGroupsPosts().add(new Model(Model.post_livestream, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_youtube"))
                                    getGroupsPosts().add(new Model(Model.post_youtube, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_podcast"))
                                    getGroupsPosts().add(new Model(Model.post_podcast, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_group"))
                                    getGroupsPosts().add(new Model(Model.post_groups, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_members"))
                                    getGroupsPosts().add(new Model(Model.post_members, obj.toString(),getHeaderItems()));
                            }
                            int positionStart = adapter.getItemCount();
                            getGroupsItems().addAll(getGroupsPosts());
                            adapter.notifyItemRangeInserted(positionStart, getGroupsPosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Mirrors LoadNextItemsAll: ad rows at indexes 1 and 10 only when userVerified is "0", and the
     * same nine type mappings.
     */
    public static void LoadNextItemsShared(String page, String type, final View fragment, final ModelAdapter adapter) {

        AndroidNetworking.post("https://social.example/api/v2/search/" + type + "/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", memberId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        setSharedPosts(new ArrayList<Model>());

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                if(ActivityMemberProfile.userVerified.equals("0")) {
                                    if((i == 1) || (i == 10))
                                        getSharedPosts().add(new Model(Model.adMob, obj.toString(),getHeaderItems()));}

                                if (obj.getString("post_type").equals("post_status"))
                                    getSharedPosts().add(new Model(Model.post_status, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_is_article"))
                                    getSharedPosts().add(new Model(Model.post_is_article, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_event"))
                                    getSharedPosts().add(new Model(Model.post_event, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_livestream"))
                                    getSharedPosts().add(new Model(Model.post_livestream, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_youtube"))
                                    getSharedPosts().add(new Model(Model.post_youtube, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_podcast"))
                                    getSharedPosts().add(new Model(Model.post_podcast, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_group"))
                                    getSharedPosts().add(new Model(Model.post_groups, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_members"))
                                    getSharedPosts().add(new Model(Model.post_members, obj.toString(),getHeaderItems()));


                                if (obj.getString("post_type").equals("post_campaign"))
                                    getSharedPosts().add(new Model(Model.post_campaign, obj.toString(),getHeaderItems()));
                            }

                            // Appends to the shared Items list and notifies the new range, as in
                            // the other tabs.
                            int positionStart = adapter.getItemCount();
                            getSharedItems().addAll(getSharedPosts());
                            adapter.notifyItemRangeInserted(positionStart, getSharedPosts().size());

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    public static void dumpIntent(Intent i) {

        Bundle bundle = i.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
            }
        }
    }

    /**
     * Requests one member by the given id, which is sent in place of the static memberId; the
     * reply and this activity are handed to MemberResponseListener.
     */
    public void LoadMember(String id) {

        AndroidNetworking.post("https://social.example/api/v2/member")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new MemberResponseListener(this));
    }

    /**
     * Quick search: each reply rebuilds searchResults, keeping the nine search_ kinds and skipping
     * any other post_type.
     */
    public void LoadSearchItems(String query) {

        AndroidNetworking.post("https://social.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", query)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String jsonResponse = new String(response);
                        searchResults = new ArrayList<Model>();

                        try {

                            JSONArray arr = new JSONArray(jsonResponse);

                            for (int i = 0; i < arr.length(); i++) {

                                JSONObject obj = arr.getJSONObject(i);

                                if (obj.getString("post_type").equals("search_members"))
                                    searchResults.add(new Model(Model.search_members, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_groups"))
                                    searchResults.add(new Model(Model.search_groups, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_word"))
                                    searchResults.add(new Model(Model.search_word, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_article"))
                                    searchResults.add(new Model(Model.search_article, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_campaign"))
                                    searchResults.add(new Model(Model.search_campaign, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_youtube"))
                                    searchResults.add(new Model(Model.search_youtube, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_podcast"))
                                    searchResults.add(new Model(Model.search_podcast, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_event"))
                                    searchResults.add(new Model(Model.search_event, obj.toString(),getHeaderItems()));

                                if (obj.getString("post_type").equals("search_livestream"))
                                    searchResults.add(new Model(Model.search_livestream, obj.toString(),getHeaderItems()));
                            }

                            // A new adapter and layout manager replace the previous ones on every
                            // reply, so results never accumulate. With several keystroke requests
                            // in flight, whichever reply arrives last decides the list.
                            ModelAdapter searchAdapter = new ModelAdapter(searchResults, appContext);
                            RecyclerView searchList = findViewById(R.id.searchResults);
                            searchList.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));

                            // An empty reply array hides the results list, and any other reply
                            // shows it again.
                            if (arr.length() == 0) {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            searchList.setItemAnimator(new DefaultItemAnimator());
                            searchList.setAdapter(searchAdapter);
                            searchList.removeItemDecoration(searchDivider);

                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Asynchronous call; the answer arrives on the main thread. A result of "1" means the member
     * is now muted, and anything else is reported as unmuted. The server decides which way it
     * toggles, and the local memberJson flags follow its answer.
     */
    public void muteMember(String member) {

        AndroidNetworking.post("https://social.example/api/v2/post/member/mute")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMemberProfile.userToken)
                .addBodyParameter("member_id", member)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {

                        if(result.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Member has been blocked", Toast.LENGTH_LONG).show();

                            try {
                                // The flags are written as ints; getString below still reads them
                                // back as "1" or "0", because JSONObject converts numbers to
                                // strings.
                                memberJson.put("does_mute_member", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                // A mute also ends a follow and its subscription locally: the
                                // icons reset and the subscribe button is hidden, but no follow or
                                // subscribe request is sent from here.
                                if (memberJson.getString("does_follow_member").equals("1")) {
                                    memberJson.put("does_follow_member", 0);
                                    memberJson.put("does_subscribe_member", 0);
                                    followButton.setImageResource(R.drawable.ic_drawer_follow);
                                    subscribeButton.setVisibility(View.GONE);
                                    subscribeButton.setImageResource(R.drawable.ic_subscribe_off);
                                }
                            } catch (Throwable ignored) {}

                        } else {
                            try {
                                memberJson.put("does_mute_member", 0);
                            } catch (Throwable ignored) {}
                            Toast.makeText(getApplicationContext(), "Member has been unblocked", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared field may hold another screen's member; restore this screen's own.
        memberId = currentMemberId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Searchable info is looked up for this activity's component; typing is handled by the
        // query listener set below.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks each text change as handled here.
                handleQueryText(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, which uses the
                // searchable info set above.
                return false;
            }

            private void handleQueryText(String query) {
                // Searches start only at four characters: "abc" does nothing and "abcd" sends a
                // request. One to three characters leave the list as it was, and each further
                // keystroke sends another request.
                if (query.isEmpty()) {
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else if(query.length() > 3) {
                    LoadSearchItems(query);
                }
            }
        });

        // search_close_btn is the close button inside the appcompat SearchView layout; setting
        // this listener replaces its default close behaviour.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text field, then resets the query without submitting, collapses the
                // view and hides the results list.
                EditText et = findViewById(R.id.search_src_text);
                et.setText("");
                searchView.setQuery("",false);
                searchView.onActionViewCollapsed();
                findViewById(R.id.searchResults).setVisibility(View.GONE);
            }
        });

        return true;
    }

    /**
     * Home finishes the activity and reports the item as handled. Any other item is passed to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asynchronous call; the answer arrives on the main thread. A result of "1" is shown as
     * suspended, and any other result as unsuspended.
     */
    public void suspendMember(String member) {

        AndroidNetworking.post("https://social.example/api/v2/post/member/suspend")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMemberProfile.userToken)
                .addBodyParameter("member_id", member)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {

                        if(result.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Member has been successfully suspended", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Member has been successfully unsuspended", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Sends the member under the memberId key, as subscribe and report also do, whereas mute,
     * suspend and verify send member_id.
     */
    public void updateMemberFollow(String member) {

        AndroidNetworking.post("https://social.example/api/v2/post/member/follow")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", member)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String jsonResponse = new String(response);
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Same shape as updateMemberFollow against the subscribe endpoint; the reply changes no view
     * and no memberJson flag.
     */
    public void updateMemberSubscribe(String member) {

        AndroidNetworking.post("https://social.example/api/v2/post/member/subscribe")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", member)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String jsonResponse = new String(response);
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Asynchronous call that reads userToken again from the same preferences file onCreate uses,
     * and initializes networking with the stored application context. The request therefore uses
     * the saved token rather than whatever the static field held.
     */
    public void updateReport(String member) {

        AndroidNetworking.initialize(appContext);
        preferences = appContext.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        userToken = preferences.getString("userToken","");

        AndroidNetworking.post("https://social.example/api/v2/post/member/report")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("memberId", member)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {
                        // The thank-you toast appears for any reply body; only a network error
                        // stays silent.
                        Toast.makeText(appContext, "Thank you for reporting this member", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Asynchronous call; the answer arrives on the main thread. A result of "1" shows the
     * verified icon, and any other result hides it.
     */
    public void verifyMember(String member) {

        AndroidNetworking.post("https://social.example/api/v2/post/member/verify")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("member_id", member)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {

                        if(result.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Member has been successfully verified", Toast.LENGTH_LONG).show();
                            ((ImageView) findViewById(R.id.memberVerified)).setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(getApplicationContext(), "Member has been successfully unverified", Toast.LENGTH_LONG).show();
                            ((ImageView) findViewById(R.id.memberVerified)).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Eight fixed pages. Position p maps to section number p + 1, which PlaceholderFragment turns
     * into a load type. Example: position 2 is titled Liked and loads type favourite.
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
            // Show 8 total pages.
            return 8;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must follow the section-to-type order in PlaceholderFragment.onCreateView; a
            // position outside 0 to 7 gets a null title.
            switch (position) {
                case 0:
                    return "All Posts";
                case 1:
                    return "Shared";
                case 2:
                    return "Liked";
                case 3:
                    return "Events";
                case 4:
                    return "Fundraisers";
                case 5:
                    return "Groups";
                case 6:
                    return "Followers";
                case 7:
                    return "Following";
            }
            return null;
        }
    }

    /**
     * Page fragment that inflates the shared list layout and starts the first-page load for its
     * section. It is a public static class, as fragments must be for the system to recreate them
     * from their arguments.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Empty public constructor, needed for fragment recreation; newInstance is the way to
         * build one with a section number.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Kept in the arguments bundle rather than a field, so the section survives when the
            // fragment is recreated.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            // The matching load runs each time this view is inflated, always with page "1", so a
            // page whose view is rebuilt fetches its first page again.
            View rootView = inflater.inflate(R.layout.fragment_activity_member_profile, container, false);

            // Sections 1 to 8 map to all, shared, favourite, events, fundraisers, groups,
            // followers and following; any other number loads nothing.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                LoadItemsAll("1", "all", rootView);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
                LoadItemsShared("1", "shared", rootView);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {
                LoadItemsFavourite("1", "favourite", rootView);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 4) {
                LoadItemsEvents("1", "events", rootView);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 5) {
                LoadItemsFundraisers("1", "fundraisers", rootView);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 6) {
                LoadItemsGroups("1", "groups", rootView);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 7) {
                LoadItemsFollowers("1", "followers", rootView);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 8) {
                LoadItemsFollowing("1", "following", rootView);
            }

            return rootView;
        }
    }

    /**
     * Read by every Model constructed in this class.
     */
    public static ArrayList<ModelHeader> getHeaderItems() {
        return headerItems;
    }

    /**
     * Raw-typed getters for the per-tab lists; the LoadNextItems methods add Model objects through
     * them without type checks.
     */
    public static ArrayList getAllPosts() {
        return allPosts;
    }
    public static ArrayList getEventsPosts() {
        return eventsPosts;
    }
    public static ArrayList getFavouritePosts() {
        return favouritePosts;
    }
    public static ArrayList getFollowersPosts() {
        return followersPosts;
    }
    public static ArrayList getFollowingPosts() {
        return followingPosts;
    }
    public static ArrayList getFundraisersPosts() {
        return fundraisersPosts;
    }
    public static ArrayList getGroupsPosts() {
        return groupsPosts;
    }
    public static ArrayList getSharedPosts() {
        return sharedPosts;
    }
    public static ArrayList getAllItems() {
        return allItems;
    }
    public static ArrayList getEventsItems() {
        return eventsItems;
    }
    public static ArrayList getFavouriteItems() {
        return favouriteItems;
    }
    public static ArrayList getFollowersItems() {
        return followersItems;
    }
    public static ArrayList getFollowingItems() {
        return followingItems;
    }
    public static ArrayList getFundraisersItems() {
        return fundraisersItems;
    }
    public static ArrayList getGroupsItems() {
        return groupsItems;
    }
    public static ArrayList getSharedItems() {
        return sharedItems;
    }
    public static EndlessRecyclerViewScrollListener getEventsScrollListener() {
        return eventsScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getFavouriteScrollListener() {
        return favouriteScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getGroupsScrollListener() {
        return groupsScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getFollowersScrollListener() {
        return followersScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getFollowingScrollListener() {
        return followingScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getFundraisersScrollListener() {
        return fundraisersScrollListener;
    }
    public static EndlessRecyclerViewScrollListener getSharedScrollListener() {
        return sharedScrollListener;
    }
}
