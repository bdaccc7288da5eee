/*
 * Shows search results for one query across ten tabs, plus a live quick-search list in the
 * toolbar. processIntent stores the query in the static searchQuery, and onCreate either loads the
 * user's stored details into static fields or hands off to ActivityGuest, then builds a ViewPager
 * whose SectionsPagerAdapter creates one PlaceholderFragment per tab. Each fragment's onCreateView
 * calls a LoadItems method that POSTs page 1 of its section and passes the response to a listener.
 * LoadNextItems methods fetch later pages for an adapter that already exists. Every request reads
 * userToken and searchQuery from static fields, so onCreate must set them before the pager builds
 * fragments.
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
import android.widget.ImageView;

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
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity keeps most of its state in static fields, so the lists, listeners and user details
 * are shared by the fragments and response listeners. They also outlive any single instance of the
 * activity within the process.
 */
public class ActivitySearchResults extends AppCompatActivity {

    /**
     * Accumulated rows for the "all" section. LoadNextItemsAll appends each parsed page to this
     * list, so an adapter that shows it grows in place.
     */
    public static ArrayList<Model> allItems;
    /**
     * Rows parsed from the latest "all" response only. LoadNextItemsAll replaces this list before
     * every parse, so it never holds more than one page.
     */
    public static ArrayList<Model> allItemsPage;
    public static ArrayList<Model> articlesItems;
    public static ArrayList<Model> articlesPage;
    public static ArrayList<Model> podcastsResults;
    public static ArrayList<Model> quickSearchItems;
    public static ArrayList<Model> membersResults;
    public static ArrayList<Model> eventsResults;
    public static ArrayList<Model> factsResults;
    public static ArrayList<Model> groupsResults;
    public static ArrayList<Model> groupsItems;
    public static ArrayList<Model> groupsPage;
    public static ArrayList<Model> membersItems;
    public static ArrayList<Model> membersPage;
    public static ArrayList<Model> postsItems;
    public static ArrayList<Model> postsPage;
    public static ArrayList<Model> postsResults;
    public static ArrayList<Model> videosItems;
    public static ArrayList<Model> videosPage;
    /**
     * Set to the application context in onCreate. LoadSearchItems passes it to each ModelAdapter
     * it builds.
     */
    public static Context appContext;
    /**
     * Query sent with every section request, both first pages and next pages, so all ten tabs
     * search for the same text. processIntent overwrites it, while the toolbar quick search sends
     * its own text instead.
     */
    public static String searchQuery;
    /**
     * These user fields are filled from SharedPreferences in onCreate, with "" for any missing
     * key, so after onCreate they are empty strings rather than null.
     */
    public static String userName;
    public static String userAvatar;
    public static String userHeader;
    /**
     * Sent as userIdentifier in every request body made by this class.
     */
    public static String userToken;
    public static String userDetails;
    public static String userHandle;
    /**
     * Compared with "0" in LoadNextItemsAll to decide whether extra Model.adMob rows are inserted;
     * the default "" does not match, so no rows are added when the key is missing.
     */
    public static String userVerified;
    /**
     * Removed from the quick-search RecyclerView each time LoadSearchItems shows new results.
     */
    public static DividerItemDecoration dividerDecoration;
    /**
     * Passed as the third argument of every Model built in this class, through getHeaders().
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * One endless-scroll listener slot per section tab plus one for quick search; this class only
     * stores and returns them through its getters and setters.
     */
    public static EndlessRecyclerViewScrollListener allScrollListener;
    public static EndlessRecyclerViewScrollListener articlesScrollListener;
    public static EndlessRecyclerViewScrollListener postsScrollListener;
    public static EndlessRecyclerViewScrollListener videosScrollListener;
    public static EndlessRecyclerViewScrollListener podcastsScrollListener;
    public static EndlessRecyclerViewScrollListener eventsScrollListener;
    public static EndlessRecyclerViewScrollListener factsScrollListener;
    public static EndlessRecyclerViewScrollListener membersScrollListener;
    public static EndlessRecyclerViewScrollListener groupsScrollListener;
    public static EndlessRecyclerViewScrollListener quickSearchScrollListener;
    /**
     * Exposed only through getAllResultsCache; nothing in this class assigns it.
     */
    public static ArrayList<Model> allResultsCache;
    /**
     * Hosts the ten section tabs and is tied to the TabLayout in onCreate.
     */
    public ViewPager viewPager;
    /**
     * Private preferences file "The Hub", which holds the logged-in user's details read in
     * onCreate.
     */
    public SharedPreferences preferences;
    /**
     * Quick-search rows for this instance, unlike the static section lists. LoadSearchItems
     * replaces the list on every response.
     */
    public ArrayList<Model> searchResults;
    public FirebaseAnalytics analytics;
    public SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * Requests one page of the "all" section. The URL is built as base + up + "/" + pagenumber, so
     * ("1", "all") posts to .../search/all/1. The body always carries appSecret, userToken and the
     * static searchQuery. The call returns at once, and the response string goes to
     * AllItemsInitialLoadListener, which receives rootView and up.
     */
    public static void LoadItemsAll(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new AllItemsInitialLoadListener(rootView, up));
    }

    /**
     * Same request as LoadItemsAll; only the handler differs: the response goes to
     * ArticlesResponseListener2 with the fragment's root view and section path.
     */
    public static void LoadItemsArticles(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ArticlesResponseListener2(rootView, up));
    }

    /**
     * Same request shape; the page is handed to EventsFirstPageListener together with rootView and
     * up.
     */
    public static void LoadItemsEvents(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new EventsFirstPageListener(rootView, up));
    }

    /**
     * Same request shape; the response goes to FactsResponseListener with rootView and the section
     * path.
     */
    public static void LoadItemsFacts(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FactsResponseListener(rootView, up));
    }

    /**
     * Same request shape; the response goes to FundraisersInitialLoadListener, constructed with
     * rootView and up.
     */
    public static void LoadItemsFundraisers(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FundraisersInitialLoadListener(rootView, up));
    }

    /**
     * Same request shape for the groups tab; the response goes to InitialLoadListener with
     * rootView and up.
     */
    public static void LoadItemsGroups(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new InitialLoadListener(rootView, up));
    }

    /**
     * Same request shape; the response goes to MembersFirstPageListener with rootView and up.
     */
    public static void LoadItemsMembers(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new MembersFirstPageListener(rootView, up));
    }

    /**
     * Same request shape; the response goes to PodcastsResponseListener3 with rootView and up.
     */
    public static void LoadItemsPodcasts(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PodcastsResponseListener3(rootView, up));
    }

    /**
     * Same request shape; the response goes to PostsResponseListener2 with rootView and up.
     */
    public static void LoadItemsPosts(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PostsResponseListener2(rootView, up));
    }

    /**
     * Same request shape; the response goes to VideosResponseListener3 with rootView and up.
     */
    public static void LoadItemsVideos(String pagenumber, String up, final View rootView) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new VideosResponseListener3(rootView, up));
    }

    /**
     * Fetches a later page of the "all" section and appends it to the list behind the given
     * adapter. Unlike the other LoadNextItems methods, its handler is written inline here. The
     * handler parses the page into allItemsPage, appends that page to allItems, and then tells the
     * adapter which range was inserted. rootView is not used by this handler.
     */
    public static void LoadNextItemsAll(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String result = new String(response);

                        // Create an empty List
                        setAllItemsPage(new ArrayList<Model>());

                        try {
                            // The whole response must be a JSON array. If parsing throws at any
                            // point, the catch below skips the addAll, so allItems and the adapter
                            // stay unchanged.
                            JSONArray jsonarray = new JSONArray(result);

                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                // For unverified users, insert an extra type 39 entry at positions 1 and 10
                                if (userVerified.equals("0")) {
                                    if (i == 1 || i == 10) {
                                        getAllItemsPage().add(new Model(Model.adMob, jsonobject.toString(), getHeaders()));
                                    }
                                }

                                // Add all posts from API to ArrayList
                                if (jsonobject.getString("post_type").equals("post_status")) {
                                    getAllItemsPage().add(new Model(Model.post_status, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_is_article")) {
                                    getAllItemsPage().add(new Model(Model.post_is_article, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_event")) {
                                    getAllItemsPage().add(new Model(Model.post_event, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_livestream")) {
                                    getAllItemsPage().add(new Model(Model.post_livestream, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_youtube")) {
                                    getAllItemsPage().add(new Model(Model.post_youtube, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_podcast")) {
                                    getAllItemsPage().add(new Model(Model.post_podcast, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_group")) {
                                    getAllItemsPage().add(new Model(Model.post_groups, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_members")) {
                                    getAllItemsPage().add(new Model(Model.post_members, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("post_campaign")) {
                                    getAllItemsPage().add(new Model(Model.post_campaign, jsonobject.toString(), getHeaders()));
                                }

                            }

                            // The old count is read before allItems grows, so the notified range
                            // starts at the old end. With 20 rows shown and a 22-row page,
                            // positions 20 to 41 are announced. The range is only right if the
                            // adapter is showing allItems.
                            int curSize = adapter.getItemCount();
                            getAllItems().addAll(getAllItemsPage());
                            adapter.notifyItemRangeInserted(curSize, getAllItemsPage().size());

                        } catch (Throwable t) {
                        }
                    }

                    // On a failed request nothing changes, so the list and adapter keep their
                    // current rows.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Next-page request for articles. The request is the same as LoadItemsArticles, but the
     * response goes to ArticlesPageListener along with the adapter that is already on screen.
     */
    public static void LoadNextItemsArticles(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new ArticlesPageListener(adapter, rootView, up));
    }

    /**
     * Next-page request for events; ArticlesPageListener's counterpart here is EventsPageListener,
     * which receives the adapter, rootView and up.
     */
    public static void LoadNextItemsEvents(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new EventsPageListener(adapter, rootView, up));
    }

    /**
     * Next-page request for facts, handled by FactsPageListener with the existing adapter.
     */
    public static void LoadNextItemsFacts(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FactsPageListener(adapter, rootView, up));
    }

    /**
     * Next-page request for fundraisers, handled by FundraisersAppendLoadListener with the
     * existing adapter.
     */
    public static void LoadNextItemsFundraisers(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FundraisersAppendLoadListener(adapter, rootView, up));
    }

    /**
     * Next-page request for groups, handled by AppendLoadListener with the existing adapter.
     */
    public static void LoadNextItemsGroups(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new AppendLoadListener(adapter, rootView, up));
    }

    /**
     * Next-page request for members, handled by MembersPageListener with the existing adapter.
     */
    public static void LoadNextItemsMembers(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new MembersPageListener(adapter, rootView, up));
    }

    /**
     * Next-page request for podcasts, handled by PodcastsAppendResponseListener with the existing
     * adapter.
     */
    public static void LoadNextItemsPodcasts(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PodcastsAppendResponseListener(adapter, rootView, up));
    }

    /**
     * Next-page request for posts, handled by PostsPageListener with the existing adapter.
     */
    public static void LoadNextItemsPosts(String pagenumber, String up, final View rootView, final ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PostsPageListener(adapter, rootView, up));
    }

    /**
     * Next-page request for videos, handled by VideosAppendResponseListener with the existing
     * adapter.
     */
    public static void LoadNextItemsVideos(String pagenumber, String up, final View rootView, ModelAdapter adapter) {
        AndroidNetworking.post("https://search-app.example/api/v2/search/" + up + "/" + pagenumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new VideosAppendResponseListener(adapter, rootView, up));
    }

    /**
     * Runs the toolbar quick search. It posts to the quicksearch endpoint with the typed text q,
     * not the static searchQuery, and sends no page number. Each response rebuilds the list, the
     * adapter and the layout manager for the activity-level R.id.searchResults RecyclerView. The
     * method is not static because it needs findViewById and the instance's searchResults.
     */
    public void LoadSearchItems(String q) {
        AndroidNetworking.post("https://search-app.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", q)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String result = new String(response);

                        // Create an empty List
                        setSearchResults(ActivitySearchResults.this, new ArrayList<Model>());

                        try {

                            JSONArray jsonarray = new JSONArray(result);

                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                // Add all posts from API to ArrayList
                                if (jsonobject.getString("post_type").equals("search_members")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_members, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_groups")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_groups, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_word")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_word, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_article")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_article, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_campaign")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_campaign, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_youtube")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_youtube, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_podcast")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_podcast, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_event")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_event, jsonobject.toString(), getHeaders()));
                                }
                                if (jsonobject.getString("post_type").equals("search_livestream")) {
                                    getSearchResults(ActivitySearchResults.this).add(new Model(Model.search_livestream, jsonobject.toString(), getHeaders()));
                                }

                            }

                            // The ArrayList has now been created, so update the adapter
                            ModelAdapter adapter = new ModelAdapter(getSearchResults(ActivitySearchResults.this), appContext);

                            // Looked up on the activity, not on a fragment, so the quick-search
                            // list sits in activity_search above the tabs.
                            RecyclerView recyclerView = findViewById(R.id.searchResults);

                            // Create the LinearLayoutManager
                            final LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);

                            // Set the layout manager
                            recyclerView.setLayoutManager(layoutManager);

                            // If we have no results, hide this
                            if (jsonarray.length() == 0) {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            // Set default item animator - this refers to DefaultItemAnimator in SDK
                            recyclerView.setItemAnimator(new DefaultItemAnimator());

                            recyclerView.setAdapter(adapter);

                            // Remove the divider decoration
                            recyclerView.removeItemDecoration(dividerDecoration);

                        } catch (Throwable t) {
                        }
                    }

                    // On a failed request the previously shown quick-search results stay as they
                    // are.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Handle an incoming intent.
     */
    public final void processIntent(Intent i) {
        // The two checks are independent. If an intent carries both a SearchManager query and
        // EXTRA_TEXT, the EXTRA_TEXT value wins because it is read second. If it carries neither,
        // searchQuery keeps its earlier static value.
        if (Intent.ACTION_SEARCH.equals(i.getAction())) {
            searchQuery = i.getStringExtra(SearchManager.QUERY);
            setTitle("Search: " + searchQuery);
        }
        if (i.hasExtra(Intent.EXTRA_TEXT)) {
            searchQuery = i.getStringExtra(Intent.EXTRA_TEXT);
            setTitle("Search: " + searchQuery);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Firebase
        this.analytics = FirebaseAnalytics.getInstance(this);

        // The networking library must be initialised before the first AndroidNetworking.post call
        // made by the fragments or the quick search.
        AndroidNetworking.initialize(getApplicationContext());

        // Grab search query
        processIntent(getIntent());

        // Set content view
        setContentView(R.layout.activity_search);

        // Store application context
        appContext = getApplicationContext();

        // Replaces this thread's StrictMode policy with one that permits every operation, so no
        // StrictMode thread check is raised for work done on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Get shared preferences
        preferences = getSharedPreferences("The Hub", MODE_PRIVATE);

        // With no stored userDetails the guest screen is opened. onCreate returns right after
        // finish(), so the setup below does not run for this instance.
        if (preferences.getString("userDetails", "").isEmpty()) {
            Intent intent = new Intent(this, ActivityGuest.class);
            startActivity(intent);
            finish();
            return;
        } else {
            // Shared preferences already exist, load the stored user details
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
            userVerified = preferences.getString("userVerified", "");
        }

        // Top Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Shows the up arrow; pressing it reaches onOptionsItemSelected, which closes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter that will return a fragment for each section.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
        // Each speed-dial item opens its own screen and returns true to mark the selection as
        // handled. An unknown id returns false.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_event) {
                    Intent intent3 = new Intent(ActivitySearchResults.this, ActivityEventsNew.class);
                    startActivity(intent3);
                    return true;
                }
                if (itemId == R.id.action_group) {
                    Intent intent2 = new Intent(ActivitySearchResults.this, ActivityGroupNew.class);
                    startActivity(intent2);
                    return true;
                }
                if (itemId == R.id.action_post) {
                    Intent intent = new Intent(ActivitySearchResults.this, PostStatusNew.class);
                    startActivity(intent);
                    return true;
                }
                if (itemId == R.id.action_livestream) {
                    Intent intent4 = new Intent(ActivitySearchResults.this, ActivityLivestream.class);
                    startActivity(intent4);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Set up the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // The searchable info points at this activity's component, so a submitted search arrives
        // back here as an ACTION_SEARCH intent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The close button is found by AppCompat's own view id so a click listener can be attached
        // to it.
        ImageView searchCloseButtonImage = searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView carry out its default submit. That default
                // sends the ACTION_SEARCH intent, which processIntent reads through onCreate or
                // onNewIntent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every text change triggers the quick-search handling; returning true marks the
                // change as handled.
                handleQuery(query);
                return true;
            }

            // Empty text hides the results, and text of one to three characters does nothing. For
            // example, "abc" sends no request and "abcd" sends one, and each further keystroke
            // sends another request.
            public void handleQuery(String q) {
                // Hide the results when empty, search once more than three characters are typed
                if (q.isEmpty()) {
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else if (q.length() > 3) {
                    LoadSearchItems(q);
                }
            }
        });

        // Set on click listener
        searchCloseButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = findViewById(R.id.search_src_text);
                // Clear the text from EditText view
                et.setText("");
                // Clear query
                searchView.setQuery("", false);
                // Collapse the action view
                searchView.onActionViewCollapsed();
                // Hide the results list
                findViewById(R.id.searchResults).setVisibility(View.GONE);
            }
        });

        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // processIntent updates searchQuery and the title only. Tabs that have already loaded are
        // not asked to load again here.
        super.onNewIntent(intent);
        processIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the up arrow, closes the activity before the superclass
        // call runs.
        item.getItemId();

        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static accessors such as this one read and replace the shared lists. LoadNextItemsAll uses
     * them for allItemsPage and allItems.
     */
    public static ArrayList<Model> getAllItemsPage() {
        return allItemsPage;
    }

    public static void setAllItemsPage(ArrayList<Model> allItemsPage) {
        ActivitySearchResults.allItemsPage = allItemsPage;
    }

    public static ArrayList<Model> getArticlesPage() {
        return articlesPage;
    }

    public static void setArticlesPage(ArrayList<Model> articlesPage) {
        ActivitySearchResults.articlesPage = articlesPage;
    }

    public static ArrayList<Model> getGroupsPage() {
        return groupsPage;
    }

    public static void setGroupsPage(ArrayList<Model> groupsPage) {
        ActivitySearchResults.groupsPage = groupsPage;
    }

    /**
     * Read-only accessor; this class has no setter for allResultsCache.
     */
    public static ArrayList<Model> getAllResultsCache() {
        return allResultsCache;
    }

    public static ArrayList<Model> getMembersPage() {
        return membersPage;
    }

    public static void setMembersPage(ArrayList<Model> membersPage) {
        ActivitySearchResults.membersPage = membersPage;
    }

    public static ArrayList<Model> getPostsPage() {
        return postsPage;
    }

    public static void setPostsPage(ArrayList<Model> postsPage) {
        ActivitySearchResults.postsPage = postsPage;
    }

    public static ArrayList<Model> getVideosPage() {
        return videosPage;
    }

    public static void setVideosPage(ArrayList<Model> videosPage) {
        ActivitySearchResults.videosPage = videosPage;
    }

    public static ArrayList<Model> getMembersResults() {
        return membersResults;
    }

    public static ArrayList<Model> getEventsResults() {
        return eventsResults;
    }

    public static ArrayList<Model> getGroupsResults() {
        return groupsResults;
    }

    public static ArrayList<Model> getPostsResults() {
        return postsResults;
    }

    public static void setMembersResults(ArrayList<Model> membersResults) {
        ActivitySearchResults.membersResults = membersResults;
    }

    public static void setEventsResults(ArrayList<Model> eventsResults) {
        ActivitySearchResults.eventsResults = eventsResults;
    }

    public static void setGroupsResults(ArrayList<Model> groupsResults) {
        ActivitySearchResults.groupsResults = groupsResults;
    }

    public static void setPostsResults(ArrayList<Model> postsResults) {
        ActivitySearchResults.postsResults = postsResults;
    }

    public static ArrayList<Model> getAllItems() {
        return allItems;
    }

    public static void setAllItems(ArrayList<Model> allItems) {
        ActivitySearchResults.allItems = allItems;
    }

    public static ArrayList<Model> getArticlesItems() {
        return articlesItems;
    }

    public static void setArticlesItems(ArrayList<Model> articlesItems) {
        ActivitySearchResults.articlesItems = articlesItems;
    }

    public static ArrayList<Model> getGroupsItems() {
        return groupsItems;
    }

    public static void setGroupsItems(ArrayList<Model> groupsItems) {
        ActivitySearchResults.groupsItems = groupsItems;
    }

    public static ArrayList<Model> getQuickSearchItems() {
        return quickSearchItems;
    }

    public static void setQuickSearchItems(ArrayList<Model> quickSearchItems) {
        ActivitySearchResults.quickSearchItems = quickSearchItems;
    }

    public static ArrayList<Model> getPodcastsResults() {
        return podcastsResults;
    }

    public static void setPodcastsResults(ArrayList<Model> podcastsResults) {
        ActivitySearchResults.podcastsResults = podcastsResults;
    }

    public static ArrayList<Model> getFactsResults() {
        return factsResults;
    }

    public static void setFactsResults(ArrayList<Model> factsResults) {
        ActivitySearchResults.factsResults = factsResults;
    }

    public static ArrayList<Model> getMembersItems() {
        return membersItems;
    }

    public static void setMembersItems(ArrayList<Model> membersItems) {
        ActivitySearchResults.membersItems = membersItems;
    }

    public static ArrayList<Model> getPostsItems() {
        return postsItems;
    }

    public static void setPostsItems(ArrayList<Model> postsItems) {
        ActivitySearchResults.postsItems = postsItems;
    }

    public static ArrayList<Model> getVideosItems() {
        return videosItems;
    }

    public static void setVideosItems(ArrayList<Model> videosItems) {
        ActivitySearchResults.videosItems = videosItems;
    }

    /**
     * The scroll-listener accessors only store and return listeners; nothing in this class creates
     * or attaches them.
     */
    public static EndlessRecyclerViewScrollListener getAllScrollListener() {
        return allScrollListener;
    }

    public static void setAllScrollListener(EndlessRecyclerViewScrollListener allScrollListener) {
        ActivitySearchResults.allScrollListener = allScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getArticlesScrollListener() {
        return articlesScrollListener;
    }

    public static void setArticlesScrollListener(EndlessRecyclerViewScrollListener articlesScrollListener) {
        ActivitySearchResults.articlesScrollListener = articlesScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getMembersScrollListener() {
        return membersScrollListener;
    }

    public static void setMembersScrollListener(EndlessRecyclerViewScrollListener membersScrollListener) {
        ActivitySearchResults.membersScrollListener = membersScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getGroupsScrollListener() {
        return groupsScrollListener;
    }

    public static void setGroupsScrollListener(EndlessRecyclerViewScrollListener groupsScrollListener) {
        ActivitySearchResults.groupsScrollListener = groupsScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getPostsScrollListener() {
        return postsScrollListener;
    }

    public static void setPostsScrollListener(EndlessRecyclerViewScrollListener postsScrollListener) {
        ActivitySearchResults.postsScrollListener = postsScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getVideosScrollListener() {
        return videosScrollListener;
    }

    public static void setVideosScrollListener(EndlessRecyclerViewScrollListener videosScrollListener) {
        ActivitySearchResults.videosScrollListener = videosScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getPodcastsScrollListener() {
        return podcastsScrollListener;
    }

    public static void setPodcastsScrollListener(EndlessRecyclerViewScrollListener podcastsScrollListener) {
        ActivitySearchResults.podcastsScrollListener = podcastsScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getEventsScrollListener() {
        return eventsScrollListener;
    }

    public static void setEventsScrollListener(EndlessRecyclerViewScrollListener eventsScrollListener) {
        ActivitySearchResults.eventsScrollListener = eventsScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getFactsScrollListener() {
        return factsScrollListener;
    }

    public static void setFactsScrollListener(EndlessRecyclerViewScrollListener factsScrollListener) {
        ActivitySearchResults.factsScrollListener = factsScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getQuickSearchScrollListener() {
        return quickSearchScrollListener;
    }

    public static void setQuickSearchScrollListener(EndlessRecyclerViewScrollListener quickSearchScrollListener) {
        ActivitySearchResults.quickSearchScrollListener = quickSearchScrollListener;
    }

    /**
     * Supplies the shared header list passed to every Model built here.
     */
    public static ArrayList<ModelHeader> getHeaders() {
        return headers;
    }

    /**
     * Static accessor that takes the activity instance, so the anonymous listener in
     * LoadSearchItems can reach the instance field through ActivitySearchResults.this.
     */
    public static ArrayList<Model> getSearchResults(ActivitySearchResults results) {
        return results.searchResults;
    }

    /**
     * Swaps the instance's quick-search list; LoadSearchItems calls it before parsing each
     * response.
     */
    public static void setSearchResults(ActivitySearchResults results, ArrayList<Model> searchResults) {
        results.searchResults = searchResults;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The empty public constructor lets the framework re-create the fragment; the section
         * number then comes back from the arguments bundle.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number is kept in the arguments bundle, so it is still there if the
            // framework rebuilds the fragment later.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Sends the first-page request for this tab's section and returns the view at once;
            // the chosen listener receives rootView when the response arrives. This runs again
            // whenever the pager re-creates the page's view, and each time it sends another page-1
            // request.
            View rootView = inflater.inflate(R.layout.fragment_activity_search, container, false);

            // Section numbers 1 to 10 map to the paths all, articles, posts, videos, podcasts,
            // events, facts, members, groups and fundraisers. Any other number sends no request
            // and returns the bare inflated layout.
            if (getArguments().getInt("section_number") == 1) {
                LoadItemsAll("1", "all", rootView);
            }
            if (getArguments().getInt("section_number") == 2) {
                LoadItemsArticles("1", "articles", rootView);
            }
            if (getArguments().getInt("section_number") == 3) {
                LoadItemsPosts("1", "posts", rootView);
            }
            if (getArguments().getInt("section_number") == 4) {
                LoadItemsVideos("1", "videos", rootView);
            }
            if (getArguments().getInt("section_number") == 5) {
                LoadItemsPodcasts("1", "podcasts", rootView);
            }
            if (getArguments().getInt("section_number") == 6) {
                LoadItemsEvents("1", "events", rootView);
            }
            if (getArguments().getInt("section_number") == 7) {
                LoadItemsFacts("1", "facts", rootView);
            }
            if (getArguments().getInt("section_number") == 8) {
                LoadItemsMembers("1", "members", rootView);
            }
            if (getArguments().getInt("section_number") == 9) {
                LoadItemsGroups("1", "groups", rootView);
            }
            if (getArguments().getInt("section_number") == 10) {
                LoadItemsFundraisers("1", "fundraisers", rootView);
            }
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class)
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show total pages
            return 10;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as the section numbers. For example, position 9 is
            // "Fundraisers", and its fragment has section 10, which calls LoadItemsFundraisers;
            // positions outside 0 to 9 get null.
            switch (position) {
                case 0:
                    return "All Results";
                case 1:
                    return "Articles";
                case 2:
                    return "Posts";
                case 3:
                    return "Videos";
                case 4:
                    return "Podcasts";
                case 5:
                    return "Events";
                case 6:
                    return "Facts";
                case 7:
                    return "Members";
                case 8:
                    return "Groups";
                case 9:
                    return "Fundraisers";
            }
            return null;
        }
    }
}
