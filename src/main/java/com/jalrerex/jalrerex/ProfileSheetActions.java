/*
 * Builds and shows the options sheet for a member profile. Each click inflates a fresh sheet and
 * reads the current profile state from sheet.profile: the memberJson flags and the verified tick.
 * From that state it decides which rows are visible and how the block and verify rows are
 * labelled. It then gives each row a listener that holds this object and the dialog, and shows the
 * sheet.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Options button of a member profile: opens the member options sheet. Edit shows on one's own
 * profile and for admins; suspend and verify only for admins ("admin_options" == "1"); message,
 * block, report and suspend are not offered on one's own profile.
 */
public class ProfileSheetActions implements View.OnClickListener {
    /**
     * Read again on every click, so row visibility and labels always follow the latest memberJson
     * and tick state. Row listeners reach it through this object.
     */
    public final MemberResponseListener sheet;
    /**
     * Only the report row uses this, passing it straight to updateReport.
     */
    public final String memberId;
    public final String profileSlug;

    public ProfileSheetActions(MemberResponseListener sheet, String memberId, String profileSlug) {
        this.sheet = sheet;
        this.memberId = memberId;
        this.profileSlug = profileSlug;
    }

    @Override
    public void onClick(View v) {
        // Inflated without a parent; the dialog supplies the container when setContentView runs.
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.bottom_sheet_member_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(v.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        LinearLayout editLayout = dialog.findViewById(R.id.member_edit);
        LinearLayout messageLayout = dialog.findViewById(R.id.member_message);
        LinearLayout shareLayout = dialog.findViewById(R.id.member_share);
        LinearLayout muteLayout = dialog.findViewById(R.id.member_mute);
        LinearLayout reportLayout = dialog.findViewById(R.id.member_report);
        LinearLayout suspendLayout = dialog.findViewById(R.id.member_suspend);
        LinearLayout verifyLayout = dialog.findViewById(R.id.member_verify);

        // Both flags start false and the lookups run in order. If admin_options is missing,
        // getString throws before user_handle is read, so own also stays false. In that case edit
        // is hidden, and message, block and report all show, even on one's own profile.
        boolean admin = false;
        boolean own = false;
        try {
            admin = sheet.profile.memberJson.getString("admin_options").equals("1");
            own = sheet.profile.memberJson.getString("user_handle").equals(ActivityMemberProfile.userHandle);
        } catch (Throwable ignored) {}
        // Example: own=true and admin=true gives edit and verify visible, and message, block,
        // report and suspend hidden. The share row is never changed here, so it keeps its layout
        // visibility.
        editLayout.setVisibility(own || admin ? View.VISIBLE : View.GONE);
        messageLayout.setVisibility(own ? View.GONE : View.VISIBLE);
        muteLayout.setVisibility(own ? View.GONE : View.VISIBLE);
        reportLayout.setVisibility(own ? View.GONE : View.VISIBLE);
        suspendLayout.setVisibility(admin && !own ? View.VISIBLE : View.GONE);
        verifyLayout.setVisibility(admin ? View.VISIBLE : View.GONE);

        // Labels follow the current state.
        try {
            // If does_mute_member is missing, the exception is swallowed and the label keeps its
            // layout text.
            if (sheet.profile.memberJson.getString("does_mute_member").equals("1")) {
                ((TextView) dialog.findViewById(R.id.member_mute_text)).setText("Unblock Member");
            } else {
                ((TextView) dialog.findViewById(R.id.member_mute_text)).setText("Block Member");
            }
        } catch (Throwable ignored) {}
        // verifyMember shows or hides the tick, so the tick tells the current state.
        if (sheet.profile.memberVerifiedIcon.getVisibility() == View.VISIBLE) {
            ((TextView) dialog.findViewById(R.id.member_verify_text)).setText("Unverify Member");
        } else {
            ((TextView) dialog.findViewById(R.id.member_verify_text)).setText("Verify Member");
        }

        LinearLayout basicLayout = dialog.findViewById(R.id.member_basic_options);
        // The parent only exists after setContentView, so this call has to come after it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        basicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BottomSheetPeekListener(this, basicLayout, behavior));
        editLayout.setOnClickListener(new EditMemberClickListener(this, dialog));
        messageLayout.setOnClickListener(new MessageMemberClickListener(this, dialog));
        shareLayout.setOnClickListener(new ShareProfileClickListener(this, shareLayout, dialog));
        muteLayout.setOnClickListener(new MuteDialogActions(this, dialog));
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row reports straight away, with no confirmation alert, using memberId
                // rather than a holder's text.
                sheet.profile.updateReport(memberId);
                dialog.dismiss();
            }
        });
        suspendLayout.setOnClickListener(new SuspendMemberClickListener(this, dialog));
        verifyLayout.setOnClickListener(new VerifyMemberClickListener(this, dialog));
        // Shown last, after every row has its listener and label.
        dialog.show();
    }
}
