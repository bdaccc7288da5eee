/*
 * With no member stored as signed in, launching ActivityMain must finish it at once and start
 * ActivityGuest as the next activity.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: who is signed in decides the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void noStoredUserLandsOnGuest() {
        ActivityMain main = AppHost.launch(ActivityMain.class);
        // The activity ActivityMain asked to start is taken from AppHost.startNext. Asserting
        // main.isFinishing as well shows that ActivityMain hands over to the guest screen instead
        // of staying on the back stack.
        Activity next = AppHost.startNext();
        assertTrue(main.isFinishing());
        assertEquals(ActivityGuest.class, next.getClass());
    }
}
