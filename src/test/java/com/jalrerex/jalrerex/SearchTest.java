package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** Search results, opened by the SEARCH intent a search box sends: each of the nine tabs lists what matches the query. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final String LONG_SHORE = "Finished reading The Long Shore, next month's pick. #books",
            THURSDAY = "Reading group moves to Thursday this week. #books", LIBRARIES = "Why Local Libraries Still Matter",
            FAIR = "Book Fair Next Month";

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
    public void everyTabListsWhatMatchesTheQuery() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        addArticle(FAIR, "", 30);   // an article that is no fact check
        ActivitySearchResults screen = AppHost.launch(ActivitySearchResults.class, search("book"));
        assertEquals("Search: book", screen.getTitle().toString());
        assertEquals(Arrays.asList("Cara Diaz", "Town Book Club", FAIR, LONG_SHORE, THURSDAY, LIBRARIES, "Book Talk, Episode 12",
                "Summer Reading Picnic"), tab(screen, 0));
        assertTrue(AppHost.screenText(screen).contains("Town Book Club"));
        List<List<String>> tabs = new ArrayList<>();
        for (int i = 1; i < 9; i++) tabs.add(tab(screen, i));
        // articles, posts, videos, podcasts, events, facts, members, groups
        assertEquals(Arrays.asList(Arrays.asList(FAIR, LIBRARIES), Arrays.asList(LONG_SHORE, THURSDAY), new ArrayList<String>(),
                Arrays.asList("Book Talk, Episode 12"), Arrays.asList("Summer Reading Picnic"), Arrays.asList(LIBRARIES),
                Arrays.asList("Cara Diaz"), Arrays.asList("Town Book Club")), tabs);
    }

    @Test
    public void factsTabLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        for (int i = 1; i <= 12; i++) addArticle("Budget figure " + i, "economy", i);
        ActivitySearchResults screen = AppHost.launch(ActivitySearchResults.class, search("budget"));
        assertEquals(10, tab(screen, 6).size());
        RecyclerView list = page(screen, 6).findViewById(R.id.simpleListView);
        list.scrollToPosition(9);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 12, 5000);
        assertEquals(Arrays.asList("Budget figure 11", "Budget figure 12"), rows(page(screen, 6)).subList(10, 12));
    }

    // ---- helpers ----

    /** The intent a search box sends on submit. */
    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), ActivitySearchResults.class)
                .putExtra(SearchManager.QUERY, query);
    }

    /** An article by ann in the store, minutesAgo old; a fact check when it has a topic. */
    private static void addArticle(String title, String fact, int minutesAgo) {
        Store store = AppHost.server.store;
        synchronized (store) {
            Store.Post p = new Store.Post();
            p.id = 1000 + store.posts.size();
            p.type = "post_is_article";
            p.fact = fact;
            p.title = title;
            p.author = 1;
            p.date = System.currentTimeMillis() - minutesAgo * Store.MIN;
            store.posts.put(p.id, p);
        }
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
