package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import jonathanfinerty.once.Once;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The admin statistics, the subscribe screen (no Play store here) and the suspended member's way out. */
@RunWith(RobolectricTestRunner.class)
public class AdminAndBillingTest {
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.installProviders();
        // A returning member: the intro tour was seen on an earlier start.
        Once.initialise(RuntimeEnvironment.getApplication());
        Once.markDone("showAppTour");
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    /** The timeline after the drawer's member load has stored the member's role. */
    private static ActivityMain main() {
        ActivityMain main = AppHost.launch(ActivityMain.class);
        AppHost.waitUntil(() -> !main.getSharedPreferences("The Hub", Context.MODE_PRIVATE).getString("globalAdmin", "").isEmpty(), 5000);
        return main;
    }

    private static String page(Activity activity, int webView) {
        WebView view = activity.findViewById(webView);
        return shadowOf(view).getLastLoadData() == null ? null : shadowOf(view).getLastLoadData().data;
    }

    @Test
    public void adminOpensStatisticsFromTheDrawer() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMain main = main();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_stats).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_stats, 0);
        Activity stats = AppHost.startNext();
        assertEquals(ActivityStatistics.class, stats.getClass());
        int[] views = {R.id.webview1, R.id.webview2, R.id.webview3, R.id.webview4, R.id.webview5};
        AppHost.waitUntil(() -> {
            for (int v : views) if (page(stats, v) == null) return false;
            return true;
        }, 5000);
        assertTrue(page(stats, R.id.webview1).contains("Posts and replies, last 14 days"));
        assertTrue(page(stats, R.id.webview2).contains("<td>Messages</td><td class=\"n\">4</td>"));
        assertTrue(page(stats, R.id.webview3).contains("<td>Podcasts</td><td class=\"n\">2</td>"));
        assertTrue(page(stats, R.id.webview4).contains("Eve Novak @eve"));
        assertTrue(page(stats, R.id.webview5).contains("<td>Suspended</td><td class=\"n\">1</td>"));
    }

    @Test
    public void statisticsStayHiddenFromMembers() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ActivityMain main = main();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("0", main.getSharedPreferences("The Hub", Context.MODE_PRIVATE).getString("globalAdmin", ""));
        assertFalse(nav.getMenu().findItem(R.id.nav_stats).isVisible());
    }

    @Test
    public void subscribeWithoutPlayStoreBuysNothing() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ActivityMain main = main();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_support).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_support, 0);
        Activity subscribe = AppHost.startNext();
        assertEquals(ActivitySubscribe.class, subscribe.getClass());
        subscribe.findViewById(R.id.freeTrial).performClick();
        AppHost.settle(300);
        assertNull(shadowOf(subscribe).getNextStartedActivity());   // no purchase flow opens
        assertFalse(AppHost.server.store.member("ben").subscribed);
        subscribe.findViewById(R.id.cancel).performClick();
        assertTrue(subscribe.isFinishing());
    }

    @Test
    public void suspendedMemberCanOnlyLogOut() throws Exception {
        AppHost.signIn("@eve", "eve12345");
        ActivityMain main = AppHost.launch(ActivityMain.class);
        AppHost.waitUntil(main::isFinishing, 5000);
        Activity suspend = AppHost.startNext();
        assertEquals(ActivitySuspend.class, suspend.getClass());
        assertTrue(AppHost.screenText(suspend).contains("Sorry Eve Novak, your account has been suspended."));
        suspend.findViewById(R.id.suspendLogout).performClick();
        Activity logout = AppHost.startNext();
        assertEquals(ActivityGuest.class, AppHost.startNext().getClass());
        assertTrue(logout.isFinishing());
        assertEquals("", suspend.getSharedPreferences("The Hub", Context.MODE_PRIVATE).getString("userDetails", ""));
    }
}
