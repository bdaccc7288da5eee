/*
 * Builds and shows the options bottom sheet for one livestream row. It inflates the sheet, hides
 * the edit row, and uses string flags in the post JSON to set the pin and save labels and to show
 * the admin, promote and delete rows. Each row is then wired to its own listener, which receives
 * this object and so shares the adapter, holder, position and post. A missing flag leaves that row
 * as the layout defines it, and the sheet is shown only after every row is wired.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusOptionsListener implements View.OnClickListener {
    /**
     * Package-visible, so the row listeners built below read these fields directly. position is
     * the row position passed in when this listener was made.
     */
    final ModelAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;
    /**
     * The post's JSON. SaveItemListener and ShareListener read it, and SaveItemListener writes
     * post_saved back into it.
     */
    final JSONObject object;

    StatusOptionsListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject object, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The holder is cast to LivestreamOverviewLarge, so this listener works only with rows
        // bound to that holder type.
        View dialogView = LayoutInflater.from(((ModelAdapter.LivestreamOverviewLarge)holder).contextView.getContext())
                .inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.LivestreamOverviewLarge)holder).contextView.getContext(),
                R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        final LinearLayout linearLayoutEdit = dialog.findViewById(R.id.post_edit);
        // The edit row is always hidden in this sheet.
        linearLayoutEdit.setVisibility(View.GONE);
        final LinearLayout layoutAdmin = dialog.findViewById(R.id.post_admin);
        final LinearLayout layoutPromote = dialog.findViewById(R.id.post_promote);
        final LinearLayout layoutSave = dialog.findViewById(R.id.post_save);
        final LinearLayout layoutAnalytics = dialog.findViewById(R.id.post_analytics);
        final LinearLayout layoutPin = dialog.findViewById(R.id.post_pin);
        final LinearLayout layoutDelete = dialog.findViewById(R.id.post_delete);
        // The pin label changes only when notify_additional_info exists. Any type other than
        // "pinned" shows Pin To Profile.
        if (object.has("notify_additional_info")) {
            try {
                object.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {
            }
            try {
                if (object.getJSONObject("notify_additional_info").getString("type").equals("pinned"))
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                else
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
            } catch (JSONException ignored) {
            }
        }
        try {
            // Any post_saved value other than "false" shows Unsave Item; a missing key leaves the
            // layout's text.
            if (object.getString("post_saved").equals("false"))
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            else
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
        } catch (JSONException ignored) {
        }
        try {
            // Only a value that reads as "1" shows the admin row. Android's getString also turns a
            // numeric 1 into "1".
            if (object.getString("admin_options").equals("1"))
                layoutAdmin.setVisibility(View.VISIBLE);
            else
                layoutAdmin.setVisibility(View.GONE);
        } catch (Throwable ignored) {
        }
        try {
            if (object.getString("can_promote").equals("1"))
                layoutPromote.setVisibility(View.VISIBLE);
            else
                layoutPromote.setVisibility(View.GONE);
        } catch (Throwable ignored) {
        }
        try {
            // admin_options also controls the delete row, so the same flag shows both admin and
            // delete.
            if (object.getString("admin_options").equals("1"))
                layoutDelete.setVisibility(View.VISIBLE);
            else
                layoutDelete.setVisibility(View.GONE);
        } catch (Throwable ignored) {
        }
        try {
            if (object.getString("admin_options").equals("1"))
                layoutDelete.setVisibility(View.VISIBLE);
            else
                layoutDelete.setVisibility(View.GONE);
        } catch (Throwable ignored) {
        }
        final LinearLayout layout = dialog.findViewById(R.id.post_basic_options);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // LivestreamPeekHeightListener gets the basic-options layout and the behavior, and runs on
        // each global layout pass of that layout.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new LivestreamPeekHeightListener(this, layout, behavior));
        layoutAnalytics.setOnClickListener(new AnalyticsClick(this, dialog));
        layoutPin.setOnClickListener(new LivestreamPinClick(this, dialog));
        layoutSave.setOnClickListener(new SaveItemListener(this, dialog));
        // Delete goes through DeleteConfirmListener3, whose statusOptions field
        // DeleteConfirmOkListener later reads to remove the row.
        layoutDelete.setOnClickListener(new DeleteConfirmListener3(this, dialog));
        LinearLayout linearLayoutReport = dialog.findViewById(R.id.post_report);
        linearLayoutReport.setOnClickListener(new ReportListener(this, dialog));
        LinearLayout linearLayoutShare = dialog.findViewById(R.id.post_share);
        // The share row and the promote row are passed to their listeners so each listener can
        // hide its own row.
        linearLayoutShare.setOnClickListener(new ShareListener(this, linearLayoutShare, dialog));
        layoutPromote.setOnClickListener(new PromoteListener(this, layoutPromote, dialog));
        // Shown last, after every row's visibility and listener are set.
        dialog.show();
    }
}
