/*
 * Drives the compose screen under Robolectric against the in-process test server, with one account
 * set up by the rule for every test. Each test fills the form and calls submit, which taps the
 * menu item and then runs the upload service the screen asked for, since nothing else would.
 * newPost then polls until the store holds the new post, and the test checks its stored fields,
 * sometimes also the card it makes on the timeline. The static upload field and the server's store
 * are shared between helpers and tests, and the store is read under its own lock because the
 * server can write it while the test polls.
 */
package com.jalrerex.jalrerex;

import static com.jalrerex.jalrerex.FormsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import server.Store;

/** Writing a post (text, picture, poll, quote, schedule, fundraiser, account); replies are in PostItemTest. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    /**
     * Every test gets a fresh host for this account; the group test relies on it, because this
     * account's picker has a second row.
     */
    @Rule
    public final TestRule host = AppHost.perTest("@ann", "ann12345");

    /** The upload service that the last submit ran. */
    private static PostStatusNotify upload;

    /** Taps submit on the compose screen and runs the PostStatusNotify start it asked for, as the system would;
     *  returns that start. */
    private static Intent submit(PostStatusNew compose) {
        // Clicking the menu item only makes the screen request the upload service; the service
        // does not run until the lines below build it.
        shadowOf(compose).clickMenuItem(R.id.saveForm);
        // Gives the intent of the service start the screen asked for, or null if there was none,
        // which is how emptyPostIsNotSent proves nothing was sent.
        Intent started = AppHost.startedService(PostStatusNotify.class);
        // Fails here with a clear message instead of passing a null intent to buildService.
        assertNotNull(started);
        // create followed by startCommand with flags 0 and start id 1 repeats what the system
        // does. The service is kept in upload so a test can later check that it stopped itself.
        upload = Robolectric.buildService(PostStatusNotify.class, started).create().startCommand(0, 1).get();
        // Returned so callers can read the extras the screen put on the start, such as the
        // attachment flag.
        return started;
    }

    /** Answers the screen's gallery request with that upload of the store, as the picker hands a picture back. */
    static void pickPicture(Activity screen, String upload) {
        // Any URI works as long as this same value is registered with the resolver below and
        // handed back in the result, because the screen reads the picture through the content
        // resolver.
        Uri uri = Uri.parse("content://gallery.example/pictures/7");
        // Uses the real bytes of a stored upload, so the server receives a real picture and can
        // record its type.
        byte[] png = AppHost.server.store.uploads.get(upload).bytes;
        // The supplier builds a new stream on each call, so the screen can open the URI more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        // This takes the pending gallery request off the queue and answers it. It only works after
        // the screen has started the picker, and a second call without a new request finds
        // nothing.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The newest post of the store once the server has it (seeded posts end at 26). */
    private static Store.Post newPost() {
        // Polls for up to 5000 ms, because the post is written by the upload service and not by
        // the tap itself.
        AppHost.waitUntil(() -> {
            synchronized (AppHost.server.store) {
                return AppHost.server.store.posts.size() > 26;
            }
        }, 5000);
        synchronized (AppHost.server.store) {
            // The first post after the seeded ones gets id "27", so a test that creates two posts
            // before this call still gets the first of them.
            return AppHost.server.store.post("27");
        }
    }

    @Test
    public void postWithPictureReachesTheTimeline() {
        PostStatusNew compose = AppHost.launch(PostStatusNew.class);
        compose.statusInput.setText("Fresh bread at the Saturday market");
        // The attach button starts the gallery request that pickPicture answers, so it has to be
        // clicked first.
        compose.findViewById(R.id.selectAttachment).performClick();
        pickPicture(compose, "/uploads/avatar/ann.png");
        // A visible preview shows that the screen read the picture back through the resolver.
        assertEquals(View.VISIBLE, compose.findViewById(R.id.attachPreview).getVisibility());
        Intent started = submit(compose);
        // The screen closes as soon as the upload is handed off; it does not wait for the server.
        assertTrue(compose.isFinishing());
        // The value "1" on this extra tells the service that a picture goes with the text.
        assertEquals("1", started.getStringExtra("sidebar_has_attach"));
        Store.Post post = newPost();
        assertEquals("Fresh bread at the Saturday market", post.text);
        assertEquals("image/png", AppHost.server.store.uploads.get(post.image).mime);
        AppHost.waitUntil(() -> shadowOf(upload).isStoppedBySelf(), 5000);   // sent, so not sent again on a restart
        // Marks the intro tour as seen; otherwise the main screen finishes and opens the tour
        // instead of the timeline.
        AppHost.tourSeen();
        ActivityMain main = AppHost.launch(ActivityMain.class);
        AppHost.waitUntil(() -> AppHost.screenText(main).contains("Fresh bread at the Saturday market"), 5000);
    }

    @Test
    public void emptyPostIsNotSent() {
        PostStatusNew compose = AppHost.launch(PostStatusNew.class);
        compose.statusInput.setText("   ");
        shadowOf(compose).clickMenuItem(R.id.saveForm);
        // Text that is only spaces counts as empty, so the toast appears at once without any
        // request.
        assertEquals("Your post is empty", ShadowToast.getTextOfLatestToast());
        // No upload is requested and the screen stays open, so the typed text is not lost.
        assertNull(AppHost.startedService(PostStatusNotify.class));
        assertFalse(compose.isFinishing());
    }

    @Test
    public void pollPostedAsAGroup() {
        PostStatusNew compose = AppHost.launch(PostStatusNew.class);
        compose.findViewById(R.id.accountSelect).performClick();
        // The account picker opens asynchronously, so the test waits for the dialog before reading
        // its list.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        AlertDialog accounts = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(accounts.getListView()).performItemClick(1);   // Ann runs Green Party Local
        compose.statusInput.setText("Where should the next branch meeting be?");
        ((Switch) compose.findViewById(R.id.pollSwitch)).setChecked(true);
        // Switching the poll on reveals its fields, and the option, date and time inputs below are
        // inside that area.
        assertEquals(View.VISIBLE, compose.findViewById(R.id.pollOptions).getVisibility());
        type(compose, R.id.pollOptionOne, "Town Hall");
        type(compose, R.id.pollOptionTwo, "Library");
        type(compose, R.id.pollDate, "2030-05-01");
        type(compose, R.id.pollTime, "18:00");
        submit(compose);
        Store.Post post = newPost();
        assertEquals(2, post.group);
        assertEquals(Arrays.asList("Town Hall", "Library"), post.poll);
        // Store.parse turns the typed date and time into the same value the server stores, so the
        // end time is compared without any formatting.
        assertEquals(Store.parse("2030-05-01", "18:00"), post.end);
        AppHost.tourSeen();
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "27", Model.post_status);
        // The card shows each option after an empty circle, one per line, followed by the end of
        // the poll.
        assertEquals("○ Town Hall\n○ Library\nPoll ends 2030-05-01 18:00", row.poll.getText().toString());
    }

    @Test
    public void quoteOfAPostLinkShowsThatPostAndOpensTheLink() {
        // The link given at launch becomes the post's quote. The card then shows the linked post's
        // title, description and image, and tapping the quote opens the link.
        PostStatusNew compose = AppHost.launch(PostStatusNew.class, "https://portal.example/x/status/4");
        compose.statusInput.setText("Worth a read");
        submit(compose);
        // Called only to wait until the server holds the post before the timeline is opened.
        newPost();
        AppHost.tourSeen();
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "27", Model.post_status);
        assertEquals("Why Local Libraries Still Matter", row.quoteTitle.getText().toString());
        assertTrue(row.quoteDesc.getText().toString().startsWith("Visits rose again this year."));
        assertEquals(View.VISIBLE, row.quoteImage.getVisibility());
        row.quote.performClick();
        assertEquals("https://portal.example/x/status/4", PostItemTest.viewed());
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
        // With the campaign switch on, the stored type is post_campaign. The title and goal come
        // from the campaign fields.
        assertEquals("post_campaign", post.type);
        assertEquals("Riverside Trees", post.title);
        assertEquals("500", post.goal);
        // With scheduling on, the post's date is the scheduled time and not the campaign's end.
        assertEquals(Store.parse("2030-06-01", "09:30"), post.date);
    }
}
