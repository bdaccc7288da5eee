/*
 * A foreground service posts a reply to a status over HTTP and retries if the request fails.
 * onStartCommand reloads user fields from the "The Hub" preferences and copies the reply content
 * from the intent extras. It then resets the retry counter and calls startForegroundNotification,
 * which shows an ongoing notification and starts ReplyStatus. On success the attachment state and
 * the stored attachment path are cleared, a custom toast is shown and the service stops. All
 * request data lives in static fields, so the values stay set across service instances in the same
 * process.
 */
package com.jalrerex.jalrerex;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class ReplyStatusNotify extends Service {
    public final String tag = "NotificationService";
    public String channelId = "jalrerex_upload";
    public Notification notification;
    public PendingIntent contentIntent;
    public Context context = this;

    public static String userName, userAvatar, userHandle, userHeader, userToken, userDetails;
    public static String staticStatusId;
    public static String sidebar_attach_file;
    public static String fileMime, statusId, sidebarContent, postMeta, sidebarHasAttach, replyId;
    public static String imageAttachment;
    /**
     * Retries allowed after the first send. onError checks before it increments, so attempts 0, 1
     * and 2 each trigger a resend, and at 3 it gives up: at most four requests in total.
     */
    private static final int MAX_REPLY_ATTEMPTS = 3;
    /**
     * Kept per instance and reset in onStartCommand, so each start gets a fresh retry budget.
     */
    private int replyAttempts = 0;

    public ReplyStatusNotify() {
    }

    /**
     * Sends every reply value as a form body parameter, read from the static fields, so
     * onStartCommand must fill them before this runs. The result arrives asynchronously in the
     * listener below.
     */
    public void ReplyStatus() {
        AndroidNetworking.post("https://portal.example/api/v2/post/reply")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("sidebar_content", sidebarContent)
                .addBodyParameter("postMeta", postMeta)
                .addBodyParameter("sidebar_has_attach", sidebarHasAttach)
                .addBodyParameter("sidebar_attach_file", imageAttachment)
                .addBodyParameter("fileMime", fileMime)
                .addBodyParameter("statusId", statusId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Clears the attachment statics, so a later start without extras does not
                        // send this file again.
                        imageAttachment = null;
                        sidebarHasAttach = null;
                        fileMime = null;
                        sidebar_attach_file = null;

                        // The raw response body is kept as the id of the new reply.
                        replyId = new String(response);
                        // Inflates the custom toast layout and shows it near the top, offset 250
                        // pixels down.
                        LayoutInflater inflater = ( LayoutInflater ) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.toast, null);
                        Toast toast = new Toast(context);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 250);
                        toast.setView(layout);
                        toast.show();
                        SharedPreferences statusUpdate = context.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = statusUpdate.edit();
                        // Stores an empty path, so the next onCreate or onStartCommand reads ""
                        // into sidebar_attach_file and from there into imageAttachment.
                        editor.putString("sidebar_attach_file","");
                        editor.commit();
                        Intent stupIntent = new Intent(getBaseContext(), ReplyStatusNotify.class);
                        PendingIntent.getService(getBaseContext(), 0, stupIntent, PendingIntent.FLAG_IMMUTABLE);
                        // Once the server has answered, the ongoing notification is removed and
                        // the service ends.
                        stopForeground(true);
                        stopSelf();
                        staticStatusId.equals(statusId);
                    }
                    @Override
                    public void onError(ANError anError) {
                        if (replyAttempts < MAX_REPLY_ATTEMPTS) {
                            replyAttempts++;
                            Toast.makeText(getApplicationContext(), "There was an error sending your post. Trying again...",Toast.LENGTH_SHORT).show();
                            // Resends with the same static values; each call registers a new
                            // listener.
                            ReplyStatus();
                        } else {
                            // When the retry budget is spent, the ongoing notification is dropped.
                            stopForeground(true);
                        }
                    }
                });
    }

    /**
     * Called from onStartCommand after the statics are set; it shows the notification first and
     * then starts the upload.
     */
    public final void startForegroundNotification() {
        RemoteViews myRemoteView = new RemoteViews(this.getPackageName(), R.layout.poststatus);

        // Both branches build the same notification. The custom RemoteViews replaces its content
        // view, and FLAG_ONGOING_EVENT keeps the user from swiping it away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification  = new NotificationCompat.Builder(this, channelId)
                    .setSound(null)
                    .setVibrate(null)
                    .setContentIntent(contentIntent)
                    .build();
            notification.contentView = myRemoteView;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.ic_notify_alt;
        } else {
            notification = new NotificationCompat.Builder(this, channelId)
                    .setSound(null)
                    .setVibrate(null)
                    .setContentIntent(contentIntent)
                    .build();
            notification.contentView = myRemoteView;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.ic_notify_alt;
        }
        // Promotes the service to the foreground under this fixed id before the network call
        // begins, so the upload runs while the notification is visible.
        startForeground(8004130, notification);
        ReplyStatus();
    }

    @Override
    public void onCreate() {
        // Preloads the user fields once each time a service instance is created.
        super.onCreate();
        SharedPreferences getUserData = getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        userName = getUserData.getString("userName", "");
        userAvatar = getUserData.getString("userAvatar","");
        userHandle = getUserData.getString("userHandle","");
        userHeader = getUserData.getString("userHeader","");
        userToken = getUserData.getString("userToken","");
        userDetails = getUserData.getString("userDetails","");
        staticStatusId = getUserData.getString("statusId", "");
        sidebar_attach_file = getUserData.getString("sidebar_attach_file", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a start with extras refreshes the fields; otherwise the static values from the
        // previous run are reused.
        if (intent.getExtras() != null) {
            SharedPreferences getUserData = getSharedPreferences("The Hub", Context.MODE_PRIVATE);
            userName = getUserData.getString("userName", "");
            userAvatar = getUserData.getString("userAvatar", "");
            userHandle = getUserData.getString("userHandle", "");
            userHeader = getUserData.getString("userHeader", "");
            userToken = getUserData.getString("userToken", "");
            userDetails = getUserData.getString("userDetails", "");
            staticStatusId = getUserData.getString("statusId", "");
            sidebar_attach_file = getUserData.getString("sidebar_attach_file", "");

            fileMime = intent.getExtras().getString("fileMime");
            statusId = intent.getExtras().getString("statusId");
            sidebarContent = intent.getExtras().getString("sidebar_content");
            postMeta = intent.getExtras().getString("postMeta");
            sidebarHasAttach = intent.getExtras().getString("sidebar_has_attach");
            // The attachment comes from the stored preference, not from an extra. After a
            // successful reply that preference is "", so imageAttachment becomes "".
            imageAttachment = sidebar_attach_file;
        }
        replyAttempts = 0;
        startForegroundNotification();
        // If the process is killed, the system restarts the service with the last intent, so the
        // extras are read again and the reply is resent.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

}
