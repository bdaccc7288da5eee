/*
 * Shows a five-slide tutorial, and when it is finished or skipped, opens ActivityMain and closes
 * itself. While the slides are up, onCreate asks Firebase Messaging for the device token and hands
 * it to sendRegistrationId. That method posts the token, the stored userToken and an identifier
 * from getDeviceId to the backend, but only when userDetails is already stored in the "The Hub"
 * preferences. The token arrives in an asynchronous callback, so registration may finish after the
 * user has left the slides.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

public class ActivityIntro extends AppIntro2 {
    private SharedPreferences prefs;
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        final Intent introIntent = new Intent(this, ActivityMain.class);
        startActivity(introIntent);
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        final Intent introIntent = new Intent(this, ActivityMain.class);
        startActivity(introIntent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("The Hub", "We show tutorial now??");
        // setDepthAnimation sets the slide transition before any slides are added.
        setDepthAnimation();
        int slide1Colour = Color.parseColor("#833a88");
        int slide2Colour = Color.parseColor("#c8c8b9");
        int slide3Colour = Color.parseColor("#3e82ac");
        int slide4Colour = Color.parseColor("#bc3d3d");
        int slide5Colour = Color.parseColor("#23a9b1");
        // Slides appear in the order they are added here, each with its own background colour.
        addSlide(AppIntroFragment.newInstance("Follow Groups", "Follow groups nearby or that you are interested in and receive notifications of new content as soon as it's posted.", R.drawable.tour_groups, slide1Colour));
        addSlide(AppIntroFragment.newInstance("Find Articles", "Browse & read articles from over 400 political groups around Scotland", R.drawable.tour_timeline, slide2Colour));
        addSlide(AppIntroFragment.newInstance("Attend Events", "Find events around your area, get directions & up-to-date weather information", R.drawable.tour_events, slide3Colour));
        addSlide(AppIntroFragment.newInstance("Be The Media", "Create and watch livestreams & videos, listen to podcasts, directly in the app. We'll tell you when they go live", R.drawable.tour_media, slide4Colour));
        addSlide(AppIntroFragment.newInstance("Share With The World", "Found something interesting? Use our intelligent Tap to Share feature to share on other Social Media platforms", R.drawable.tour_share, slide5Colour));
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        Log.e("The Hub","Initial firebase setup");
                        // When the token request fails, nothing is sent and this code makes no
                        // retry.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String registrationId = task.getResult();
                        sendRegistrationId(registrationId);
                    }
                });
    }
    private void sendRegistrationId(String registrationId) {
        // Send the registration ID to the backend, only once user details are stored
        prefs = getSharedPreferences("The Hub",MODE_PRIVATE);
        String checkDetails = prefs.getString("userDetails","");
        if(!checkDetails.isEmpty()) {
            String deviceID = getDeviceId(getApplicationContext());
            Log.e("The Hub",deviceID);
            Log.e("The Hub","Sending to backend...");
            prefs = getSharedPreferences("The Hub",MODE_PRIVATE);
            // All values go into the query string, and the POST carries no body parameters. A
            // missing userToken is sent as an empty value.
            AndroidNetworking.post("https://api.example/api/v2/gcm/register.php?regId=" + registrationId + "&userIdentifier=" + prefs.getString("userToken","") + "&appSecret=APP_SECRET_PLACEHOLDER&deviceId=" + deviceID )
                .setPriority(Priority.MEDIUM).build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    // The response content is only logged as finished and is not inspected.
                    Log.e("The Hub","Finished sending to backend");
                }
                @Override
                public void onError(ANError error) {
                }
            });
        }
    }
    /**
     * Builds a repeatable identifier from build properties. The prefix "35" is followed by one
     * digit per Build field, each being that field's length mod 10; for example, a BOARD of
     * "goldfish" adds 8. The hashCodes of that string and of the serial become the two long halves
     * of a UUID, so the same build fields and serial always give the same string.
     */
    public String getDeviceId(Context ctx) {
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +

                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +

                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +

                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +

                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +

                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); //13 digits
        String serial = null;
        try {
            // On Android O and later, getSerial is called only when READ_PHONE_STATE is granted;
            // otherwise, and on older versions, Build.SERIAL is read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
            } else {
                serial = Build.SERIAL;
            }
            // If reading the serial throws, or the serial is null so hashCode throws, the catch
            // substitutes "serial" and the UUID is built again below.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
