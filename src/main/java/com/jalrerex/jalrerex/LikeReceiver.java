/*
 * Handles the notification's Like button by posting the broadcast's item id, together with the
 * stored user token, to the timeline-like endpoint. A short toast confirms success; failures are
 * silent.
 */
package com.jalrerex.jalrerex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class LikeReceiver extends BroadcastReceiver {
    public SharedPreferences preferences;

    public static String userAvatar;
    public static String userHeader;
    public static String userName;
    public static String userDetails;
    public static String userHandle;
    public static String userToken;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The networking library is initialised with this receiver's context before the request is
        // built.
        AndroidNetworking.initialize(context);
        preferences = context.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        // Read fresh on each broadcast. It is an empty string when no token is stored.
        userToken = preferences.getString("userToken","");

        // The post id arrives in EXTRA_TEXT, the same extra that GcmIntentService puts on the Like
        // action.
        String post = intent.getStringExtra(Intent.EXTRA_TEXT);
        AndroidNetworking.post("https://social.example/api/v2/post/timeline/like")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("postId", post)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(@NonNull String response) {
                        Toast.makeText(context,"Status Has Been Liked",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }
}
