// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (the real SDK needs
// the google-services values and Google's servers). getToken() answers through the real gms Task with a token
// made once on this device and kept in SharedPreferences; the task completes on the main thread.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging";
    private static final String TOKEN_KEY = "token";
    private static FirebaseMessaging instance;

    /**
     * Needs no FirebaseApp here; the real getInstance throws IllegalStateException when none is
     * initialized.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(deviceToken(application()));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static synchronized String deviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN_KEY, null);
        if (token == null) {
            // Never replaced or deleted here, while the real SDK can rotate the token and has
            // deleteToken().
            token = UUID.randomUUID().toString();
            prefs.edit().putString(TOKEN_KEY, token).apply();
        }
        return token;
    }

    /** getInstance() takes no Context (as in the real SDK), so the running application is looked up. */
    private static Context application() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
