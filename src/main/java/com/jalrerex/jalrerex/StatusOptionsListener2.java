/*
 * Opens the options sheet for a status item and sets up each row from the post JSON. The pin and
 * save labels reflect the post's current state, and server flags show or hide the admin, promote
 * and delete rows. Every row's click listener receives this object, which shares the adapter, the
 * holder, the changeable post JSON, the context and the item position. A global layout listener is
 * given the basic options layout and the sheet behavior.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusOptionsListener2 implements View.OnClickListener {
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * The save row's listener changes this object, so the labels chosen here follow those changes
     * the next time the sheet opens.
     */
    public final JSONObject post;
    public final Context context;
    /**
     * Fixed at construction, so it is the item's position when this listener was created.
     */
    public final int position;

    public StatusOptionsListener2(ModelAdapter adapter, RecyclerView.ViewHolder holder,
                                  JSONObject post, Context context, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        View dialogView = LayoutInflater.from(((ModelAdapter.CampaignTypeViewHolder_Status) holder).rootView.getContext())
                .inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(
                ((ModelAdapter.CampaignTypeViewHolder_Status) holder).rootView.getContext(),
                R.style.BottomSheetDialog
        );
        // setContentView must come before the findViewById calls and the getParent call below,
        // because it places the inflated view inside the dialog.
        dialog.setContentView(dialogView);
        //hide edit post layout by default
        ((LinearLayout) dialog.findViewById(R.id.post_edit)).setVisibility(View.GONE);
        LinearLayout adminLayout = dialog.findViewById(R.id.post_admin);
        LinearLayout promoteLayout = dialog.findViewById(R.id.post_promote);
        LinearLayout saveLayout = dialog.findViewById(R.id.post_save);
        LinearLayout analyticsLayout = dialog.findViewById(R.id.post_analytics);
        LinearLayout pinLayout = dialog.findViewById(R.id.post_pin);
        LinearLayout deleteLayout = dialog.findViewById(R.id.post_delete);
        //if post is already pinned show appropriate text
        if (post.has("notify_additional_info")) {
            try {
                post.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }
            try {
                if (post.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                } else {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                }
            } catch (JSONException e) {
            }
        }
        //if post is saved when user previously loaded it, then show unsave button. If saved later then show save as button defaults
        try {
            // Only the exact string "false" offers saving. Any other value, such as "true", offers
            // unsaving, and a missing key leaves the layout's text.
            if (post.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException ignored) {}
        //displaying admin options
        try {
            // "admin_options" equal to "1" shows this row and, further down, the delete row; other
            // values hide both. A missing key leaves them as inflated.
            if (post.getString("admin_options").equals("1")) {
                adminLayout.setVisibility(View.VISIBLE);
            } else {
                adminLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}
        //displaying promote option
        try {
            // The promote row follows its own "can_promote" flag in the same way.
            if (post.getString("can_promote").equals("1")) {
                promoteLayout.setVisibility(View.VISIBLE);
            } else {
                promoteLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}
        //displaying delete option
        try {
            if (post.getString("admin_options").equals("1")) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}
        LinearLayout rootLayout = dialog.findViewById(R.id.post_basic_options);
        // The behavior is taken from the parent that setContentView gave dialogView, so it depends
        // on the earlier call.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new StatusPeekHeightListener(this, rootLayout, bottomSheetBehavior));
        analyticsLayout.setOnClickListener(new StatusAnalyticsClickListener2(this, dialog));
        pinLayout.setOnClickListener(new StatusPinClickListener(this, dialog));
        saveLayout.setOnClickListener(new SaveToggleListener(this, dialog));
        deleteLayout.setOnClickListener(new DeleteClickListener6(this, dialog));
        // The report and share rows are wired on every open with no flag check, unlike the admin,
        // promote and delete rows.
        final LinearLayout reportLayout = dialog.findViewById(R.id.post_report);
        reportLayout.setOnClickListener(new ReportClickListener6(this, dialog));
        LinearLayout shareLayout = dialog.findViewById(R.id.post_share);
        shareLayout.setOnClickListener(new ShareClickListener6(this, shareLayout, dialog));
        promoteLayout.setOnClickListener(new PromoteClickListener5(this, promoteLayout, dialog));
        dialog.show();
    }
}
