/*
 * Checks the member profile screen against the test server's seeded members. The store lookups
 * here show that ids 1 to 4 are @ann, @ben, @cara and @dev. The rule signs nobody in, so each test
 * signs in itself. It then opens a profile with open, which waits for the header name before
 * returning. Actions go through the options sheet or the follow and bell buttons. Each test then
 * polls the store or the toast text until the server has applied the change. The tab helpers come
 * from GroupProfileTest.
 */
package com.jalrerex.jalrerex;

import static com.jalrerex.jalrerex.GroupProfileTest.addStatuses;
import static com.jalrerex.jalrerex.GroupProfileTest.firstName;
import static com.jalrerex.jalrerex.GroupProfileTest.has;
import static com.jalrerex.jalrerex.GroupProfileTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** A member's profile (jobs 49-53): header, tabs, follow and notifications, and the options sheet. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void drawerAvatarOpensOwnProfileWithPostsAndNoFollowButtons() throws Exception {
        ActivityMain main = TimelineTest.open("@ben", "ben12345");
        TimelineTest.drawer(main).getHeaderView(0).findViewById(R.id.userAvatar).performClick();
        ActivityMemberProfile profile = (ActivityMemberProfile) AppHost.startNext();
        // memberJson is set once the member reply arrives, so the header is complete before its
        // text is read.
        AppHost.waitUntil(() -> profile.memberJson != null, 5000);
        String screen = AppHost.screenText(profile);
        // In the newline-joined screen text, the name and the handle appear as consecutive lines.
        assertTrue(screen.contains("Ben Okafor\n@ben\n"));
        assertTrue(screen.contains("4 Posts"));
        // The other tests address these eight tabs by index: 0 is all posts, 2 likes, 5 groups, 6
        // followers and 7 following.
        assertEquals(8, ((TabLayout) profile.findViewById(R.id.tabs)).getTabCount());
        // On one's own profile, neither the follow button nor the bell is shown.
        assertEquals(View.GONE, profile.followButton.getVisibility());
        assertEquals(View.GONE, profile.subscribeButton.getVisibility());
        RecyclerView all = tabList(profile, 0);
        assertTrue(AppHost.screenText(all.getChildAt(0)).contains("Finished reading The Long Shore"));
        shadowOf(profile).clickMenuItem(R.id.search);   // the toolbar's search keeps the profile open
        assertFalse(profile.isFinishing());
    }

    @Test
    public void tabsListTheMembersLikesGroupsFollowersAndFollowing() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@cara");
        RecyclerView liked = tabList(profile, 2);
        assertEquals(3, liked.getAdapter().getItemCount());
        assertTrue(AppHost.screenText(liked.getChildAt(0)).contains("Morning run along the river"));
        assertTrue(AppHost.screenText(tabList(profile, 3).getChildAt(0)).contains("Summer Reading Picnic"));
        RecyclerView groups = tabList(profile, 5);
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("Town Book Club", firstName(groups));
        RecyclerView followers = tabList(profile, 6);
        // Followers and following both list @ann first; their counts, 1 and 2, come from the
        // seeded follow links.
        assertEquals(1, followers.getAdapter().getItemCount());
        assertEquals("Ann Lee", firstName(followers));
        RecyclerView following = tabList(profile, 7);
        assertEquals(2, following.getAdapter().getItemCount());
        assertEquals("Ann Lee", firstName(following));
    }

    @Test
    public void emptyTabsShowTheirEmptyViews() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@cara");
        // Tabs 1 and 4 are empty for @cara. Each tab's empty view sits in the list's grandparent,
        // so it is looked up there.
        for (int tab : new int[]{1, 4}) {
            RecyclerView list = tabList(profile, tab);
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.empty_view).getVisibility());
        }
    }

    @Test
    public void scrollingTheListLoadsTheNextPage() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        // Extra statuses for member 4 make the list longer than one page. 10 rows arrive first,
        // and scrolling to the last of them loads more until the adapter holds 14.
        addStatuses(4, 0, 12);
        ActivityMemberProfile profile = open("@dev");
        RecyclerView all = tabList(profile, 0);
        assertEquals(10, all.getAdapter().getItemCount());
        all.scrollToPosition(9);
        AppHost.waitUntil(() -> all.getAdapter().getItemCount() == 14, 5000);
        all.scrollToPosition(13);
        // Scrolling to row 13 binds the last loaded post to a view before its title is searched
        // for.
        AppHost.waitUntil(() -> AppHost.screenText(all).contains("Harbour Lights Restoration"), 5000);
    }

    @Test
    public void followTogglesBothWaysAndShowsTheBellOnlyWhileFollowing() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@dev");
        Store.Member ann = AppHost.server.store.members.get(1);
        // The bell stays hidden while @ann does not follow member 4. It appears once the follow
        // puts 4 in her follows and hides again when the entry is removed.
        assertEquals(View.GONE, profile.subscribeButton.getVisibility());
        profile.followButton.performClick();
        // has polls ann.follows, which is member 1's list in the store itself, so the wait ends
        // only when the server has recorded the follow.
        AppHost.waitUntil(() -> has(ann.follows, 4), 5000);
        assertEquals(View.VISIBLE, profile.subscribeButton.getVisibility());
        profile.followButton.performClick();
        AppHost.waitUntil(() -> !has(ann.follows, 4), 5000);
        assertEquals(View.GONE, profile.subscribeButton.getVisibility());
    }

    @Test
    public void notificationsToggleBothWays() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@ben");
        Store.Member ann = AppHost.server.store.members.get(1);
        // @ann starts subscribed to member 2, so the first tap turns notifications off. The toast
        // is checked at once, while the store change is waited for.
        profile.subscribeButton.performClick();
        assertEquals("Notifications are OFF for this member", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> !has(ann.subs, 2), 5000);
        profile.subscribeButton.performClick();
        assertEquals("Notifications are ON for this member", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> has(ann.subs, 2), 5000);
    }

    @Test
    public void blockAfterConfirmEndsFollowingAndUnblockUndoesIt() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@ben");
        Store.Member ann = AppHost.server.store.members.get(1);
        // openDialog taps the options button and returns the sheet. The row reads Block or Unblock
        // depending on the current mute state.
        Dialog sheet = AppHost.openDialog(profile.optionsButton);
        assertEquals("Block Member", ((TextView) sheet.findViewById(R.id.member_mute_text)).getText().toString());
        sheet.findViewById(R.id.member_mute).performClick();
        // The confirmation names the member. Once it is accepted, 2 is added to @ann's mutes and
        // removed from her follows, and the bell is hidden.
        AppHost.confirm("Block Ben Okafor?");
        AppHost.waitUntil(() -> "Member has been blocked".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(has(ann.mutes, 2) && !has(ann.follows, 2));
        assertEquals(View.GONE, profile.subscribeButton.getVisibility());
        sheet = AppHost.openDialog(profile.optionsButton);
        assertEquals("Unblock Member", ((TextView) sheet.findViewById(R.id.member_mute_text)).getText().toString());
        sheet.findViewById(R.id.member_mute).performClick();
        AppHost.confirm("Unblock Ben Okafor?");
        AppHost.waitUntil(() -> "Member has been unblocked".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(has(ann.mutes, 2));
    }

    @Test
    public void adminSuspendsAndUnsuspends() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@dev");
        Store.Member dev = AppHost.server.store.members.get(4);
        // Suspend is a single row that toggles with the member's state and has no confirmation
        // step; tapping it again undoes it.
        AppHost.openDialog(profile.optionsButton).findViewById(R.id.member_suspend).performClick();
        AppHost.waitUntil(() -> "Member has been successfully suspended".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(dev.suspended);
        AppHost.openDialog(profile.optionsButton).findViewById(R.id.member_suspend).performClick();
        AppHost.waitUntil(() -> "Member has been successfully unsuspended".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(dev.suspended);
    }

    @Test
    public void adminVerifiesAndUnverifiesWithTheTick() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@dev");
        Store.Member dev = AppHost.server.store.members.get(4);
        Dialog sheet = AppHost.openDialog(profile.optionsButton);
        assertEquals("Verify Member", ((TextView) sheet.findViewById(R.id.member_verify_text)).getText().toString());
        sheet.findViewById(R.id.member_verify).performClick();
        AppHost.waitUntil(() -> "Member has been successfully verified".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // verified() is read from the store member, and the tick on the open profile follows the
        // change without the screen being reopened.
        assertTrue(dev.verified());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.memberVerified).getVisibility());
        sheet = AppHost.openDialog(profile.optionsButton);
        assertEquals("Unverify Member", ((TextView) sheet.findViewById(R.id.member_verify_text)).getText().toString());
        sheet.findViewById(R.id.member_verify).performClick();
        // Unverifying is awaited on the tick disappearing rather than on a toast.
        AppHost.waitUntil(() -> profile.findViewById(R.id.memberVerified).getVisibility() == View.GONE, 5000);
        assertFalse(dev.verified());
        assertEquals(View.GONE, profile.findViewById(R.id.memberVerified).getVisibility());
    }

    @Test
    public void sheetOffersAdminRowsOnlyToAdminsAndNoSelfActionsOnOwnProfile() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        Dialog other = AppHost.openDialog(open("@cara").optionsButton);
        // A plain member viewing someone else gets no edit, suspend or verify rows, but can
        // message, block, report and share.
        for (int id : new int[]{R.id.member_edit, R.id.member_suspend, R.id.member_verify}) assertEquals(View.GONE, other.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.member_message, R.id.member_mute, R.id.member_report, R.id.member_share}) assertEquals(View.VISIBLE, other.findViewById(id).getVisibility());
        Dialog own = AppHost.openDialog(open("@ben").optionsButton);
        // On the member's own profile, edit is the only one of these rows left visible; share is
        // not asserted here.
        for (int id : new int[]{R.id.member_message, R.id.member_mute, R.id.member_report, R.id.member_suspend, R.id.member_verify}) assertEquals(View.GONE, own.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.member_edit).getVisibility());
    }

    @Test
    public void reportIsStoredAndThanked() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ActivityMemberProfile profile = open("@cara");
        AppHost.openDialog(profile.optionsButton).findViewById(R.id.member_report).performClick();
        AppHost.waitUntil(() -> "Thank you for reporting this member".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The report is stored as text naming the target and then the reporter: member 3, reported
        // by member 2.
        assertTrue(AppHost.server.store.reports.contains("member 3 by 2"));
    }

    @Test
    public void editOpensTheEditFormForTheMember() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ActivityMemberProfile profile = open("@ben");
        AppHost.openDialog(profile.optionsButton).findViewById(R.id.member_edit).performClick();
        Activity edit = AppHost.startNext();
        assertEquals(ActivityMemberEdit.class, edit.getClass());
        // The edit form receives the member id as text in EXTRA_TEXT and loads the email from the
        // server, so the test waits for the field to fill.
        assertEquals("2", edit.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        TextView email = edit.findViewById(R.id.memberEmailInput);
        AppHost.waitUntil(() -> email.getText().length() > 0, 5000);
        assertEquals("ben@mail.example", email.getText().toString());
    }

    @Test
    public void messageOpensTheConversationWithTheMember() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@ben");
        AppHost.openDialog(profile.optionsButton).findViewById(R.id.member_message).performClick();
        Activity conversation = AppHost.startNext();
        assertEquals(ActivityMessageItem.class, conversation.getClass());
        // The conversation receives member 2's id as recipientId and lists two seeded messages.
        assertEquals("2", conversation.getIntent().getStringExtra("recipientId"));
        CardActionsTest.list(conversation, 2);
        assertTrue(AppHost.screenText(conversation).contains("Are you coming to the park run?"));
    }

    @Test
    public void shareSendsTheProfileLink() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityMemberProfile profile = open("@ben");
        AppHost.openDialog(profile.optionsButton).findViewById(R.id.member_share).performClick();
        Intent send = AppHost.shared();
        // The shared text is the member's profile link, built from the handle without its @.
        assertEquals("https://community.example/ben", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownMemberLeavesTheHeaderEmptyWithoutASheet() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMemberProfile.class).putExtra("memberHandle", "@nobody");
        ActivityMemberProfile profile = AppHost.launch(ActivityMemberProfile.class, intent);
        // An unknown handle still sets memberJson, but the name keeps its placeholder. Tapping
        // options then opens no dialog, which the identity check against the earlier latest dialog
        // proves.
        AppHost.waitUntil(() -> profile.memberJson != null, 5000);
        assertEquals("Member", ((TextView) profile.findViewById(R.id.memberName)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        profile.optionsButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    /** Opens a profile with the intent a member row sends, and waits for the member reply. */
    private static ActivityMemberProfile open(String handle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMemberProfile.class).putExtra("memberHandle", handle);
        ActivityMemberProfile profile = AppHost.launch(ActivityMemberProfile.class, intent);
        // Waiting on a non-empty name ties the return to the member reply. The unknown-member test
        // waits on memberJson instead, because the placeholder name is already non-empty.
        AppHost.waitUntil(() -> ((TextView) profile.findViewById(R.id.memberName)).getText().length() > 0, 5000);
        return profile;
    }
}
