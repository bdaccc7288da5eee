/*
 * Taps play on podcast cards of different types and checks the intent that reaches
 * PodcastPlayerService. In one case it also runs the service itself. savedPosition writes a resume
 * point into the app's preferences before the card is tapped. choices and choose drive the resume
 * dialog, idling the main looper so the dialog is shown and its click is handled. Robolectric's
 * media player needs media info registered for a data source before the service uses it, so each
 * run of the service registers some first.
 */
package com.jalrerex.jalrerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Playing a podcast from its card: the player service gets the episode, and a position the player saved
 * (pref "podcast_" + post id, 5 s or more) is offered for resuming. Each podcast card type has its own play
 * listener, so the cases are spread over them.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastTest {
    @Rule
    public final TestRule host = AppHost.perTest("@ben", "ben12345");

    @Test
    public void playFromATimelineCardStartsThePlayerWithTheEpisode() throws Exception {
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "25", Model.post_podcast);
        row.play.performClick();
        Intent play = AppHost.startedService(PodcastPlayerService.class);
        assertEquals("action_play", play.getAction());
        assertEquals("25", play.getStringExtra("postId"));
        assertEquals("Green Party Local", play.getStringExtra("groupName"));
        assertEquals("Council Watch Weekly, Episode 3", play.getStringExtra("podcastTitle"));
        assertEquals(AppHost.server.store.url(AppHost.server.store.groups.get(2).avatar), play.getStringExtra("groupImg"));
        assertEquals(AppHost.server.baseUrl() + "/media/audio/25.wav", play.getStringExtra("podcastUrl"));
        // With no saved position, the intent carries "0" and no dialog is shown.
        assertEquals("0", play.getStringExtra("podcastPosition"));
        // The player plays it, and its notification then offers to pause.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("podcastUrl")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // startCommand hands the play intent to the service in the same way the system would.
        PodcastPlayerService player = Robolectric.buildService(PodcastPlayerService.class, play).create().startCommand(0, 1).get();
        AppHost.settle(100);
        // Robolectric's MediaController does not carry the transport controls' play to the session, so it is handed
        // to the session's callback as the system does.
        Field session = MediaSessionCompat.class.getDeclaredField("mImpl");
        session.setAccessible(true);
        // The session's mImpl field is read by reflection to reach the callback the service
        // registered on its session.
        Object impl = session.get(player.mediaSession);
        Method callback = impl.getClass().getMethod("getCallback");
        callback.setAccessible(true);
        ((MediaSessionCompat.Callback) callback.invoke(impl)).onPlay();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is fetched by the id the service posts it under. Once playback runs,
        // its first action is Pause.
        Notification shown = shadowOf(notifications).getNotification(12800413);
        assertEquals("Council Watch Weekly, Episode 3", shadowOf(shown).getContentTitle());
        assertEquals("Pause", shown.actions[0].title);
    }

    @Test
    public void theSystemRestartingThePlayerWithoutAnIntentKeepsItRunning() {
        // An empty data source is registered so the player has media info even though no episode
        // has been given yet.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(""), new ShadowMediaPlayer.MediaInfo(0, 0));   // no episode yet
        PodcastPlayerService player = Robolectric.buildService(PodcastPlayerService.class).create().get();
        // A null intent with START_FLAG_RETRY is how the system restarts a sticky service. The
        // service must handle it and again return START_STICKY.
        assertEquals(Service.START_STICKY, player.onStartCommand(null, Service.START_FLAG_RETRY, 1));
    }

    @Test
    public void aSavedPositionIsOfferedAndResumePassesIt() {
        // 125000 ms is at least 5 s, so the card asks first. It shows 125 s as 02:05, that is 2
        // minutes and 5 seconds.
        savedPosition("25", "125000");
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMedia.class), 4, "25", Model.post_podcast_overview_large);
        row.play.performClick();
        ListView choices = choices();
        assertEquals("Play From Beginning", choices.getAdapter().getItem(0));
        assertEquals("Resume From Last Position (02:05)", choices.getAdapter().getItem(1));
        // Item 1 resumes, and the intent carries the saved value unchanged as text.
        choose(choices, 1);
        Intent play = AppHost.startedService(PodcastPlayerService.class);
        assertEquals("125000", play.getStringExtra("podcastPosition"));
        assertEquals(AppHost.server.baseUrl() + "/media/audio/25.wav", play.getStringExtra("podcastUrl"));
    }

    @Test
    public void playFromBeginningStartsAtZero() {
        // 60000 ms is over the 5 s threshold, so the dialog appears. Item 0 ignores the saved
        // value and sends "0".
        savedPosition("14", "60000");
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMedia.class), 4, "14", Model.post_podcast_overview);
        row.play.performClick();
        choose(choices(), 0);
        Intent play = AppHost.startedService(PodcastPlayerService.class);
        assertEquals("14", play.getStringExtra("postId"));
        assertEquals("Book Talk, Episode 12", play.getStringExtra("podcastTitle"));
        assertEquals("0", play.getStringExtra("podcastPosition"));
    }

    @Test
    public void aPositionUnderFiveSecondsPlaysFromTheStartWithoutAsking() {
        // 3000 ms is below 5 s, so no dialog is shown. The latest dialog stays the one from before
        // the tap, and the intent starts at "0".
        savedPosition("14", "3000");
        Dialog before = ShadowDialog.getLatestDialog();
        ModelAdapter.Row row = CardActionsTest.row(AppHost.launch(ActivityMain.class), 0, "14", Model.post_podcast);
        row.image.performClick();   // the artwork plays too
        assertEquals(before, ShadowDialog.getLatestDialog());
        Intent play = AppHost.startedService(PodcastPlayerService.class);
        assertEquals("14", play.getStringExtra("postId"));
        assertEquals("0", play.getStringExtra("podcastPosition"));
    }

    // ---- helpers ----

    /** The position the player keeps for an episode when it pauses. */
    private static void savedPosition(String postId, String ms) {
        // commit writes synchronously, so the value is in place before the card reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("The Hub", Context.MODE_PRIVATE).edit()
                .putString("podcast_" + postId, ms).commit();
    }

    /** The list of the resume dialog the card opened. */
    private static ListView choices() {
        // Idling the looper lets the dialog posted by the tap be shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void choose(ListView choices, int item) {
        // performItemClick needs a view, so one is built from the adapter for the item. The looper
        // is then idled so that the click's work, which starts the service, runs.
        choices.performItemClick(choices.getAdapter().getView(item, null, choices), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
