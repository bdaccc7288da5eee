/*
 * Builds and shows the options bottom sheet for one campaign row. It inflates the status options
 * layout, hides the edit entry, sets the pin and save labels and shows or hides the admin, promote
 * and delete entries from string flags in the row's JSON item, then attaches one click listener
 * per entry. Each listener gets this object, so the adapter, holder, item and position captured
 * here are the state every action shares. A layout listener sets the sheet's peek height once the
 * basic options have been measured.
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

public class CampaignOptionsSheetClick implements View.OnClickListener {
    public final ModelAdapter adapter;
    /**
     * Every use casts this to ModelAdapter.CampaignOverviewLarge.
     */
    public final RecyclerView.ViewHolder holder;
    public final JSONObject item;
    /**
     * Adapter position at the time the sheet was opened; the delete confirmation removes this
     * index.
     */
    public final int position;
    public CampaignOptionsSheetClick(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        LayoutInflater layoutInflater = LayoutInflater.from(((ModelAdapter.CampaignOverviewLarge) holder).root.getContext());
        // Inflated without a parent; setContentView attaches it to the dialog.
        View view = layoutInflater.inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.CampaignOverviewLarge) holder).root.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        LinearLayout post_edit = dialog.findViewById(R.id.post_edit);
        // Campaign sheets never offer the edit entry.
        post_edit.setVisibility(View.GONE);

        LinearLayout post_admin = dialog.findViewById(R.id.post_admin);
        LinearLayout post_promote = dialog.findViewById(R.id.post_promote);
        LinearLayout post_save = dialog.findViewById(R.id.post_save);
        LinearLayout post_analytics = dialog.findViewById(R.id.post_analytics);
        LinearLayout post_pin = dialog.findViewById(R.id.post_pin);
        LinearLayout post_delete = dialog.findViewById(R.id.post_delete);

        // The label reads Unpin only when notify_additional_info.type equals "pinned"; any other
        // type gives Pin To Profile. A missing key, a non-object value or a missing type leaves
        // the layout's default text.
        if (item.has("notify_additional_info")) {
            JSONObject additionalInfo = null;
            try {
                additionalInfo = item.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) { }
            JSONObject finalAdditionalInfo;
            if (additionalInfo != null) {
                try {
                    finalAdditionalInfo = item.getJSONObject("notify_additional_info");
                    if (finalAdditionalInfo.getString("type").equals("pinned")) {
                        TextView pin_text = dialog.findViewById(R.id.post_pin_text);
                        pin_text.setText("Unpin From Profile");
                    } else {
                        TextView pin_text = dialog.findViewById(R.id.post_pin_text);
                        pin_text.setText("Pin To Profile");
                    }
                } catch (JSONException ignored) { }
            }
        }

        try {
            // Only the exact string "false" offers saving; any other present value offers
            // unsaving, and a missing key leaves the default label.
            if (item.getString("post_saved").equals("false")) {
                TextView saved_text = dialog.findViewById(R.id.post_save_text);
                saved_text.setText("Save Item");
            } else {
                TextView saved_text = dialog.findViewById(R.id.post_save_text);
                saved_text.setText("Unsave Item");
            }
        } catch (JSONException ignored) { }

        try {
            // Flags are compared with the string "1"; any other value hides the entry, and a
            // missing key throws into the catch, leaving the visibility the layout declares.
            // Example: admin_options "0" hides post_admin.
            if (item.getString("admin_options").equals("1")) {
                post_admin.setVisibility(View.VISIBLE);
            } else {
                post_admin.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) { }

        try {
            if (item.getString("can_promote").equals("1")) {
                post_promote.setVisibility(View.VISIBLE);
            } else {
                post_promote.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) { }

        // Delete is governed by admin_options, not a flag of its own.
        try {
            if (item.getString("admin_options").equals("1")) {
                post_delete.setVisibility(View.VISIBLE);
            } else {
                post_delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) { }

        try {
            if (item.getString("admin_options").equals("1")) {
                post_delete.setVisibility(View.VISIBLE);
            } else {
                post_delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) { }

        LinearLayout basicOptions = dialog.findViewById(R.id.post_basic_options);
        // The sheet behaviour belongs to the content view's parent container, which exists only
        // after setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // basicOptions has no real bottom until it is laid out, so setting the peek height is
        // deferred to SheetLayoutListener.
        basicOptions.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this, basicOptions, behavior));

        post_analytics.setOnClickListener(new CampaignAnalyticsClickListener(this, dialog));
        post_pin.setOnClickListener(new CampaignPinClickListener(this, dialog));
        post_save.setOnClickListener(new CampaignSaveClick(this, dialog));
        // Listeners are attached whether or not an entry is visible; entries set to GONE receive
        // no clicks.
        post_delete.setOnClickListener(new CampaignDeleteClick(this, dialog));
        LinearLayout post_report = dialog.findViewById(R.id.post_report);
        post_report.setOnClickListener(new CampaignReportClick(this, dialog));
        LinearLayout post_share = dialog.findViewById(R.id.post_share);
        // Share and promote also get their own entry view so they can hide it.
        post_share.setOnClickListener(new CampaignShareClick(this, post_share, dialog));
        post_promote.setOnClickListener(new CampaignPromoteClick(this, post_promote, dialog));

        dialog.show();
    }
}
