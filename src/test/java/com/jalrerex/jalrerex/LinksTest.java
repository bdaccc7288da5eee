/*
 * Drives the app's entry points from outside. A browser VIEW intent goes through RedirectIntent,
 * which must finish itself and leave one next activity for startNext to launch. A message from the
 * watch reaches ListenerServiceFromWear, which likewise leaves an activity for startNext to start.
 * Every test runs signed in as @ann. The expected texts and ids come from the test server's seeded
 * posts, groups and members.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.MessageEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Portal links opened from a browser, and posts or groups opened from a watch. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @Rule
    public final TestRule host = AppHost.perTest("@ann", "ann12345");

    /** Opens the link as the browser hands it over and starts the screen RedirectIntent chose. */
    private static Activity open(String link) {
        Activity redirect = AppHost.launch(RedirectIntent.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // RedirectIntent only routes: it must finish instead of showing anything itself, and the
        // screen it picked is then started by startNext.
        assertTrue(redirect.isFinishing());
        return AppHost.startNext();
    }

    private static void wear(String path, String payload) {
        // The service is built and created through Robolectric so its creation has run before a
        // message is delivered to it directly, with no wearable connection involved.
        ListenerServiceFromWear service = Robolectric.buildService(ListenerServiceFromWear.class).create().get();
        // The anonymous event implements the interface's four methods. The path selects the kind
        // of screen, and the payload carries the id as text encoded in UTF-8.
        service.onMessageReceived(new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return payload.getBytes(StandardCharsets.UTF_8); }
            public String getSourceNodeId() { return "watch"; }
        });
    }

    @Test
    public void statusLinkOpensThePost() {
        Activity item = open("https://portal.example/x/status/1");
        assertEquals(ActivityStatusItem.class, item.getClass());
        CardActionsTest.list(item, 3);   // the post and Ben's and Cara's replies
        assertTrue(AppHost.screenText(item).contains("Morning run along the river"));
    }

    @Test
    public void sectionGroupAndMemberLinks() {
        assertEquals(ActivityArticles.class, open("https://portal.example/articles").getClass());
        Activity group = open("https://portal.example/+runners");
        assertEquals(ActivityGroupProfile.class, group.getClass());
        // The handle from the link reaches the group screen as its groupHandle extra, with the
        // plus sign kept.
        assertEquals("+runners", group.getIntent().getStringExtra("groupHandle"));
        AppHost.waitUntil(() -> AppHost.screenText(group).contains("Riverside Runners"), 5000);
        Activity member = open("https://portal.example/@ben");
        assertEquals(ActivityMemberProfile.class, member.getClass());
        AppHost.waitUntil(() -> AppHost.screenText(member).contains("Ben Okafor"), 5000);
    }

    @Test
    public void watchOpensAPostOrAGroup() {
        // The same payload "3" opens post 3 under "/thehubwear" and group 3 under "/group", so
        // only the path decides the screen type.
        wear("/thehubwear", "3");
        Activity item = AppHost.startNext();
        assertEquals(ActivityStatusItem.class, item.getClass());
        AppHost.waitUntil(() -> AppHost.screenText(item).contains("Finished reading The Long Shore"), 5000);
        wear("/group", "3");
        Activity group = AppHost.startNext();
        assertEquals(ActivityGroupProfile.class, group.getClass());
        AppHost.waitUntil(() -> AppHost.screenText(group).contains("Town Book Club"), 5000);
    }
}
