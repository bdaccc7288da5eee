/*
 * Toggles notifications for a group: a click sends the subscribe update for the id shown in the
 * text view, then flips the local does_subscribe_group flag, shows a toast and swaps the button
 * icon.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;

public class SubscribeClickListener implements View.OnClickListener {
    private final GroupOptionsHandler handler;
    private final TextView groupIdView;

    public SubscribeClickListener(GroupOptionsHandler handler, TextView groupIdView) {
        this.handler = handler;
        this.groupIdView = groupIdView;
    }

    @Override
    public void onClick(View v) {
        handler.profile.updateGroupSubscribe(groupIdView.getText().toString());

        try {
            // The flag is flipped locally without waiting for the request's result; the ints
            // stored here read back through getString as "0" or "1", so repeated clicks alternate.
            if (handler.profile.groupJson.getString("does_subscribe_group").equals("1")) {
                handler.profile.groupJson.put("does_subscribe_group", 0);
                Toast.makeText(ActivityGroupProfile.context, "Notifications are OFF for this group", Toast.LENGTH_LONG).show();
                handler.profile.subscribeButton.setImageResource (R.drawable.ic_subscribe_off);

            } else {
                handler.profile.groupJson.put("does_subscribe_group", 1);
                Toast.makeText(ActivityGroupProfile.context, "Notifications are ON for this group", Toast.LENGTH_LONG).show();
                handler.profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_on);


            }
        } catch (JSONException e) {
            // A missing flag leaves the icon and flag unchanged, although the update request has
            // already been sent.
            e.printStackTrace();
        }
    }
}
