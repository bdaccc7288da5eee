/*
 * Builds and shows the options bottom sheet for an event row. It inflates the shared status
 * options layout, sets the pin and save labels from the row's JSON object, and uses string flags
 * to decide which rows are visible. Every option row gets a listener that takes this instance as
 * its outer reference and reads the adapter, holder, object, context and position from it. A
 * layout listener then sets the sheet's peek height once the sheet has been measured.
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

/**
 * All fields are captured when the row is bound; holder is always cast to ModelAdapter.EventV4 by
 * this class and by its option listeners.
 */
public class EventOptionsClickListener implements View.OnClickListener{
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject object;
    public final Context context;
    public final int position;

    public EventOptionsClickListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, final JSONObject object, Context context, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater layoutInflater = LayoutInflater.from(((ModelAdapter.EventV4) holder).sheetAnchorView.getContext());
        final View bottomSheetDialog = layoutInflater.inflate(R.layout.bottom_sheet_status_options, null);
        // Both the inflater and the dialog take their context from the holder's sheet anchor view.
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.EventV4) holder).sheetAnchorView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(bottomSheetDialog);

        LinearLayout post_admin = dialog.findViewById(R.id.post_admin);
        LinearLayout post_promote = dialog.findViewById(R.id.post_promote);
        LinearLayout post_save = dialog.findViewById(R.id.post_save);
        LinearLayout post_pin = dialog.findViewById(R.id.post_pin);
        LinearLayout post_analytics = dialog.findViewById(R.id.post_analytics);
        LinearLayout post_edit = dialog.findViewById(R.id.post_edit);
        LinearLayout post_delete = dialog.findViewById(R.id.post_delete);
        try {
            // The edit row is only ever made visible here, from the "admin_option" key; when that
            // key is absent or not "1", the row keeps its layout visibility.
            if (object.getString("admin_option").equals("1")) {
                post_edit.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ignored) {
        }
        JSONObject notify_additional_info = null;
        try {
            if (object.has("notify_additional_info")) {
                try {
                    notify_additional_info = object.getJSONObject("notify_additional_info");
                } catch (JSONException ignored) {
                }
                try {
                    // If notify_additional_info has "type" equal to "pinned", the label offers to
                    // unpin; any other type offers to pin; a missing "type" leaves the layout
                    // text.
                    if (object.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                        ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                    } else {
                        ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                    }
                } catch (JSONException ignored) {
                }
            }

            // Only the exact string "false" gives "Save Item"; any other value gives "Unsave
            // Item", and a missing key keeps the layout text.
            if (object.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException ignored) {
        }

        // Each visibility check sits in its own try, so one missing flag leaves only that row at
        // its layout default.
        try {
            if (object.getString("admin_options").equals("1")) {
                post_admin.setVisibility(View.VISIBLE);
            } else {
                post_admin.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }
        try {
            if (object.getString("can_promote").equals("1")) {
                post_promote.setVisibility(View.VISIBLE);
            } else {
                post_promote.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }
        try {
            if (object.getString("admin_options").equals("1")) {
                post_delete.setVisibility(View.VISIBLE);
            } else {
                post_delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        LinearLayout sheet = dialog.findViewById(R.id.post_basic_options);
        // The behavior is read from the inflated view's parent, which exists only after
        // setContentView above.
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetDialog.getParent());
        sheet.getViewTreeObserver().addOnGlobalLayoutListener(new EventOptionsLayoutListener(this, sheet, mBottomSheetBehavior));
        post_analytics.setOnClickListener(new EventAnalyticsClickListener3(this, dialog));

        post_pin.setOnClickListener(new EventPinClickListener3(this, dialog));

        post_save.setOnClickListener(new EventSaveClickListener(this, dialog));

        post_edit.setOnClickListener(new EventEditClickListener(this, dialog));

        post_delete.setOnClickListener(new EventDeleteClickListener(this, dialog));

        ((LinearLayout) dialog.findViewById(R.id.post_report)).setOnClickListener(new EventReportClickListener(this, dialog));

        LinearLayout post_share = dialog.findViewById(R.id.post_share);
        post_share.setOnClickListener(new EventShareClickListener(this, post_share, dialog));

        post_promote.setOnClickListener(new EventPromoteClickListener(this, post_promote, dialog));

        // The sheet is shown only after every label, visibility and listener has been set.
        dialog.show();
    }
}
