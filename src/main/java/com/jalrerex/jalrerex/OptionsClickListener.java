package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that just listens for clicks on the options icon popup menu on statuses.
 */
public class OptionsClickListener implements View.OnClickListener {
    @NonNull
    public final ModelAdapter adapter;
    /**
     * Must be a ModelAdapter.EventOverview; this class and every item listener cast it to that
     * type.
     */
    @NonNull
    public final RecyclerView.ViewHolder holder;
    /**
     * Item listeners read and write this same JSON object, so flags they change show up the next
     * time the sheet is built.
     */
    @NonNull
    public final JSONObject post;
    public final int position;

    /**
     * Captures the adapter, holder, post and adapter position at bind time. Every item listener
     * reads them later through this object.
     */
    public OptionsClickListener(@NonNull ModelAdapter adapter, @NonNull RecyclerView.ViewHolder holder, @NonNull JSONObject post, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Create the UI for the bottomsheet
        ContextThemeWrapper context = new ContextThemeWrapper(((ModelAdapter.EventOverview) holder).rootView.getContext(), R.style.popupMenuStyle);
        // Inflated without a parent. setContentView below places it inside the sheet's container,
        // which the behavior lookup relies on.
        View view = LayoutInflater.from(((ModelAdapter.EventOverview) holder).rootView.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.EventOverview) holder).rootView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        final LinearLayout adminView = dialog.findViewById(R.id.post_admin);
        final LinearLayout promoteView = dialog.findViewById(R.id.post_promote);
        final LinearLayout saveView = dialog.findViewById(R.id.post_save);
        final LinearLayout pinView = dialog.findViewById(R.id.post_pin);
        final LinearLayout analyticsView = dialog.findViewById(R.id.post_analytics);
        final LinearLayout editView = dialog.findViewById(R.id.post_edit);
        final LinearLayout deleteView = dialog.findViewById(R.id.post_delete);

        // Check if this is for admin view
        try {
            // Checks "admin_option", a different key from the "admin_options" checks below. This
            // check can only make the edit row visible, never hide it.
            if (post.getString("admin_option").equals("1")) {
                editView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ignored) {
        }

        // Check if pinned
        if (post.has("notify_additional_info")) {
            try {
                post.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {
            }
            try {
                // The label follows the "type" that PinClickListener writes. Any value other than
                // "pinned" reads as unpinned.
                if (post.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                } else {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                }
            } catch (JSONException ignored) {
            }
        }

        // Check if post is already saved
        try {
            // Any value other than "false" is treated as saved. A missing key leaves the layout's
            // default label.
            if (post.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException ignored) {
        }

        //Check if user has admin privileges
        try {
            // "1" shows the admin block and any other value hides it. A missing key leaves the
            // layout default.
            if (post.getString("admin_options").equals("1")) {
                adminView.setVisibility(View.VISIBLE);
            } else {
                adminView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Check if user can promote
        try {
            // "1" shows the promote row and any other value hides it. A missing key leaves the
            // layout default.
            if (post.getString("can_promote").equals("1")) {
                promoteView.setVisibility(View.VISIBLE);
            } else {
                promoteView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Check if user can delete
        try {
            // Delete uses the same "admin_options" flag as the admin block, so the two are always
            // shown or hidden together.
            if (post.getString("admin_options").equals("1")) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Create the view that will be used to measure and adjust the peek height of the bottom sheet
        final LinearLayout peekView = dialog.findViewById(R.id.post_basic_options);
        // Taken from the sheet container that holds the inflated view, so setContentView must run
        // before this.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());

        // The peek height is set once the basic options row is laid out, so the collapsed sheet
        // shows exactly down to that row.
        peekView.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener2(this, peekView, behavior));

        // Add click listener for analytics menu item
        analyticsView.setOnClickListener(new AnalyticsClickListener(this, dialog));

        // Add click listener for pin menu item
        pinView.setOnClickListener(new PinClickListener(this, context, dialog));

        // Add click listener for save menu item
        saveView.setOnClickListener(new SaveClickListener(this, dialog, context));

        // Add click listener for edit menu item
        editView.setOnClickListener(new EditClickListener(this, dialog));

        // Add click listener for delete menu item
        deleteView.setOnClickListener(new DeleteClickListener2(this, dialog));

        // Add click listener for report menu item
        ((LinearLayout) dialog.findViewById(R.id.post_report)).setOnClickListener(new ReportClickListener2(this, dialog));

        // Add click listener for share menu item
        final LinearLayout shareView = dialog.findViewById(R.id.post_share);
        shareView.setOnClickListener(new ShareClickListener2(this, shareView, dialog));

        // Add click listener for promote menu item

        promoteView.setOnClickListener(new PromoteClickListener(this, promoteView, dialog));
        // Show the bottomsheet
        dialog.show();
    }
}
