/*
 * Covers logging in, password reset, registration, terms, the intro tour, logging out and
 * suspension, each driven through the real screens against the in-process server. The rule starts
 * every test with no account signed in. Helpers open dialogs, type into fields and wait for
 * toasts; tests poll for the effect of server replies because those arrive after the tap. The
 * assertions check both what the screen shows and what the store or shared preferences hold
 * afterwards, so a refused step has to leave both unchanged.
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
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Entry and account jobs: log in errors, password reset, registration, terms, links, intro tour, log out, suspension. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    /**
     * No account is signed in at the start; tests that need one call AppHost.signIn or log in
     * through the dialog.
     */
    @Rule
    public final TestRule host = AppHost.perTest();

    private static Store store() {
        // Tests read this store to check results and change it directly to stage things that
        // happen on the server.
        return AppHost.server.store;
    }

    /** Opens the guest screen's login dialog and returns its view. */
    private static View loginDialog(ActivityGuest guest) {
        // openDialog clicks the button and gives the dialog. Taking the root view from one of its
        // fields lets later lookups reach every screen inside the dialog: code, password and
        // success.
        return AppHost.openDialog(guest.findViewById(R.id.loginButton)).findViewById(R.id.loginScreen).getRootView();
    }

    /** Opens the guest screen's login dialog and its forgotten-password screen; returns the dialog's view. */
    private static View forgotPassword() {
        View dialog = loginDialog(AppHost.launch(ActivityGuest.class));
        // The forgotten-password link switches screens inside the same dialog, so the returned
        // view still holds every reset screen.
        dialog.findViewById(R.id.forgotPassword).performClick();
        return dialog;
    }

    /** Logs in from the guest screen's dialog as a member types it. */
    static void logIn(ActivityGuest guest, String handle, String password) {
        View dialog = loginDialog(guest);
        type(dialog, R.id.userName, handle);
        type(dialog, R.id.password, password);
        dialog.findViewById(R.id.loginButton).performClick();
    }

    /**
     * Casting to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static boolean shown(View root, int id) {
        // Only VISIBLE counts, so a screen that is INVISIBLE or GONE both give false.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void waitForToast(String start) {
        // The null check covers the time before any toast has appeared. startsWith lets messages
        // with extra detail after the expected start still match.
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start), 5000);
    }

    @Test
    public void wrongPasswordShowsErrorAndStaysOnGuest() {
        ActivityGuest guest = AppHost.launch(ActivityGuest.class);
        logIn(guest, "@ben", "wrong123");
        waitForToast("Error logging in.");
        assertFalse(guest.isFinishing());
        // A failed login leaves the guest screen open and the userDetails preference empty.
        assertEquals("", AppHost.prefs("userDetails"));
    }

    @Test
    public void passwordResetWithMailedCode() {
        View dialog = forgotPassword();
        type(dialog, R.id.userEmail, "ben@mail.example");
        dialog.findViewById(R.id.emailButton).performClick();
        AppHost.waitUntil(() -> shown(dialog, R.id.codeScreen), 5000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please check your email"));
        // The newest mail in the outbox holds the reset code as its last word, separated by a
        // space.
        String mail = store().outbox.get(store().outbox.size() - 1);
        type(dialog, R.id.userCode, mail.substring(mail.lastIndexOf(' ') + 1));
        dialog.findViewById(R.id.codeButton).performClick();
        AppHost.waitUntil(() -> shown(dialog, R.id.passwordScreen), 5000);
        type(dialog, R.id.passwordReset, "newpass99");
        type(dialog, R.id.passwordConfirm, "newpass99");
        dialog.findViewById(R.id.passwordButton).performClick();
        AppHost.waitUntil(() -> shown(dialog, R.id.successScreen), 5000);
        // The new password is already stored on the server once the success screen shows.
        assertEquals("newpass99", store().member("ben").password);
        dialog.findViewById(R.id.successButton).performClick();
        // The success button returns to the guest screen.
        assertEquals(ActivityGuest.class, AppHost.startNext().getClass());
    }

    @Test
    public void unknownEmailAndWrongCodeAreRefused() {
        View dialog = forgotPassword();
        type(dialog, R.id.userEmail, "nobody@mail.example");
        dialog.findViewById(R.id.emailButton).performClick();
        waitForToast("This email address is not linked");
        // An unknown address gets a toast and no mail is queued.
        assertTrue(store().outbox.isEmpty());
        // The have-a-code link goes straight to the code screen without sending an email.
        dialog.findViewById(R.id.emailHaveCode).performClick();
        assertTrue(shown(dialog, R.id.codeScreen));
        // A code that is not in the store's reset codes is refused, and the password screen stays
        // hidden.
        type(dialog, R.id.userCode, "123456");
        dialog.findViewById(R.id.codeButton).performClick();
        waitForToast("Incorrect password reset code");
        assertFalse(shown(dialog, R.id.passwordScreen));
    }

    @Test
    public void newPasswordMustMatchAndBeStrong() {
        // Putting a code straight into the store lets the test skip the mail step.
        store().resetCodes.put("424242", 2);
        View dialog = forgotPassword();
        dialog.findViewById(R.id.emailHaveCode).performClick();
        type(dialog, R.id.userCode, "424242");
        dialog.findViewById(R.id.codeButton).performClick();
        AppHost.waitUntil(() -> shown(dialog, R.id.passwordScreen), 5000);
        type(dialog, R.id.passwordReset, "newpass99");
        type(dialog, R.id.passwordConfirm, "newpass98");
        dialog.findViewById(R.id.passwordButton).performClick();
        // This is asserted without waiting, so the mismatch is caught on the device before any
        // request is sent.
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.passwordReset, "abcdefgh");
        type(dialog, R.id.passwordConfirm, "abcdefgh");
        dialog.findViewById(R.id.passwordButton).performClick();
        // The strength rule is also checked on the device, and a password made only of letters is
        // refused.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password must contain"));
        // The pause gives any request time to land. The password is unchanged and the code is
        // still unused, which shows nothing was sent.
        AppHost.settle(300);
        assertEquals("ben12345", store().member("ben").password);
        assertTrue(store().resetCodes.containsKey("424242"));
        store().resetCodes.remove("424242");   // the code was used elsewhere meanwhile
        type(dialog, R.id.passwordReset, "newpass99");
        type(dialog, R.id.passwordConfirm, "newpass99");
        dialog.findViewById(R.id.passwordButton).performClick();
        // Once the code is gone, the server refuses the change, and the toast appears without the
        // success screen.
        waitForToast("Your password could not be changed");
        assertFalse(shown(dialog, R.id.successScreen));
        assertEquals("ben12345", store().member("ben").password);
    }

    /** Opens registration from the guest screen and ticks the terms box, which reveals the submit item. */
    private static ActivityMemberNew openRegistration() {
        ActivityGuest guest = AppHost.launch(ActivityGuest.class);
        guest.findViewById(R.id.registerButton).performClick();
        ActivityMemberNew form = (ActivityMemberNew) AppHost.startNext();
        form.findViewById(R.id.termsCheckBox).performClick();
        // A short settle lets the ticked box reveal the submit item before the test taps it.
        AppHost.settle(100);
        return form;
    }

    @Test
    public void registerThenLoggedInOnTheTimeline() {
        ActivityMemberNew form = openRegistration();
        // The registration fields are looked up through the window's decor view.
        type(form.getWindow().getDecorView(), R.id.memberNameInput, "Fay Moss");
        type(form.getWindow().getDecorView(), R.id.memberHandleInput, "fay");
        type(form.getWindow().getDecorView(), R.id.memberEmailInput, "fay@mail.example");
        type(form.getWindow().getDecorView(), R.id.memberPasswordInput, "faypass1");
        form.findViewById(R.id.saveForm).performClick();
        // The form finishes only after the server accepts the registration.
        AppHost.waitUntil(form::isFinishing, 5000);
        assertEquals("You have successfully registered", ShadowToast.getTextOfLatestToast());
        Store.Member fay = store().member("fay");
        assertEquals("Fay Moss", fay.name);
        assertEquals("faypass1", fay.password);
        // The token the server gave the new member is the one saved in preferences, so the member
        // is logged in.
        assertEquals(fay.token, AppHost.prefs("userToken"));
        assertEquals(ActivityMain.class, AppHost.startNext().getClass());
    }

    @Test
    public void registrationRefusesTakenHandleAndBadFields() {
        ActivityMemberNew form = openRegistration();
        View root = form.getWindow().getDecorView();
        // Several fields are wrong at once, so a single submit shows every error, and the handle
        // is one that is already taken.
        type(root, R.id.memberNameInput, "Jo");
        type(root, R.id.memberHandleInput, "ben");
        type(root, R.id.memberPasswordInput, "abcdefgh");
        form.findViewById(R.id.saveForm).performClick();
        // When sendStatus is hidden again, the request has ended and the field errors are set.
        AppHost.waitUntil(() -> form.findViewById(R.id.sendStatus).getVisibility() == View.GONE, 5000);
        // Only the taken-handle message is checked word for word; the other fields only need to
        // show some error.
        assertEquals("This username is not available", ((EditText) form.findViewById(R.id.memberHandleInput)).getError().toString());
        assertNotNull(((EditText) form.findViewById(R.id.memberNameInput)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.memberPasswordInput)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.memberEmailInput)).getError());
        // The member count stays at its starting value, so nothing was created.
        assertEquals(5, store().members.size());
        assertFalse(form.isFinishing());
        type(root, R.id.memberNameInput, "Fay Moss");
        type(root, R.id.memberHandleInput, "fay");
        type(root, R.id.memberPasswordInput, "faypass1");
        type(root, R.id.memberEmailInput, " ");   // passes the form's check, the server wants an address
        form.findViewById(R.id.saveForm).performClick();
        // Here the form's own check passes and the server refuses; the tail assertions show no
        // member and no token were stored.
        waitForToast("There has been an error");
        AppHost.settle(300);
        assertEquals(5, store().members.size());
        assertFalse(form.isFinishing());
        assertEquals("", AppHost.prefs("userToken"));
    }

    @Test
    public void registrationTermsOpenInADialog() {
        ActivityMemberNew form = openRegistration();
        form.findViewById(R.id.terms).performClick();
        // Reading getLastLoadedUrl through the shadow requires the terms view to be a WebView. It
        // loads the terms from the app's bundled assets.
        FullScreenVideo terms = ShadowDialog.getLatestDialog().findViewById(R.id.termsText);
        assertEquals("file:///android_asset/terms.html", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void sponsorLogoOpensTheSponsorSite() {
        ActivityGuest guest = AppHost.launch(ActivityGuest.class);
        guest.findViewById(R.id.sif_logo).performClick();
        // The sponsor logo hands its site to another app through an ACTION_VIEW intent.
        Intent view = shadowOf(guest).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://sponsor.example/", view.getDataString());
    }

    @Test
    public void introTourShowsOnceAfterLoginAndRegistersTheDevice() throws Exception {
        AppHost.signIn("@ben", "ben12345");
        ActivityMain main = AppHost.launch(ActivityMain.class);
        // On the first launch after signing in, the main screen finishes itself and starts the
        // intro.
        assertTrue(main.isFinishing());
        Activity intro = AppHost.startNext();
        assertEquals(ActivityIntro.class, intro.getClass());
        // The device is registered with the server in the background, which leaves exactly one
        // device row.
        AppHost.waitUntil(() -> store().devices.size() == 1, 5000);
        assertEquals("2", store().devices.get(0)[0]);
        // Skipping the tour finishes it and opens the main screen, which now stays open, so the
        // tour shows only once.
        intro.findViewById(R.id.appintro_skip).performClick();
        assertTrue(intro.isFinishing());
        Activity again = AppHost.startNext();
        assertEquals(ActivityMain.class, again.getClass());
        assertFalse(again.isFinishing());
    }

    @Test
    public void logoutClearsTheMemberAndTellsTheServer() throws Exception {
        ActivityMain main = TimelineTest.open("@ben", "ben12345");
        // A device row is added so that its removal during logout can be seen.
        store().devices.add(new String[]{"2", "reg-ben", "device-ben"});
        // Runs the drawer's logout item as a tap would.
        TimelineTest.drawer(main).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Activity logout = AppHost.startNext();
        assertEquals(ActivityLogout.class, logout.getClass());
        // userDetails is already cleared when the logout screen starts, before the server has
        // answered.
        assertEquals("", AppHost.prefs("userDetails"));
        // Logging out also removes the device row on the server, and the app then returns to the
        // guest screen.
        AppHost.waitUntil(() -> store().devices.isEmpty(), 5000);
        assertEquals(ActivityGuest.class, AppHost.startNext().getClass());
    }

    @Test
    public void suspendedMemberIsSentToTheSuspendScreen() throws Exception {
        AppHost.signIn("@eve", "eve12345");
        AppHost.tourSeen();
        ActivityMain main = AppHost.launch(ActivityMain.class);
        // The main screen finishes only after the server reports the suspension, so the test waits
        // for it.
        AppHost.waitUntil(main::isFinishing, 5000);
        Activity suspend = AppHost.startNext();
        assertEquals(ActivitySuspend.class, suspend.getClass());
        assertTrue(AppHost.screenText(suspend).contains("Sorry Eve Novak, your account has been suspended."));
        suspend.findViewById(R.id.suspendLogout).performClick();
        Activity logout = AppHost.startNext();
        assertEquals(ActivityLogout.class, logout.getClass());
        assertEquals(ActivityGuest.class, AppHost.startNext().getClass());
        assertTrue(logout.isFinishing());
        // Logging out from the suspend screen clears the saved member just as the drawer item
        // does.
        assertEquals("", AppHost.prefs("userDetails"));
        // Opened again in the same process, the app starts as a guest and does not load the member who logged out.
        AppHost.launch(ActivityMain.class);
        // The pause gives the main screen time for any load it might start before the test checks
        // where it went.
        AppHost.settle(1500);
        assertEquals(ActivityGuest.class, AppHost.startNext().getClass());
        assertEquals("", AppHost.prefs("userDetails"));
    }
}
