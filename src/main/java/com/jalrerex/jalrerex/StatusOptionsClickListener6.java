/*
 * Shows the per-post options sheet for an ArticleV5 row, rebuilt on every tap so labels and
 * visibility follow postData at that moment. It inflates the sheet, sets the pin and save text and
 * the admin, promote and delete visibility from string flags in postData, then sets the collapsed
 * height through PeekHeightLayoutListener9. Every option row gets a click listener holding this
 * object and the dialog, and the public fields here are what those listeners share.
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
 * Listener For the onPostClick "Options" menu
 */
public class StatusOptionsClickListener6 implements View.OnClickListener {
    /**
     * Public and final, so the option listeners reach the adapter, holder, postData, context and
     * position through the reference they are given.
     */
    public final ModelHeaderAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject postData;
    public final Context context;
    public final int position;

    /**
     * position is the adapter index later used by the delete confirmation. holder must be a
     * ModelHeaderAdapter.ArticleV5 for every option.
     */
    public StatusOptionsClickListener6(ModelHeaderAdapter adapter, RecyclerView.ViewHolder holder,
                                JSONObject postData, Context context, int position) {
        // References are stored as given; postData is not copied, so each tap reads its current
        // contents.
        this.adapter = adapter;
        this.holder = holder;
        this.postData = postData;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {


        // Both casts throw ClassCastException if the holder is another type; the inflater and the
        // dialog take their contexts from two different holder views.
        final View view = LayoutInflater.from(((ModelHeaderAdapter.ArticleV5) holder).inflateContextView.getContext())
                .inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelHeaderAdapter.ArticleV5) holder).dialogContextView.getContext(), R.style.BottomSheetDialog);
        // Rows are found on the dialog, which only works after this call; a missing ID gives null,
        // and the next call on that row throws.
        dialog.setContentView(view);


        LinearLayout edit = dialog.findViewById(R.id.post_edit);
        // Editing is never offered from this menu, whatever postData holds.
        edit.setVisibility(LinearLayout.GONE);
        LinearLayout admin = dialog.findViewById(R.id.post_admin);
        LinearLayout promote = dialog.findViewById(R.id.post_promote);

        LinearLayout save = dialog.findViewById(R.id.post_save);
        LinearLayout pin = dialog.findViewById(R.id.post_pin);
        LinearLayout delete = dialog.findViewById(R.id.post_delete);

        //Conditionally show the pin label
        if (postData.has("notify_additional_info")) {
            try {
                postData.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {

            }

            try {
                // A missing type, or a value that is not an object, leaves the layout's default
                // pin text.
                if (postData.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                    TextView content = dialog.findViewById(R.id.post_pin_text);
                    content.setText("Unpin From Profile");
                } else {
                    TextView content = dialog.findViewById(R.id.post_pin_text);
                    content.setText("Pin To Profile");
                }
            } catch (JSONException ignored) {

            }
        }
        // Only the exact string "false" shows Save; any other value shows Unsave. If post_saved is
        // absent, the layout's default text stays.
        try {
            // getString turns a JSON boolean into text, so both a boolean false and the string
            // "false" show Save Item.
            if (postData.getString("post_saved").equals("false")) {
                TextView content = dialog.findViewById(R.id.post_save_text);
                content.setText("Save Item");
            } else {

                TextView content = dialog.findViewById(R.id.post_save_text);
                content.setText("Unsave Item");
            }
        } catch (JSONException ignored) {

        }
        // getString also turns numbers into text, so both a numeric 1 and the string "1" count as
        // admin here and below.
        try {
            // admin_options "1" shows the admin section, and below, the delete row. A missing key
            // leaves the layout's default visibility.
            if (postData.getString("admin_options").equals("1")) {
                admin.setVisibility(LinearLayout.VISIBLE);
            } else {
                admin.setVisibility(LinearLayout.GONE);
            }
        } catch (Throwable ignored) {

        }

        try {
            // can_promote works the same way for the promote row; a missing key keeps the default
            // visibility.
            if (postData.getString("can_promote").equals("1")) {
                promote.setVisibility(LinearLayout.VISIBLE);
            } else {
                promote.setVisibility(LinearLayout.GONE);
            }
        } catch (Throwable ignored) {

        }

        try {
            if (postData.getString("admin_options").equals("1")) {
                delete.setVisibility(LinearLayout.VISIBLE);
            } else {
                delete.setVisibility(LinearLayout.GONE);
            }
        } catch (Throwable ignored) {

        }

        try {
            if (postData.getString("admin_options").equals("1")) {
                delete.setVisibility(LinearLayout.VISIBLE);
            } else {
                delete.setVisibility(LinearLayout.GONE);
            }
        } catch (Throwable ignored) {

        }
        // The bottom edge of this block decides the collapsed size, so rows laid out below it only
        // come into view when the sheet is expanded.
        LinearLayout basicOptions = dialog.findViewById(R.id.post_basic_options);


        // The behavior comes from the container the dialog wraps around the content view, so this
        // must run after setContentView.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height is measured after layout so the collapsed sheet shows exactly the basic
        // options block.
        basicOptions.getViewTreeObserver().addOnGlobalLayoutListener(
                new PeekHeightLayoutListener9(this, basicOptions, behavior));

        // Each option gets this object for adapter, holder and postData, and the dialog so it can
        // dismiss it.
        pin.setOnClickListener(new PinToggleClickListener(this, dialog));

        // Listeners are attached even to rows hidden above, since a GONE row cannot receive taps.
        save.setOnClickListener(new SaveToggleClickListener2(this, dialog));

        // The delete listener reaches the position captured at construction through this object.
        delete.setOnClickListener(new DeleteClickListener8(this, dialog));

        LinearLayout report = dialog.findViewById(R.id.post_report);

        report.setOnClickListener(new ReportClickListener8(this, dialog));

        LinearLayout share = dialog.findViewById(R.id.post_share);

        // Share and promote also get their own row so they can hide it.
        share.setOnClickListener(new ShareClickListener8(this, share, dialog));

        promote.setOnClickListener(new PromoteClickListener7(this, promote, dialog));

        // Shown last, after every label, visibility and listener is in place, so the first frame
        // already reflects postData.
        dialog.show();
    }
}
