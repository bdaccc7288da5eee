/*
 * Checks what tapping parts of a card leads to: the post screen with its replies, media and
 * article links, likes, the list of who interacted, the author's profile, and the account rows of
 * the livestream picker. Each test signs in, gets a bound card through CardActionsTest.row, taps a
 * view, and then either reads the next started activity or polls the store for the change on the
 * server. viewed and reply are the shared readers: one takes the next ACTION_VIEW start off the
 * queue, and the other looks through the store for a reply to a given post.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** What a card leads to besides its sheets: the post with its replies, its video, stream or article link, likes, who interacted, the author, and the account rows of the livestream picker. */
@RunWith(RobolectricTestRunner.class)
public class PostItemTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void tappingACardOpensThePostWithItsReplies() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "1", Model.post_status);
        row.itemView.performClick();
        Activity post = AppHost.startNext();
        assertEquals(ActivityStatusItem.class, post.getClass());
        // The post screen gets the post's id in EXTRA_TEXT.
        assertEquals("1", post.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        RecyclerView list = CardActionsTest.list(post, 3);
        assertTrue(AppHost.screenText(post).contains("Morning run along the river"));
        list.scrollToPosition(2);   // the replies follow, oldest first
        AppHost.waitUntil(() -> AppHost.screenText(post).contains("Great photo!"), 5000);
        // The adapter's second row is the first reply, and its data is JSON with that reply's
        // post_id.
        assertEquals("2", ModelAdapter.parse(((ModelAdapter) list.getAdapter()).items.get(1).data).optString("post_id"));
    }

    @Test
    public void thePostScreenPlaysVideosAndStreamsAndOpensArticles() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        // Each post screen is launched with the post id as its extra. Tapping play hands the video
        // to another app, and viewed reads which link it was.
        CardActionsTest.row(AppHost.launch(ActivityStatusItem.class, "13"), 0, "13", Model.post_youtube).play.performClick();
        assertEquals("https://www.youtube.com/embed/abc123XYZ00", viewed());
        CardActionsTest.row(AppHost.launch(ActivityStatusItem.class, "12"), 0, "12", Model.post_livestream).play.performClick();
        // The stream is served by the test server, so its link is built from the server's base
        // URL.
        assertEquals(AppHost.server.baseUrl() + "/media/live/seed12.wav", viewed());
        ModelAdapter.Row article = CardActionsTest.row(AppHost.launch(ActivityStatusItem.class, "4"), 0, "4", Model.post_is_article);
        // The article's title and its image both open the same reader link.
        article.title.performClick();
        assertEquals(AppHost.server.baseUrl() + "/read/4", viewed());
        article.image.performClick();
        assertEquals(AppHost.server.baseUrl() + "/read/4", viewed());
    }

    @Test
    public void aReplySentFromThePostIsStoredAndShown() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "3", Model.post_status);
        // The reply button opens the post screen, where the reply is typed.
        row.reply.performClick();
        Activity post = AppHost.startNext();
        ((EditText) post.findViewById(R.id.replyInput)).setText("See you at the club night");
        post.findViewById(R.id.replySend).performClick();
        Intent upload = AppHost.startedService(ReplyStatusNotify.class);
        ReplyStatusNotify service = Robolectric.buildService(ReplyStatusNotify.class, upload).create().startCommand(0, 1).get();   // as the system runs it
        // The reply service writes the reply in the background, so the test polls the store for
        // it.
        AppHost.waitUntil(() -> reply(3) != null, 5000);
        // The service stops itself once the reply is sent.
        AppHost.waitUntil(() -> shadowOf(service).isStoppedBySelf(), 5000);
        assertEquals(2, reply(3).author);
        // Opening the post again loads the reply from the server.
        Activity again = AppHost.launch(ActivityStatusItem.class, "3");
        AppHost.waitUntil(() -> AppHost.screenText(again).contains("See you at the club night"), 5000);
    }

    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        Activity post = AppHost.launch(ActivityStatusItem.class, "3");
        post.findViewById(R.id.replySend).performClick();
        // An empty reply only sets an error on the input field.
        assertEquals("Your reply is empty", ((EditText) post.findViewById(R.id.replyInput)).getError().toString());
        // No upload service is started for an empty reply.
        assertEquals(null, AppHost.startedService(ReplyStatusNotify.class));
    }

    @Test
    public void aPostThatIsGoneShowsTheEmptyView() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "3", Model.post_status);
        AppHost.server.store.posts.remove(3);   // deleted by its author meanwhile
        // The card was bound before the post was removed, so tapping it still opens the post
        // screen.
        row.itemView.performClick();
        Activity post = AppHost.startNext();
        View empty = post.findViewById(R.id.empty_view);
        // The post screen shows its empty view and hides the list when the post can no longer be
        // loaded.
        AppHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, post.findViewById(R.id.simpleListView).getVisibility());
    }

    @Test
    public void likeTogglesTheCountAndTheStoredLike() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "1", Model.post_status);   // liked by Ben and Cara
        assertEquals("2", row.likeCount.getText().toString());
        row.likeIcon.performClick();
        // The count changes as soon as the icon is tapped, while the stored like changes later,
        // which is why only the store is polled.
        assertEquals("1", row.likeCount.getText().toString());
        AppHost.waitUntil(() -> !CardActionsTest.post(1).likes.contains(2), 5000);
        // A second tap puts back both the count and the stored like.
        row.likeIcon.performClick();
        assertEquals("2", row.likeCount.getText().toString());
        AppHost.waitUntil(() -> CardActionsTest.post(1).likes.contains(2), 5000);
    }

    @Test
    public void theCountsOfACardOpenWhoInteracted() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "1", Model.post_status);
        // Tapping the like count opens the screen that lists who interacted.
        row.likeCount.performClick();
        Activity interactions = AppHost.startNext();
        assertEquals(ActivityStatusInteractions.class, interactions.getClass());
        // The list loads asynchronously. It shows the members who liked the post and the replies,
        // and leaves out members who did neither.
        AppHost.waitUntil(() -> AppHost.screenText(interactions).contains("Cara Diaz"), 5000);
        String shown = AppHost.screenText(interactions);
        assertTrue(shown.contains("Ben Okafor"));
        assertTrue(shown.contains("Count me in! #running"));
        assertFalse(shown.contains("Dev Patel"));
    }

    @Test
    public void theAuthorOfACardOpensTheMemberOrTheGroup() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        Activity main = AppHost.launch(ActivityMain.class);
        // Tapping the author's name on a member's post opens that member's profile, with the
        // handle passed as memberHandle.
        CardActionsTest.row(main, 0, "3", Model.post_status).name.performClick();
        Intent member = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityMemberProfile.class.getName(), member.getComponent().getClassName());
        assertEquals("@ben", member.getStringExtra("memberHandle"));
        // On a group's post, the avatar opens the group's profile instead, with the handle passed
        // as groupHandle.
        CardActionsTest.row(main, 0, "20", Model.post_status).avatar.performClick();
        Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityGroupProfile.class.getName(), group.getComponent().getClassName());
        assertEquals("+bookclub", group.getStringExtra("groupHandle"));
    }

    @Test
    public void anAccountRowOfTheLivestreamPickerChoosesThatAccount() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityLivestream live = AppHost.launch(ActivityLivestream.class);
        live.findViewById(R.id.accountAvatar).performClick();
        // Idling the main looper runs the work the tap posted, so the picker dialog exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView accounts = picker.findViewById(R.id.simpleListView);
        // The picker loads its rows in the background, and this account has two.
        AppHost.waitUntil(() -> accounts.getChildCount() == 2, 5000);
        // Position 1 is the group row, after the member's own account.
        ModelAdapter.Row group = (ModelAdapter.Row) accounts.findViewHolderForAdapterPosition(1);
        assertEquals("Green Party Local", group.name.getText().toString());
        // Choosing a row closes the picker, records the group's handle as the selected account and
        // copies its avatar drawable to the screen.
        group.itemView.performClick();
        assertFalse(picker.isShowing());
        assertEquals("+greenparty", ActivityLivestream.getSelectedAccount(live));
        assertEquals(group.avatar.getDrawable(), ((ImageView) live.findViewById(R.id.accountAvatar)).getDrawable());
    }

    /** The link the app last opened with ACTION_VIEW. */
    static String viewed() {
        // Reading the start takes it off the queue, so the next call sees the next link opened.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /** The reply Ben stored under the post, if any. */
    private static Store.Post reply(int parent) {
        synchronized (AppHost.server.store) {
            // Returns the first post in the map's iteration order whose parent matches. The test
            // that uses it sends only one reply to the post.
            for (Store.Post p : AppHost.server.store.posts.values()) if (p.parent == parent) return p;
        }
        return null;
    }
}
