/*
 * Shares a timeline post when a broadcast arrives. onReceive reads the stored user token and the
 * post id from the intent's EXTRA_TEXT, then posts both to the share endpoint without waiting for
 * the reply.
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

public class ShareReceiver extends BroadcastReceiver {

    public static String userName, userAvatar, userHandle, userHeader, userToken, userDetails;
    public SharedPreferences preferences;

    @Override
    public void onReceive(final Context context, Intent intent) {
        AndroidNetworking.initialize(context);
        preferences = context.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        userToken = preferences.getString("userToken", "");
        String postId = intent.getStringExtra(Intent.EXTRA_TEXT);
        AndroidNetworking.post("https://portal.example/api/v2/post/timeline/share")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("postId", postId)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Uses the context passed to onReceive. Only a successful response shows
                        // this toast.
                        Toast.makeText(context,"Status Has Been Shared",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

}
