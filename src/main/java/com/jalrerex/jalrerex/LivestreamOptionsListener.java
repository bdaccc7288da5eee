/*
 * Builds and shows the options bottom sheet for one livestream post in a ModelAdapter list, with a
 * new dialog on every click. onClick inflates bottom_sheet_status_options and hides the rows that
 * have no handler here. It sets the pin and save labels and the admin rows from the post JSON,
 * then gives each remaining row a listener that receives this object and the dialog. Those child
 * listeners read adapter, holder, post, context and position from this object's public fields. A
 * PeekHeightLayoutListener7 is also registered with the sheet's root layout and its
 * BottomSheetBehavior.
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
 * Opens the options bottom sheet for a livestream card. The holder must be a
 * ModelAdapter.LivestreamV4, because the child listeners cast it. The sheet offers analytics, pin,
 * save and (for admins) delete; livestream cards have no report, share or promote row here.
 */
public class LivestreamOptionsListener implements View.OnClickListener {
    /**
     * Set once in the constructor and public, so every row listener works on the same adapter,
     * holder, post and position.
     */
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject post;
    public final Context context;
    public final int position;

    public LivestreamOptionsListener(ModelAdapter adapter, RecyclerView.ViewHolder holder,
                                     JSONObject post, Context context, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Inflated without a parent. setContentView below places it inside the sheet container.
        View dialogView = LayoutInflater.from(((ModelAdapter.LivestreamV4) holder).rootView.getContext())
                .inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(
                ((ModelAdapter.LivestreamV4) holder).rootView.getContext(),
                R.style.BottomSheetDialog
        );
        // Must run before the findViewById calls and before dialogView.getParent(), which is null
        // until the view has been added.
        dialog.setContentView(dialogView);
        //hide edit post layout by default
        ((LinearLayout) dialog.findViewById(R.id.post_edit)).setVisibility(View.GONE);
        // No livestream handler exists for these rows.
        ((LinearLayout) dialog.findViewById(R.id.post_report)).setVisibility(View.GONE);
        ((LinearLayout) dialog.findViewById(R.id.post_share)).setVisibility(View.GONE);
        ((LinearLayout) dialog.findViewById(R.id.post_promote)).setVisibility(View.GONE);
        LinearLayout adminLayout = dialog.findViewById(R.id.post_admin);
        LinearLayout saveLayout = dialog.findViewById(R.id.post_save);
        LinearLayout analyticsLayout = dialog.findViewById(R.id.post_analytics);
        LinearLayout pinLayout = dialog.findViewById(R.id.post_pin);
        LinearLayout deleteLayout = dialog.findViewById(R.id.post_delete);
        //if post is already pinned show appropriate text
        try {
            // A missing notify_additional_info or type throws into the empty catch, and the label
            // keeps its layout default. The three try blocks are separate, so a missing key in one
            // does not skip the others.
            if (post.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
            } else {
                ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
            }
        } catch (JSONException ignored) {}
        //saved items show the unsave label
        try {
            // Only the exact string "false" gives "Save Item". Any other value, such as "true" or
            // "0", gives "Unsave Item".
            if (post.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException ignored) {}
        //admin and delete rows only for "admin_options" == "1"
        try {
            // When admin_options is missing, neither branch runs and both rows keep the visibility
            // set in the layout.
            if (post.getString("admin_options").equals("1")) {
                adminLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                adminLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
            }
        } catch (JSONException ignored) {}
        LinearLayout rootLayout = dialog.findViewById(R.id.post_basic_options);
        // The sheet container is the content view's parent once setContentView has run.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // Registered before show, so it runs on the sheet's first layout pass.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener7(this, rootLayout, bottomSheetBehavior));
        // Each row listener also receives the dialog so it can dismiss the sheet.
        analyticsLayout.setOnClickListener(new LivestreamAnalyticsListener(this, dialog));
        pinLayout.setOnClickListener(new LivestreamPinListener(this, dialog));
        saveLayout.setOnClickListener(new LivestreamSaveListener(this, dialog));
        deleteLayout.setOnClickListener(new LivestreamDeleteListener(this, dialog));
        dialog.show();
    }
}
