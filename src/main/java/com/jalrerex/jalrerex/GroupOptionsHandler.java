/*
 * Listens for the group profile reply. onResponse parses it into profile.groupJson, which the
 * follow listener reads and rewrites on every tap. It then hands the group id, the hidden id view,
 * the slug and the coordinates to the subscribe and options listeners. LoadShoutcast is called
 * after the try, so it runs even when a field is missing. onError does nothing, leaving the screen
 * as it was.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the group reply of ActivityGroupProfile.LoadGroup: keeps the group in profile.groupJson,
 * fills the header and the hidden groupId view, sets up the follow, subscribe and options buttons,
 * then asks for the group's shoutcast.
 */
public class GroupOptionsHandler implements StringRequestListener {
    /**
     * followButton, subscribeButton and optionsButton are taken from this activity as they are,
     * not looked up here.
     */
    public final ActivityGroupProfile profile;

    public GroupOptionsHandler(ActivityGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(String response) {
        try {
            profile.groupJson = new JSONObject(response);
            // Any missing key throws JSONException and skips the rest of the setup, including the
            // listeners, but not the shoutcast load.
            final String groupId = profile.groupJson.getString("group_id");
            String groupHandle = profile.groupJson.getString("group_handle");
            // The slug is the handle without its "+".
            String groupSlug = groupHandle.startsWith("+") ? groupHandle.substring(1) : groupHandle;

            // Hidden view the subscribe, mute and report listeners read the group id from.
            final TextView groupIdView = profile.findViewById(R.id.groupId);
            groupIdView.setText(groupId);

            // Header
            profile.verifiedState = profile.groupJson.getString("group_verified");
            // Compared as a string: only "1" shows the badge.
            if (profile.verifiedState.equals("1")) {
                ((ImageView) profile.findViewById(R.id.groupVerified)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) profile.findViewById(R.id.groupVerified)).setVisibility(View.GONE);
            }
            ((TextView) profile.findViewById(R.id.groupName)).setText(profile.groupJson.getString("group_name"));
            ((TextView) profile.findViewById(R.id.groupNameCollapsed)).setText(profile.groupJson.getString("group_name"));
            ((TextView) profile.findViewById(R.id.groupHandle)).setText(groupHandle);
            ((TextView) profile.findViewById(R.id.groupPostsCollapsed)).setText(profile.groupJson.getString("group_followers_formatted") + " Followers");
            // Stored in profile.avatarImage before Glide loads the circle-cropped avatar into it.
            profile.avatarImage = profile.findViewById(R.id.groupAvatar);
            // Uses the application context, so the load is not tied to the activity's lifecycle.
            Glide.with(profile.getApplicationContext()).load(profile.groupJson.getString("group_avatar"))
                    .apply(RequestOptions.circleCropTransform()).into(profile.avatarImage);

            // Follow and subscribe: the subscribe button shows only while following.
            if (profile.groupJson.getString("does_follow_group").equals("1")) {
                profile.followButton.setImageResource(R.drawable.ic_drawer_following);
                profile.subscribeButton.setVisibility(View.VISIBLE);
            } else {
                profile.followButton.setImageResource(R.drawable.ic_drawer_follow);
                profile.subscribeButton.setVisibility(View.GONE);
            }
            // Read whether or not the user follows, so the subscribe icon is set even while the
            // button is hidden.
            if (profile.groupJson.getString("does_subscribe_group").equals("1")) {
                profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_on);
            } else {
                profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_off);
            }
            // The listener reads groupJson at tap time, so each tap sees the state written by the
            // previous one.
            profile.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request toggles on the server; the flags and icons flip here without
                    // waiting for it. Unfollowing also ends the notifications.
                    profile.updateGroupFollow(groupIdView.getText().toString());
                    try {
                        if (profile.groupJson.getString("does_follow_group").equals("1")) {
                            // Puts the integer 0, which getString later returns as "0", so the
                            // next tap takes the follow branch.
                            profile.groupJson.put("does_follow_group", 0);
                            profile.groupJson.put("does_subscribe_group", 0);
                            profile.followButton.setImageResource(R.drawable.ic_drawer_follow);
                            profile.subscribeButton.setVisibility(View.GONE);
                            profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_off);
                        } else {
                            // does_subscribe_group and the subscribe icon are left unchanged, so
                            // after an unfollow the button reappears in its off state.
                            profile.groupJson.put("does_follow_group", 1);
                            profile.followButton.setImageResource(R.drawable.ic_drawer_following);
                            profile.subscribeButton.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            profile.subscribeButton.setOnClickListener(new SubscribeClickListener(this, groupIdView));
            // group_lat and group_lng are read here, so if either is missing the options button
            // gets no listener.
            profile.optionsButton.setOnClickListener(new BottomSheetOptions(this, groupId, groupIdView, groupSlug,
                    profile.groupJson.getString("group_lat"), profile.groupJson.getString("group_lng")));
        } catch (JSONException e) {
            // Only logs. Views set before the failing key keep their new values, and the rest keep
            // their old ones.
            e.printStackTrace();
        }

        // The radio item of the menu shows once the shoutcast reply names a stream.
        profile.LoadShoutcast();
    }

    @Override
    public void onError(ANError anError) {
    }
}
