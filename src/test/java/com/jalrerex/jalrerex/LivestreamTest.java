/*
 * Exercises the broadcast screen end to end against the test server. prepare fills in the title
 * and taps create. The screen then hides its preparation panel and shows the record button.
 * Tapping record makes the server store a livestream post. livePost finds that post, and the
 * speed-dial helper dial is also used by other tests. Reads of the server's store lock on the
 * store object.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Store;

/** Broadcasting a livestream: the title check, the stream target, going live, sharing and the camera switch. */
@RunWith(RobolectricTestRunner.class)
public class LivestreamTest {
    @Rule
    public final TestRule host = AppHost.perTest("@ann", "ann12345");

    /** Types the title and taps "create" as a member does: the title field has the focus (Robolectric's activity
     *  reports a focus only when told). */
    private static ActivityLivestream prepare(ActivityLivestream live, String title) {
        EditText input = live.findViewById(R.id.setLivestreamTitle);
        input.requestFocus();
        shadowOf(live).setCurrentFocus(input);
        input.setText(title);
        // The create button carries the id loginButton in this layout; a title of only spaces is
        // refused here, as blankTitleIsRefused shows.
        live.findViewById(R.id.loginButton).performClick();
        return live;
    }

    private static ActivityLivestream prepare(String title) {
        return prepare(AppHost.launch(ActivityLivestream.class), title);
    }

    /** Opens the screen's speed dial and taps the item with the given title. */
    static void dial(Activity activity, int title) {
        ViewGroup dial = activity.findViewById(R.id.fab_speed_dial);
        // Clicking the floating buttons opens the dial first. The item is then found by its
        // visible text, and get(0) throws if no view carries that text.
        for (int i = 0; i < dial.getChildCount(); i++) {
            if (dial.getChildAt(i) instanceof FloatingActionButton) dial.getChildAt(i).performClick();
        }
        ArrayList<View> found = new ArrayList<>();
        dial.findViewsWithText(found, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static Store.Post livePost() {
        synchronized (AppHost.server.store) {
            // Only a livestream post with an id above 26 counts. Null means none exists yet, and
            // callers poll until it is not null.
            for (Store.Post p : AppHost.server.store.posts.values()) if (p.type.equals("post_livestream") && p.id > 26) return p;
        }
        return null;
    }

    @Test
    public void goLiveAsAGroupStoresTheBroadcastAndTellsFollowers() {
        ActivityLivestream live = AppHost.launch(ActivityLivestream.class);
        live.findViewById(R.id.accountAvatar).performClick();
        // The account picker is a dialog, and its list must hold both rows before the second one
        // can be clicked.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.simpleListView)).getChildCount() == 2, 5000);
        RecyclerView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.simpleListView);
        accounts.getChildAt(1).performClick();   // Ann runs Green Party Local
        // The follower notice is switched on before the title is submitted. The check at the end
        // expects a note of kind "live" for member 3 because of it.
        live.findViewById(R.id.notifyFollowers).performClick();
        prepare(live, "Branch meeting live");
        View record = live.findViewById(R.id.record_button);
        AppHost.waitUntil(() -> record.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, live.findViewById(R.id.livestreamPrepare).getVisibility());
        record.performClick();
        AppHost.waitUntil(() -> livePost() != null, 5000);
        Store.Post post = livePost();
        assertEquals("Branch meeting live", post.title);
        // Group 2 is the account picked in the dialog, so the post is filed under that group
        // rather than under the member.
        assertEquals(2, post.group);
        assertTrue(live.camera.isStreaming());
        assertEquals(View.VISIBLE, live.findViewById(R.id.livestreamTimer).getVisibility());
        synchronized (AppHost.server.store) {
            boolean told = false;
            // The |= scan looks at every note and passes if any note matches the kind, the post id
            // and recipient 3.
            for (Store.Note n : AppHost.server.store.notes) told |= n.kind.equals("live") && n.post == post.id && n.to == 3;
            assertTrue(told);   // Cara follows the group
        }
    }

    @Test
    public void blankTitleIsRefused() {
        ActivityLivestream live = prepare("   ");
        // A refusal leaves nothing to wait for, so the test settles for a fixed 300 ms. It then
        // checks the toast, the panels that stay unchanged and the empty streams table.
        AppHost.settle(300);
        assertEquals("Please Enter A Title", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, live.findViewById(R.id.livestreamPrepare).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.record_button).getVisibility());
        assertTrue(AppHost.server.store.streams.isEmpty());
    }

    @Test
    public void shareNeedsAnActiveStream() {
        ActivityLivestream live = prepare("Riverside clean-up");
        View record = live.findViewById(R.id.record_button);
        AppHost.waitUntil(() -> record.getVisibility() == View.VISIBLE, 5000);
        dial(live, R.string.fab_livestream_share);
        // Before recording, the share item only shows a toast, because no live post exists yet to
        // link to.
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("The stream must be active before it can be shared", ShadowToast.getTextOfLatestToast());
        record.performClick();
        AppHost.waitUntil(() -> livePost() != null, 5000);
        dial(live, R.string.fab_livestream_share);
        // Sharing shows up as the next started activity. AppHost.shared then yields the intent,
        // whose text must end with the new post's id.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent share = AppHost.shared();
        assertEquals("I've started a livestream on Streamhouse: Riverside clean-up. Watch it here: https://portal.example/x/status/"
                + livePost().id, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void switchCameraFlipsTheFacing() {
        ActivityLivestream live = prepare("Camera test");
        AppHost.waitUntil(() -> live.findViewById(R.id.record_button).getVisibility() == View.VISIBLE, 5000);
        dial(live, R.string.fab_livestream_camera);
        // Each tap flips cameraFacing: the first tap gives 1, and the second brings it back to 0.
        assertEquals(1, live.cameraFacing);
        dial(live, R.string.fab_livestream_camera);
        assertEquals(0, live.cameraFacing);
    }
}
