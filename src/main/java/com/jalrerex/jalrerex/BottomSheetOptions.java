/*
 * Builds and shows a new group options sheet on every press. The group reply, preferences and
 * verified state, reached through handler.profile, decide which rows appear and how the mute and
 * verify rows are labelled. Each row gets its own click listener, which receives this object and,
 * in most cases, the dialog so it can close the sheet. A PeekHeightLayoutListener is given the
 * basic-options layout and the sheet's behavior.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Options button of a group profile: opens the group options sheet. Its rows are handled by the
 * group listeners, which read the group from here. Edit, members, verify and delete are shown
 * only when the reply's "admin_options" is "1".
 */
public class BottomSheetOptions implements View.OnClickListener {
    public final GroupOptionsHandler handler;
    /**
     * The id, its text view and the slug are not read in onClick. The row listeners receive them
     * through this object.
     */
    public final String groupId;
    public final TextView groupIdView;
    public final String groupSlug;
    /**
     * Both coordinates must be non-null, since onClick calls isEmpty on each.
     */
    public final String latitude;
    public final String longitude;

    public BottomSheetOptions(GroupOptionsHandler handler, String groupId, TextView groupIdView, String groupSlug,
                              String latitude, String longitude) {
        this.handler = handler;
        this.groupId = groupId;
        this.groupIdView = groupIdView;
        this.groupSlug = groupSlug;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(View v) {
        // A new view and dialog on each click, so every opening reflects the group's current
        // state.
        View view = LayoutInflater.from(handler.profile.themeContext).inflate(R.layout.bottom_sheet_group_options, null);
        BottomSheetDialog dialog = new BottomSheetDialog(handler.profile.themeContext, R.style.BottomSheetDialog);
        dialog.setContentView(view);

        // All eight ids must exist in bottom_sheet_group_options. A missing one gives null, and
        // the setVisibility calls below throw.
        LinearLayout editLayout = dialog.findViewById(R.id.group_edit);
        LinearLayout membersLayout = dialog.findViewById(R.id.group_members);
        LinearLayout verifyLayout = dialog.findViewById(R.id.group_verify);
        LinearLayout deleteLayout = dialog.findViewById(R.id.group_delete);
        LinearLayout muteLayout = dialog.findViewById(R.id.group_mute);
        LinearLayout directionsLayout = dialog.findViewById(R.id.group_directions);
        LinearLayout reportLayout = dialog.findViewById(R.id.group_report);
        LinearLayout shareLayout = dialog.findViewById(R.id.group_share);

        // Admin rows
        int adminVisibility = View.GONE;
        try {
            // A reply without admin_options, or a null groupJson, throws here and leaves the admin
            // rows hidden.
            if (handler.profile.groupJson.getString("admin_options").equals("1")) {
                adminVisibility = View.VISIBLE;
            }
        } catch (Throwable ignored) {}
        editLayout.setVisibility(adminVisibility);
        membersLayout.setVisibility(adminVisibility);
        // Verifying a group is for global admins only, as verifying a member.
        boolean globalAdmin = "1".equals(handler.profile.preferences.getString("globalAdmin", ""));
        // A missing preference defaults to the empty string, which is not "1", so the verify row
        // stays hidden.
        verifyLayout.setVisibility(globalAdmin ? View.VISIBLE : View.GONE);
        deleteLayout.setVisibility(adminVisibility);

        // Labels follow the current state.
        try {
            // If does_mute_group is missing, the catch runs and the mute label keeps the text set
            // in the layout.
            if (handler.profile.groupJson.getString("does_mute_group").equals("1")) {
                ((TextView) dialog.findViewById(R.id.group_mute_text)).setText("Unblock Group");
            } else {
                ((TextView) dialog.findViewById(R.id.group_mute_text)).setText("Block Group");
            }
        } catch (Throwable ignored) {}
        // Writing "1".equals makes a null verifiedState count as not verified.
        if ("1".equals(handler.profile.verifiedState)) {
            ((TextView) dialog.findViewById(R.id.group_verify_text)).setText("Unverify Group");
        } else {
            ((TextView) dialog.findViewById(R.id.group_verify_text)).setText("Verify Group");
        }
        // Directions need both coordinates.
        if (latitude.isEmpty() || longitude.isEmpty()) {
            directionsLayout.setVisibility(View.GONE);
        }

        LinearLayout basicLayout = dialog.findViewById(R.id.group_basic_options);
        // The parent is the container setContentView placed the view in. BottomSheetBehavior.from
        // throws if that container does not use the behavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Runs on every global layout pass of basicLayout while it stays registered.
        basicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener(this, basicLayout, behavior));
        editLayout.setOnClickListener(new EditGroupClickListener(this, dialog));
        membersLayout.setOnClickListener(new MembersClickListener(this, dialog));
        muteLayout.setOnClickListener(new MuteToggleClickListener(this, dialog));
        directionsLayout.setOnClickListener(new OpenMapsClickListener(this, dialog));
        reportLayout.setOnClickListener(new ReportClickListener(this, dialog));
        shareLayout.setOnClickListener(new ShareClickListener(this, shareLayout, dialog));
        verifyLayout.setOnClickListener(new VerifyClickListener(this, dialog));
        // Delete is the only row listener not given the dialog.
        deleteLayout.setOnClickListener(new DeleteClickListener(this));
        dialog.show();
    }
}
