/*
 * Plays one podcast stream in a started service and mirrors it to a media session and a media
 * notification. Each start intent carries the episode's details and a start position:
 * onStartCommand loads them, prepares the MediaPlayer asynchronously and passes the intent's
 * action to handleAction. handleAction either resumes a paused player or waits for preparation,
 * then seeks and starts. Play, pause and stop go through the session's transport controls into the
 * callback set up in onCreate, and notification buttons return here as new start intents carrying
 * one of the ACTION_ constants. updatePlaybackState is the one place that publishes state,
 * position and allowed actions to the session, and pendingSeekPosition carries a requested
 * position across preparation until playback begins.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.media.MediaSessionManager;

import com.androidnetworking.AndroidNetworking;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Acts as its own audio-focus listener: onStartCommand registers it with every focus request, so
 * losing focus pauses playback through onAudioFocusChange.
 */
public class PodcastPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {


    /**
     * Intent actions that handleAction understands. Notification buttons and the stop and dismiss
     * intents send them back to this service, and they are matched ignoring case.
     */
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_REWIND = "action_rewind";
    public static final String ACTION_FAST_FORWARD = "action_fast_foward";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_PREVIOUS = "action_previous";
    public static final String ACTION_STOP = "action_stop";
    public static final String ACTION_LIKE = "action_like";
    public static final String ACTION_SHARE = "action_share";

    public MediaSessionManager sessionManager;
    public Notification notification;
    /**
     * Notification channel used by showNotification for the media notification.
     */
    public String channelId = "jalrerex_podcast";
    /**
     * Id of the post being played. It goes to the notification's activity as EXTRA_TEXT and forms
     * the preference key that holds the saved pause position.
     */
    public String postId = "0";
    public String defaultTitle = "Podcast Central";
    public String extraInfo = "";


    /**
     * Last state passed to updatePlaybackState. showNotification promotes the service to the
     * foreground only when this equals STATE_PLAYING.
     */
    public int playbackState;

    /**
     * Player position in ms, captured by pauseAudio and by the ACTION_PAUSE branch.
     */
    public int pausedPosition;

    /**
     * Metadata defaults. Each start intent that has extras overwrites them.
     */
    public String podcastTitle = "This Shoutcast Has No Information";
    public String podcastUrl = "";
    public String previousUrl = "";
    public String artist = "Unknown Artist";
    public String imageUrl = "https://app-server.example/default_art.png";
    public String album = "Podcast Central";
    public PendingIntent contentIntent;

    public int retryCount = 0;
    public int errorCount = 0;

    /**
     * Set by ACTION_PAUSE and cleared when preparation completes. It tells handleAction whether
     * ACTION_PLAY can resume at once or must wait for the prepared callback.
     */
    public boolean paused = false;

    public Handler handler = new Handler();

    public AudioManager audioManager;

    public MediaPlayer mediaPlayer;
    public MediaSessionCompat mediaSession;
    public MediaControllerCompat mediaController;

    /**
     * Requested start position in ms, or -1 for none. Until a STATE_PLAYING update clears it,
     * updatePlaybackState reports it in place of the player's own position.
     */
    public int pendingSeekPosition = -1;

    /**
     * Position last published to the session by updatePlaybackState.
     */
    public long playbackPosition;

    /**
     * Downloads and decodes an image on the calling thread and returns null on any IOException.
     * decodeStream also yields null for a body it cannot decode. Callers here run it on the main
     * thread, which is why onCreate relaxes StrictMode.
     */
    public Bitmap getBitmapFromURL(String src){
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                return BitmapFactory.decodeStream(input);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

    }

