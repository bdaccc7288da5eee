/*
 * Signs a member out as soon as this screen opens. onCreate reads the stored registration ID,
 * clears the "The Hub" preferences, posts a logout request with the app secret,
 * ActivityMain.userToken and that ID, then starts ActivityGuest and finishes. The request is
 * queued by the networking library, so the guest screen opens without waiting for the server's
 * reply.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ActivityLogout extends AppCompatActivity {

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Static and null until the first onCreate assigns it.
     */
    public static SharedPreferences hubPreferences;
    public String registrationId;
    public final String PROPERTY_REG_ID = "registration_id";

    public final SharedPreferences getGuestPreferences(Context context) {
        return getSharedPreferences(ActivityGuest.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Reads the file named after ActivityGuest and returns "" when no ID is stored.
     */
    public final String getRegistrationId(Context context) {
        final String registrationId = getGuestPreferences(context).getString("registration_id", "");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    /**
     * The token is read from ActivityMain when the call is made, and an empty regId is still sent
     * as is.
     */
    public static void LogoutMember(String regId) {

        AndroidNetworking.post("https://service.example/api/v2/post/logout")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMain.userToken)
                .addBodyParameter("regId", regId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // The response is not used
                        String apiResponse = new String(response);
                    }

                    // Failures are dropped, so the local logout goes ahead even when the server
                    // call fails.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // This allows the device to initialise for network work to be used
        AndroidNetworking.initialize(getApplicationContext());
        // Lifts all StrictMode thread checks for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // This pulls the Registration ID from device storage
        registrationId = getRegistrationId(ActivityLogout.this);

        // Clear the stored preferences
        hubPreferences = getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        // commit writes synchronously, so the clear is saved before the next screen starts.
        hubPreferences.edit().clear().commit();

        // Log the member out on the server
        LogoutMember(registrationId);

        // And, finally, take them to the ActivityGuest
        Intent nextActivity = new Intent(ActivityLogout.this, ActivityGuest.class);
        startActivity(nextActivity);

        // Finally, we destroy this activity
        finish();
    }
}
