/*
 * Checks each tabbed section screen (articles, events, facts, fundraisers, media) under
 * Robolectric: sign in through AppHost, optionally edit or add posts in AppHost.server.store,
 * launch the screen, then compare each tab's rows with an expected list. The static helpers are
 * shared with the other tabbed-screen tests. select switches the ViewPager. page waits until a
 * tab's fragment exists and has hidden its spinner. rows turns the adapter's JSON items into
 * labels, or checks the empty view when the list is hidden. pull fakes a pull-to-refresh. page
 * only waits, so a tab has to be selected, or sit next to the selected one, before its fragment is
 * created.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** The content sections of the drawer: every tab of Articles, Events, Facts, Fundraisers and Media lists what the store holds for it. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    private static final String LIBRARIES = "Why Local Libraries Still Matter", PENSIONS = "Pension Changes Explained",
            HARBOUR = "Harbour Trade Figures for the Quarter", BORDERS = "Border Checks: What Changes This Winter",
            STREAM = "Live from the riverside clean-up", VIDEO = "Stretching routine for beginners",
            MARATHON = "Marathon training Q and A", COUNCIL = "Council Watch Weekly, Episode 3", BOOK_TALK = "Book Talk, Episode 12",
            KIT = "Club Kit for Junior Runners", BENCHES = "New Benches for Riverside Park", ROOF = "Library Roof Repair";

    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void articlesTabsListTheirArticles() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // The seeded post with key 7 is BORDERS, the oldest article; three likes and two shares
        // move it to the top of tab 0, while tab 1 still lists it last.
        Store.Post borders = AppHost.server.store.posts.get(7);
        borders.likes.addAll(Arrays.asList(2, 3, 4));
        borders.shares.addAll(Arrays.asList(2, 3));   // the oldest article is now the most popular
        ActivityArticles screen = AppHost.launch(ActivityArticles.class);
        assertEquals(Arrays.asList(BORDERS, LIBRARIES, PENSIONS, HARBOUR), tab(screen, 0));
        assertTrue(AppHost.screenText(screen).contains(BORDERS));
        assertEquals(Arrays.asList(LIBRARIES, PENSIONS, HARBOUR, BORDERS), tab(screen, 1));
        assertEquals(Arrays.asList(PENSIONS), tab(screen, 2));   // ann follows groups 1 and 2 only
    }

    @Test
    public void eventsTabsListNearbyUpcomingAttendingAndPastEvents() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityEvents screen = AppHost.launch(ActivityEvents.class);
        // The tabs are nearby (0), upcoming (1), attending (2) and past (3); "Summer Reading
        // Picnic" shows up in both attending and past.
        assertEquals(Arrays.asList("Saturday Park Run", "Town Hall Meeting on Housing"), tab(screen, 0));
        assertTrue(AppHost.screenText(screen).contains("Saturday Park Run"));
        assertEquals(Arrays.asList("Saturday Park Run", "Town Hall Meeting on Housing", "Harbour Trade Fair"), tab(screen, 1));
        assertEquals(Arrays.asList("Summer Reading Picnic", "Saturday Park Run", "Town Hall Meeting on Housing"), tab(screen, 2));
        assertEquals(Arrays.asList("Summer Reading Picnic"), tab(screen, 3));
    }

    @Test
    public void locationAllowedWhileAwayStartsItsUpdatesOnReturn() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityEvents.location = null;   // as in a new process
        ActivityController<ActivityEvents> events = Robolectric.buildActivity(ActivityEvents.class).setup();
        // Pausing before the grant means permission arrives while the screen is away, so the later
        // resume is the only place where location updates can start.
        events.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        events.resume();
        // location was cleared above, so a non-null value here can only come from updates started
        // in onResume.
        assertNotNull(ActivityEvents.getLocation());
    }

    @Test
    public void nearbyTabLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // Looks up the seeded event by title so the new walks can copy its date and place.
        Store.Post run = AppHost.server.store.posts.values().stream().filter(p -> "Saturday Park Run".equals(p.title)).findFirst().get();
        for (int i = 1; i <= 10; i++) {
            Store.Post walk = addPost("post_event", "", "Evening walk " + i, i);
            // Walk i is set i minutes after the park run, at the same coordinates, so all ten are
            // upcoming and nearby; with the two seeded nearby events that makes 12.
            walk.eventDate = run.eventDate + i * Store.MIN;
            walk.lat = run.lat;
            walk.lng = run.lng;
        }
        ActivityEvents screen = AppHost.launch(ActivityEvents.class);
        assertEquals(10, tab(screen, 0).size());
        RecyclerView list = page(screen, 0).findViewById(R.id.simpleListView);
        list.scrollToPosition(9);
        // 12 is the ten walks plus the two seeded nearby events, reached only if the second page
        // loads.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 12, 5000);
    }

    @Test
    public void factsTabsListTheFactsOfTheirTopic() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityFacts screen = AppHost.launch(ActivityFacts.class);
        assertEquals(Arrays.asList(LIBRARIES, PENSIONS, HARBOUR, BORDERS), tab(screen, 0));
        assertTrue(AppHost.screenText(screen).contains(LIBRARIES));
        List<List<String>> topics = new ArrayList<>();
        // Tabs 1 to 8 are the topics named below, in that order; tab 0 lists every fact.
        for (int i = 1; i < 9; i++) topics.add(tab(screen, i));
        // borders, currency, defence, economy, europe, food security, pensions, other
        assertEquals(Arrays.asList(Arrays.asList(BORDERS), none(), none(), Arrays.asList(HARBOUR), none(), none(),
                Arrays.asList(PENSIONS), Arrays.asList(LIBRARIES)), topics);
    }

    @Test
    public void fundraisersTabsSplitOpenAndCompleteCampaigns() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // With 700 of 900 raised and an end ten days away, ROOF leads tab 0 (most raised) and sits
        // between KIT and BENCHES in tab 2 (soonest end).
        Store.Post roof = addPost("post_campaign", "", ROOF, 60);
        roof.goal = "900";
        roof.raised = "700";
        roof.end = System.currentTimeMillis() + 10 * Store.DAY;
        ActivityFundraisers screen = AppHost.launch(ActivityFundraisers.class);
        assertEquals(Arrays.asList(ROOF, KIT, BENCHES), tab(screen, 0));   // most raised first
        assertTrue(AppHost.screenText(screen).contains(ROOF));
        assertEquals(Arrays.asList(ROOF, BENCHES, KIT), tab(screen, 1));
        assertEquals(Arrays.asList(KIT, ROOF, BENCHES), tab(screen, 2));   // soonest end first
        assertEquals(Arrays.asList("Harbour Lights Restoration"), tab(screen, 3));
    }

    @Test
    public void mediaTabsListStreamsVideosAndPodcasts() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        AppHost.server.store.posts.get(26).likes.addAll(Arrays.asList(1, 3, 4));   // the oldest is now the most popular
        ActivityMedia screen = AppHost.launch(ActivityMedia.class);
        assertEquals(Arrays.asList(MARATHON, STREAM, VIDEO, COUNCIL, BOOK_TALK), tab(screen, 0));
        assertTrue(AppHost.screenText(screen).contains(MARATHON));
        assertEquals(Arrays.asList(STREAM, VIDEO, COUNCIL, BOOK_TALK, MARATHON), tab(screen, 1));
        // Tabs 2, 3 and 4 split the media into streams, videos and podcasts; tab 0 orders by
        // popularity and tab 1 lists newest first.
        assertEquals(Arrays.asList(STREAM, MARATHON), tab(screen, 2));
        assertEquals(Arrays.asList(VIDEO), tab(screen, 3));
        assertEquals(Arrays.asList(COUNCIL, BOOK_TALK), tab(screen, 4));
    }

    @Test
    public void articlesLoadTheNextPageWhenScrolledToTheEnd() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // The twelve extras (1 to 12 minutes old) are newer than the four seeded articles, so
        // there are 16 rows, newest first.
        for (int i = 1; i <= 12; i++) addPost("post_is_article", "", "Extra article " + i, i);
        ActivityArticles screen = AppHost.launch(ActivityArticles.class);
        assertEquals(10, tab(screen, 0).size());
        RecyclerView list = page(screen, 0).findViewById(R.id.simpleListView);
        list.scrollToPosition(9);
        // The first page holds 10 rows; scrolling to row 9 should bring in the remaining 6.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 16, 5000);
        // Rows 12 to 15 are the two oldest extras followed by the two oldest seeded articles.
        assertEquals(Arrays.asList("Extra article 11", "Extra article 12", HARBOUR, BORDERS), rows(page(screen, 0)).subList(12, 16));
    }

    @Test
    public void pullingFoodSecurityReloadsItAndLeavesPensionsAlone() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityFacts screen = AppHost.launch(ActivityFacts.class);
        // Selecting Europe (5) makes the ViewPager create its neighbour, Food Security (6), and
        // selecting 6 then creates Pensions (7).
        select(screen, 5);
        page(screen, 6);   // Food Security, loaded beside Europe
        select(screen, 6);
        page(screen, 7);   // then Pensions, after it
        assertEquals(none(), rows(page(screen, 6)));
        // Added after Food Security's first load, so it can only show up through the refresh.
        addPost("post_is_article", "foodsecurity", "Food Prices This Winter", 1);
        pull(page(screen, 6));
        AppHost.waitUntil(() -> rows(page(screen, 6)).equals(Arrays.asList("Food Prices This Winter")), 5000);
        // Pensions must still hold only its own fact after the neighbouring tab reloads.
        assertEquals(Arrays.asList(PENSIONS), rows(page(screen, 7)));
    }

    @Test
    public void scrollingWhileAPullIsPendingKeepsTheListWhole() throws Exception {
        for (int i = 1; i <= 8; i++) addPost("post_is_article", "defence", "Defence note " + i, i);
        AppHost.signIn("@ann", "ann12345");
        ActivityFacts screen = AppHost.launch(ActivityFacts.class);
        select(screen, 3);
        View defence = page(screen, 3);
        assertEquals(8, rows(defence).size());
        // The scroll runs while the refresh request is still pending, which could otherwise
        // trigger a page load on top of it; the list must end with exactly the eight rows.
        pull(defence);
        ((RecyclerView) defence.findViewById(R.id.simpleListView)).scrollBy(0, 3000);   // before the reload arrives
        AppHost.waitUntil(() -> rows(defence).size() == 8, 5000);
    }

    @Test
    public void withoutANetworkTheTabsEndTheirLoading() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        AppHost.stopBackend();
        page(AppHost.launch(ActivityFacts.class), 0);   // page() waits for the loading veil to go
        ActivityMedia media = AppHost.launch(ActivityMedia.class);
        // Tab 1 is checked without being selected, since the ViewPager creates it next to tab 0;
        // tab 2 has to be selected first.
        page(media, 1);
        select(media, 2);
        page(media, 2);
    }

    // ---- helpers (the tests of the other tabbed screens use them too) ----

    static List<String> none() {
        // A new mutable list that equals() any other empty list, so it matches what rows returns
        // for a hidden list.
        return new ArrayList<>();
    }

    /** A post by ann in the store, minutesAgo old; the caller may change it before a screen asks for it. */
    static Store.Post addPost(String type, String fact, String title, int minutesAgo) {
        Store store = AppHost.server.store;
        // Locking the store keeps the size read for the id and the put together.
        synchronized (store) {
            Store.Post p = new Store.Post();
            // Each call adds one entry, so ids taken in sequence start at 1000 plus the seeded
            // count and never repeat.
            p.id = 1000 + store.posts.size();
            p.type = type;
            p.fact = fact;
            p.title = title;
            p.author = 1;
            // A larger minutesAgo gives an older date; for example, 30 puts the post 30 *
            // Store.MIN before now.
            p.date = System.currentTimeMillis() - minutesAgo * Store.MIN;
            store.posts.put(p.id, p);
            return p;
        }
    }

    private static void select(AppCompatActivity screen, int i) {
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(i, false);
    }

    /** The view of tab i of a tabbed screen, once its first page has arrived. */
    static View page(AppCompatActivity screen, int i) {
        // The tag under which a FragmentPagerAdapter registers the fragment at index i of the
        // container pager.
        String tag = "android:switcher:" + R.id.container + ":" + i;
        AppHost.waitUntil(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            // The fragment can exist before its view does, and the view exists before its first
            // page arrives, so all three checks are needed.
            return f != null && f.getView() != null && f.getView().findViewById(R.id.loading_spinner).getVisibility() == View.GONE;
        }, 5000);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Shows tab i and returns its rows once its first page has arrived. */
    static List<String> tab(AppCompatActivity screen, int i) {
        // Selecting first makes the ViewPager create the fragment if it was not a neighbour of the
        // current tab.
        select(screen, i);
        return rows(page(screen, i));
    }

    /** The title (or text, group or member name, trend topic) of each row of a tab; none when its list is hidden, and
     *  then the tab's empty view shows if it has one. */
    static List<String> rows(View root) {
        RecyclerView list = root.findViewById(R.id.simpleListView);
        List<String> out = new ArrayList<>();
        // When the list is hidden, an empty view must be visible exactly when the layout has one
        // of these four ids, and no rows are returned.
        if (list.getVisibility() != View.VISIBLE) {
            boolean hasEmptyView = false, shown = false;
            for (int id : new int[]{R.id.empty_view, R.id.empty_view_nearby, R.id.empty_view_attending, R.id.empty_view_members}) {
                View empty = root.findViewById(id);
                hasEmptyView |= empty != null;
                shown |= empty != null && empty.getVisibility() == View.VISIBLE;
            }
            assertEquals("empty view shown", hasEmptyView, shown);
            return out;
        }
        for (Model m : ((ModelAdapter) list.getAdapter()).items) {
            try {
                JSONObject o = new JSONObject(m.data);
                JSONObject c = o.optJSONObject("post_content");
                // Posts give their title, or their text when the title is empty (a plain post like
                // LONG_SHORE); other items give a group name, then a trend word, then a user name.
                out.add(c != null ? (c.optString("title").isEmpty() ? c.optString("text") : c.optString("title"))
                        : o.has("group_name") ? o.optString("group_name") : o.has("trend_word") ? o.optString("trend_word") : o.optString("user_name"));
            } catch (JSONException e) {
                // A malformed item fails the test instead of being skipped.
                throw new AssertionError(e);
            }
        }
        return out;
    }

    /** Drags a finger down the tab's list, as a pull-to-refresh, and ends the spinner's animation as the last frame would
     *  (Robolectric draws no frames): its end calls the refresh listener. */
    static void pull(View root) throws Exception {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The finger goes down at y 20 and moves in 40-pixel steps to 800, well past the distance
        // needed to trigger a refresh, then lifts at time t + 900.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 800; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // Letting go past the trigger distance puts the layout into the refreshing state; the
        // listener only runs once the animation ends.
        assertTrue("refreshing", swipe.isRefreshing());
        // onAnimationEnd is protected on View, so reflection is used to call it.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // Only children with an animation attached get the end call, standing in for the
            // spinner's final frame.
            if (swipe.getChildAt(i).getAnimation() != null) animationEnd.invoke(swipe.getChildAt(i));
        }
    }
}
