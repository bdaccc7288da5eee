/*
 * Drives the member edit form through the real screens against the per-test backend. It covers a
 * save that is checked in the store and on the profile screen it opens, a refused save that leaves
 * the store unchanged, and a form opened for a handle the backend does not know.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Editing one's own profile and settings (ActivityMemberEdit, reached from the drawer's settings item). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TestRule host = AppHost.perTest();

    /** Signs ben in, opens the timeline and picks Settings in the drawer; returns the loaded edit form. */
    private static ActivityMemberEdit openSettings() throws Exception {
        ActivityMain main = TimelineTest.open("@ben", "ben12345");
        // The drawer action asks for ActivityMemberEdit to start, and startNext then launches it
        // as the system would.
        TimelineTest.drawer(main).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ActivityMemberEdit edit = (ActivityMemberEdit) AppHost.startNext();
        EditText name = edit.findViewById(R.id.memberNameInput);
        // The name field fills only after the member reply arrives, so a non-empty name marks a
        // loaded form.
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        return edit;
    }

    private static EditText input(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void editOwnProfileSavesAndOpensTheProfile() throws Exception {
        ActivityMemberEdit edit = openSettings();
        assertEquals("Ben Okafor", input(edit, R.id.memberNameInput).getText().toString());
        assertEquals("ben", input(edit, R.id.memberHandleInput).getText().toString());
        assertEquals("ben@mail.example", input(edit, R.id.memberEmailInput).getText().toString());
        // Handle, name, bio and the email switch change while the password field stays empty; the
        // store checks below show all four saved and the old password kept.
        input(edit, R.id.memberNameInput).setText("Ben O'Kafor");
        input(edit, R.id.memberBioInput).setText("Coach and timekeeper.");
        input(edit, R.id.memberHandleInput).setText("ben_o");
        ((Switch) edit.findViewById(R.id.memberNotificationsEmailInput)).setChecked(false);
        edit.findViewById(R.id.saveForm).performClick();
        AppHost.waitUntil(edit::isFinishing, 5000);
        assertEquals("Member profile has been updated successfully", ShadowToast.getTextOfLatestToast());
        // Member 2 in the store is Ben, and his entry is read directly once the form has finished.
        Store.Member ben = AppHost.server.store.members.get(2);
        assertEquals("ben_o", ben.handle);
        assertEquals("Ben O'Kafor", ben.name);
        assertEquals("Coach and timekeeper.", ben.bio);
        assertEquals("0", ben.emailSend);
        assertEquals("ben12345", ben.password);
        // After the save the profile screen starts, and it must show the new handle.
        Activity profile = AppHost.startNext();
        assertEquals(ActivityMemberProfile.class, profile.getClass());
        AppHost.waitUntil(() -> AppHost.screenText(profile).contains("@ben_o"), 5000);
    }

    @Test
    public void editRefusesTakenHandleAndWeakPassword() throws Exception {
        ActivityMemberEdit edit = openSettings();
        input(edit, R.id.memberHandleInput).setText("cara");
        input(edit, R.id.memberPasswordInput).setText("short1");
        edit.findViewById(R.id.saveForm).performClick();
        // A refused form stays open, so there is no finish to wait for; the test waits for the
        // sendStatus view to be GONE instead.
        AppHost.waitUntil(() -> edit.findViewById(R.id.sendStatus).getVisibility() == View.GONE, 5000);
        assertEquals("This username is not available", input(edit, R.id.memberHandleInput).getError().toString());
        assertNotNull(input(edit, R.id.memberPasswordInput).getError());
        assertFalse(edit.isFinishing());
        // Reading Ben by id and by his old handle shows that neither the handle nor the password
        // reached the store.
        assertEquals("ben", AppHost.server.store.members.get(2).handle);
        assertEquals("ben12345", AppHost.server.store.member("ben").password);
    }

    @Test
    public void unknownMemberClosesTheForm() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        // EXTRA_TEXT carries the handle of the member to edit; signing in directly skips the
        // timeline, and the unknown handle makes the form finish with a toast.
        ActivityMemberEdit edit = AppHost.launch(ActivityMemberEdit.class, "@nobody");
        AppHost.waitUntil(edit::isFinishing, 5000);
        assertEquals("This member does not exist", ShadowToast.getTextOfLatestToast());
    }
}
