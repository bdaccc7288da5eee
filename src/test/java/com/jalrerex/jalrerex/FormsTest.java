/*
 * Drives the group and event forms end to end: each test signs in, launches a form activity, fills
 * its EditText fields through the helpers below and taps the saveForm menu item. It then checks
 * the field errors, the toast, the next activity and the records in the in-process backend's
 * store. Tests whose input fails the form's checks expect nothing to be sent, so they let the
 * looper settle and compare store sizes with the seeded counts. Tests that submit go through save,
 * which waits for the form to finish before starting the screen it queued.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The group and event forms: their checks, creating, and editing. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    /**
     * The rule from AppHost wraps every test; the store counts asserted below assume each test
     * starts from the same seeded data.
     */
    @Rule
    public final TestRule host = AppHost.perTest();

    /**
     * Package-visible so other tests can fill fields too; setText on the EditText fires its text
     * watchers just as typing would.
     */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /**
     * Returns null while the field has no error, so assertNotNull on it means the form's check
     * flagged that field.
     */
    private static CharSequence error(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getError();
    }

    /** Taps the form's submit item, then starts the screen it opens once the server has answered. */
    private static Activity save(Activity form) {
        // Clicking the menu item runs the activity's options-item handling as a real tap would;
        // waiting on isFinishing, for up to 5000 ms, covers the round trip to the server before
        // the next screen is taken.
        shadowOf(form).clickMenuItem(R.id.saveForm);
        AppHost.waitUntil(form::isFinishing, 5000);
        return AppHost.startNext();
    }

    @Test
    public void newGroupWithAvatarOpensItsProfile() throws Exception {
        AppHost.signIn("@dev", "dev12345");
        ActivityGroupNew form = AppHost.launch(ActivityGroupNew.class);
        type(form, R.id.groupNameInput, "Quay Cyclists");
        type(form, R.id.groupHandleInput, "quaycyclists");
        type(form, R.id.groupDescInput, "Sunday rides from the quay.");
        // Tapping the avatar button asks for a picture, and pickPicture answers that request with
        // an upload path, so the save carries a PNG avatar.
        form.findViewById(R.id.selectGroupAvatar).performClick();
        ComposeTest.pickPicture(form, "/uploads/avatar/dev.png");
        Activity profile = save(form);
        assertEquals("Your group has been created", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityGroupProfile.class, profile.getClass());
        Store.Group group = AppHost.server.store.group("quaycyclists");
        // Member 4 is the signed-in account, so the creator is among the new group's admins.
        assertTrue(group.admins.contains(4));
        // avatar holds the upload key; the mime stored under it shows that the picked file went up
        // as image/png.
        assertEquals("image/png", AppHost.server.store.uploads.get(group.avatar).mime);
        // The profile fills in from its own request, so the group name is polled rather than read
        // at once.
        AppHost.waitUntil(() -> AppHost.screenText(profile).contains("Quay Cyclists"), 5000);
    }

    @Test
    public void groupFormChecksItsFields() throws Exception {
        AppHost.signIn("@dev", "dev12345");
        ActivityGroupNew form = AppHost.launch(ActivityGroupNew.class);
        // Three values the form refuses: the name and handle only need to show some error, while
        // the location message is checked word for word.
        type(form, R.id.groupNameInput, "Qc");
        type(form, R.id.groupHandleInput, "quay cyclists");
        type(form, R.id.groupLatInput, "north");
        shadowOf(form).clickMenuItem(R.id.saveForm);
        assertNotNull(error(form, R.id.groupNameInput));
        assertNotNull(error(form, R.id.groupHandleInput));
        assertEquals("Location must be a latitude and a longitude", error(form, R.id.groupLatInput).toString());
        // The send status stays hidden, which shows the check stopped the request before anything
        // was sent.
        assertEquals(View.GONE, form.findViewById(R.id.sendStatus).getVisibility());
        // 300 ms of looper time gives any stray request the chance to reach the store before the
        // count is read; five is the seeded group count, so an unchanged count means nothing was
        // created.
        AppHost.settle(300);
        assertEquals(5, AppHost.server.store.groups.size());
    }

    @Test
    public void takenGroupHandleIsRefused() throws Exception {
        AppHost.signIn("@dev", "dev12345");
        ActivityGroupNew form = AppHost.launch(ActivityGroupNew.class);
        type(form, R.id.groupNameInput, "Other Runners");
        // The handle of an existing group, so the server refuses it; the form shows its generic
        // error toast and stays open.
        type(form, R.id.groupHandleInput, "runners");
        shadowOf(form).clickMenuItem(R.id.saveForm);
        AppHost.waitUntil(() -> "There has been an error. Sorry!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(form.isFinishing());
        assertEquals(5, AppHost.server.store.groups.size());
    }

    @Test
    public void groupAdminEditsTheGroup() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        // The extra "1" is the id of the group the edit form loads; polling the handle field waits
        // for that load to fill the fields before any of them is changed.
        ActivityGroupEdit form = AppHost.launch(ActivityGroupEdit.class, "1");
        AppHost.waitUntil(() -> text(form, R.id.groupHandleInput).equals("runners"), 5000);
        assertEquals("Riverside Runners", text(form, R.id.groupNameInput));
        type(form, R.id.groupDescInput, "Runs on Tuesdays and Saturdays.");
        Activity profile = save(form);
        assertEquals("Group has been updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityGroupProfile.class, profile.getClass());
        assertEquals("Runs on Tuesdays and Saturdays.", AppHost.server.store.group("runners").desc);
    }

    @Test
    public void onlyTheGroupsAdminsMayEditIt() throws Exception {
        // This account is not one of group 1's admins, so the server rejects the save and the
        // seeded description stays as it was.
        AppHost.signIn("@cara", "cara1234");
        ActivityGroupEdit form = AppHost.launch(ActivityGroupEdit.class, "1");
        AppHost.waitUntil(() -> text(form, R.id.groupHandleInput).equals("runners"), 5000);
        type(form, R.id.groupDescInput, "Taken over");
        shadowOf(form).clickMenuItem(R.id.saveForm);
        AppHost.waitUntil(() -> "There has been an error. Sorry!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("Weekly runs along the river for every pace.", AppHost.server.store.group("runners").desc);
    }

    @Test
    public void newEventAsAGroupOpensThePost() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityEventsNew form = AppHost.launch(ActivityEventsNew.class);
        // The account picker opens a list dialog of the accounts the member may post as; the
        // assertion on event.group below confirms which group the chosen position belongs to.
        form.findViewById(R.id.accountSelect).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);   // Green Party Local
        type(form, R.id.eventTitleInput, "Summer Fair Planning");
        type(form, R.id.eventDescInput, "Stalls, music and a raffle.");
        type(form, R.id.eventDateInput, "2030-07-04");
        type(form, R.id.eventTimeInput, "19:30");
        type(form, R.id.eventPlaceInput, "Town Hall");
        Activity item = save(form);
        assertEquals(ActivityStatusItem.class, item.getClass());
        // The status screen receives the new post's id as EXTRA_TEXT, and that id is used to look
        // the post up in the store.
        Store.Post event = AppHost.server.store.post(item.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("post_event", event.type);
        assertEquals(2, event.group);
        // Store.parse gets the same date and time strings the form was given, so the values match
        // only if the app passed them on unchanged.
        assertEquals(Store.parse("2030-07-04", "19:30"), event.eventDate);
        AppHost.waitUntil(() -> AppHost.screenText(item).contains("Summer Fair Planning"), 5000);
    }

    @Test
    public void eventFormChecksItsFields() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        ActivityEventsNew form = AppHost.launch(ActivityEventsNew.class);
        // A free-form date and time, with the title left empty, raise three separate messages from
        // one tap.
        type(form, R.id.eventDateInput, "4 July");
        type(form, R.id.eventTimeInput, "7pm");
        shadowOf(form).clickMenuItem(R.id.saveForm);
        assertEquals("Event title must not be left blank", error(form, R.id.eventTitleInput).toString());
        assertEquals("Date should be written as YYYY-MM-DD", error(form, R.id.eventDateInput).toString());
        assertEquals("Time should be written as HH:MM", error(form, R.id.eventTimeInput).toString());
        AppHost.settle(300);
        // 26 is the seeded post count, so an unchanged total shows that no event was posted.
        assertEquals(26, AppHost.server.store.posts.size());
    }

    @Test
    public void eventEditedByItsAuthor() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        // Post 8 is a seeded event written by the signed-in account, so the edit is allowed.
        ActivityEventsEdit form = AppHost.launch(ActivityEventsEdit.class, "8");
        AppHost.waitUntil(() -> text(form, R.id.eventTitleInput).equals("Saturday Park Run"), 5000);
        assertEquals("Riverside Park", text(form, R.id.eventPlaceInput));
        type(form, R.id.eventPlaceInput, "The Bandstand");
        type(form, R.id.eventTimeInput, "10:00");
        Activity item = save(form);
        assertEquals("Event has been updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityStatusItem.class, item.getClass());
        Store.Post event = AppHost.server.store.post("8");
        assertEquals("The Bandstand", event.place);
        // The date field keeps whatever the form loaded, so it is read back from the screen and
        // combined with the new time.
        assertEquals(Store.parse(text(form, R.id.eventDateInput), "10:00"), event.eventDate);
    }
}
