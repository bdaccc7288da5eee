package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.Store;

/** The inbox screens of the drawer: notifications, the message inbox and trending (posts, then topics). */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private static final String MORNING_RUN = "Morning run along the river with the #runners crew. Who is joining on Saturday? @ben";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.installProviders();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    @Test
    public void notificationsListRepliedAndLikedPostsAndNewFollowers() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityNotifications screen = AppHost.launch(ActivityNotifications.class);
        List<String> rows = tab(screen, 0);
        assertEquals(Arrays.asList(MORNING_RUN, MORNING_RUN), rows.subList(0, 2));   // ben's reply, then cara's like
        assertEquals(new HashSet<>(Arrays.asList("Cara Diaz", "Green Party Local")), new HashSet<>(rows.subList(2, 4)));
        assertEquals(4, rows.size());
        assertTrue(AppHost.screenText(screen).contains("Morning run along the river"));
    }

    @Test
    public void notificationsPageOnInTheServersOrder() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        Store store = AppHost.server.store;
        synchronized (store) {
            for (int i = 0; i < 9; i++) store.note(1, "like", 4, 1, 0);   // nine new likes push the seeded like to page 2
        }
        ActivityNotifications screen = AppHost.launch(ActivityNotifications.class);
        assertEquals(10, tab(screen, 0).size());
        RecyclerView list = page(screen, 0).findViewById(R.id.simpleListView);
        list.scrollToPosition(9);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 13, 5000);
        List<String> rows = rows(page(screen, 0));
        assertEquals(MORNING_RUN, rows.get(10));   // cara's like, then her follows
        assertEquals(new HashSet<>(Arrays.asList("Cara Diaz", "Green Party Local")), new HashSet<>(rows.subList(11, 13)));
    }

    @Test
    public void messagesListOneRowPerConversationLatestFirst() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMessages screen = AppHost.launch(ActivityMessages.class);
        assertEquals(Arrays.asList("Cara Diaz", "Ben Okafor"), tab(screen, 0));
        String text = AppHost.screenText(screen);
        assertTrue(text.contains("Could you share the library article?"));
        assertTrue(text.contains("Yes, see you there!"));
    }

    @Test
    public void messagesShowTheEmptyViewWithoutConversations() throws Exception {
        AppHost.signIn("@cara", "cara1234");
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
        list.scrollToPosition(posts.size() - 1);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > posts.size(), 5000);
        List<Model> items = ((ModelAdapter) list.getAdapter()).items;
        assertEquals(Model.trend_topics_header, items.get(posts.size()).type);
        assertEquals(Arrays.asList("#books", "#housing", "#running", "#harbour", "#hello", "#riverside", "#runners"),
                rows(page(screen, 0)).subList(posts.size() + 1, items.size()));
    }

    // ---- helpers ----

    private static List<String> none() {
        return new ArrayList<>();
    }

    private static void select(AppCompatActivity screen, int i) {
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(i, false);
    }

    /** The view of tab i, once its first page has arrived. */
    private static View page(AppCompatActivity screen, int i) {
        String tag = "android:switcher:" + R.id.container + ":" + i;
        AppHost.waitUntil(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.getView().findViewById(R.id.loading_spinner).getVisibility() == View.GONE;
        }, 5000);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Shows tab i and returns its rows once its first page has arrived. */
    private static List<String> tab(AppCompatActivity screen, int i) {
        select(screen, i);
        return rows(page(screen, i));
    }

    /** The title (or text, group or member name, trend topic) of each row of a tab; none when its list is hidden, and then the tab's
     *  empty view shows if it has one. */
    private static List<String> rows(View root) {
        RecyclerView list = root.findViewById(R.id.simpleListView);
        List<String> out = new ArrayList<>();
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
                out.add(c != null ? (c.optString("title").isEmpty() ? c.optString("text") : c.optString("title"))
                        : o.has("group_name") ? o.optString("group_name") : o.has("trend_word") ? o.optString("trend_word") : o.optString("user_name"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }
}
