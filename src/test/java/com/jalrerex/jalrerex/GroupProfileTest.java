/*
 * Tests a group's profile screen against the in-process backend. open launches
 * ActivityGroupProfile with a handle and waits until the group reply fills the id view; tabList
 * selects a tab and waits for that tab's fragment list to get an adapter; has reads the store's
 * sets under the store's lock. Each test signs in as an account whose role (follower, group admin,
 * global admin or plain member) decides what the screen offers. It then acts through buttons,
 * options-sheet rows or confirm dialogs and waits for a toast, a visibility change or a store
 * change, since every action goes through an asynchronous request.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import server.Store;

/** A group's profile (jobs 54-59): header, tabs, follow and notifications, the options sheet and the group radio. */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    @Test
    public void groupProfileShowsHeaderAndAllContent() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        ActivityGroupProfile profile = open("+runners");
        String screen = AppHost.screenText(profile);
        // The name line sitting directly above the handle line in the screen text checks the
        // header's order, not only its content.
        assertTrue(screen.contains("Riverside Runners\n+runners\n"));
        assertTrue(screen.contains("3 Followers"));
        // Seven tabs: position 0 is everything, 2, 4, 5 and 6 hold videos, events, fundraisers and
        // followers, and 1 and 3 are empty for this group.
        assertEquals(7, ((TabLayout) profile.findViewById(R.id.tabs)).getTabCount());
        RecyclerView all = tabList(profile, 0);
        // getChildAt reads a laid-out row, so the check covers what is drawn and not only what the
        // adapter holds.
        assertTrue(AppHost.screenText(all.getChildAt(0)).contains("Saturday Park Run"));
    }

    @Test
    public void tabsListTheGroupsVideosEventsFundraisersAndFollowers() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        ActivityGroupProfile profile = open("+runners");
        assertTrue(AppHost.screenText(tabList(profile, 2).getChildAt(0)).contains("Marathon training Q and A"));
        assertTrue(AppHost.screenText(tabList(profile, 4).getChildAt(0)).contains("Saturday Park Run"));
        assertTrue(AppHost.screenText(tabList(profile, 5).getChildAt(0)).contains("Club Kit for Junior Runners"));
        RecyclerView followers = tabList(profile, 6);
        assertEquals(3, followers.getAdapter().getItemCount());
        assertEquals("Ben Okafor", firstName(followers));
    }

    @Test
    public void emptyTabsShowTheirEmptyViews() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        ActivityGroupProfile profile = open("+runners");
        for (int tab : new int[]{1, 3}) {
            RecyclerView list = tabList(profile, tab);
            assertEquals(0, list.getAdapter().getItemCount());
            // The empty view sits two parents above the list, inside the tab fragment's layout.
            assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.empty_view).getVisibility());
        }
    }

    @Test
    public void scrollingTheListLoadsTheNextPage() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        // Twelve extra statuses by member 2 in group 1 make the group's feed longer than one page.
        addStatuses(2, 1, 12);
        ActivityGroupProfile profile = open("+runners");
        RecyclerView all = tabList(profile, 0);
        // The first page holds ten rows; scrolling to the last one asks for the next page, which
        // brings the count to fifteen, and the seeded fundraiser row then appears near the end.
        assertEquals(10, all.getAdapter().getItemCount());
        all.scrollToPosition(9);
        AppHost.waitUntil(() -> all.getAdapter().getItemCount() == 15, 5000);
        all.scrollToPosition(14);
        AppHost.waitUntil(() -> AppHost.screenText(all).contains("Club Kit for Junior Runners"), 5000);
    }

    @Test
    public void followTogglesBothWaysAndShowsTheBellOnlyWhileFollowing() throws Exception {
        AppHost.signIn("@dev", "dev12345");
        ActivityGroupProfile profile = open("+runners");
        // Member 4 is the signed-in account, and its groupFollows set is what the follow button
        // changes on the server.
        Store.Member dev = AppHost.server.store.members.get(4);
        // The bell starts hidden because this account does not follow group 1, and its visibility
        // then follows each follow toggle.
        assertEquals(View.GONE, profile.subscribeButton.getVisibility());
        profile.followButton.performClick();
        // The wait reads the set through has, which takes the store's lock while backend threads
        // may be writing to it.
        AppHost.waitUntil(() -> has(dev.groupFollows, 1), 5000);
        assertEquals(View.VISIBLE, profile.subscribeButton.getVisibility());
        profile.followButton.performClick();
        AppHost.waitUntil(() -> !has(dev.groupFollows, 1), 5000);
        assertEquals(View.GONE, profile.subscribeButton.getVisibility());
    }

    @Test
    public void notificationsToggleBothWaysWithToasts() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityGroupProfile profile = open("+greenparty");
        // Member 1 starts out subscribed to group 2's notifications, so the first tap turns them
        // off.
        Store.Member ann = AppHost.server.store.members.get(1);
        profile.subscribeButton.performClick();
        // The toast is asserted right after the click with no wait, while the store change is only
        // polled, so the toast does not wait for the server.
        assertEquals("Notifications are OFF for this group", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> !has(ann.groupSubs, 2), 5000);
        profile.subscribeButton.performClick();
        assertEquals("Notifications are ON for this group", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> has(ann.groupSubs, 2), 5000);
    }

    @Test
    public void sheetOffersAdminRowsOnlyToTheGroupsAdmins() throws Exception {
        // Rows meant only for the group's admins; the first account signed in is not one of group
        // 1's admins, and the second one is.
        int[] adminRows = {R.id.group_edit, R.id.group_members, R.id.group_delete};
        AppHost.signIn("@dev", "dev12345");
        Dialog member = AppHost.openDialog(open("+runners").optionsButton);
        for (int id : adminRows) assertEquals(View.GONE, member.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.group_share, R.id.group_directions, R.id.group_mute, R.id.group_report}) assertEquals(View.VISIBLE, member.findViewById(id).getVisibility());
        AppHost.signIn("@ben", "ben12345");
        Dialog admin = AppHost.openDialog(open("+runners").optionsButton);
        for (int id : adminRows) assertEquals(View.VISIBLE, admin.findViewById(id).getVisibility());
        // Verifying is for global admins (adminVerifiesAndUnverifiesWithTheTick), not a group's admins.
        assertEquals(View.GONE, admin.findViewById(R.id.group_verify).getVisibility());
    }

    @Test
    public void membersOpensTheGroupsMemberList() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        AppHost.openDialog(open("+runners").optionsButton).findViewById(R.id.group_members).performClick();
        // The members row starts ActivityGroupMembers with the group id "1", not the handle, as
        // EXTRA_TEXT.
        Activity members = AppHost.startNext();
        assertEquals(ActivityGroupMembers.class, members.getClass());
        assertEquals("1", members.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        CardActionsTest.list(members, 3);
        assertTrue(AppHost.screenText(members).contains("Ben Okafor"));
    }

    @Test
    public void editOpensTheGroupEditForm() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        AppHost.openDialog(open("+runners").optionsButton).findViewById(R.id.group_edit).performClick();
        Activity edit = AppHost.startNext();
        assertEquals(ActivityGroupEdit.class, edit.getClass());
        assertEquals("1", edit.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        TextView name = edit.findViewById(R.id.groupNameInput);
        // The edit form loads the group itself, so the name is polled until that reply fills it.
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        assertEquals("Riverside Runners", name.getText().toString());
    }

    @Test
    public void adminVerifiesAndUnverifiesWithTheTick() throws Exception {
        TimelineTest.open("@ann", "ann12345");
        // The profile is opened only after the globalAdmin preference reads "1", so the sheet is
        // built for a global admin.
        AppHost.waitUntil(() -> AppHost.prefs("globalAdmin").equals("1"), 5000);
        ActivityGroupProfile profile = open("+runners");
        Store.Group runners = AppHost.server.store.groups.get(1);
        Dialog sheet = AppHost.openDialog(profile.optionsButton);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.group_verify).getVisibility());
        // The row's label follows the group's state: Verify while it is unverified, Unverify
        // after.
        assertEquals("Verify Group", ((TextView) sheet.findViewById(R.id.group_verify_text)).getText().toString());
        sheet.findViewById(R.id.group_verify).performClick();
        AppHost.waitUntil(() -> "Group has been successfully verified".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(runners.verified);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.groupVerified).getVisibility());
        // A freshly opened sheet is used to read the label after the change.
        sheet = AppHost.openDialog(profile.optionsButton);
        assertEquals("Unverify Group", ((TextView) sheet.findViewById(R.id.group_verify_text)).getText().toString());
        sheet.findViewById(R.id.group_verify).performClick();
        // No toast is checked when unverifying, so the wait is on the badge going away.
        AppHost.waitUntil(() -> profile.findViewById(R.id.groupVerified).getVisibility() == View.GONE, 5000);
        assertFalse(runners.verified);
        assertEquals(View.GONE, profile.findViewById(R.id.groupVerified).getVisibility());
    }

    @Test
    public void deleteAfterConfirmRemovesTheGroupAndOpensGroups() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        AppHost.openDialog(open("+runners").optionsButton).findViewById(R.id.group_delete).performClick();
        AppHost.confirm("Confirm Delete");
        // The groups screen is started only after the delete has been handled, so a queued start
        // marks the end of the request.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        assertNull(AppHost.server.store.groups.get(1));
        assertEquals(ActivityGroups.class, AppHost.startNext().getClass());
    }

    @Test
    public void blockAfterConfirmEndsFollowingAndUnblockUndoesIt() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityGroupProfile profile = open("+greenparty");
        Store.Member ann = AppHost.server.store.members.get(1);
        // Member 1 follows group 2 at the start, and blocking must end that follow.
        Dialog sheet = AppHost.openDialog(profile.optionsButton);
        assertEquals("Block Group", ((TextView) sheet.findViewById(R.id.group_mute_text)).getText().toString());
        sheet.findViewById(R.id.group_mute).performClick();
        AppHost.confirm("Block Green Party Local?");
        AppHost.waitUntil(() -> "Content will be hidden and you will not receive interactions from this group.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Blocking both adds the mute and drops the follow, which is why the bell is hidden
        // afterwards.
        assertTrue(has(ann.groupMutes, 2) && !has(ann.groupFollows, 2));
        assertEquals(View.GONE, profile.subscribeButton.getVisibility());
        sheet = AppHost.openDialog(profile.optionsButton);
        // After the block, the same row offers unblocking.
        assertEquals("Unblock Group", ((TextView) sheet.findViewById(R.id.group_mute_text)).getText().toString());
        sheet.findViewById(R.id.group_mute).performClick();
        AppHost.confirm("Unblock Green Party Local?");
        AppHost.waitUntil(() -> "Content will be visible and you may receive interactions from this group.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Unblocking is checked only against the mute set.
        assertFalse(has(ann.groupMutes, 2));
    }

    @Test
    public void reportAfterConfirmIsStoredAndThanked() throws Exception {
        AppHost.signIn("@dev", "dev12345");
        AppHost.openDialog(open("+runners").optionsButton).findViewById(R.id.group_report).performClick();
        AppHost.confirm("Confirm Action");
        AppHost.waitUntil(() -> "Thank you for reporting this group".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The report is stored as a string that names the group id and the reporter's member id.
        assertTrue(AppHost.server.store.reports.contains("group 1 by 4"));
    }

    @Test
    public void shareSendsTheGroupLink() throws Exception {
        AppHost.signIn("@dev", "dev12345");
        AppHost.openDialog(open("+runners").optionsButton).findViewById(R.id.group_share).performClick();
        // shared returns the send intent that the share row started; its text is the group's link.
        Intent send = AppHost.shared();
        assertEquals("https://groups.example/runners", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void directionsOpenMapsAtTheGroupsPlace() throws Exception {
        AppHost.signIn("@dev", "dev12345");
        AppHost.openDialog(open("+runners").optionsButton).findViewById(R.id.group_directions).performClick();
        // Directions start an ACTION_VIEW intent whose data is a maps query with the group's
        // latitude and longitude as the destination.
        Intent maps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("https://maps.google.com/?sadd=Current+Location&daddr=51.505,%20-0.125&sensor=false", maps.getDataString());
    }

    @Test
    public void radioItemStartsThePlayerWithTheStream() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        ActivityGroupProfile profile = open("+runners");
        // The radio item turns visible only after the group's radio reply arrives, hence the wait.
        AppHost.waitUntil(() -> profile.menu.findItem(R.id.start_shoutcast).isVisible(), 5000);
        // A menu built after the reply (as when the reply comes before the first frame) shows the item too.
        profile.invalidateOptionsMenu();
        // Looper time lets the rebuilt menu be prepared before it is read.
        AppHost.settle(100);
        assertTrue(profile.menu.findItem(R.id.start_shoutcast).isVisible());
        shadowOf(profile).clickMenuItem(R.id.start_shoutcast);
        // The player service gets a stream URL and a stats URL, both built from group id 1 under
        // the media radio path, plus the titles it shows.
        Intent play = AppHost.startedService(ShoutcastPlayerService.class);
        assertEquals("action_play", play.getAction());
        assertEquals("1", play.getStringExtra("postId"));
        assertEquals("Riverside Runners", play.getStringExtra("groupName"));
        assertEquals("Runners Radio - morning mix", play.getStringExtra("podcastTitle"));
        assertTrue(play.getStringExtra("podcastUrl").endsWith("/media/radio/1.wav"));
        assertTrue(play.getStringExtra("podcastStatsUrl").endsWith("/media/radio/1/stats"));
    }

    @Test
    public void groupWithoutRadioKeepsTheRadioItemHidden() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        ActivityGroupProfile profile = open("+greenparty");
        // This group has no reply to wait for, so 300 ms of looper time gives the radio request
        // the chance to answer before the item is checked.
        AppHost.settle(300);
        assertFalse(profile.menu.findItem(R.id.start_shoutcast).isVisible());
    }

    /** Whether the store's set holds the id, read as the backend's threads write it. */
    static boolean has(Set<Integer> set, int id) {
        // Locks the store object, the same monitor the backend uses while writing; reading the set
        // without it could see the set in the middle of a change.
        synchronized (AppHost.server.store) { return set.contains(id); }
    }

    /** Adds n published statuses by the member (to the group unless it is 0) to the backend's store, a minute apart. */
    static void addStatuses(int author, int group, int n) {
        for (int i = 0; i < n; i++) {
            // Each post comes back from addPost with default fields, and author, group and text
            // are set on it afterwards, so the new posts belong to the given member and group.
            Store.Post post = SectionsTest.addPost("post_status", "", "", i);
            post.author = author; post.group = group; post.text = "Extra status " + i;
        }
    }

    /** Opens a group with the intent a group row sends, and waits for the group reply. */
    private static ActivityGroupProfile open(String handle) {
        // The groupHandle extra carries the handle with its leading plus, as a group row sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGroupProfile.class).putExtra("groupHandle", handle);
        ActivityGroupProfile profile = AppHost.launch(ActivityGroupProfile.class, intent);
        // The groupId view stays empty until the group reply arrives, so non-empty text marks a
        // loaded profile.
        AppHost.waitUntil(() -> ((TextView) profile.findViewById(R.id.groupId)).getText().length() > 0, 5000);
        return profile;
    }

    /** Selects the profile's tab at position and returns its list once a reply has filled it. */
    static RecyclerView tabList(AppCompatActivity profile, int position) {
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(position).select();
        // A one-element array lets the lambda hand back the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        AppHost.waitUntil(() -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                // Fragments are told apart by their section_number argument, which counts from 1
                // while tab positions count from 0; a fragment whose view is not yet created is
                // skipped.
                if (f.getArguments().getInt("section_number") == position + 1 && f.getView() != null) list[0] = f.getView().findViewById(R.id.simpleListView);
            }
            // The wait ends once the list has an adapter; a null adapter means the tab has not
            // shown its rows yet.
            return list[0] != null && list[0].getAdapter() != null;
        }, 5000);
        return list[0];
    }

    /** The name on the list's first row. */
    static String firstName(RecyclerView list) {
        // Reads child 0, the first laid-out row, so the list must already show at least one row.
        return ((TextView) list.getChildAt(0).findViewById(R.id.row_name)).getText().toString();
    }
}
