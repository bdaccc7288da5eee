package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging in from the guest screen with a seeded member. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void loginOpensTheTimelineWithSeededPosts() {
        ActivityGuest guest = AppHost.launch(ActivityGuest.class);
        guest.findViewById(R.id.loginButton).performClick();
        AppHost.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.userName)).setText("@ben");
        ((TextView) dialog.findViewById(R.id.password)).setText("ben12345");
        dialog.findViewById(R.id.loginButton).performClick();
        AppHost.waitUntil(guest::isFinishing, 5000);
        Activity main = AppHost.startNext();
        assertEquals(ActivityMain.class, main.getClass());
        RecyclerView timeline = main.findViewById(R.id.simpleListView);
        AppHost.waitUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() > 0, 5000);
        assertTrue(timeline.getAdapter().getItemCount() >= 10);
        assertTrue(AppHost.screenText(main).contains("Morning run along the river"));
    }
}
