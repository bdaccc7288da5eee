/*
 * Sends a composed status post to the server from a foreground service. onStartCommand copies the
 * user's saved values from the "The Hub" preferences and the post fields from the intent extras
 * into static fields. showForegroundNotification then shows an ongoing custom notification and
 * calls PostStatus, which sends those fields as form parameters. A response stops the service
 * after showing a toast and clearing the saved attachment; an error resends straight away until
 * the attempt limit is reached. Because the fields are static, every send reads whatever the most
 * recent start wrote.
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
import android.util.Log;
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

public class PostStatusNotify extends Service {

    /**
     * Captured at construction; the response callback uses it for the inflater, the toast and the
     * preferences.
     */
    public Context context = this;
    public final String serviceName = "NotificationService";
    public Notification notification;
    public String channelId = "jalrerex_upload";


    /**
     * Post data held in static fields. onCreate and onStartCommand fill them, and PostStatus reads
     * them when it builds each request, retries included.
     */
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    public static String userToken;
    public static String userDetails;
    public static String attachImage;
    public static String sidebar_attach_file;
    public static String fileMime;
    public static String sidebarContent;
    public static String postMeta;
    public static String quoteTitle;
    public static String quoteDesc;
    public static String quoteLink;
    public static String quoteImage;
    public static String sidebarHasAttach;
    public static String scheduleConfirm;
    public static String pollConfirm;
    public static String campaignConfirm;
    public static String accountIdInfo;
    public static String scheduleDateJSON;
    public static String scheduleTimeJSON;
    public static String sidebarPollOptionOneJSON;
    public static String sidebarPollOptionTwoJSON;
    public static String sidebarPollOptionThreeJSON;
    public static String sidebarPollOptionFourJSON;
    public static String sidebarPollDateJSON;
    public static String sidebarPollTimeJSON;
    public static String campaignTitleJSON;
    public static String campaignEmailJSON;
    public static String campaignAmountJSON;
    public static String campaignEndDateJSON;
    public static String campaignEndTimeJSON;

    public PendingIntent contentIntent;
    /**
     * Number of resends after failures for the current start; onStartCommand resets it to 0.
     */
    private static final int MAX_POST_ATTEMPTS = 3;
    private int postAttempts = 0;

    /**
     * Sends one asynchronous form POST built from the static fields and handles the outcome in the
     * listener. The attachment parameter sends attachImage, which comes from the saved preference
     * and not from an extra.
     */
    public void PostStatus() {
        AndroidNetworking.post("https://app-server.example/api/v2/post/status")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("sidebar_content", sidebarContent)
                .addBodyParameter("postMeta", postMeta)
                .addBodyParameter("quoteTitle", quoteTitle)
                .addBodyParameter("quoteDesc", quoteDesc)
                .addBodyParameter("quoteLink", quoteLink)
                .addBodyParameter("quoteImage", quoteImage)
                .addBodyParameter("sidebar_has_attach", sidebarHasAttach)
                .addBodyParameter("scheduleConfirm", scheduleConfirm)
                .addBodyParameter("pollConfirm", pollConfirm)
                .addBodyParameter("campaignConfirm", campaignConfirm)
                .addBodyParameter("accountId", accountIdInfo)
                .addBodyParameter("sidebar_attach_file", attachImage)
                .addBodyParameter("fileMime", fileMime)
                .addBodyParameter("scheduleDate", scheduleDateJSON)
                .addBodyParameter("scheduleTime", scheduleTimeJSON)
                .addBodyParameter("sidebarPollOptionOne", sidebarPollOptionOneJSON)
                .addBodyParameter("sidebarPollOptionTwo", sidebarPollOptionTwoJSON)
                .addBodyParameter("sidebarPollOptionThree", sidebarPollOptionThreeJSON)
                .addBodyParameter("sidebarPollOptionFour", sidebarPollOptionFourJSON)
                .addBodyParameter("sidebarPollDate", sidebarPollDateJSON)
                .addBodyParameter("sidebarPollTime", sidebarPollTimeJSON)
                .addBodyParameter("campaignTitle", campaignTitleJSON)
                .addBodyParameter("campaignEmail", campaignEmailJSON)
                .addBodyParameter("campaignAmount", campaignAmountJSON)
                .addBodyParameter("campaignEndDate", campaignEndDateJSON)
                .addBodyParameter("campaignEndTime", campaignEndTimeJSON)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {


                        // Any response that reaches onResponse counts as success, and the body is
                        // not inspected. The custom toast layout is shown near the top of the
                        // screen, 250 px down.
                        String str = new String(response);
                        LayoutInflater inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View toastLayout = inflater.inflate(R.layout.toast, null);
                        Toast toast = new Toast(context);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 250);
                        toast.setView(toastLayout);
                        toast.show();
                        // Clears the saved attachment with a synchronous commit, so the next post
                        // started does not send it again.
                        SharedPreferences prefs = context.getSharedPreferences(
                                "The Hub", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = prefs.edit();
                        ed.putString("sidebar_attach_file", "");
                        ed.commit();


                        Intent intent = new Intent(PostStatusNotify.this.getBaseContext(), PostStatusNotify.class);
                        PendingIntent pendingIntent = PendingIntent.getService(
                                PostStatusNotify.this.getBaseContext(),
                                0,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE
                        );
                        // Removes the upload notification and stops the service, so the sent post
                        // is not redelivered.
                        stopForeground(true);
                        stopSelf();


                    }

                    @Override
                    public void onError(ANError error) {
                        // With MAX_POST_ATTEMPTS at 3, failures one to three raise postAttempts to
                        // 1, 2 and 3 and each resends. The fourth failure finds 3 < 3 false, so at
                        // most four requests go out per start.
                        Log.e("Podcast Central", error.getErrorDetail());


                        // Sends again straight away, up to MAX_POST_ATTEMPTS times. A start arriving
                        // in between changes the values the retry sends.
                        if (postAttempts < MAX_POST_ATTEMPTS) {
                            postAttempts++;
                            Toast.makeText(getApplicationContext(), "There was an error sending your post. Trying again...", Toast.LENGTH_SHORT).show();
                            PostStatus();
                        } else {
                            // After the last failed attempt, removes the upload notification and
                            // the foreground state.
                            stopForeground(true);
                        }

                    }
                });

    }
    /**
     * Promotes the service to the foreground with the poststatus layout and only then starts the
     * upload, so the request runs while the service is in the foreground. Every start calls this,
     * so a new start sends again even while an earlier request may still be in flight.
     */
    public final void showForegroundNotification(){

        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.poststatus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(this, channelId)
                    .setSound(null)
                    .setVibrate(null)
                    .setContentIntent(contentIntent).build();
            // Assigning contentView, flags and icon on the built Notification overrides what the
            // builder set. flags is replaced outright, leaving only FLAG_ONGOING_EVENT.
            notification.contentView = rv;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.ic_notify_alt;
        } else {
            notification = new NotificationCompat.Builder(this, channelId)
                    .setSound(null)
                    .setVibrate(null)
                    .setContentIntent(contentIntent).build();
            notification.contentView = rv;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.ic_notify_alt;

        }

        // A fixed id, so each start replaces the same notification.
        int notifyID = 8004130;
        startForeground(notifyID, notification);


        PostStatus();


    }
    /**
     * Loads the saved user values once per instance. onStartCommand reloads them whenever an
     * intent has extras, which picks up changes made since.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = getSharedPreferences(
                "The Hub", Context.MODE_PRIVATE);
        userName = prefs.getString("userName", "");
        userAvatar = prefs.getString("userAvatar", "");
        userHandle = prefs.getString("userHandle", "");
        userHeader = prefs.getString("userHeader", "");
        userToken = prefs.getString("userToken", "");
        userDetails = prefs.getString("userDetails", "");
        sidebar_attach_file = prefs.getString("sidebar_attach_file", "");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requires a non-null intent. Extras are optional: without them, the static values from the
     * previous start are sent again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent.getExtras() != null) {
            SharedPreferences prefs = getSharedPreferences(
                    "The Hub", Context.MODE_PRIVATE);
            userName = prefs.getString("userName", "");
            userAvatar = prefs.getString("userAvatar", "");
            userHandle = prefs.getString("userHandle", "");
            userHeader = prefs.getString("userHeader", "");
            userToken = prefs.getString("userToken", "");
            userDetails = prefs.getString("userDetails", "");
            sidebar_attach_file = prefs.getString("sidebar_attach_file", "");

            fileMime = intent.getExtras().getString("fileMime");
            sidebarContent = intent.getExtras().getString("sidebar_content");
            postMeta = intent.getExtras().getString("postMeta");
            quoteTitle = intent.getExtras().getString("quoteTitle");
            quoteDesc = intent.getExtras().getString("quoteDesc");
            quoteLink = intent.getExtras().getString("quoteLink");
            quoteImage = intent.getExtras().getString("quoteImage");
            sidebarHasAttach = intent.getExtras().getString("sidebar_has_attach");
            scheduleConfirm = intent.getExtras().getString("scheduleConfirm");
            pollConfirm = intent.getExtras().getString("pollConfirm");
            campaignConfirm = intent.getExtras().getString("campaignConfirm");
            accountIdInfo = intent.getExtras().getString("accountId");
            // The attachment comes from the preferences rather than the extras, and the success
            // path clears that preference.
            attachImage = sidebar_attach_file;
            Log.e("Podcast Central attachImage", "Attach is " + sidebar_attach_file);
            scheduleDateJSON = intent.getExtras().getString("scheduleDate");
            scheduleTimeJSON = intent.getExtras().getString("scheduleTime");
            sidebarPollOptionOneJSON = intent.getExtras().getString("sidebarPollOptionOne");
            sidebarPollOptionTwoJSON = intent.getExtras().getString("sidebarPollOptionTwo");
            sidebarPollOptionThreeJSON = intent.getExtras().getString("sidebarPollOptionThree");
            sidebarPollOptionFourJSON = intent.getExtras().getString("sidebarPollOptionFour");
            sidebarPollDateJSON = intent.getExtras().getString("sidebarPollDate");
            sidebarPollTimeJSON = intent.getExtras().getString("sidebarPollTime");
            campaignTitleJSON = intent.getExtras().getString("campaignTitle");
            campaignEmailJSON = intent.getExtras().getString("campaignEmail");
            campaignAmountJSON = intent.getExtras().getString("campaignAmount");
            campaignEndDateJSON = intent.getExtras().getString("campaignEndDate");
            campaignEndTimeJSON = intent.getExtras().getString("campaignEndTime");






        }
        // Runs on every start. Under START_REDELIVER_INTENT a restart before the service stops
        // redelivers the last intent, which sends that post again.
        postAttempts = 0;
        showForegroundNotification();

        // If we get killed, after returning from here, restart
        return START_REDELIVER_INTENT;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }
}
