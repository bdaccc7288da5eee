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
import java.util.List;

/** The groups directory: each of its six group tabs lists the groups the store holds for it, and the Members tab the members. */
@RunWith(RobolectricTestRunner.class)
public class GroupsDirectoryTest {
    private static final String RUNNERS = "Riverside Runners", GREENS = "Green Party Local", BOOKS = "Town Book Club",
            TRADERS = "Harbour Traders", VALLEY = "Valley Independents";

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
    public void everyTabListsItsGroupsAndTheLastOneTheMembers() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ActivityGroups screen = AppHost.launch(ActivityGroups.class);
        assertEquals(Arrays.asList(RUNNERS, BOOKS, GREENS, VALLEY), tab(screen, 0));   // nearest first, within ben's 25 km
        assertTrue(AppHost.screenText(screen).contains(RUNNERS));
        assertEquals(Arrays.asList(RUNNERS, GREENS, BOOKS, TRADERS, VALLEY), tab(screen, 1));
        assertEquals(Arrays.asList(GREENS, TRADERS, VALLEY, BOOKS), tab(screen, 2));   // not followed; followed by ann or dev first
        assertEquals(Arrays.asList(TRADERS, VALLEY, BOOKS, GREENS, RUNNERS), tab(screen, 3));
        assertEquals(Arrays.asList(GREENS, VALLEY), tab(screen, 4));
        assertEquals(Arrays.asList(RUNNERS), tab(screen, 5));
        assertEquals(Arrays.asList("Ann Lee", "Cara Diaz", "Dev Patel"), tab(screen, 6));   // suspended eve is left out
    }

    // ---- helpers ----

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
