/*
 * Builds and shows the options bottom sheet for a podcast row when its options control is tapped.
 * The click handler inflates the status-options layout, sets the pin and save labels and shows or
 * hides the admin, promote and delete rows from string flags in the row's JSON, then attaches one
 * Podcast listener per option. Each listener receives this object and reads the adapter, holder,
 * item JSON and position from its public final fields, along with the dialog it dismisses.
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

public class PodcastOptionsClickListener implements View.OnClickListener {

    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Row JSON shared with the option listeners; the save and pin listeners change it in place, so
     * labels set here reflect earlier toggles.
     */
    public final JSONObject item;
    /**
     * Adapter index fixed at construction; PodcastDeleteConfirmListener removes this index from
     * the adapter's items.
     */
    public final int position;

    public PodcastOptionsClickListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The holder is cast to ModelAdapter.PodcastOverviewLarge, so this listener only works on
        // that holder type and throws ClassCastException on any other.
        View view = LayoutInflater.from(((ModelAdapter.PodcastOverviewLarge) holder).contentView.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.PodcastOverviewLarge) holder).contentView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        // Get options buttons
        LinearLayout edit = (LinearLayout) dialog.findViewById(R.id.post_edit);
        // Edit is always hidden for podcasts, whatever the row's flags say.
        edit.setVisibility(View.GONE);
        LinearLayout admin = (LinearLayout) dialog.findViewById(R.id.post_admin);
        LinearLayout promote = (LinearLayout) dialog.findViewById(R.id.post_promote);
        LinearLayout save = (LinearLayout) dialog.findViewById(R.id.post_save);
        LinearLayout analytics = (LinearLayout) dialog.findViewById(R.id.post_analytics);
        LinearLayout pin = (LinearLayout) dialog.findViewById(R.id.post_pin);
        LinearLayout delete = (LinearLayout) dialog.findViewById(R.id.post_delete);

        // The pin label is only set when this key exists; otherwise the layout's default text
        // stays.
        if (item.has("notify_additional_info")) {

            try {
                item.getJSONObject("notify_additional_info");
            } catch (JSONException e) {}

            try {
                // A type of exactly "pinned", as written by PodcastPinClickListener, offers Unpin;
                // any other value, including the empty string it writes on unpin, offers Pin.
                if (item.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                } else {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                }
            } catch (JSONException e) {}

        }

        try {
            // Only the exact string "false" offers Save, and any other string offers Unsave; a
            // missing key throws, so neither label is set.
            if (item.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException e) {}

        // Show/Hide admin section
        try {
            // Flags are compared as strings, and getString also turns a JSON number 1 into "1". A
            // missing key throws, and the catch leaves the layout's default visibility.
            if (item.getString("admin_options").equals("1")) {
                admin.setVisibility(View.VISIBLE);
            } else {
                admin.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        // Show/Hide promote section
        try {
            if (item.getString("can_promote").equals("1")) {
                promote.setVisibility(View.VISIBLE);
            } else {
                promote.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        // Show/Hide delete section
        try {
            // Delete is shown or hidden by the same admin_options flag as the admin section.
            if (item.getString("admin_options").equals("1")) {
                delete.setVisibility((View.VISIBLE));
            } else {
                delete.setVisibility((View.GONE));
            }
        } catch (Throwable ignored) {}

        // Show/Hide delete section
        try {
            if (item.getString("admin_options").equals("1")) {
                delete.setVisibility((View.VISIBLE));
            } else {
                delete.setVisibility((View.GONE));
            }
        } catch (Throwable ignored) {}

        LinearLayout basicOptionsLayout = (LinearLayout) dialog.findViewById(R.id.post_basic_options);
        // view.getParent() is the bottom sheet container only after setContentView above, so
        // BottomSheetBehavior.from has to run after it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // PodcastPeekHeightListener sets the collapsed height to the bottom of the basic options
        // once they are laid out, so a collapsed sheet shows just those rows.
        basicOptionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new PodcastPeekHeightListener(this, basicOptionsLayout, behavior));

        analytics.setOnClickListener(new PodcastAnalyticsClickListener(this, dialog));
        pin.setOnClickListener(new PodcastPinClickListener(this, dialog));
        save.setOnClickListener(new PodcastSaveClickListener(this, dialog));
        delete.setOnClickListener(new PodcastDeleteClickListener(this, dialog));
        ((LinearLayout) dialog.findViewById(R.id.post_report)).setOnClickListener(new PodcastReportClickListener(this, dialog));

        LinearLayout shareLayout = (LinearLayout) dialog.findViewById(R.id.post_share);
        // The share listener gets its own row so it can hide it when sharing fails.
        shareLayout.setOnClickListener(new PodcastShareClickListener(this, shareLayout, dialog));

        promote.setOnClickListener(new PodcastPromoteClickListener(this, promote, dialog));

        // Show bottom sheet dialog
        dialog.show();

    }

}
