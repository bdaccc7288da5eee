/*
 * Feeds push payloads and token refreshes to GcmIntentService the way the system would: a
 * ServiceController is built before each test and started with the messaging intent. The tests
 * then inspect the posted notifications, their content intents and action buttons, and the server
 * store. In the payload, TheHubActionId becomes the notification id and TheHubAction chooses the
 * screen a tap opens and the channel. The action buttons and the new-token handling write to the
 * store through the test server.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Push messages: the notification they post, its actions, and the device registration on a new token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Created once per test in createService and reused for every push, like a single service
     * instance receiving many starts.
     */
    private ServiceController<GcmIntentService> service;
    /**
     * Start id counter, so the pushes of one test get start ids 1, 2, 3 and so on.
     */
    private int starts;

    @Rule
    public final TestRule host = AppHost.perTest();

    @Before
    public void createService() {
        // Only create is called here; each push then supplies its own intent through withIntent.
        service = Robolectric.buildService(GcmIntentService.class).create();
    }

    private static ShadowNotificationManager notifications() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow keeps the posted notifications by id, which the tests read back.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Hands the data map to the messaging service as the system delivers a push (key, value, key, value...). */
    private void push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments are read two at a time as key then value, so an odd count throws on the last
        // key.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        service.withIntent(intent).startCommand(0, ++starts);
    }

    private static Intent opens(Notification n) {
        // The content PendingIntent's shadow keeps the Intent it was made from, which names the
        // screen a tap would open.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void statusPushOpensThePost() throws Exception {
        AppHost.signIn("@ann", "ann12345");
        push("TheHubAction", "status", "TheHubActionId", "3", "TheHubTitle", "Ben Okafor",
                "TheHubMessage", "Ben shared a new post", "TheHubText", "Finished reading <b>The Long Shore</b>", "TheHubAvatar", "ben.png");
        // TheHubActionId 3 is also the notification id, and the wait ends once it is posted.
        AppHost.waitUntil(() -> notifications().getNotification(3) != null, 5000);
        Notification n = notifications().getNotification(3);
        assertEquals("jalrerex_status", n.getChannelId());
        assertEquals("Ben Okafor", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ben shared a new post", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ActivityStatusItem.class.getName(), opens(n).getComponent().getClassName());
        // Launching the post screen with the very intent the notification holds proves that intent
        // carries everything the screen needs to load post 3.
        ActivityStatusItem item = AppHost.launch(ActivityStatusItem.class, opens(n));
        AppHost.waitUntil(() -> AppHost.screenText(item).contains("Finished reading The Long Shore"), 5000);
    }

    @Test
    public void actionAndContentChooseScreenAndChannel() {
        // No one is signed in here, and all four notifications are still posted.
        push("TheHubAction", "message", "TheHubActionId", "41", "TheHubTitle", "Cara Diaz", "TheHubMessage", "New message");
        push("TheHubAction", "eventsarea", "TheHubActionId", "42", "TheHubTitle", "Saturday Park Run", "TheHubEvent", "8");
        push("TheHubAction", "follow", "TheHubActionId", "43", "TheHubTitle", "Cara Diaz follows you");
        push("TheHubActionId", "44", "TheHubTitle", "The Hub", "TheHubMessage", "Welcome to the new season");   // no action
        // One notification per id, 41 to 44; the later pushes do not replace the earlier ones.
        AppHost.waitUntil(() -> notifications().size() == 4, 5000);
        // A push without an action, like a follow, opens the notifications list on tap.
        assertEquals(ActivityNotifications.class.getName(), opens(notifications().getNotification(44)).getComponent().getClassName());
        Notification message = notifications().getNotification(41);
        Notification event = notifications().getNotification(42);
        Notification follow = notifications().getNotification(43);
        assertEquals("jalrerex_messages", message.getChannelId());
        assertEquals(ActivityMessages.class.getName(), opens(message).getComponent().getClassName());
        assertEquals("jalrerex_events", event.getChannelId());
        assertEquals(ActivityEvents.class.getName(), opens(event).getComponent().getClassName());
        assertEquals(ActivityNotifications.class.getName(), opens(follow).getComponent().getClassName());
    }

    @Test
    public void likeShareAndSaveFromTheNotification() throws Exception {
        AppHost.signIn("@cara", "cara1234");
        push("TheHubAction", "status", "TheHubActionId", "18", "TheHubTitle", "Dev Patel", "TheHubMessage", "Fresh catch");
        AppHost.waitUntil(() -> notifications().getNotification(18) != null, 5000);
        // The buttons come in the order Share, Like, Save, and the loop below sends all three.
        Notification.Action[] actions = notifications().getNotification(18).actions;
        assertEquals("Share", actions[0].title.toString());
        assertEquals("Like", actions[1].title.toString());
        assertEquals("Save", actions[2].title.toString());
        Store.Post post = AppHost.server.store.post("18");
        // Sending each action's PendingIntent does what a tap on that button would do.
        for (Notification.Action action : actions) action.actionIntent.send();
        AppHost.waitUntil(() -> {
            synchronized (AppHost.server.store) {
                // Shares and likes hold member ids, while saved maps a member id to the save time,
                // hence containsKey; member 3 is the signed-in member.
                return post.shares.contains(3) && post.likes.contains(3) && post.saved.containsKey(3);
            }
        }, 5000);
        // Each of the three actions shows one toast when it is done.
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() == 3, 5000);
    }

    @Test
    public void newTokenRegistersTheDeviceOnlyWhenSignedIn() throws Exception {
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1");
        // Delivered while signed out.
        service.withIntent(token).startCommand(0, 1);
        // Any registration request gets time to reach the server, so an empty device list really
        // means none was sent.
        AppHost.settle(500);
        assertTrue(AppHost.server.store.devices.isEmpty());
        AppHost.signIn("@dev", "dev12345");
        // The same intent is reused; putExtra replaces the earlier token.
        token.putExtra("token", "fcm-token-2");
        service.withIntent(token).startCommand(0, 2);
        AppHost.waitUntil(() -> {
            synchronized (AppHost.server.store) {
                return !AppHost.server.store.devices.isEmpty();
            }
        }, 5000);
        // A device entry is an array holding the member id and then the token; member 4 is the
        // member signed in just before.
        String[] device = AppHost.server.store.devices.get(0);
        assertEquals("4", device[0]);
        assertEquals("fcm-token-2", device[1]);
    }
}
