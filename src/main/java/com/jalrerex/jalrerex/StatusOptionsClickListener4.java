/*
 * Builds and shows the options bottom sheet for a YoutubeV4 row each time the row's options
 * control is clicked. It inflates the sheet layout and always hides the edit entry. It sets the
 * pin and save labels and shows or hides the admin, promote and delete entries from string flags
 * in the post JSON. Then it attaches a listener to each entry. Every entry listener receives this
 * object and reads adapter, holder, post, context and position from it, so these fields are the
 * state they share. Each click creates a fresh sheet.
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
import com.jalrerex.jalrerex.ModelAdapter.YoutubeV4;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusOptionsClickListener4 implements View.OnClickListener {
        public final ModelAdapter adapter;
        public final RecyclerView.ViewHolder holder;
        /**
         * StatusSaveClickListener writes post_saved back into this object, so the next click here
         * shows the flipped save label.
         */
        public final JSONObject post;
        public final Context context;
        /**
         * The adapter index fixed at construction. StatusDeleteConfirmListener removes the item at
         * this index.
         */
        public final int position;

        public StatusOptionsClickListener4(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject post2, Context context, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.post = post2;
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Inflating with a null parent lets setContentView below place the view inside the
            // sheet's own container.
            final View view = LayoutInflater.from(((YoutubeV4) holder).rootView.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(((YoutubeV4) holder).rootView.getContext(), R.style.BottomSheetDialog);
            mBottomSheetDialog.setContentView(view);
            LinearLayout post_edit = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_edit);
            // The edit entry is hidden for this row type whatever the post says.
            post_edit.setVisibility(View.GONE);
            final LinearLayout post_admin = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_admin);
            final LinearLayout post_promote = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_promote);
            final LinearLayout post_save = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_save);
            final LinearLayout post_analytics = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_analytics);
            final LinearLayout post_pin = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_pin);
            final LinearLayout post_delete = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_delete);
            if (this.post.has("notify_additional_info")) {
                try {
                    this.post.getJSONObject("notify_additional_info");
                } catch (JSONException e) {
                }
                try {
                    String type;
                    // Only a type of "pinned" shows the unpin label. A missing type key throws,
                    // and the layout's default text stays.
                    if (this.post.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                        type = "Unpin From Profile";
                    } else {
                        type = "Pin To Profile";
                    }
                    ((TextView) mBottomSheetDialog.findViewById(R.id.post_pin_text)).setText(type);
                } catch (JSONException e) {
                }
            }
            try {
                String type2;
                // The exact string "false" shows Save Item, and any other value, for example
                // "true", shows Unsave Item. A missing key leaves the layout's text unchanged.
                if (this.post.getString("post_saved").equals("false")) {
                    type2 = "Save Item";
                } else {
                    type2 = "Unsave Item";
                }
                ((TextView) mBottomSheetDialog.findViewById(R.id.post_save_text)).setText(type2);
            } catch (JSONException e) {
            }

            try {
                // admin_options "1" shows the admin section, and the same flag controls the delete
                // entry below. A missing key keeps the layout's default visibility.
                if (this.post.getString("admin_options").equals("1")) {
                    post_admin.setVisibility(View.VISIBLE);
                } else {
                    post_admin.setVisibility(View.GONE);
                }
            } catch (Throwable t) {

            }
            try {
                // can_promote "1" shows the promote entry. StatusPromoteClickListener hides it
                // again after a promote in this sheet.
                if (this.post.getString("can_promote").equals("1")) {
                    post_promote.setVisibility(View.VISIBLE);
                } else {
                    post_promote.setVisibility(View.GONE);
                }
            } catch (Throwable t) {

            }
            try {
                if (this.post.getString("admin_options").equals("1")) {
                    post_delete.setVisibility(View.VISIBLE);
                } else {
                    post_delete.setVisibility(View.GONE);
                }
            } catch (Throwable t) {

            }
            LinearLayout post_basic_options = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_basic_options);
            // The behavior is taken from the content view's parent, which exists only because
            // setContentView has already run.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
            // YoutubeV4PeekHeightListener receives the basic options block and the sheet behavior
            // once a layout pass has happened.
            post_basic_options.getViewTreeObserver().addOnGlobalLayoutListener(new YoutubeV4PeekHeightListener(this, post_basic_options, mBehavior));
            // Each entry listener gets the same sheet so that it can dismiss it. Share and promote
            // also receive their own entry so that they can hide it.
            post_analytics.setOnClickListener(new YoutubeV4AnalyticsClickListener(this, mBottomSheetDialog));
            post_pin.setOnClickListener(new YoutubeV4PinClickListener(this, mBottomSheetDialog));
            post_save.setOnClickListener(new StatusSaveClickListener(this, mBottomSheetDialog));
            post_delete.setOnClickListener(new StatusDeleteClickListener(this, mBottomSheetDialog));
            ((LinearLayout) mBottomSheetDialog.findViewById(R.id.post_report)).setOnClickListener(new StatusReportClickListener(this, mBottomSheetDialog));
            LinearLayout post_share = (LinearLayout) mBottomSheetDialog.findViewById(R.id.post_share);
            post_share.setOnClickListener(new StatusShareClickListener(this, post_share, mBottomSheetDialog));
            post_promote.setOnClickListener(new StatusPromoteClickListener(this, post_promote, mBottomSheetDialog));
            // The sheet is shown only after all labels, visibility settings and listeners are in
            // place.
            mBottomSheetDialog.show();
        }
    }
