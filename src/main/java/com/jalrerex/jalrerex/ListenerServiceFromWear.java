/*
 * Opens a phone activity when a paired wearable sends a message. The path selects a status or
 * group screen, and the payload bytes become the id passed as an extra. Any other path is ignored.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class ListenerServiceFromWear extends WearableListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        if (messageEvent.getPath().equals("/thehubwear")) {
            // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
            final String message = new String(messageEvent.getData());

            Intent startIntent = new Intent(this, ActivityStatusItem.class);
            startIntent.putExtra("statusId", message);
            // NEW_TASK is required to start an activity from a service. CLEAR_TASK replaces any
            // existing task with the opened screen.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(startIntent);
        } else if(messageEvent.getPath().equals("/group")){
            final String group = new String(messageEvent.getData());
            Intent startIntent = new Intent(this, ActivityGroupProfile.class);
            startIntent.putExtra("groupId", group);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(startIntent);
        }
    }

}
