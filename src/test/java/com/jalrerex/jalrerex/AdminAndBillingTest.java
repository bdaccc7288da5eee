/*
 * Checks two drawer destinations against the per-test backend. An admin's statistics screen must
 * show figures from the store in its five web views. On a regular member's subscribe screen, a
 * trial tap starts nothing without store billing, and cancel closes it.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The admin statistics and the subscribe screen (no Play store here); the suspended member's way out is in EntryTest. */
@RunWith(RobolectricTestRunner.class)
public class AdminAndBillingTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    /** The drawer of the timeline of a returning member, after its member load has stored the member's role. */
    private static NavigationView drawer(String handle, String password) throws Exception {
        ActivityMain main = TimelineTest.open(handle, password);
        // Which drawer items are visible depends on the stored role, so without this wait the
        // tests could check the menu before the role arrives.
        AppHost.waitUntil(() -> !AppHost.prefs("globalAdmin").isEmpty(), 5000);
        return TimelineTest.drawer(main);
    }

    private static String page(Activity activity, int webView) {
        WebView view = activity.findViewById(webView);
        // Stays null until loadData has been called on the view, which lets waitUntil poll each
        // page.
        return shadowOf(view).getLastLoadData() == null ? null : shadowOf(view).getLastLoadData().data;
    }

    @Test
    public void adminOpensStatisticsFromTheDrawer() throws Exception {
        NavigationView nav = drawer("@ann", "ann12345");
        assertTrue(nav.getMenu().findItem(R.id.nav_stats).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_stats, 0);
        Activity stats = AppHost.startNext();
        assertEquals(ActivityStatistics.class, stats.getClass());
        int[] views = {R.id.webview1, R.id.webview2, R.id.webview3, R.id.webview4, R.id.webview5};
        // All five pages must have loaded before any is checked; the loop returns false at the
        // first view that is still empty.
        AppHost.waitUntil(() -> {
            for (int v : views) if (page(stats, v) == null) return false;
            return true;
        }, 5000);
        assertTrue(page(stats, R.id.webview1).contains("Posts and replies, last 14 days"));
        // The counts are those of the fresh backend's starting store, since no step of this test
        // adds content.
        assertTrue(page(stats, R.id.webview2).contains("<td>Messages</td><td class=\"n\">4</td>"));
        assertTrue(page(stats, R.id.webview3).contains("<td>Podcasts</td><td class=\"n\">2</td>"));
        assertTrue(page(stats, R.id.webview4).contains("Eve Novak @eve"));
        assertTrue(page(stats, R.id.webview5).contains("<td>Suspended</td><td class=\"n\">1</td>"));
    }

    @Test
    public void subscribeWithoutPlayStoreBuysNothing() throws Exception {
        NavigationView nav = drawer("@ben", "ben12345");
        assertTrue(nav.getMenu().findItem(R.id.nav_support).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_support, 0);
        Activity subscribe = AppHost.startNext();
        assertEquals(ActivitySubscribe.class, subscribe.getClass());
        subscribe.findViewById(R.id.freeTrial).performClick();
        // Success here is that nothing happens, which cannot be awaited, so the looper runs for a
        // fixed 300 ms before the checks.
        AppHost.settle(300);
        assertNull(shadowOf(subscribe).getNextStartedActivity());   // no purchase flow opens
        assertFalse(AppHost.server.store.member("ben").subscribed);
        subscribe.findViewById(R.id.cancel).performClick();
        // The cancel click finishes the screen at once, so no wait is needed.
        assertTrue(subscribe.isFinishing());
    }
}
