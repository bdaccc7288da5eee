/*
 * Handles a broadcast by reading the stored user token from the "The Hub" preferences and taking a
 * post id from the intent's EXTRA_TEXT. It sends both in a form POST with action "add" to the
 * media download endpoint, and shows a short toast when a response arrives.
 */
package com.jalrerex.jalrerex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class MyReceiver extends BroadcastReceiver {
    public static String userToken;
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    public static String userDetails;

    public SharedPreferences prefs;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The networking library is initialised on every broadcast, before the request below is
        // built.
        AndroidNetworking.initialize(context);
        prefs = context.getSharedPreferences(
                "The Hub", Context.MODE_PRIVATE);
        // An empty string is sent as the user identifier when no token has been stored.
        userToken = prefs.getString("userToken", "");

        // Null when the sender put no EXTRA_TEXT; it is passed on unchecked.
        final String postId = intent.getStringExtra(Intent.EXTRA_TEXT);


        AndroidNetworking.post("https://api.example/api/v2/post/media/download")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("postId", postId)
                .addBodyParameter("action", "add")
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {


                Toast.makeText(context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();


            }

            // Errors are not reported, so only a successful response produces the toast.
            @Override
            public void onError(ANError anError) {
            }
        });
    }
}
