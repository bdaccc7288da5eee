/*
 * Covers the conversation screen against the seeded store, which holds four messages at the start
 * of each test, as the count checks show. conversationWith opens a thread with the recipient id as
 * text, and list waits for the thread's rows. messageCount reads the store while holding its lock.
 * A successful send clears the input and a failed one keeps it. The tests check both the screen
 * and the stored sender and recipient.
 */
package com.jalrerex.jalrerex;

import static com.jalrerex.jalrerex.CardActionsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** A conversation opened from the inbox, and sending in it. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final TestRule host = AppHost.perTest("@ann", "ann12345");

    private static ActivityMessageItem conversationWith(String memberId) {
        return AppHost.launch(ActivityMessageItem.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMessageItem.class).putExtra("recipientId", memberId));
    }

    private static int messageCount() {
        synchronized (AppHost.server.store) {
            return AppHost.server.store.messages.size();
        }
    }

    @Test
    public void openAConversationFromTheInboxAndReply() {
        ActivityMessages inbox = AppHost.launch(ActivityMessages.class);
        // The inbox lists two conversations, and position 0 is the one with member 3.
        list(inbox, 2).findViewHolderForAdapterPosition(0).itemView.performClick();   // Cara wrote last
        Activity thread = AppHost.startNext();
        assertEquals(ActivityMessageItem.class, thread.getClass());
        list(thread, 1);
        // The toolbar title is set from the member reply, so it is polled rather than read at
        // once.
        AppHost.waitUntil(() -> "Cara Diaz".equals(((AppCompatActivity) thread).getSupportActionBar().getTitle()), 5000);
        assertTrue(AppHost.screenText(thread).contains("Could you share the library article?"));
        EditText input = thread.findViewById(R.id.messageInput);
        input.setText("Shared it this morning");
        thread.findViewById(R.id.messageSend).performClick();
        list(thread, 2);
        assertEquals("", input.getText().toString());
        assertTrue(AppHost.screenText(thread).contains("Shared it this morning"));
        // The newest stored message is the last in the list; its from 1 and to 3 confirm that @ann
        // wrote to member 3.
        Store.Message sent = AppHost.server.store.messages.get(messageCount() - 1);
        assertEquals(1, sent.from);
        assertEquals(3, sent.to);
    }

    @Test
    public void backInAConversationRepliesToItsOwnMember() {
        // The conversation is built through a controller so it can be paused, covered by another
        // conversation and then resumed as a Back press would.
        ActivityController<ActivityMessageItem> withCara = Robolectric.buildActivity(ActivityMessageItem.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMessageItem.class).putExtra("recipientId", "3")).setup();
        list(withCara.get(), 1);
        withCara.pause().stop();
        conversationWith("2");   // a conversation with ben opened over it
        withCara.restart().start().resume();   // Back
        ((EditText) withCara.get().findViewById(R.id.messageInput)).setText("Still there?");
        withCara.get().findViewById(R.id.messageSend).performClick();
        // A fifth message means the send reached the store. It must go to member 3, the resumed
        // thread's recipient, and not to member 2 from the thread opened over it.
        AppHost.waitUntil(() -> messageCount() == 5, 5000);
        assertEquals(3, AppHost.server.store.messages.get(4).to);
    }

    @Test
    public void emptyMessageIsNotSent() {
        ActivityMessageItem thread = conversationWith("3");
        list(thread, 1);
        // With an empty input, the send is refused with an error on the field and nothing is
        // stored, so the count stays at four.
        thread.findViewById(R.id.messageSend).performClick();
        assertEquals("Your message is empty", ((EditText) thread.findViewById(R.id.messageInput)).getError().toString());
        assertEquals(4, messageCount());
    }

    @Test
    public void memberWhoBlockedYouGetsNothing() {
        synchronized (AppHost.server.store) {
            // Member 3 muting member 1 makes the send fail. The app shows the generic error toast,
            // keeps the typed text and stores nothing.
            AppHost.server.store.member("cara").mutes.add(1);
        }
        ActivityMessageItem thread = conversationWith("3");
        list(thread, 1);
        ((EditText) thread.findViewById(R.id.messageInput)).setText("Hello?");
        thread.findViewById(R.id.messageSend).performClick();
        AppHost.waitUntil(() -> "There has been an error. Sorry!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("Hello?", ((EditText) thread.findViewById(R.id.messageInput)).getText().toString());
        assertEquals(4, messageCount());
    }
}
