package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.List;

import server.Store;

/** The saved items screen ("Downloads"): each of its nine tabs lists the member's saved items of its kind, and the menu
 *  clears them all. */
@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    private static final String LIBRARIES = "Why Local Libraries Still Matter", BORDERS = "Border Checks: What Changes This Winter",
            MORNING_RUN = "Morning run along the river with the #runners crew. Who is joining on Saturday? @ben";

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
    public void everyTabListsTheSavedItemsOfItsKind() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        save(1, 12, 14, 8);   // ann has saved 4, 7, 13 and 16 in the seed; now a status, a stream, a podcast and an event too
        AppHost.server.store.posts.get(7).fact = "";   // and 7 is an article but no fact check
        ActivityMediaDownloads screen = AppHost.launch(ActivityMediaDownloads.class);
        List<String> all = tab(screen, 0);
        assertEquals(8, all.size());
        assertEquals("Saturday Park Run", all.get(0));   // the latest saved first
        assertTrue(AppHost.screenText(screen).contains("Saturday Park Run"));
        List<List<String>> kinds = new ArrayList<>();
        for (int i = 1; i < 9; i++) kinds.add(tab(screen, i));
        // articles, fact checks, podcasts, videos, livestreams, events, fundraisers, status
        assertEquals(Arrays.asList(Arrays.asList(LIBRARIES, BORDERS), Arrays.asList(LIBRARIES),
                Arrays.asList("Book Talk, Episode 12"), Arrays.asList("Stretching routine for beginners"),
                Arrays.asList("Live from the riverside clean-up"), Arrays.asList("Saturday Park Run"),
                Arrays.asList("Club Kit for Junior Runners"), Arrays.asList(MORNING_RUN)),
                kinds);
    }

    @Test
    public void clearAllSavedEmptiesTheListAndKeepsOthersSaves() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMediaDownloads screen = AppHost.launch(ActivityMediaDownloads.class);
        assertEquals(4, tab(screen, 0).size());
        shadowOf(screen).clickMenuItem(R.id.downloads_delete);
        assertTrue(screen.isFinishing());
        Store store = AppHost.server.store;
        for (Store.Post p : store.posts.values()) assertFalse(p.saved.containsKey(1));
        assertTrue(store.posts.get(1).saved.containsKey(2));   // ben's save stays
        ActivityMediaDownloads again = (ActivityMediaDownloads) AppHost.startNext();
        assertEquals(none(), tab(again, 0));
    }

    // ---- helpers ----

    /** Saves the posts for ann, one a minute apart, the last given the latest. */
    private static void save(int... posts) {
        Store store = AppHost.server.store;
        synchronized (store) {
            long t = System.currentTimeMillis() - posts.length * Store.MIN;
            for (int id : posts) store.posts.get(id).saved.put(1, t += Store.MIN);
        }
    }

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

    /** The title (or text, group or member name) of each row of a tab; none when its list is hidden, and then the tab's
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
                        : o.has("group_name") ? o.optString("group_name") : o.optString("user_name"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }
}
