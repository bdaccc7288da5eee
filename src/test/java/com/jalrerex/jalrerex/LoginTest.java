/*
 * Signs in from the guest screen with nobody signed in beforehand. It follows the hand-off to the
 * main screen and waits until the timeline adapter has at least one row. Only then does it check
 * the row count and a seeded post.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in from the guest screen with a seeded member. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void loginOpensTheTimelineWithSeededPosts() {
        ActivityGuest guest = AppHost.launch(ActivityGuest.class);
        EntryTest.logIn(guest, "@ben", "ben12345");
        // Waiting for the guest screen to finish makes sure the main screen has been requested
        // before startNext takes it.
        AppHost.waitUntil(guest::isFinishing, 5000);
        Activity main = AppHost.startNext();
        assertEquals(ActivityMain.class, main.getClass());
        RecyclerView timeline = main.findViewById(R.id.simpleListView);
        AppHost.waitUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() > 0, 5000);
        assertTrue(timeline.getAdapter().getItemCount() >= 10);
        assertTrue(AppHost.screenText(main).contains("Morning run along the river"));
    }
}
