/*
 * Shows the per-post options bottom sheet for an ArticleV4 row. On each tap it inflates the sheet,
 * sets the pin and save labels and the admin, promote and delete visibility from string flags in
 * postJson, and sizes the collapsed height through PeekHeightLayoutListener8. Every option row
 * gets a click listener built from this object and the dialog, so the public fields here are what
 * those listeners share. Nothing is kept between taps except the fields set in the constructor.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a fresh options sheet on every tap, so row visibility and labels always reflect the post
 * JSON at that moment. The holder must be an ArticleV4.
 */
public class StatusOptionsClickListener5 implements View.OnClickListener {
    
    @Override
    public void onClick(final View clickedView) {
        // The inflater and the dialog take their contexts from two different holder views, and
        // both casts throw ClassCastException if the holder is not an ArticleV4.
        final LayoutInflater LayoutInflaterObj = LayoutInflater.from(((ModelHeaderAdapter.ArticleV4) holder).sheetAnchorView.getContext());
        // Inflated without a parent; the dialog supplies the container in the next step.
        final View sheetView = LayoutInflaterObj.inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelHeaderAdapter.ArticleV4) holder).dialogAnchorView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(sheetView);

        // findViewById on the dialog only works after setContentView. Each row lookup here assumes
        // the layout has that ID, or the later setVisibility or setOnClickListener call on it
        // throws NullPointerException.
        LinearLayout editLayout = (LinearLayout) dialog.findViewById(R.id.post_edit);
        // The edit row is always hidden in this menu.
        editLayout.setVisibility(View.GONE);

        LinearLayout adminLayout = (LinearLayout) dialog.findViewById(R.id.post_admin);
        LinearLayout promoteLayout = (LinearLayout) dialog.findViewById(R.id.post_promote);
        LinearLayout unpLayout = (LinearLayout) dialog.findViewById(R.id.post_save);
        LinearLayout pinLayout = (LinearLayout) dialog.findViewById(R.id.post_pin);
        LinearLayout delLayout = (LinearLayout) dialog.findViewById(R.id.post_delete);
        // The pin label is only set when the key exists; otherwise the layout's own text stays.
        if (postJson.has("notify_additional_info")) {
            try {
                postJson.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {
            }

            try {
                // Only type "pinned" offers unpinning. Any other type offers pinning, and a
                // missing type leaves the label unchanged.
                if (postJson.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                    TextView v = (TextView) dialog.findViewById(R.id.post_pin_text);
                    v.setText("Unpin From Profile");
                } else {
                    TextView v = (TextView) dialog.findViewById(R.id.post_pin_text);
                    v.setText("Pin To Profile");
                }
            } catch (JSONException ignored) {
            }

        }

        try {
            // Only the exact string "false" shows "Save Item"; any other present value shows
            // "Unsave Item".
            if (postJson.getString("post_saved").equals("false")) {
                TextView v = (TextView) dialog.findViewById(R.id.post_save_text);
                v.setText("Save Item");
            } else {
                TextView v = (TextView) dialog.findViewById(R.id.post_save_text);
                v.setText("Unsave Item");
            }
        } catch (JSONException ignored) {
        }

        try {
            // Admin rows are shown only for "1". A missing key leaves the layout's default
            // visibility.
            if (postJson.getString("admin_options").equals("1")) {
                adminLayout.setVisibility(View.VISIBLE);
            } else {
                adminLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        try {
            // Promote is shown only for can_promote "1". PromoteClickListener hides it again after
            // use in this sheet.
            if (postJson.getString("can_promote").equals("1")) {
                promoteLayout.setVisibility(View.VISIBLE);
            } else {
                promoteLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }
        // Delete visibility follows admin_options, not a separate flag.
        try {
            if (postJson.getString("admin_options").equals("1")) {
                delLayout.setVisibility(View.VISIBLE);
            } else {
                delLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        try {
            if (postJson.getString("admin_options").equals("1")) {
                delLayout.setVisibility(View.VISIBLE);
            } else {
                delLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Once laid out, the sheet peeks exactly down to the basic options
        final LinearLayout pLinearLayout = (LinearLayout) dialog.findViewById(R.id.post_basic_options);
        // The parent exists only after setContentView, and it is the container that
        // BottomSheetBehavior attaches to.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // The listener is added before show(), so it fires on the first layout pass once the
        // dialog appears.
        ViewTreeObserver vto = pLinearLayout.getViewTreeObserver();
        // Heights are zero until layout, so the peek height is set from a layout callback.
        vto.addOnGlobalLayoutListener(new PeekHeightLayoutListener8(this, pLinearLayout, behavior));

        // Listeners are attached to every row whatever its visibility; a GONE row simply cannot be
        // tapped. The save listener goes on the post_save row, held here as unpLayout.
        pinLayout.setOnClickListener(new PinClickListener5(this, dialog));
        unpLayout.setOnClickListener(new SaveClickListener4(this, dialog));
        delLayout.setOnClickListener(new DeleteClickListener7(this, dialog));

        LinearLayout reportLayout = (LinearLayout) dialog.findViewById(R.id.post_report);
        reportLayout.setOnClickListener(new ReportClickListener7(this, dialog));

        LinearLayout shareLayout = (LinearLayout) dialog.findViewById(R.id.post_share);
        // The row is passed in so a failed share can hide it.
        shareLayout.setOnClickListener(new ShareClickListener7(this, shareLayout, dialog));

        promoteLayout.setOnClickListener(new PromoteClickListener6(this, promoteLayout, dialog));

        // Shown last, so every label, visibility and listener is already in place when the sheet
        // first appears.
        dialog.show();
    }

    /**
     * position is the adapter index at bind time; ConfirmDeleteListener removes that index.
     */
    public StatusOptionsClickListener5(ModelHeaderAdapter adapter, RecyclerView.ViewHolder holder, JSONObject mJson, Context mContext, int position) {
        // References are stored as given; postJson is not copied, so the sheet built on each tap
        // reads its contents at that moment.
        this.adapter = adapter;
        this.holder = holder;
        this.postJson = mJson;
        this.context = mContext;
        this.position = position;
    }

    /**
     * Public so the option listeners built in onClick can reach them through the reference they
     * receive.
     */
    public final ModelHeaderAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject postJson;
    public final Context context;
    public final int position;
}
