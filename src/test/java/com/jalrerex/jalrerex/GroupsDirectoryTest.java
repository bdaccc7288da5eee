/*
 * Checks the groups directory in one pass: it signs in one account, launches ActivityGroups and
 * reads each of its seven tabs through SectionsTest.tab. The row names are compared as ordered
 * lists, so each expected list captures both the tab's filter and its sort.
 */
package com.jalrerex.jalrerex;

import static com.jalrerex.jalrerex.SectionsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The groups directory: each of its six group tabs lists the groups the store holds for it, and the Members tab the members. */
@RunWith(RobolectricTestRunner.class)
public class GroupsDirectoryTest {
    /**
     * Names of the five seeded groups as their rows show them.
     */
    private static final String RUNNERS = "Riverside Runners", GREENS = "Green Party Local", BOOKS = "Town Book Club",
            TRADERS = "Harbour Traders", VALLEY = "Valley Independents";

    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void everyTabListsItsGroupsAndTheLastOneTheMembers() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ActivityGroups screen = AppHost.launch(ActivityGroups.class);
        assertEquals(Arrays.asList(RUNNERS, BOOKS, GREENS, VALLEY), tab(screen, 0));   // nearest first, within ben's 25 km
        // The first tab's name also appears in the screen text, which shows the list is drawn.
        assertTrue(AppHost.screenText(screen).contains(RUNNERS));
        assertEquals(Arrays.asList(RUNNERS, GREENS, BOOKS, TRADERS, VALLEY), tab(screen, 1));
        assertEquals(Arrays.asList(GREENS, TRADERS, VALLEY, BOOKS), tab(screen, 2));   // not followed; followed by ann or dev first
        assertEquals(Arrays.asList(TRADERS, VALLEY, BOOKS, GREENS, RUNNERS), tab(screen, 3));
        assertEquals(Arrays.asList(GREENS, VALLEY), tab(screen, 4));
        assertEquals(Arrays.asList(RUNNERS), tab(screen, 5));
        // Tab 6 lists members rather than groups.
        assertEquals(Arrays.asList("Ann Lee", "Cara Diaz", "Dev Patel"), tab(screen, 6));   // suspended eve is left out
    }
}
