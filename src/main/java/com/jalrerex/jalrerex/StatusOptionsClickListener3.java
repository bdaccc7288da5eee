/*
 * Opens the options bottom sheet for a livestream post. It inflates the sheet, sets the pin and
 * save labels, and shows or hides rows according to flags in the post JSON. It then wires each row
 * to its own listener and shows the dialog. Every row listener receives this object, which gives
 * it access to adapter, holder, post and position, plus the dialog so it can close it. The holder
 * must be a LivestreamOverview, because both the inflater and the dialog take their context from
 * its contentView.
 */
package com.jalrerex.jalrerex;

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

public class StatusOptionsClickListener3 implements View.OnClickListener {
    public final int position;
    public final JSONObject post;
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public StatusOptionsClickListener3(final ModelAdapter adapter, final RecyclerView.ViewHolder holder, final JSONObject post, final int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view is inflated with no parent because the dialog supplies the container in
        // setContentView.
        View view = LayoutInflater.from(((ModelAdapter.LivestreamOverview) holder).contentView.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.LivestreamOverview) holder).contentView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        ((LinearLayout) dialog.findViewById(R.id.post_edit)).setVisibility(View.GONE);

        // The edit row is always hidden for this sheet. The remaining rows are looked up so they
        // can be toggled or wired below.
        LinearLayout post_admin = (LinearLayout) dialog.findViewById(R.id.post_admin);
        LinearLayout post_promote = (LinearLayout) dialog.findViewById(R.id.post_promote);
        LinearLayout post_save = (LinearLayout) dialog.findViewById(R.id.post_save);
        LinearLayout post_analytics = (LinearLayout) dialog.findViewById(R.id.post_analytics);
        LinearLayout post_pin = (LinearLayout) dialog.findViewById(R.id.post_pin);
        LinearLayout post_delete = (LinearLayout) dialog.findViewById(R.id.post_delete);

        // Without notify_additional_info, the pin label keeps the text from the layout.
        if (post.has("notify_additional_info")) {
            try { JSONObject optionsCheck= post.getJSONObject("notify_additional_info");}
            catch (JSONException e) {}

            try {


                // The label offers the opposite action: a type of "pinned" shows Unpin and any
                // other type shows Pin. A missing type leaves the layout text.
                if (post.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {

                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");


                } else {

                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");

                }

            } catch (JSONException e) {}
        }

        try {

            // Only the exact string "false" offers Save. Any other value, such as "true", offers
            // Unsave, and a missing key keeps the layout text.
            if (post.getString("post_saved").equals("false")) {

                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");


            } else {

                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");

            }

        } catch (JSONException e) {}



        try {

            // An admin_options value of "1" reveals the admin row and any other value hides it. A
            // missing key leaves the row as inflated.
            if (post.getString("admin_options").equals("1")) {
                post_admin.setVisibility(View.VISIBLE);
            } else {
                post_admin.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
        }



        try {

            // can_promote follows the same "1" rule for the promote row.
            if (post.getString("can_promote").equals("1")) {
                post_promote.setVisibility(View.VISIBLE);
            } else {
                post_promote.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
        }




        try {

            // The delete row is shown or hidden by the same admin_options flag as the admin row.
            if (post.getString("admin_options").equals("1")) {
                post_delete.setVisibility(View.VISIBLE);
            } else {
                post_delete.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
        }


        try {

            if (post.getString("admin_options").equals("1")) {
                post_delete.setVisibility(View.VISIBLE);
            } else {
                post_delete.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
        }

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.post_basic_options);
        // BottomSheetDialog wraps the content in a container that carries the sheet behavior, so
        // the behavior is taken from the content's parent. That parent exists once setContentView
        // has run.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());

        ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
        // The peek height depends on the options layout's bottom, which is known only after
        // layout. The behavior is therefore handed to PeekHeightLayoutListener3 on the global
        // layout callback.
        viewTreeObserver.addOnGlobalLayoutListener(new PeekHeightLayoutListener3(this, layout, behavior));
        post_analytics.setOnClickListener(new LivestreamAnalyticsClickListener(this, dialog));
        post_pin.setOnClickListener(new PinClickListener3(this, dialog));
        post_save.setOnClickListener(new SaveClickListener2(this, dialog));
        post_delete.setOnClickListener(new DeleteClickListener4(this, dialog));
        LinearLayout post_report = (LinearLayout) dialog.findViewById(R.id.post_report);
        post_report.setOnClickListener(new ReportClickListener4(this, dialog));

        LinearLayout post_share = (LinearLayout) dialog.findViewById(R.id.post_share);
        // The share and promote listeners also receive their own row view, unlike the other row
        // listeners.
        post_share.setOnClickListener(new ShareClickListener4(this, post_share, dialog));
        post_promote.setOnClickListener(new PromoteClickListener3(this, post_promote, dialog));


        // The dialog is shown last, after every label, visibility and listener is in place.
        dialog.show();            }
}