    /**
     * Rebuilds and posts the media notification with a single action button, which the compact
     * view shows in its first slot. Callers swap the button this way: Play after a pause or focus
     * loss, Pause after play. Every call blocks on the album-art download.
     */
    public final void showNotification(NotificationCompat.Action action){

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle()
            .setShowActionsInCompactView(0)
            .setShowCancelButton(true)
            .setCancelButtonIntent(createStopPendingIntent())
            .setMediaSession(mediaSession.getSessionToken());


        // A fresh action string on each build makes the intent differ under Intent.filterEquals.
        // getActivity therefore creates a new PendingIntent carrying the current postId, instead
        // of returning an existing one with stale extras.
        final Intent launchNotifyIntent = new Intent(this, ActivityStatusItem.class);
        launchNotifyIntent.putExtra(Intent.EXTRA_TEXT, postId);
        launchNotifyIntent.setAction(Long.toString(System.currentTimeMillis()));

        contentIntent = PendingIntent.getActivity(this, 0, launchNotifyIntent, PendingIntent.FLAG_IMMUTABLE);

        // Swiping the notification away sends ACTION_STOP back to this service.
        Intent stopIntent = new Intent(this, PodcastPlayerService.class);
        stopIntent.setAction(ACTION_STOP);

        PendingIntent dismissPendingIntent = PendingIntent.getService(getApplicationContext(), 1,
              stopIntent, PendingIntent.FLAG_IMMUTABLE);



        notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notify_podcast_alt)
                    .setShowWhen(false).setOngoing(false)
                    .setContentTitle(podcastTitle)
                    .setContentText(artist)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(dismissPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setLargeIcon(getBitmapFromURL(imageUrl))
                    .setColor(this.getResources().getColor(R.color.colorPrimary))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(action)
                    .setStyle(mediaStyle)
                    .build();


        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under the same id replaces the earlier notification instead of adding another.
        mNotificationManager.notify(12800413, notification);

        // Only a playing service is promoted to the foreground. When paused, pauseAudio has called
        // stopForeground(false), so the posted notification stays but can be dismissed.
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            startForeground(12800413, notification);
        }


    }
    /**
     * Stop intent for the MediaStyle cancel button. Request code 0 with FLAG_UPDATE_CURRENT makes
     * repeated calls reuse one PendingIntent.
     */
    public final PendingIntent createStopPendingIntent() {
        Intent intent = new Intent(getApplicationContext(), PodcastPlayerService.class);
        intent.setAction(ACTION_STOP);
        return PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * Builds a notification button that restarts this service with intentAction. All buttons share
     * request code 1, but they remain distinct PendingIntents because their actions differ.
     */
    public final NotificationCompat.Action createAction(int icon, String title, String intentAction) {
        Intent intent = new Intent(getApplicationContext(), PodcastPlayerService.class);
        intent.setAction(intentAction);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }
    /**
     * Pauses on permanent or transient focus loss and swaps the button to Play. Every other focus
     * change, including regaining focus, is ignored. Exceptions are dropped, for example the one
     * isPlaying throws on a released player.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                try {
                    if (mediaPlayer.isPlaying()) {

                        NotificationCompat.Action action = createAction(R.drawable.ic_podcast_play, "Play", ACTION_PLAY);
                        showNotification(action);
                        pauseAudio();
                    }
                } catch (Throwable x) {

                }
                break;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Perform one-time setup procedures

        super.onCreate();

        AndroidNetworking.initialize(getApplicationContext());
        // Lifts the thread policy for the main thread so that StrictMode does not reject the
        // synchronous network reads in getBitmapFromURL.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mediaPlayer = new MediaPlayer();
        // Controller over this service's own session, so the transport-control calls in
        // handleAction arrive at the callback set below.
        mediaSession = new MediaSessionCompat(getApplicationContext(), "jalrerex_podcast");
        mediaController = new MediaControllerCompat(getApplicationContext(), mediaSession.getSessionToken());


        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
        );
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setActive(true);


        // Session callback that receives both the controller calls from handleAction and external
        // media buttons. Fast forward, rewind and rating only call super, so they do not move
        // playback here.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onFastForward() {
                super.onFastForward();
            }

            @Override
            public void onPause() {
                // The button is updated first, and the player is paused only if it is still
                // playing, so a second pause request does no harm.
                super.onPause();
                // Here we tell the notification to show a PLAY button and set its state as not playing
                NotificationCompat.Action action = createAction(R.drawable.ic_podcast_play, "Play", ACTION_PLAY);
                showNotification(action);

                if (getMediaPlayer(PodcastPlayerService.this).isPlaying()) {
                    pauseAudio();

                }
            }

            @Override
            public void onPlay() {
                super.onPlay();
                // The isPlaying check keeps a play request from restarting a player that playAudio
                // has already started.
                NotificationCompat.Action action = createAction(R.drawable.ic_podcast_pause, "Pause", ACTION_PAUSE);
                showNotification(action);
                if (!getMediaPlayer(PodcastPlayerService.this).isPlaying()) {
                    playAudio();
                }
            }

            @Override
            public void onRewind() {
                super.onRewind();
            }

            // While not playing, the target is kept as pendingSeekPosition so the session reports
            // it instead of the player's old position. Republishing with the current state makes
            // the new position visible at once. For example, seeking to 90000 while paused
            // publishes STATE_PAUSED at 90000, and the next STATE_PLAYING update clears the
            // pending value. The long is narrowed to int.
            @Override
            public void onSeekTo(long pos) {
                super.onSeekTo(pos);

                if (getMediaPlayer(PodcastPlayerService.this) != null) {
                    if (!getMediaPlayer(PodcastPlayerService.this).isPlaying()) {
                        setPendingSeekPosition(PodcastPlayerService.this, (int) pos);
                    }

                    getMediaPlayer(PodcastPlayerService.this).seekTo((int) pos);

                    applyPlaybackState(PodcastPlayerService.this, getPlaybackState(PodcastPlayerService.this));
                    boolean isPlaying = getMediaPlayer(PodcastPlayerService.this).isPlaying();
                }
            }

            @Override
            public void onSetRating(RatingCompat rating) {
                super.onSetRating(rating);
            }

            // Skip actions only refresh the notification with a Pause button. No track change
            // happens here.
            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                NotificationCompat.Action action = createAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE);
                showNotification(action);


            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                NotificationCompat.Action action = createAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE);
                showNotification(action);
            }

            // Reached through ACTION_STOP. It stops this service and releases the player through
            // stopAudio.
            @Override
            public void onStop() {
                super.onStop();
                Log.e("Podcast Central", "We swiped it away");
                NotificationManager nManager = (NotificationManager) getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nManager.cancel(1);
                Intent intent = new Intent(getApplicationContext(), PodcastPlayerService.class);
                stopService(intent);
                stopAudio();


            }
        });

    if (sessionManager == null) {
        initSessionManager();
    }
    }
    public final void initSessionManager(){
    }

    /**
     * Releases the player when the service is torn down. stopAudio also deactivates the session
     * and drops the foreground notification.
     */
    @Override
    public void onDestroy() {
        // Service is being removed
        Log.e("Podcast Central", "onDestroy");
        super.onDestroy();
        if (mediaPlayer != null)
            stopAudio();


    }

    /**
     * Focus is requested on every start, including starts from notification buttons, and the
     * result is not checked.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ((AudioManager) getSystemService(AUDIO_SERVICE))
                .requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);



        // Remembers the URL in use before this intent's extras replace it.
        previousUrl = podcastUrl;

        // A missing key makes getString return null, which replaces the default above. A
        // podcastPosition that is not an integer string makes parseInt throw NumberFormatException
        // out of this method.
        if (intent != null && intent.getExtras() != null) {
            postId = intent.getExtras().getString("postId");
            artist = intent.getExtras().getString("groupName");
            podcastTitle  = intent.getExtras().getString("podcastTitle");
            imageUrl = intent.getExtras().getString("groupImg");
            podcastUrl = intent.getExtras().getString("podcastUrl");
            // Where to start, in ms: "0" or the position saved at the last pause.
            pendingSeekPosition = Integer.parseInt(intent.getExtras().getString("podcastPosition", "0"));


        }


        // reset returns the player to its idle state, which is the state setDataSource requires.
        if (previousUrl != podcastUrl) {
            mediaPlayer.reset();
        }

        try {

            // An error from setDataSource or prepareAsync is swallowed, and no prepared callback
            // follows, so the listener that ACTION_PLAY installs never starts playback.
            mediaPlayer.setDataSource(podcastUrl);

        } catch (Throwable e) {

        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Preparation completes later and its callback is delivered on the main looper. That
            // is why handleAction can still attach the prepared listener after this call returns.
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {

        }

        // Published before preparation, so the duration here is whatever the unprepared player
        // reports. onPrepared republishes the metadata with the real duration.
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcastTitle)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, getBitmapFromURL(imageUrl))
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mediaPlayer.getDuration())
                .build());

        // The intent's action chooses play, pause or another control. An intent without an action
        // only loads the episode.
        handleAction(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // All clients have unbound with unbindService()

        mediaSession.release();

        return super.onUnbind(intent);
    }

    /**
     * Actions the session advertises. Play/pause toggle and seek are always included, plus PAUSE
     * while playing or PLAY otherwise.
     */
    public final long getPlaybackActions(){
        long playbackActions = PlaybackStateCompat.ACTION_PLAY_PAUSE |
                PlaybackStateCompat.ACTION_SEEK_TO;

        if (mediaPlayer.isPlaying()) {
            playbackActions |= PlaybackStateCompat.ACTION_PAUSE;
        } else {
            playbackActions |= PlaybackStateCompat.ACTION_PLAY;
        }
        return playbackActions;
    }

    /**
     * Records the position and publishes STATE_PAUSED before pausing the player. It then leaves
     * the foreground but keeps the notification, so the user can swipe it away. The player is
     * paused only if it is playing, and exceptions from a released or unprepared player are
     * dropped.
     */
    public void pauseAudio() {
        pausedPosition = mediaPlayer.getCurrentPosition();
        updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
        stopForeground(false);
        try {
            if (mediaPlayer.isPlaying()) {

                mediaSession.setActive(true);
                mediaPlayer.pause();
            }
        } catch (Throwable e) {

        }
    }
    /**
     * Starts the player, which must already be prepared, and publishes STATE_PLAYING, which also
     * clears any pending seek position. It is reached from onPrepared, from the paused branch of
     * ACTION_PLAY and from onPlay.
     */
    public void playAudio() {
        mediaSession.setActive(true);
        mediaPlayer.start();
        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
    }
    /**
     * Current player position in ms, or -1 when no player exists.
     */
    public long position(){
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }  else {
            return  -1;
        }
    }


    /**
     * Dispatches a start intent's action, comparing it ignoring case. A null intent, or one
     * without an action, does nothing.
     */
    public final void handleAction(Intent intent) {
        if (intent == null || intent.getAction() == null) return;

        String action = intent.getAction();

        if (action.equalsIgnoreCase(ACTION_PLAY)) {



            // A paused player is already prepared and resumes at once. Otherwise playback waits
            // for the asynchronous preparation started in onStartCommand.
            if (paused) {
                mediaController.getTransportControls().play();
                playAudio();
            } else {
                // On preparation the listener seeks to the requested start, plays, then
                // republishes the metadata now that getDuration is valid. For example, a
                // podcastPosition of 45000 starts playback 45 s in, and the STATE_PLAYING update
                // from playAudio then resets the pending position to -1. Each unpaused ACTION_PLAY
                // replaces the previous listener.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        paused = false;
                        mp.seekTo(pendingSeekPosition);

                        getMediaController(PodcastPlayerService.this).getTransportControls().play();
                        playAudio();
                        getMediaSession(PodcastPlayerService.this).setMetadata(new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getArtist(PodcastPlayerService.this))
                                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, getAlbum(PodcastPlayerService.this))
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getPodcastTitle(PodcastPlayerService.this))
                                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, getBitmapFromURL(getImageUrl(PodcastPlayerService.this)))
                                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getMediaPlayer(PodcastPlayerService.this).getDuration())
                                .build());
                    }
                });
            }

        } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
            // The position is read before the pause so that the stored value matches where
            // playback stopped.
            pausedPosition = mediaPlayer.getCurrentPosition();
            // Kept under "podcast_" + postId, where the podcast cards look for a position to resume from.
            getSharedPreferences("The Hub", MODE_PRIVATE).edit().putString("podcast_" + postId, String.valueOf(pausedPosition)).apply();
            // Marks the player as prepared and paused, so the next ACTION_PLAY resumes directly.
            paused = true;

            // Goes to the callback's onPause, which swaps the button to Play. pauseAudio checks
            // isPlaying, so reaching it twice is harmless.
            mediaController.getTransportControls().pause();

            pauseAudio();
        } else if (action.equalsIgnoreCase(ACTION_FAST_FORWARD)) {
            // These forward to session callbacks that only call super, so playback position does
            // not change.
            mediaController.getTransportControls().fastForward();
        } else if (action.equalsIgnoreCase(ACTION_REWIND)) {
            mediaController.getTransportControls().rewind();
        } else if (action.equalsIgnoreCase(ACTION_PREVIOUS)) {
            mediaController.getTransportControls().skipToPrevious();
        } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
            mediaController.getTransportControls().skipToNext();
        } else if (action.equalsIgnoreCase(ACTION_STOP)) {
            Log.e("Podcast Central", "We dismissed this");
            // stop() reaches onStop, which stops the service and calls stopAudio.
            mediaController.getTransportControls().stop();
            stopAudio();

        }
    }

    /**
     * Publishes state, position and actions to the session and stores the state in playbackState.
     * For example, with pendingSeekPosition 30000, a STATE_PAUSED call reports 30000 and keeps it;
     * a STATE_PLAYING call reports 30000 and resets it to -1; later calls report the live
     * position. Speed 1.0 and the elapsedRealtime timestamp let clients extrapolate the position
     * while playing.
     */
    public final void updatePlaybackState(int state) {




        playbackState = state;

        // Use the pending seek position as the playbackPosition, if one is set.
        if (pendingSeekPosition >= 0) {
            playbackPosition = pendingSeekPosition;
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                // Playback has started after the seek; clear the pending seek position.
                pendingSeekPosition = -1;
            }
        } else {
            playbackPosition = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }

        // Create a new playback state builder to set the current playback state.
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        // Set supported actions.
        builder.setActions(getPlaybackActions());
        // Set the current playback position and state.
        builder.setState(state, playbackPosition,  /* playback speed */ 1.0f,
                SystemClock.elapsedRealtime());
        mediaSession.setPlaybackState(builder.build());
    }


    /**
     * Deactivates the session, releases the player and removes the notification together with the
     * foreground state. onCreate is the only place a player is created, so playing again needs a
     * new service instance.
     */
    public void stopAudio() {
        mediaSession.setActive(false);
        mediaPlayer.release();
        stopForeground(true);
    }
    /**
     * Static accessors that let the session callback and the prepared listener reach this
     * instance's fields.
     */
    public static MediaPlayer getMediaPlayer(PodcastPlayerService service){
        return service.mediaPlayer;
    }
    public static MediaSessionCompat getMediaSession(PodcastPlayerService service){
        return service.mediaSession;
    }
    public static MediaControllerCompat getMediaController(PodcastPlayerService service){
        return service.mediaController;
    }
    public static int getPlaybackState(PodcastPlayerService service) {
        return service.playbackState;
    }

    public static void showNotificationFor(PodcastPlayerService podcastPlayerService, NotificationCompat.Action action) {
        podcastPlayerService.showNotification(action);
    }
    public static NotificationCompat.Action buildAction(PodcastPlayerService podcastPlayerService, int icon, String title, String intentAction) {
        return podcastPlayerService.createAction(icon, title, intentAction);
    }

    public static void applyPlaybackState(PodcastPlayerService service, int playbackState) {
        service.updatePlaybackState(playbackState);
    }
    public static void setPendingSeekPosition(PodcastPlayerService service, int seekPosition) {
        service.pendingSeekPosition = seekPosition;
    }

    public static String getArtist(PodcastPlayerService service){
        return service.artist;
    }
    public static String getImageUrl(PodcastPlayerService service){
        return service.imageUrl;
    }
    public static String getAlbum(PodcastPlayerService service){
        return service.album;
    }
    public static String getPodcastTitle(PodcastPlayerService service){
        return service.podcastTitle;
    }


}
