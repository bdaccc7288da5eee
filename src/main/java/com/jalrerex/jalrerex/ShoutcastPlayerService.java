/*
 * Runs as a started, unbound service whose onStartCommand sends each action to play, pause or
 * stop, and each of these rebuilds or removes the media notification. The fields streamUrl and
 * prepared decide whether play resumes the prepared player or prepares the stream again. stop
 * clears prepared before stopSelf, which leads to onDestroy releasing the player and session.
 * Notification buttons and the delete intent send these same actions back to the service through
 * actionIntent.
 */
package com.jalrerex.jalrerex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Player for a group's radio stream, started by ActivityGroupProfile.startShoutcast with
 * action_play and the extras postId (the group id), groupName, podcastTitle (the server
 * description), groupImg and podcastUrl. Like PodcastPlayerService it keeps one MediaPlayer and a
 * media notification with play/pause and stop, but a live stream has no position to seek.
 */
public class ShoutcastPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {

    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_STOP = "action_stop";

    public String channelId = "jalrerex_podcast";
    public int notifyId = 12800414;
    public Notification notification;

    /**
     * Group details copied from the last ACTION_PLAY carrying podcastUrl; they keep these defaults
     * until then.
     */
    public String groupId = "0";
    public String groupName = "";
    public String serverDesc = "";
    public String groupImg = "";
    public String streamUrl = "";

    /**
     * True only after onPrepared fires for the current streamUrl; cleared by stop and by a play
     * with a different URL.
     */
    public boolean prepared = false;
    public MediaPlayer mediaPlayer;
    public MediaSessionCompat mediaSession;

    /**
     * Blocking download of the group avatar; null means no artwork.
     */
    public Bitmap getBitmapFromURL(String src) {
        // Any failure, such as a malformed URL or no network, returns null, and decodeStream also
        // returns null for data it cannot decode, so the notification is then built without a
        // large icon.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Throwable e) {
            return null;
        }
    }

    public PendingIntent actionIntent(String action, int requestCode) {
        Intent intent = new Intent(getApplicationContext(), ShoutcastPlayerService.class);
        intent.setAction(action);
        // Pause, Play and Stop use codes 1, 2 and 3; the Stop button and the delete intent share
        // action and code, so they resolve to the same PendingIntent.
        return PendingIntent.getService(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Rebuilds the notification with a pause button while playing, else a play button. A tap
     * opens the group; dismissing it stops the radio.
     */
    public void showNotification(boolean playing) {
        // The group id travels in EXTRA_TEXT, so a tap opens ActivityGroupProfile for the group
        // that is playing.
        Intent groupIntent = new Intent(this, ActivityGroupProfile.class);
        groupIntent.putExtra(Intent.EXTRA_TEXT, groupId);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, groupIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action toggle;
        if (playing) {
            toggle = new NotificationCompat.Action.Builder(R.drawable.ic_podcast_pause, "Pause", actionIntent(ACTION_PAUSE, 1)).build();
        } else {
            toggle = new NotificationCompat.Action.Builder(R.drawable.ic_podcast_play, "Play", actionIntent(ACTION_PLAY, 2)).build();
        }
        NotificationCompat.Action stop = new NotificationCompat.Action.Builder(android.R.drawable.ic_menu_close_clear_cancel, "Stop", actionIntent(ACTION_STOP, 3)).build();

        // Indices 0 and 1 in setShowActionsInCompactView are toggle and stop in their addAction
        // order; mediaSession must already exist, which onCreate ensures. The avatar is downloaded
        // again on every rebuild.
        notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notify_shoutcast_alt)
                .setShowWhen(false)
                .setContentTitle(groupName)
                .setContentText(serverDesc)
                .setContentIntent(contentIntent)
                .setDeleteIntent(actionIntent(ACTION_STOP, 3))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setLargeIcon(getBitmapFromURL(groupImg))
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(toggle)
                .addAction(stop)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1)
                        .setMediaSession(mediaSession.getSessionToken()))
                .build();

        if (playing) {
            startForeground(notifyId, notification);
        } else {
            // stopForeground(false) drops foreground status but keeps the notification, and notify
            // then replaces it with the Play version so the user can resume.
            stopForeground(false);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notification);
        }
    }

    /**
     * A new stream URL is prepared from scratch and starts once ready; the same one resumes.
     */
    public void play() {
        if (prepared) {
            mediaPlayer.start();
            showNotification(true);
            return;
        }
        try {
            // reset returns the player to idle so setDataSource is allowed after an earlier
            // stream; a second play before onPrepared restarts preparation.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(streamUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    showNotification(true);
                }
            });
            // No notification is shown until onPrepared; a failed setDataSource or prepareAsync is
            // swallowed, leaving nothing playing.
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
        }
    }

    public void pause() {
        try {
            // pause is only called while playing; the notification is rebuilt with a Play button
            // either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Throwable e) {
        }
        showNotification(false);
    }

    public void stop() {
        mediaSession.setActive(false);
        try {
            mediaPlayer.stop();
        } catch (Throwable e) {
        }
        // Cleared so the next play prepares the stream again instead of starting a stopped player.
        prepared = false;
        stopForeground(true);
        // stopSelf ends the service, and onDestroy then releases the player and session.
        stopSelf();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Ducking losses and regained focus are not handled, so playback stays paused until a new
        // ACTION_PLAY.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The artwork download runs on the main thread, as in PodcastPlayerService.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // One MediaPlayer per service instance; its audio attributes are set before any
        // setDataSource or prepare call.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaSession = new MediaSessionCompat(getApplicationContext(), "jalrerex_shoutcast");
        mediaSession.setActive(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent or a start without an action does nothing; START_NOT_STICKY
        // keeps the system from recreating the service after it is killed.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();

        if (action.equals(ACTION_PLAY)) {
            // Without podcastUrl the earlier stream and metadata are reused, so a plain
            // ACTION_PLAY acts as resume.
            if (intent.getExtras() != null && intent.hasExtra("podcastUrl")) {
                String newUrl = intent.getStringExtra("podcastUrl");
                // Another group's stream replaces the one playing.
                if (!newUrl.equals(streamUrl)) {
                    // Example: playing URL A, pause, then play A again keeps prepared true and
                    // resumes; play B clears it and prepares B from scratch.
                    prepared = false;
                }
                streamUrl = newUrl;
                groupId = intent.getStringExtra("postId");
                groupName = intent.getStringExtra("groupName");
                serverDesc = intent.getStringExtra("podcastTitle");
                groupImg = intent.getStringExtra("groupImg");
                mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, groupName)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, serverDesc)
                        .build());
            }
            ((AudioManager) getSystemService(AUDIO_SERVICE))
                    .requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // Reactivates the session that stop may have deactivated.
            mediaSession.setActive(true);
            play();
        } else if (action.equals(ACTION_PAUSE)) {
            pause();
        } else if (action.equals(ACTION_STOP)) {
            stop();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
        mediaSession.release();
        mediaPlayer.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }
}
