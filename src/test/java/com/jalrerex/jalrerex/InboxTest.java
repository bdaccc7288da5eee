/*
 * Tests the notifications, messages and trending screens, each read through the SectionsTest
 * helpers: tab gives a tab's row texts, page gives its fragment view, rows gives that view's row
 * texts, and none is what an empty tab returns. Row texts are compared with seeded content. Paging
 * is checked by scrolling to the last loaded row and waiting for the adapter count to grow.
 */
package com.jalrerex.jalrerex;

import static com.jalrerex.jalrerex.SectionsTest.none;
import static com.jalrerex.jalrerex.SectionsTest.page;
import static com.jalrerex.jalrerex.SectionsTest.rows;
import static com.jalrerex.jalrerex.SectionsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.Store;

/** The inbox screens of the drawer: notifications, the message inbox and trending (posts, then topics). */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    /**
     * Text of the seeded post that leads both the notification rows and the trending list.
     */
    private static final String MORNING_RUN = "Morning run along the river with the #runners crew. Who is joining on Saturday? @ben";

    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void notificationsListRepliedAndLikedPostsAndNewFollowers() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityNotifications screen = AppHost.launch(ActivityNotifications.class);
        List<String> rows = tab(screen, 0);
        assertEquals(Arrays.asList(MORNING_RUN, MORNING_RUN), rows.subList(0, 2));   // ben's reply, then cara's like
        // The two follow rows are compared as a set, so their relative order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Cara Diaz", "Green Party Local")), new HashSet<>(rows.subList(2, 4)));
        assertEquals(4, rows.size());
        assertTrue(AppHost.screenText(screen).contains("Morning run along the river"));
    }

    @Test
    public void notificationsPageOnInTheServersOrder() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        Store store = AppHost.server.store;
        // Notes are added under the store's lock, as the backend's own threads use it.
        synchronized (store) {
            // A page holds ten rows, so nine newer likes plus the seeded reply fill page one, and
            // the three older rows move to page two.
            for (int i = 0; i < 9; i++) store.note(1, "like", 4, 1, 0);   // nine new likes push the seeded like to page 2
        }
        ActivityNotifications screen = AppHost.launch(ActivityNotifications.class);
        assertEquals(10, tab(screen, 0).size());
        RecyclerView list = page(screen, 0).findViewById(R.id.simpleListView);
        list.scrollToPosition(9);
        // Scrolling to row 9 asks for the next page; a count of thirteen means the remaining three
        // rows arrived.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 13, 5000);
        List<String> rows = rows(page(screen, 0));
        assertEquals(MORNING_RUN, rows.get(10));   // cara's like, then her follows
        assertEquals(new HashSet<>(Arrays.asList("Cara Diaz", "Green Party Local")), new HashSet<>(rows.subList(11, 13)));
    }

    @Test
    public void messagesListOneRowPerConversationLatestFirst() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMessages screen = AppHost.launch(ActivityMessages.class);
        // One row per conversation, named by the other member, latest first.
        assertEquals(Arrays.asList("Cara Diaz", "Ben Okafor"), tab(screen, 0));
        String text = AppHost.screenText(screen);
        assertTrue(text.contains("Could you share the library article?"));
        assertTrue(text.contains("Yes, see you there!"));
    }

    @Test
    public void messagesShowTheEmptyViewWithoutConversations() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        // Cleared before launch, so the first request finds no conversations.
        AppHost.server.store.messages.clear();
        assertEquals(none(), tab(AppHost.launch(ActivityMessages.class), 0));
    }

    @Test
    public void trendingListsTopPostsThenTopicRowsWhenScrolled() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityTrending screen = AppHost.launch(ActivityTrending.class);
        List<String> posts = tab(screen, 0);
        assertEquals(MORNING_RUN, posts.get(0));   // most liked, shared and replied to
        assertTrue(AppHost.screenText(screen).contains("Morning run along the river"));
        RecyclerView list = page(screen, 0).findViewById(R.id.simpleListView);
        // The first page holds only posts; scrolling to its last row asks for more, which brings a
        // header item followed by the topic rows.
        list.scrollToPosition(posts.size() - 1);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > posts.size(), 5000);
        List<Model> items = ((ModelAdapter) list.getAdapter()).items;
        assertEquals(Model.trend_topics_header, items.get(posts.size()).type);
        // The sublist starts one past the header, so only topic rows are compared.
        assertEquals(Arrays.asList("#books", "#housing", "#running", "#harbour", "#hello", "#riverside", "#runners"),
                rows(page(screen, 0)).subList(posts.size() + 1, items.size()));
    }
}
