/*
 * Test harness shared by every test class through static state. The perTest rule starts a backend
 * and installs providers, signIn writes a member into preferences, launch and startNext bring up
 * screens, and settle and waitUntil pump the main looper and poll. The dialog, share and service
 * helpers read what Robolectric recorded. Calls must come in the order rule, backend, sign-in,
 * launch, because signIn posts to the backend and screens read the stored member when they start.
 */
package com.jalrerex.jalrerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import com.androidnetworking.AndroidNetworking;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import jonathanfinerty.once.Once;
import server.BackendServer;

/**
 * The host's part around the app under Robolectric, for the tests and the launcher: the replacement backend on a
 * loopback port, activities started as the system would start them, the main looper run while replies arrive,
 * and the text the screen shows; for the tests also the dialogs, shares and services the app asks the system for.
 */
public final class AppHost {
    /**
     * The running backend, or null between tests; each startBackend replaces it, and tests read it
     * to inspect its store.
     */
    public static BackendServer server;

    private AppHost() {
    }

    /** Starts a fresh replacement backend on a free loopback port and points the networking stand-in at it; the app
     *  begins as in a new process, with no signed-in member left in its screens' static fields. */
    public static BackendServer startBackend() throws Exception {
        // Stops any backend left from an earlier start before the field is replaced, so at most
        // one runs.
        stopBackend();
        forgetSignedInMember();
        server = new BackendServer();
        server.start(0);
        // Set after start so that the URL carries the port that was picked.
        System.setProperty(AndroidNetworking.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Robolectric keeps static fields between tests, a device's new process does not: the screens' user* fields
     *  (userToken, userDetails, …) are emptied as at a cold start. */
    private static void forgetSignedInMember() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each activity declared in the manifest is loaded by name, so only the screens' own
        // fields are touched.
        for (ActivityInfo activity : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            for (Field field : Class.forName(activity.name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // For example, a static non-final String userToken is reset, while a static final
                // String or a static int user field is left alone. An empty string rather than
                // null matches what prefs returns for a missing key.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == String.class && field.getName().startsWith("user")) {
                    // Needed because those fields may be private.
                    field.setAccessible(true);
                    field.set(null, "");
                }
            }
        }
    }

    public static void stopBackend() {
        if (server != null) server.stop();
        server = null;
    }

    /** For a test class, {@code @Rule public final TestRule host = AppHost.perTest();}: a fresh backend and the
     *  providers before each test, the backend stopped after it. */
    public static TestRule perTest() {
        return perTest(null, null);
    }

    /** As perTest(), with the member signed in before each test. */
    public static TestRule perTest(String handle, String password) {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                // Order matters: signIn posts to the backend, so the backend starts first.
                startBackend();
                installProviders();
                if (handle != null) signIn(handle, password);
            }

            @Override
            protected void after() {
                // ExternalResource runs after even when the test fails, so the backend never
                // outlives its test.
                stopBackend();
            }
        };
    }

    /** Installs the manifest's content provider that Picasso needs (a device does this before the first activity). */
    public static void installProviders() {
        // Called for each test, since Robolectric gives every test a fresh application.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jalrerex.jalrerex.com.squareup.picasso");
    }

    /** Logs in at the backend and stores the member in "The Hub" as ActivityGuest does after a successful login. */
    public static void signIn(String handle, String password) throws Exception {
        // A real synchronous HTTP POST on the test thread. A reply that is not a non-empty JSON
        // array of members with these fields makes the call throw and fails the test.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/v2/post/login")
                .post(new FormBody.Builder().add("username", handle).add("password", password).build()).build())
                .execute().body().string();
        JSONObject member = new JSONArray(body).getJSONObject(0);
        // commit writes synchronously, so the values are there before the next screen reads them;
        // the whole reply is kept as userDetails.
        RuntimeEnvironment.getApplication().getSharedPreferences("The Hub", Context.MODE_PRIVATE).edit()
                .putString("userDetails", body)
                .putString("userName", member.getString("member_name"))
                .putString("userAvatar", member.getString("member_avatar"))
                .putString("userHandle", member.getString("member_handle"))
                .putString("userHeader", member.getString("member_header"))
                .putString("userToken", member.getString("member_token"))
                .putString("userFilter", "0")
                .commit();
    }

    /** The intro tour was seen on an earlier start (it shows once after a login), as for a returning member. */
    public static void tourSeen() {
        // Once must be initialised before markDone, and the tag must match the one the app checks
        // before showing the tour.
        Once.initialise(RuntimeEnvironment.getApplication());
        Once.markDone("showAppTour");
    }

    /** A value the app keeps in "The Hub"; "" when it has none. */
    public static String prefs(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("The Hub", Context.MODE_PRIVATE).getString(key, "");
    }

    /** Runs the main looper for ms milliseconds, letting background replies reach it. */
    public static void settle(long ms) {
        // A do-while, so the looper runs at least once even for 0 ms; settle(300) gives roughly 30
        // rounds of idle plus a 10 ms sleep.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads, such as the backend's, time to post their
            // replies.
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds; fails after ms milliseconds. */
    public static void waitUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // The looper idles before the test, so work already posted can make the condition true
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition that becomes true in the
            // last round still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            sleep(10);
        }
    }

    public static <A extends Activity> A launch(Class<A> activity, Intent intent) {
        // setup takes the activity through create, start, resume and visible, as a start from the
        // system would.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static <A extends Activity> A launch(Class<A> activity) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** The screen opened on an item as the app opens one: its id (or handle) in EXTRA_TEXT. */
    public static <A extends Activity> A launch(Class<A> activity, String text) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity).putExtra(Intent.EXTRA_TEXT, text));
    }

    /** The activity the app asked to start last, started as the system would (it comes on top); null when there is
     *  none. Other requests (the system's permission dialog, earlier starts that it covers) are let go. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            // A request without an explicit component, or for another package, is skipped, and the
            // loop takes the next one.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) continue;
            while (app.getNextStartedActivity() != null) ;
            // The remaining queued starts were just drained, so the next call sees only newer
            // requests; this one is launched.
            try {
                return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** The last start of that service the app asked for, as the system would get it; null when there is none. Other
     *  services it starts (analytics, the wear listener) are let go. */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        // Drains every queued service start and keeps the last one that names the class, so a
        // second call finds none until the app starts the service again.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(service.getName())) found = next;
        }
        return found;
    }

    /** What the app last handed to the system's share chooser (the intent inside the chooser's). */
    public static Intent shared() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser must be the next started activity; anything else, or nothing, fails with the
        // intent in the message.
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) throw new AssertionError("no chooser: " + chooser);
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Taps the control and returns the dialog (or bottom sheet) it opened. */
    public static Dialog openDialog(View control) {
        control.performClick();
        // The click's effects may be posted to the looper, so the looper runs before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a stale one from an earlier tap is not returned.
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog open");
        return dialog;
    }

    /** Checks the title of the confirmation the app showed last (a platform or AppCompat AlertDialog), presses its
     *  positive button and returns its message. */
    public static String confirm(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is taken as the first visible text line of the dialog window, which assumes
        // the title is shown above everything else.
        String asked = screenText(dialog.getWindow().getDecorView()).split("\n")[0];
        if (!asked.equals(title)) throw new AssertionError("expected the confirmation <" + title + "> but was <" + asked + ">");
        // The message is read before the click, because the positive button (button1) dismisses
        // the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.findViewById(android.R.id.button1).performClick();
        // Lets the button's handler run its posted work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The text of every visible TextView of the activity's window, one per line. */
    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** The text of every visible TextView in the view, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE both stop the walk, so the children of a hidden layout never appear,
        // even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones are left out, so each line holds real text; lines
            // come in depth-first layout order.
            if (text != null && text.toString().trim().length() > 0) out.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than throwing, so the waiting loops carry on to
            // their own deadline.
            Thread.currentThread().interrupt();
        }
    }
}
