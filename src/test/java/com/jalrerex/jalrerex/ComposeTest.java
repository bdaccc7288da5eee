package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import jonathanfinerty.once.Once;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import server.Store;

/** Writing a post (text, picture, poll, schedule, fundraiser, account) and replying to one. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.installProviders();
        AppHost.signIn("@ann", "ann12345");
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** The next upload service start the app asked for (analytics starts its own service too); null when none. */
    private static Intent nextUpload() {
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            String name = i.getComponent().getClassName();
            if (name.equals(PostStatusNotify.class.getName()) || name.equals(ReplyStatusNotify.class.getName())) return i;
        }
        return null;
    }

    /** The upload service the screen asked for, started as the system would; returns the intent it was given. */
    private static Intent runUpload(Class<? extends android.app.Service> service) {
        Intent started = nextUpload();
        assertEquals(service.getName(), started.getComponent().getClassName());
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        return started;
    }

    /** Taps submit on the compose screen and runs PostStatusNotify. */
    private static Intent submit(PostStatusNew compose) {
        shadowOf(compose).clickMenuItem(R.id.saveForm);
        return runUpload(PostStatusNotify.class);
    }

    /** A picture in the gallery, as the picker hands it back. */
    static Uri picture(byte[] png) {
        Uri uri = Uri.parse("content://gallery.example/pictures/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /** The newest post of the store once the server has it (seeded posts end at 26). */
    private static Store.Post newPost() {
        AppHost.waitUntil(() -> {
            synchronized (AppHost.server.store) {
                return AppHost.server.store.posts.size() > 26;
            }
        }, 5000);
        synchronized (AppHost.server.store) {
            return AppHost.server.store.post("27");
        }
    }

    @Test
    public void postWithPictureReachesTheTimeline() {
        PostStatusNew compose = AppHost.launch(PostStatusNew.class);
        compose.statusInput.setText("Fresh bread at the Saturday market");
        compose.findViewById(R.id.selectAttachment).performClick();
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture(AppHost.server.store.uploads.get("/uploads/avatar/ann.png").bytes)));
        assertEquals(View.VISIBLE, compose.findViewById(R.id.attachPreview).getVisibility());
        Intent started = submit(compose);
        assertTrue(compose.isFinishing());
        assertEquals("1", started.getStringExtra("sidebar_has_attach"));
        Store.Post post = newPost();
        assertEquals("Fresh bread at the Saturday market", post.text);
        assertEquals("image/png", AppHost.server.store.uploads.get(post.image).mime);
        Once.initialise(RuntimeEnvironment.getApplication());
        Once.markDone("showAppTour");
        ActivityMain main = AppHost.launch(ActivityMain.class);
        AppHost.waitUntil(() -> AppHost.screenText(main).contains("Fresh bread at the Saturday market"), 5000);
    }

    @Test
    public void emptyPostIsNotSent() {
        PostStatusNew compose = AppHost.launch(PostStatusNew.class);
        compose.statusInput.setText("   ");
        shadowOf(compose).clickMenuItem(R.id.saveForm);
        assertEquals("Your post is empty", ShadowToast.getTextOfLatestToast());
        assertNull(nextUpload());
        assertFalse(compose.isFinishing());
    }

    @Test
    public void pollPostedAsAGroup() {
        PostStatusNew compose = AppHost.launch(PostStatusNew.class);
        compose.findViewById(R.id.accountSelect).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        AlertDialog accounts = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(accounts.getListView()).performItemClick(1);   // Ann runs Green Party Local
        compose.statusInput.setText("Where should the next branch meeting be?");
        ((Switch) compose.findViewById(R.id.pollSwitch)).setChecked(true);
        assertEquals(View.VISIBLE, compose.findViewById(R.id.pollOptions).getVisibility());
        type(compose, R.id.pollOptionOne, "Town Hall");
        type(compose, R.id.pollOptionTwo, "Library");
        type(compose, R.id.pollDate, "2030-05-01");
        type(compose, R.id.pollTime, "18:00");
        submit(compose);
        Store.Post post = newPost();
        assertEquals(2, post.group);
        assertEquals(Arrays.asList("Town Hall", "Library"), post.poll);
        assertEquals(Store.parse("2030-05-01", "18:00"), post.end);
    }

    @Test
    public void scheduledFundraiser() {
        PostStatusNew compose = AppHost.launch(PostStatusNew.class);
        compose.statusInput.setText("Help us plant twenty trees by the river");
        ((Switch) compose.findViewById(R.id.campaignSwitch)).setChecked(true);
        type(compose, R.id.campaignTitle, "Riverside Trees");
        type(compose, R.id.campaignAmount, "500");
        type(compose, R.id.campaignEndDate, "2030-06-30");
        type(compose, R.id.campaignEndTime, "12:00");
        ((Switch) compose.findViewById(R.id.scheduleSwitch)).setChecked(true);
        type(compose, R.id.scheduleDate, "2030-06-01");
        type(compose, R.id.scheduleTime, "09:30");
        submit(compose);
        Store.Post post = newPost();
        assertEquals("post_campaign", post.type);
        assertEquals("Riverside Trees", post.title);
        assertEquals("500", post.goal);
        assertEquals(Store.parse("2030-06-01", "09:30"), post.date);
    }

    @Test
    public void replyIsStoredAndListed() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityStatusItem.class).putExtra(Intent.EXTRA_TEXT, "3");
        ActivityStatusItem item = AppHost.launch(ActivityStatusItem.class, open);
        RecyclerView list = item.findViewById(R.id.simpleListView);
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        type(item, R.id.replyInput, "Loved that book too");
        item.findViewById(R.id.replySend).performClick();
        assertEquals("3", runUpload(ReplyStatusNotify.class).getStringExtra("statusId"));
        Store.Post reply = newPost();
        assertEquals(3, reply.parent);
        assertEquals("Loved that book too", reply.text);
        ActivityStatusItem again = AppHost.launch(ActivityStatusItem.class, open);
        RecyclerView replies = again.findViewById(R.id.simpleListView);
        AppHost.waitUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 2, 5000);
        assertTrue(AppHost.screenText(again).contains("Loved that book too"));
    }

    @Test
    public void emptyReplyIsNotSent() {
        ActivityStatusItem item = AppHost.launch(ActivityStatusItem.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityStatusItem.class).putExtra(Intent.EXTRA_TEXT, "3"));
        item.findViewById(R.id.replySend).performClick();
        assertEquals("Your reply is empty", ((EditText) item.findViewById(R.id.replyInput)).getError().toString());
        assertNull(nextUpload());
    }
}
