package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: who is signed in decides the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void noStoredUserLandsOnGuest() {
        ActivityMain main = AppHost.launch(ActivityMain.class);
        Activity next = AppHost.startNext();
        assertTrue(main.isFinishing());
        assertEquals(ActivityGuest.class, next.getClass());
    }
}
