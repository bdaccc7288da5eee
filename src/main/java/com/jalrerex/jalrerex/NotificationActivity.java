/*
 * Short-lived activity that serves as the target of a notification action. The PendingIntent from
 * getDismissIntent carries a notification id, and onCreate cancels that notification and then
 * finishes at once. Before that, users with no saved details are sent to ActivityGuest. Otherwise
 * the saved profile strings are copied from the "The Hub" preferences into the static fields.
 */
package com.jalrerex.jalrerex;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class NotificationActivity extends Activity {

    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    public static String userToken;
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    public static String userDetails;

    public SharedPreferences prefs;


    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // NEW_TASK allows the start from outside an activity context; CLEAR_TASK clears any
        // existing task for this activity first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        // With request code 0 and FLAG_CANCEL_CURRENT, each call cancels the previous pending
        // intent, so only the latest notification id stays usable.
        PendingIntent dismissIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return dismissIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefs = getSharedPreferences(
                "The Hub", Context.MODE_PRIVATE);
        // An empty userDetails value is treated as no signed-in user.
        if (prefs.getString("userDetails", "").isEmpty()){
            startActivity(new Intent(this, ActivityGuest.class));
            this.finish();
        }else{

            userName = prefs.getString("userName", "");
            userAvatar = prefs.getString("userAvatar", "");
            userHandle = prefs.getString("userHandle", "");
            userHeader = prefs.getString("userHeader", "");
            userToken = prefs.getString("userToken", "");
            userDetails = prefs.getString("userDetails", "");

        }
        // Reached on both branches, so even on the guest path the notification below is still
        // cancelled.
        super.onCreate(savedInstanceState);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // -1 is the default when the intent carries no id extra.
        notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));

        this.finish();
    }
}
