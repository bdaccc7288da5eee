/*
 * Checks the saved-items screen, ActivityMediaDownloads, against saves written straight into the
 * store, where each post's saved map holds member id to save time. The screen's tabs read those
 * saves back, newest first. The save helper stamps times one minute apart, which makes the order
 * predictable. The clear test runs the menu action and then reads the store to confirm that only
 * member 1's saves were removed.
 */
package com.jalrerex.jalrerex;

import static com.jalrerex.jalrerex.SectionsTest.none;
import static com.jalrerex.jalrerex.SectionsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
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

    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void everyTabListsTheSavedItemsOfItsKind() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        save(1, 12, 14, 8);   // ann has saved 4, 7, 13 and 16 in the seed; now a status, a stream, a podcast and an event too
        AppHost.server.store.posts.get(7).fact = "";   // and 7 is an article but no fact check
        ActivityMediaDownloads screen = AppHost.launch(ActivityMediaDownloads.class);
        List<String> all = tab(screen, 0);
        // Eight rows: the four seeded saves plus the four just added.
        assertEquals(8, all.size());
        // Post 8 was the last id passed to save, so it has the latest time.
        assertEquals("Saturday Park Run", all.get(0));   // the latest saved first
        assertTrue(AppHost.screenText(screen).contains("Saturday Park Run"));
        List<List<String>> kinds = new ArrayList<>();
        // Tabs 1 to 8 each hold one kind; tab 0 holds all of them.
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
        // Before clearing, only the four seeded saves are listed.
        assertEquals(4, tab(screen, 0).size());
        // The delete menu item clears the member's saves on the server and finishes the screen.
        shadowOf(screen).clickMenuItem(R.id.downloads_delete);
        AppHost.waitUntil(screen::isFinishing, 5000);
        assertTrue(screen.isFinishing());
        Store store = AppHost.server.store;
        // No post keeps a save by member 1, while member 2's save on post 1 is left in place.
        for (Store.Post p : store.posts.values()) assertFalse(p.saved.containsKey(1));
        assertTrue(store.posts.get(1).saved.containsKey(2));   // ben's save stays
        // After clearing, the screen starts itself again, and the new instance shows an empty
        // list.
        ActivityMediaDownloads again = (ActivityMediaDownloads) AppHost.startNext();
        assertEquals(none(), tab(again, 0));
    }

    // ---- helpers ----

    /** Saves the posts for ann, one a minute apart, the last given the latest. */
    private static void save(int... posts) {
        Store store = AppHost.server.store;
        synchronized (store) {
            // Starts n minutes back so the stamps end at about now; for save(1, 12, 14, 8), post 1
            // gets now minus 3 minutes, 12 minus 2, 14 minus 1, and 8 now.
            long t = System.currentTimeMillis() - posts.length * Store.MIN;
            for (int id : posts) store.posts.get(id).saved.put(1, t += Store.MIN);
        }
    }
}
