/*
 * Every test signs in, launches a list screen and finds one post as one card type with row. It
 * then opens that card's options or share sheet, taps an action, and checks first the immediate UI
 * change and then, after waiting, the backend store. Ann is member 1 and Ben is member 2 in the
 * store's maps and sets, which is why the checks use those keys. The helpers row and find search
 * every visible ModelAdapter list in the window and scroll lists so that later pages load; post
 * reads the store directly.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The options and share sheets of the content cards, driven from the lists that hold each card type. Each
 * options sheet is wired per card type, so the jobs are spread over the card families and the last two tests
 * run one action through every family not used before.
 */
@RunWith(RobolectricTestRunner.class)
public class CardActionsTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void saveFromAStatusCardFlipsLabelMarkAndSavedSet() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "1", Model.post_status);   // saved by Ben
        Dialog sheet = sheet(row);
        assertEquals("Unsave Item", text(sheet, R.id.post_save_text));
        // The toast is checked straight after the tap, with no wait, so it appears before the
        // backend reply; the store is then polled.
        sheet.findViewById(R.id.post_save).performClick();
        assertEquals("Status Has Been Unsaved", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> !post(1).saved.containsKey(2), 5000);
        assertFalse(post(1).saved.containsKey(2));
        // The saved mark is hidden with INVISIBLE, not GONE, so the row keeps its layout space.
        assertEquals(View.INVISIBLE, row.saved.getVisibility());
        // The sheet is opened again to read the label it builds from the new state.
        sheet = sheet(row);
        assertEquals("Save Item", text(sheet, R.id.post_save_text));
        sheet.findViewById(R.id.post_save).performClick();
        AppHost.waitUntil(() -> post(1).saved.containsKey(2), 5000);
        assertTrue(post(1).saved.containsKey(2));
        assertEquals(View.VISIBLE, row.saved.getVisibility());
    }

    @Test
    public void pinFromAnArticleCardTogglesLabelAndPinState() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "4", Model.post_is_article);
        Dialog sheet = sheet(row);
        assertEquals("Pin To Profile", text(sheet, R.id.post_pin_text));
        sheet.findViewById(R.id.post_pin).performClick();
        assertTrue(post(4).pins.contains(2));
        // Each reopened sheet builds its label from the current pin state: Unpin after the first
        // tap, Pin again after the second.
        sheet = sheet(row);
        assertEquals("Unpin From Profile", text(sheet, R.id.post_pin_text));
        sheet.findViewById(R.id.post_pin).performClick();
        assertFalse(post(4).pins.contains(2));
        assertEquals("Pin To Profile", text(sheet(row), R.id.post_pin_text));
    }

    @Test
    public void promoteFromAFundraiserCardPromotesItToAllMembers() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // Ann is the admin; post 16 is a large fundraiser overview in the first tab of the
        // fundraisers screen.
        ModelAdapter.Row row = row(AppHost.launch(ActivityFundraisers.class), 0, "16", Model.post_campaign_overview_large);
        Dialog sheet = sheet(row);
        View promote = sheet.findViewById(R.id.post_promote);
        assertEquals(View.VISIBLE, promote.getVisibility());
        promote.performClick();
        assertEquals("Fundraiser has been successfully promoted to all members", ShadowToast.getTextOfLatestToast());
        // The promote row is hidden on the open sheet as soon as it is tapped, before the store
        // confirms.
        assertEquals(View.GONE, promote.getVisibility());
        // Read under the store's lock because the backend writes the flag on another thread.
        AppHost.waitUntil(() -> { synchronized (AppHost.server.store) { return post(16).promoted; } }, 5000);
        assertTrue(post(16).promoted);
        boolean benTold = false;
        // The |= keeps any match across all notes, so one promoted note for post 16 addressed to
        // Ben (member 2) is enough.
        for (Store.Note n : AppHost.server.store.notes) benTold |= n.kind.equals("promoted") && n.post == 16 && n.to == 2;
        assertTrue(benTold);
    }

    @Test
    public void reportFromAVideoCardIsConfirmedAndRecorded() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "13", Model.post_youtube);
        sheet(row).findViewById(R.id.post_report).performClick();
        // The report is sent only after the confirmation's positive button, which confirm presses.
        assertEquals("Report this status for breaking The Hub's Terms & Conditions?", AppHost.confirm("Confirm Action"));
        AppHost.waitUntil(() -> "Thank you for reporting this item".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The store records each report as text naming the post and the reporter, here post 13 by
        // Ann (member 1).
        assertTrue(AppHost.server.store.reports.contains("post 13 by 1"));
    }

    @Test
    public void deleteFromAnEventCardRemovesTheRowAndThePost() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityEvents.class), 0, "9", Model.post_event_overview);
        // The adapter is taken from the row's own list, so the count is that of the list the card
        // was found in.
        ModelAdapter adapter = (ModelAdapter) ((RecyclerView) row.itemView.getParent()).getAdapter();
        int rows = adapter.getItemCount();
        sheet(row).findViewById(R.id.post_delete).performClick();
        assertEquals("Do you really want to delete this?", AppHost.confirm("Confirm Delete"));
        AppHost.waitUntil(() -> "Item Has Been Deleted".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(rows - 1, adapter.getItemCount());
        // Matches the raw JSON fragment including its quotes, so a post_id of 19 would not match
        // and only post 9 is ruled out.
        for (Model m : adapter.items) assertFalse(m.data.contains("\"post_id\":\"9\""));
        assertFalse(AppHost.server.store.posts.containsKey(9));
    }

    @Test
    public void editFromAnEventCardOpensTheEditorOnThatEvent() throws Exception {
        AppHost.signIn("@ben", "ben12345");   // Ben runs Riverside Runners, which holds the park run
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "8", Model.post_event);
        Dialog sheet = sheet(row);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.post_edit).getVisibility());
        sheet.findViewById(R.id.post_edit).performClick();
        // The edit action starts ActivityEventsEdit with the post id in EXTRA_TEXT, the same form
        // AppHost.launch(Class, String) uses.
        Activity editor = AppHost.startNext();
        assertEquals(ActivityEventsEdit.class, editor.getClass());
        assertEquals("8", editor.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        TextView title = editor.findViewById(R.id.eventTitleInput);
        // The title fills only after the editor loads the event from the backend.
        AppHost.waitUntil(() -> title.getText().toString().equals("Saturday Park Run"), 5000);
    }

    @Test
    public void editIsOfferedOnlyToWhoManagesTheEvent() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        Activity events = AppHost.launch(ActivityEvents.class);
        // Both rows are the same card type, so the only difference is who manages the event.
        ModelAdapter.Row parkRun = row(events, 1, "8", Model.post_event_overview_large);   // upcoming: Ben's group's
        assertEquals(View.VISIBLE, sheet(parkRun).findViewById(R.id.post_edit).getVisibility());
        ModelAdapter.Row picnic = row(events, 3, "11", Model.post_event_overview_large);   // archive: Cara's
        assertEquals(View.GONE, sheet(picnic).findViewById(R.id.post_edit).getVisibility());
    }

    @Test
    public void analyticsFromAPodcastCardShowsItsFigures() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "14", Model.post_podcast);
        sheet(row).findViewById(R.id.post_analytics).performClick();
        Activity analytics = AppHost.startNext();
        assertEquals(ActivityStatusAnalytics.class, analytics.getClass());
        TextView listens = analytics.findViewById(R.id.podcastText);
        // The listen count arrives with the reply, so waiting for 12 marks a loaded screen before
        // the holders are checked.
        AppHost.waitUntil(() -> listens.getText().toString().equals("12"), 5000);
        assertEquals(View.VISIBLE, analytics.findViewById(R.id.podcastHolder).getVisibility());
        assertEquals(View.GONE, analytics.findViewById(R.id.adsHolder).getVisibility());
        assertEquals("0", ((TextView) analytics.findViewById(R.id.postLikeText)).getText().toString());
    }

    @Test
    public void analyticsOfAnotherMembersPostIsRefused() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        // Post 25 belongs to another member and shows as a large podcast card in tab 4 of the
        // media screen.
        ModelAdapter.Row row = row(AppHost.launch(ActivityMedia.class), 4, "25", Model.post_podcast_overview_large);
        sheet(row).findViewById(R.id.post_analytics).performClick();
        Activity analytics = AppHost.startNext();
        // The screen opens and then finishes on the refusal, so the test waits for isFinishing
        // rather than for content.
        AppHost.waitUntil(analytics::isFinishing, 5000);
        assertEquals("You do not have permission to view this area", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminRowsAreOfferedToAdminsOnly() throws Exception {
        // The same sheet is checked for each member in turn: signIn overwrites the stored member,
        // and a new screen is launched so that it reads the current one.
        for (String[] member : new String[][]{{"@ann", "ann12345"}, {"@ben", "ben12345"}}) {
            AppHost.signIn(member[0], member[1]);
            boolean admin = member[0].equals("@ann");
            ModelAdapter.Row row = row(AppHost.launch(ActivityFundraisers.class), 0, "15", Model.post_campaign_overview);
            Dialog sheet = sheet(row);
            for (int id : new int[]{R.id.post_admin, R.id.post_delete, R.id.post_promote}) {
                // The member's handle is the assertion message, so a failure names whose sheet was
                // wrong.
                assertEquals(member[0], admin ? View.VISIBLE : View.GONE, sheet.findViewById(id).getVisibility());
            }
            // These five rows show for every member, admin or not.
            for (int id : new int[]{R.id.post_share, R.id.post_save, R.id.post_pin, R.id.post_analytics, R.id.post_report}) {
                assertEquals(View.VISIBLE, sheet.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void shareFromAFundraiserCardSendsItsLink() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "15", Model.post_campaign);
        sheet(row).findViewById(R.id.post_share).performClick();
        Intent send = AppHost.shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the status link ending in the post id, 15.
        assertEquals("https://portal.example/x/status/15", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void instantShareTogglesCountTintAndStoredShare() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "1", Model.post_status);   // shared by Ben
        // The tint of a shared label, compared below with the label's text colour.
        int shared = ContextCompat.getColor(row.itemView.getContext(), R.color.postShared);
        assertEquals("1", row.shareCount.getText().toString());
        shareSheet(row).findViewById(R.id.post_share_instant).performClick();
        // The count and tint change at once on the tap; the store follows after the reply, hence
        // the wait.
        assertEquals("0", row.shareCount.getText().toString());
        assertFalse(row.shareLabel.getCurrentTextColor() == shared);
        AppHost.waitUntil(() -> !post(1).shares.contains(2), 5000);
        assertFalse(post(1).shares.contains(2));
        // Tapping again shares again, so the count goes back to 1 and the tint back to the shared
        // colour.
        shareSheet(row).findViewById(R.id.post_share_instant).performClick();
        assertEquals("1", row.shareCount.getText().toString());
        assertEquals(shared, row.shareLabel.getCurrentTextColor());
        AppHost.waitUntil(() -> post(1).shares.contains(2), 5000);
        assertTrue(post(1).shares.contains(2));
    }

    @Test
    public void quoteShareOpensTheComposerQuotingTheLink() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ModelAdapter.Row row = row(AppHost.launch(ActivityMain.class), 0, "9", Model.post_event);
        shareSheet(row).findViewById(R.id.post_share_quote).performClick();
        Activity composer = AppHost.startNext();
        assertEquals(PostStatusNew.class, composer.getClass());
        // The composer receives the link in EXTRA_TEXT and shows it in a quoting line.
        assertEquals("https://portal.example/x/status/9", composer.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(AppHost.screenText(composer).contains("Quoting https://portal.example/x/status/9"));
    }

    @Test
    public void saveWorksFromEveryOtherCardFamily() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // Each entry is screen class, tab, post id and card type; for example, the entry with
        // ActivityMedia.class, 4, 25 finds post 25 as a large podcast card in tab 4 of the media
        // screen.
        Object[][] cards = {{ActivityMain.class, 0, 12, Model.post_livestream}, {ActivityArticles.class, 0, 4, Model.post_article_overview_large},
                {ActivityArticles.class, 0, 5, Model.post_article_overview}, {ActivityMedia.class, 1, 12, Model.post_livestream_overview_large},
                {ActivityMedia.class, 1, 13, Model.post_youtube_overview}, {ActivityMedia.class, 1, 14, Model.post_podcast_overview},
                {ActivityMedia.class, 1, 26, Model.post_livestream_overview}, {ActivityMedia.class, 3, 13, Model.post_youtube_overview_large},
                {ActivityMedia.class, 4, 25, Model.post_podcast_overview_large}, {ActivityEvents.class, 0, 8, Model.post_event_overview_large},
                {ActivityFundraisers.class, 0, 15, Model.post_campaign_overview}};
        for (Object[] card : cards) {
            @SuppressWarnings("unchecked") Activity screen = AppHost.launch((Class<Activity>) card[0]);
            int id = (Integer) card[2];
            ModelAdapter.Row row = row(screen, (Integer) card[1], "" + id, (Integer) card[3]);
            // The starting state is read from the store, so each entry works whether or not Ann
            // (member 1) has already saved the post.
            boolean saved = post(id).saved.containsKey(1);
            Dialog sheet = sheet(row);
            // The card type in the message names the entry that failed.
            assertEquals("card type " + card[3], saved ? "Unsave Item" : "Save Item", text(sheet, R.id.post_save_text));
            sheet.findViewById(R.id.post_save).performClick();
            AppHost.waitUntil(() -> post(id).saved.containsKey(1) == !saved, 5000);
            assertEquals("card type " + card[3], !saved, post(id).saved.containsKey(1));
            // For example, a post that was saved loses its mark, which becomes INVISIBLE, while an
            // unsaved one gets it as VISIBLE.
            assertEquals(saved ? View.INVISIBLE : View.VISIBLE, row.saved.getVisibility());
        }
    }

    @Test
    public void instantShareWorksFromEveryOtherShareSheet() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        Activity main = AppHost.launch(ActivityMain.class);
        // Each pair is a post id and a card type, all on the first tab of the main screen.
        int[][] cards = {{4, Model.post_is_article}, {9, Model.post_event}, {12, Model.post_livestream}, {13, Model.post_youtube},
                {25, Model.post_podcast}, {15, Model.post_campaign}};
        for (int[] card : cards) {
            ModelAdapter.Row row = row(main, 0, "" + card[0], card[1]);
            // Instant share toggles, so each post must start unshared by Ann for the count to rise
            // by one; a count of 3 must read 4 afterwards.
            int count = Integer.parseInt(row.shareCount.getText().toString());
            shareSheet(row).findViewById(R.id.post_share_instant).performClick();
            AppHost.waitUntil(() -> post(card[0]).shares.contains(1), 5000);
            assertTrue("card type " + card[1], post(card[0]).shares.contains(1));
            assertEquals(String.valueOf(count + 1), row.shareCount.getText().toString());
        }
    }

    // ---- helpers ----

    static Store.Post post(int id) {
        // Returns null when the backend store has no post with that id.
        return AppHost.server.store.posts.get(id);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the card's options sheet as a tap on its options control does. */
    private static Dialog sheet(ModelAdapter.Row row) {
        return AppHost.openDialog(row.options);
    }

    /** Opens the card's share sheet (instant share, quote) as a tap on its share control does. */
    private static Dialog shareSheet(ModelAdapter.Row row) {
        return AppHost.openDialog(row.share);
    }

    /**
     * The row of the post, as the given card type, in a list of the screen's tab, scrolled into view. Lists are
     * scrolled to their end while it is not there yet, so later pages load as they do for a member scrolling.
     */
    static ModelAdapter.Row row(Activity screen, int tab, String postId, int type) {
        ViewPager pager = screen.findViewById(R.id.container);
        // Screens without a ViewPager skip this and search their whole window; false selects the
        // tab without a scroll animation.
        if (pager != null) pager.setCurrentItem(tab, false);
        // One-element arrays, because a lambda can capture only effectively final locals; find
        // writes the list and the position into them.
        RecyclerView[] list = new RecyclerView[1];
        int[] at = new int[1];
        // Ten seconds, since find may need several scroll-and-load rounds before the post appears.
        AppHost.waitUntil(() -> find(screen.getWindow().getDecorView(), postId, type, list, at), 10000);
        list[0].scrollToPosition(at[0]);
        // Scrolling only requests a layout; the holder exists once the looper has laid out that
        // position.
        AppHost.waitUntil(() -> list[0].findViewHolderForAdapterPosition(at[0]) != null, 5000);
        ModelAdapter.Row row = (ModelAdapter.Row) list[0].findViewHolderForAdapterPosition(at[0]);
        assertNotNull(row);
        return row;
    }

    /** The screen's list once its adapter holds that many rows. */
    static RecyclerView list(Activity screen, int rows) {
        // Waits for exactly that count, so a list that loads more rows than expected fails on the
        // timeout.
        RecyclerView list = screen.findViewById(R.id.simpleListView);
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, 5000);
        return list;
    }

    private static boolean find(View view, String postId, int type, RecyclerView[] list, int[] at) {
        // Hidden views and their subtrees are skipped, so lists in tabs that are not shown are not
        // searched.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ModelAdapter) {
            ModelAdapter adapter = (ModelAdapter) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.items.size(); i++) {
                Model model = adapter.items.get(i);
                // Both the type and the post id must match, since one post can appear as several
                // card types, such as post 12 as post_livestream on the main screen and as
                // post_livestream_overview_large in media. A model without post_id gives an empty
                // string and never matches.
                if (model.type == type && ModelAdapter.parse(model.data).optString("post_id").equals(postId)) {
                    list[0] = (RecyclerView) view;
                    at[0] = i;
                    return true;
                }
            }
            // When nothing matches, the list is scrolled to its last row so the next page can
            // load, and the next poll by waitUntil searches again.
            if (adapter.getItemCount() > 0) ((RecyclerView) view).scrollToPosition(adapter.getItemCount() - 1);
        }
        // A RecyclerView is also a ViewGroup, so its item views, and any list nested in them, are
        // searched too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), postId, type, list, at)) return true;
            }
        }
        // Returning false leaves list and at unchanged.
        return false;
    }
}
