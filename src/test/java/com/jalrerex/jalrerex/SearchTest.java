/*
 * Drives ActivitySearchResults under Robolectric with the ACTION_SEARCH intent that search()
 * builds, after signing in through AppHost. Each test can add posts to the server store before
 * launch, so the screen's first request already sees them. Tab contents are read with the
 * SectionsTest helpers: tab selects a tab, page waits for its loading spinner to go, and rows
 * reads the labels of its list. The tests cover the results in every tab, paging in the facts tab,
 * and tabs finishing their loading when the backend is stopped.
 */
package com.jalrerex.jalrerex;

import static com.jalrerex.jalrerex.SectionsTest.addPost;
import static com.jalrerex.jalrerex.SectionsTest.none;
import static com.jalrerex.jalrerex.SectionsTest.page;
import static com.jalrerex.jalrerex.SectionsTest.rows;
import static com.jalrerex.jalrerex.SectionsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search results, opened by the SEARCH intent a search box sends: each of the nine tabs lists what matches the query. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final String LONG_SHORE = "Finished reading The Long Shore, next month's pick. #books",
            THURSDAY = "Reading group moves to Thursday this week. #books", LIBRARIES = "Why Local Libraries Still Matter",
            FAIR = "Book Fair Next Month";

    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void everyTabListsWhatMatchesTheQuery() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // The empty fact string means FAIR is expected in the articles tab (1) but not in the
        // facts tab (6), which lists only LIBRARIES.
        addPost("post_is_article", "", FAIR, 30);   // an article that is no fact check
        ActivitySearchResults screen = AppHost.launch(ActivitySearchResults.class, search("book"));
        // The title is "Search: " followed by the query exactly as it was sent.
        assertEquals("Search: book", screen.getTitle().toString());
        // Tab 0 mixes every kind of result: the member, then the group, then the matching posts.
        assertEquals(Arrays.asList("Cara Diaz", "Town Book Club", FAIR, LONG_SHORE, THURSDAY, LIBRARIES, "Book Talk, Episode 12",
                "Summer Reading Picnic"), tab(screen, 0));
        assertTrue(AppHost.screenText(screen).contains("Town Book Club"));
        List<List<String>> tabs = new ArrayList<>();
        // Tabs 1 to 9 are each selected in turn, so every fragment is created before its rows are
        // read.
        for (int i = 1; i < 10; i++) tabs.add(tab(screen, i));
        // articles, posts, videos, podcasts, events, facts, members, groups, fundraisers
        assertEquals(Arrays.asList(Arrays.asList(FAIR, LIBRARIES), Arrays.asList(LONG_SHORE, THURSDAY), none(),
                Arrays.asList("Book Talk, Episode 12"), Arrays.asList("Summer Reading Picnic"), Arrays.asList(LIBRARIES),
                Arrays.asList("Cara Diaz"), Arrays.asList("Town Book Club"), none()), tabs);
    }

    @Test
    public void factsTabLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // Twelve economy articles dated 1 to 12 minutes ago, so "Budget figure 1" is the newest
        // and figures 11 and 12 fall outside a first page of ten.
        for (int i = 1; i <= 12; i++) addPost("post_is_article", "economy", "Budget figure " + i, i);
        ActivitySearchResults screen = AppHost.launch(ActivitySearchResults.class, search("budget"));
        assertEquals(10, tab(screen, 6).size());
        RecyclerView list = page(screen, 6).findViewById(R.id.simpleListView);
        // Scrolling to row 9, the last one loaded, should make the list fetch the next page; 10
        // plus the remaining 2 gives the 12 awaited below.
        list.scrollToPosition(9);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 12, 5000);
        assertEquals(Arrays.asList("Budget figure 11", "Budget figure 12"), rows(page(screen, 6)).subList(10, 12));
    }

    @Test
    public void withoutANetworkTheArticlesTabEndsItsLoading() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        AppHost.stopBackend();
        // Nothing else is asserted; the test relies on page() returning, which needs tab 1's
        // spinner to reach GONE even though the request cannot be served.
        page(AppHost.launch(ActivitySearchResults.class, search("book")), 1);   // page() waits for the loading veil to go
    }

    // ---- helpers ----

    /** The intent a search box sends on submit. */
    private static Intent search(String query) {
        // setClass aims the intent at ActivitySearchResults, and the query goes under
        // SearchManager.QUERY, where a search activity reads it.
        return new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), ActivitySearchResults.class)
                .putExtra(SearchManager.QUERY, query);
    }
}
