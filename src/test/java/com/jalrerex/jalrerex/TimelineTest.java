/*
 * Robolectric tests of ActivityMain, run against a backend whose Store the tests edit directly.
 * Each test signs a member in and opens the timeline through open, then drives the screen by
 * scrolling, pulling, menu clicks, drawer actions or the search view. Loading is asynchronous, so
 * assertions poll with AppHost.waitUntil instead of checking straight after an action. The helpers
 * rows, shown and badge read the adapter's data, view visibility and drawer badge text that the
 * assertions compare. Store edits made before open shape the first load; edits made after it only
 * show up through a later reload.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Method;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;
import server.Store;

/** The timeline screen (ActivityMain): browse, page, refresh, filter, drawer, create, quick search, rating. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    /**
     * Tests edit this store to shape what the timeline loads; seeding or clearing it before open
     * decides what the first page holds.
     */
    private static Store store() {
        return AppHost.server.store;
    }

    /** Signs the member in (the tour was seen earlier) and opens the timeline once its first page is shown. */
    static ActivityMain open(String handle, String password) throws Exception {
        AppHost.signIn(handle, password);
        AppHost.tourSeen();
        ActivityMain main = AppHost.launch(ActivityMain.class);
        // The wait is needed because rows casts getAdapter() to ModelAdapter and would fail on the
        // null adapter present before the first page arrives; 5000 is the limit handed to
        // waitUntil.
        AppHost.waitUntil(() -> list(main).getAdapter() != null, 5000);
        return main;
    }

    private static RecyclerView list(Activity main) {
        return main.findViewById(R.id.simpleListView);
    }

    /** The raw data of every row the timeline adapter holds. */
    private static String rows(Activity main) {
        StringBuilder out = new StringBuilder();
        // Joining every row's data with newlines lets a test look for a phrase from any row with
        // contains. An adapter of another type than ModelAdapter makes this cast throw.
        for (Model row : ((ModelAdapter) list(main).getAdapter()).items) out.append(row.data).append('\n');
        return out.toString();
    }

    private static boolean shown(Activity activity, int id) {
        // The id must exist in the current layout; a missing view gives a NullPointerException
        // here, not false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static NavigationView drawer(Activity main) {
        return main.findViewById(R.id.nav_view);
    }

    private static String badge(Activity main, int id) {
        // Each drawer badge is the TextView set as its menu item's action view. Null text is
        // mapped to "" so that polling with equals, as in badge(...).equals("3"), never throws
        // before the count arrives.
        CharSequence text = ((TextView) drawer(main).getMenu().findItem(id).getActionView()).getText();
        return text == null ? "" : text.toString();
    }

    @Test
    public void timelineShowsPostsAndScrollingLoadsPageTwo() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        assertTrue(rows(main).contains("Morning run along the river"));
        assertFalse(rows(main).contains("First post here, hello everyone!"));
        RecyclerView list = list(main);
        // Scrolling to the last row is what the test relies on to fetch the next page; the wait
        // then looks for a post that only page two holds.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.waitUntil(() -> rows(main).contains("First post here, hello everyone!"), 5000);
        assertTrue(rows(main).contains("Morning run along the river"));
        // The first page's post is still present and the total is 20, so page two is appended
        // after page one rather than replacing it.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyTimelineOffersStartupGroupsOrTheEmptyView() throws Exception {
        // Clearing every post before open makes the first load empty, and that is when startup
        // groups are offered. The test expects Town Book Club among them but not Riverside
        // Runners.
        store().posts.clear();
        ActivityMain main = open("@ben", "ben12345");
        AppHost.waitUntil(() -> rows(main).contains("Town Book Club"), 5000);
        assertTrue(shown(main, R.id.empty_view_startup));
        assertFalse(rows(main).contains("Riverside Runners"));
        // With the member-only filter on, the startup offer gives way to the plain empty view, and
        // the list itself is hidden as well.
        shadowOf(main).clickMenuItem(R.id.filter_toggle);
        AppHost.waitUntil(() -> shown(main, R.id.empty_view), 5000);
        assertFalse(shown(main, R.id.simpleListView));
        assertFalse(shown(main, R.id.empty_view_startup));
    }

    @Test
    public void pullToRefreshShowsNewPosts() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        // Post 99 is put in the store only after the first page has loaded, so its text can appear
        // only through the reload the pull starts.
        Store.Post post = new Store.Post();
        post.id = 99; post.type = "post_status"; post.author = 1; post.date = System.currentTimeMillis(); post.text = "Fresh from the river";
        store().posts.put(99, post);
        SectionsTest.pull(main.getWindow().getDecorView());
        AppHost.waitUntil(() -> rows(main).contains("Fresh from the river"), 5000);
    }

    @Test
    public void pullWithoutANetworkEndsTheSpinnerAndSaysSo() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        // With the backend stopped, the pull's request fails. Waiting for the spinner to stop
        // shows the failure path ends the refresh, and the toast is checked only after that.
        AppHost.stopBackend();
        SectionsTest.pull(main.getWindow().getDecorView());
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        AppHost.waitUntil(() -> !swipe.isRefreshing(), 5000);
        assertEquals("Could not load the timeline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterToggleShowsMemberItemsOnlyAndBack() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        assertTrue(rows(main).contains("Reading group moves to Thursday"));
        shadowOf(main).clickMenuItem(R.id.filter_toggle);
        // Each toggle flips the stored userFilter between 1 and 0 and reloads. The Thursday
        // reading-group post disappears under the member filter, while the Morning run post stays.
        assertEquals("Showing Member Items Only", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> !rows(main).contains("Reading group moves to Thursday"), 5000);
        assertTrue(rows(main).contains("Morning run along the river"));
        assertEquals("1", AppHost.prefs("userFilter"));
        shadowOf(main).clickMenuItem(R.id.filter_toggle);
        assertEquals("Showing All Items", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> rows(main).contains("Reading group moves to Thursday"), 5000);
        assertEquals("0", AppHost.prefs("userFilter"));
    }

    @Test
    public void adminDrawerShowsStatsVerifiedTickAndCappedBadges() throws Exception {
        // 120 messages addressed to member 1 push the count above 99, which the messages badge is
        // expected to cap as 99+.
        for (int i = 0; i < 120; i++) {
            Store.Message m = new Store.Message();
            m.from = 2; m.to = 1; m.text = "Hi " + i; m.date = System.currentTimeMillis();
            store().messages.add(m);
        }
        ActivityMain main = open("@ann", "ann12345");
        // The assertions below run only once nav_stats has become visible, which is the test's
        // sign that the admin state has reached the drawer.
        AppHost.waitUntil(() -> drawer(main).getMenu().findItem(R.id.nav_stats).isVisible(), 5000);
        View header = drawer(main).getHeaderView(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.userVerified).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.subscribeMenuHeader).getVisibility());
        assertFalse(drawer(main).getMenu().findItem(R.id.nav_support).isVisible());
        assertEquals("99+", badge(main, R.id.nav_messages));
        // The toolbar toggle's arrow is expected to be a BadgeDrawerArrowDrawable rather than the
        // plain drawer arrow.
        assertTrue(main.toggle.getDrawerArrowDrawable() instanceof BadgeDrawerArrowDrawable);
    }

    @Test
    public void unverifiedMemberDrawerOffersSubscriptionAndCountsNewItems() throws Exception {
        // Setting ben's seen entry for articles to 0 before opening makes every article count as
        // unseen, so the articles badge is expected to reach 3.
        store().member("ben").seen.put("articles", 0L);
        ActivityMain main = open("@ben", "ben12345");
        AppHost.waitUntil(() -> badge(main, R.id.nav_articles).equals("3"), 5000);
        View header = drawer(main).getHeaderView(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.subscribeMenuHeader).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.userVerified).getVisibility());
        assertTrue(drawer(main).getMenu().findItem(R.id.nav_support).isVisible());
        assertFalse(drawer(main).getMenu().findItem(R.id.nav_stats).isVisible());
    }

    @Test
    public void drawerItemOpensItsScreen() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        // performIdentifierAction runs the drawer's item handling as a tap on nav_articles would.
        drawer(main).getMenu().performIdentifierAction(R.id.nav_articles, 0);
        assertEquals(ActivityArticles.class, AppHost.startNext().getClass());
    }

    @Test
    public void drawerPrivacyOpensInADialog() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        drawer(main).getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        // The privacy view is looked up in the latest dialog, not in the activity. Its shadow's
        // last loaded URL shows that the view was given the bundled privacy.html asset.
        FullScreenVideo privacy = ShadowDialog.getLatestDialog().findViewById(R.id.privacyText);
        assertEquals("file:///android_asset/privacy.html", shadowOf(privacy).getLastLoadedUrl());
    }

    @Test
    public void fabPostOpensTheNewStatusScreen() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        // Choosing the fab_post entry through LivestreamTest.dial must start PostStatusNew.
        LivestreamTest.dial(main, R.string.fab_post);
        assertEquals(PostStatusNew.class, AppHost.startNext().getClass());
    }

    /** The system's search service: it finds the searchable activity named by the app's default_searchable. */
    @Implements(SearchManager.class)
    public static class SystemSearchManager extends ShadowSearchManager {
        /**
         * Ignores the component it is asked about and always answers for ActivitySearchResults.
         * The activity's manifest meta-data is read with GET_META_DATA and parsed by
         * SearchableInfo's hidden static getActivityMetaData, called by reflection with a null
         * receiver and a trailing int of 0. Any failure, such as that method being absent, becomes
         * an IllegalStateException, so the test stops instead of searching with null info.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) {
            try {
                Context app = RuntimeEnvironment.getApplication();
                ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, ActivitySearchResults.class), PackageManager.GET_META_DATA);
                Method read = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, ActivityInfo.class, int.class);
                return (SearchableInfo) read.invoke(null, app, info, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs with SystemSearchManager so that the toolbar SearchView gets searchable info and its
     * submit can start ActivitySearchResults.
     */
    @Test
    @Config(shadows = SystemSearchManager.class)
    public void quickSearchFillsResultsAndSubmitOpensSearchResults() throws Exception {
        ActivityMain main = open("@ben", "ben12345");
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("boo", false);
        // After a 300 ms settle, the three-letter query still shows no results, while the
        // four-letter query below does.
        AppHost.settle(300);
        assertFalse(shown(main, R.id.searchResults));
        search.setQuery("book", false);
        AppHost.waitUntil(() -> shown(main, R.id.searchResults), 5000);
        RecyclerView results = main.findViewById(R.id.searchResults);
        assertTrue(results.getAdapter().getItemCount() > 0);
        // Clearing the query hides the results at once; no wait is needed for that.
        search.setQuery("", false);
        assertFalse(shown(main, R.id.searchResults));
        // Passing true submits the query, which must start ActivitySearchResults with the text in
        // SearchManager.QUERY.
        search.setQuery("book club", true);
        Activity next = AppHost.startNext();
        assertEquals(ActivitySearchResults.class, next.getClass());
        assertEquals("book club", next.getIntent().getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void fortiethTimelineLoadAsksForARatingAndRestartsTheCount() throws Exception {
        Once.initialise(RuntimeEnvironment.getApplication());
        // Rating is marked done 38 times, and opening the timeline adds one load to make 39. The
        // reload from the filter toggle is then the fortieth load.
        for (int i = 0; i < 38; i++) Once.markDone("rating");
        ActivityMain main = open("@ben", "ben12345");
        assertTrue(Once.beenDone("rating", Amount.exactly(39)));
        // The connections bound before the toggle are copied, so the wait below matches only a
        // connection bound afterwards.
        List<ServiceConnection> before = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections());
        shadowOf(main).clickMenuItem(R.id.filter_toggle);
        // After the fortieth load the rating count is cleared, so beenDone is false again.
        assertFalse(Once.beenDone("rating"));
        // The review client asks the system for the store's review service.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .anyMatch(c -> !before.contains(c) && c.getClass().getName().startsWith("com.google.android.play.core")), 5000);
    }
}
