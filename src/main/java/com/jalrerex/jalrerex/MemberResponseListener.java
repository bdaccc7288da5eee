/*
 * Turns the member JSON from LoadMember into the profile header and the button state. The parsed
 * object is stored on the profile, so the click handlers installed here read and write that same
 * memberJson. Follow and subscribe clicks call the profile's update methods with the member id and
 * flip the stored flags locally. A missing key throws JSONException and stops setup at that point:
 * views set earlier keep their values and later buttons get no listener.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the member reply of ActivityMemberProfile.LoadMember: keeps the member in
 * profile.memberJson, fills the header and sets up the follow, subscribe and options buttons.
 * Members cannot follow themselves, so both buttons are hidden on one's own profile.
 */
public class MemberResponseListener implements StringRequestListener {
    public final ActivityMemberProfile profile;

    public MemberResponseListener(ActivityMemberProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(String response) {
        try {
            profile.memberJson = new JSONObject(response);
            // Final so the click handlers below keep the id from this reply.
            final String memberId = profile.memberJson.getString("user_id");
            String memberHandle = profile.memberJson.getString("user_handle");
            // The slug is the handle without its "@".
            String profileSlug = memberHandle.startsWith("@") ? memberHandle.substring(1) : memberHandle;

            // Header
            profile.memberNameView = profile.findViewById(R.id.memberName);
            profile.memberNameView.setText(profile.memberJson.getString("user_name"));
            ((TextView) profile.findViewById(R.id.memberNameCollapsed)).setText(profile.memberJson.getString("user_name"));
            ((TextView) profile.findViewById(R.id.memberHandle)).setText(memberHandle);
            ((TextView) profile.findViewById(R.id.memberPostsCollapsed)).setText(profile.memberJson.getString("user_posts_formatted") + " Posts");
            profile.memberVerifiedIcon = profile.findViewById(R.id.memberVerified);
            // Only "1" shows the badge; any other value hides it.
            if (profile.memberJson.getString("user_verified").equals("1")) {
                profile.memberVerifiedIcon.setVisibility(View.VISIBLE);
            } else {
                profile.memberVerifiedIcon.setVisibility(View.GONE);
            }
            // Loaded with the application context, so Glide does not tie this request to the
            // activity's lifecycle.
            Glide.with(profile.getApplicationContext()).load(profile.memberJson.getString("user_avatar"))
                    .apply(RequestOptions.circleCropTransform()).into((ImageView) profile.findViewById(R.id.memberAvatar));

            // Follow and subscribe: the subscribe button shows only while following.
            if (memberHandle.equals(ActivityMemberProfile.userHandle)) {
                profile.followButton.setVisibility(View.GONE);
                profile.subscribeButton.setVisibility(View.GONE);
            } else {
                if (profile.memberJson.getString("does_follow_member").equals("1")) {
                    profile.followButton.setImageResource(R.drawable.ic_drawer_following);
                    profile.subscribeButton.setVisibility(View.VISIBLE);
                } else {
                    profile.followButton.setImageResource(R.drawable.ic_drawer_follow);
                    profile.subscribeButton.setVisibility(View.GONE);
                }
                // The subscribe icon is set even while the button is hidden, so it is correct once
                // following reveals it.
                if (profile.memberJson.getString("does_subscribe_member").equals("1")) {
                    profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_on);
                } else {
                    profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_off);
                }
            }
            profile.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request toggles on the server; the flags and icons flip here without
                    // waiting for it. Unfollowing also ends the notifications.
                    profile.updateMemberFollow(memberId);
                    try {
                        // put stores an int, and Android's getString coerces it back to "1" or
                        // "0", so this comparison still works on later clicks.
                        if (profile.memberJson.getString("does_follow_member").equals("1")) {
                            profile.memberJson.put("does_follow_member", 0);
                            profile.memberJson.put("does_subscribe_member", 0);
                            profile.followButton.setImageResource(R.drawable.ic_drawer_follow);
                            profile.subscribeButton.setVisibility(View.GONE);
                            // Reset to off so that a later follow, which reveals the button,
                            // matches the cleared flag.
                            profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_off);
                        } else {
                            // does_subscribe_member is left as it is, so after an unfollow it
                            // stays 0.
                            profile.memberJson.put("does_follow_member", 1);
                            profile.followButton.setImageResource(R.drawable.ic_drawer_following);
                            profile.subscribeButton.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // Only logs. The update request above has already been made.
                        e.printStackTrace();
                    }
                }
            });
            profile.subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request goes out first; the flag, toast and icon then reflect the new
                    // state locally.
                    profile.updateMemberSubscribe(memberId);
                    try {
                        if (profile.memberJson.getString("does_subscribe_member").equals("1")) {
                            profile.memberJson.put("does_subscribe_member", 0);
                            Toast.makeText(ActivityMemberProfile.appContext, "Notifications are OFF for this member", Toast.LENGTH_LONG).show();
                            profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_off);
                        } else {
                            profile.memberJson.put("does_subscribe_member", 1);
                            Toast.makeText(ActivityMemberProfile.appContext, "Notifications are ON for this member", Toast.LENGTH_LONG).show();
                            profile.subscribeButton.setImageResource(R.drawable.ic_subscribe_on);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            profile.optionsButton.setOnClickListener(new ProfileSheetActions(this, memberId, profileSlug));
        } catch (JSONException e) {
            // Parse or missing-key failures only log, leaving the profile partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, so on a failed request the header and buttons keep their layout state with no
     * listeners from this class.
     */
    @Override
    public void onError(ANError anError) {
    }
}
