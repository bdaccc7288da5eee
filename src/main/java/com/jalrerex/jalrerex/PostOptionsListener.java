/*
 * Builds and shows the options bottom sheet for a campaign row. It inflates the status options
 * layout, then sets the pin and save labels and the visibility of the admin, promote and delete
 * rows from flags in the post JSON. Each option row then gets a click listener built from this
 * object and the dialog, which gives it the adapter, holder, post and position kept here. A layout
 * listener sets the peek height once the basic options have been laid out.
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

public class PostOptionsListener implements View.OnClickListener {
    public final ModelAdapter adapter;
    /**
     * holder is cast to ModelAdapter.CampaignOverview below, so it must be that type or onClick
     * throws ClassCastException.
     */
    public final RecyclerView.ViewHolder holder;
    public final JSONObject post;
    /**
     * position is the adapter index captured when this listener was created; option listeners
     * reach it through this object.
     */
    public final int position;

    public PostOptionsListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject post, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        View view1 = LayoutInflater.from(((ModelAdapter.CampaignOverview) holder).container.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.CampaignOverview) holder).container.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view1);
        LinearLayout edit = dialog.findViewById(R.id.post_edit);
        // The edit row is hidden in every case for this sheet.
        edit.setVisibility(View.GONE);
        LinearLayout admin = dialog.findViewById(R.id.post_admin);
        LinearLayout promote = dialog.findViewById(R.id.post_promote);
        LinearLayout savestatus = dialog.findViewById(R.id.post_save);
        LinearLayout analytics = dialog.findViewById(R.id.post_analytics);
        LinearLayout pin = dialog.findViewById(R.id.post_pin);
        LinearLayout deletestatus = dialog.findViewById(R.id.post_delete);
        if (post.has("notify_additional_info")) {
            JSONObject notify = null;
            try {
                notify = post.getJSONObject("notify_additional_info");
            }
            catch (JSONException ignored) {
            }
            // A missing or non-object notify_additional_info leaves notify null and the pin label
            // as inflated; a type other than pinned shows Pin To Profile.
            if (notify != null) {
                try {
                    if (notify.getString("type").equals("pinned")) {
                        ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                    }
                    else {
                        ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                    }
                }
                catch (JSONException ignored) {
                }
            }
        }
        try {
            // Only the exact string false shows Save Item; any other value shows Unsave Item, and
            // a missing post_saved keeps the inflated text.
            if (post.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException ignored) {}

        try {
            // Each flag is compared with the string 1: 1 shows the row, any other value hides it,
            // and a missing key leaves the row as inflated.
            if (post.getString("admin_options").equals("1")) {
                admin.setVisibility(View.VISIBLE);
            } else {
                admin.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        try {
            if (post.getString("can_promote").equals("1")) {
                promote.setVisibility(View.VISIBLE);
            } else {
                promote.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        try {
            if (post.getString("admin_options").equals("1")) {
                deletestatus.setVisibility(View.VISIBLE);
            } else {
                deletestatus.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}
        try {
            if (post.getString("admin_options").equals("1")) {
                deletestatus.setVisibility(View.VISIBLE);
            } else {
                deletestatus.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}
        LinearLayout optionLayout = dialog.findViewById(R.id.post_basic_options);
        // The behavior comes from the parent that setContentView placed view1 in, so this must run
        // after setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view1.getParent());
        // The peek height cannot be known until optionLayout has been laid out, so it is set from
        // a global layout callback.
        optionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener4(this, optionLayout, behavior));
        analytics.setOnClickListener(new AnalyticsListener(this, dialog));
        pin.setOnClickListener(new PinListener(this, dialog));
        savestatus.setOnClickListener(new CampaignSaveListener(this, dialog));
        deletestatus.setOnClickListener(new CampaignDeleteListener(this, dialog));
        LinearLayout report = dialog.findViewById(R.id.post_report);
        report.setOnClickListener(new CampaignReportListener(this, dialog));
        LinearLayout share = dialog.findViewById(R.id.post_share);
        share.setOnClickListener(new CampaignShareListener(this, share, dialog));
        promote.setOnClickListener(new CampaignPromoteListener(this, promote, dialog));
        // Listeners are attached before show, so the rows respond as soon as the sheet appears.
        dialog.show();
    }
}
