/*
 * Builds and shows the options bottom sheet for an article row when its menu is tapped. It
 * inflates the shared status options layout and sets the pin and save labels from the row's JSON
 * object. It shows or hides the admin, promote and delete rows from string flags in that object.
 * Each option row gets its own listener, which receives this instance as its outer reference to
 * reach the adapter, holder, object, context and position. A layout listener fixes the sheet's
 * peek height once the sheet has been laid out.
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
 * Holds everything the option listeners need, captured when the row was bound; position is the
 * adapter index used by later list changes, and holder is always cast to ModelAdapter.ArticleV4.
 */
public class ArticleOptionsClickListener3 implements View.OnClickListener {
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject object;
    public final Context context;
    public final int position;

    public ArticleOptionsClickListener3(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject object, Context context, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The inflater comes from the sheet anchor's context, while the dialog below uses the
        // dialog anchor's context; both views belong to the same ArticleV4 holder.
        LayoutInflater layoutInflater = LayoutInflater.from(((ModelAdapter.ArticleV4) holder).sheetAnchorView.getContext());
        final View bottomSheetDialog = layoutInflater.inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.ArticleV4) holder).dialogAnchorView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(bottomSheetDialog);

        LinearLayout post_edit = dialog.findViewById(R.id.post_edit);
        // The edit row is always hidden for articles, whatever the JSON holds.
        post_edit.setVisibility(View.GONE);
        LinearLayout post_admin = dialog.findViewById(R.id.post_admin);
        LinearLayout post_promote = dialog.findViewById(R.id.post_promote);
        LinearLayout post_save = dialog.findViewById(R.id.post_save);
        LinearLayout post_analytics = dialog.findViewById(R.id.post_analytics);
        LinearLayout post_pin = dialog.findViewById(R.id.post_pin);
        LinearLayout post_delete = dialog.findViewById(R.id.post_delete);
        JSONObject notify_additional_info = null;
        try {
            // The pin label changes only when notify_additional_info exists; if it is absent or
            // has no "type", the label keeps its layout text.
            if (object.has("notify_additional_info")) {
                try {
                    notify_additional_info = object.getJSONObject("notify_additional_info");
                } catch (JSONException ignored) {
                }
                try {
                    if (object.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                        ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                    } else {
                        ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                    }
                } catch (JSONException ignored) {
                }
            }

            // If "post_saved" is missing, getString throws and the save label keeps its layout
            // text; any value other than "false", such as "true", gives "Unsave Item".
            if (object.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException ignored) {
        }

        // Each flag check is wrapped on its own, so a missing key leaves only that row at its
        // layout default and the checks after it still run.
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

        try {
            if (object.getString("admin_options").equals("1")) {
                post_delete.setVisibility(View.VISIBLE);
            } else {
                post_delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // The inflated view's parent exists only after setContentView, and that parent is the
        // sheet container the behavior is read from.
        LinearLayout sheet = dialog.findViewById(R.id.post_basic_options);
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetDialog.getParent());
        // The peek height can only be set from measured sizes, so it waits for the first global
        // layout of the basic options block.
        sheet.getViewTreeObserver().addOnGlobalLayoutListener(new ArticlePeekHeightListener2(this, sheet, mBottomSheetBehavior));
        post_analytics.setOnClickListener(new ArticleAnalyticsClickListener(this, dialog));

        post_pin.setOnClickListener(new ArticlePinClickListener(this, dialog));

        post_save.setOnClickListener(new ArticleSaveClickListener(this, dialog));

        post_delete.setOnClickListener(new ArticleDeleteClickListener2(this, dialog));

        ((LinearLayout) dialog.findViewById(R.id.post_report)).setOnClickListener(new ArticleReportClickListener2(this, dialog));

        LinearLayout post_share = dialog.findViewById(R.id.post_share);
        post_share.setOnClickListener(new ArticleShareClickListener(this, post_share, dialog));

        post_promote.setOnClickListener(new ArticlePromoteClickListener(this, post_promote, dialog));

        // The sheet is shown only after every label, visibility and listener has been set.
        dialog.show();
    }
}
