/*
 * Builds and shows the same options sheet for a YouTube card, reading the holder as
 * ModelAdapter.YoutubeOverview. It sets entry visibility and the pin and save labels from flags in
 * the post's JSON object, fixes the peek height after layout, and gives each entry a listener that
 * holds this object. Promotion is handled inline rather than by a separate listener class.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusOptionsClickListener2 implements View.OnClickListener {

    /**
     * The post's JSON data; the save entry flips post_saved in it, and the next sheet built reads
     * that value.
     */
    public final JSONObject object;
    /**
     * Position fixed at construction; the delete confirmation removes the adapter's items entry at
     * this index.
     */
    public final int position;
    public final ModelAdapter adapter;
    /**
     * Cast to ModelAdapter.YoutubeOverview wherever it is used here and in the entry listeners.
     */
    public final RecyclerView.ViewHolder holder;

    public StatusOptionsClickListener2(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject object, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(((ModelAdapter.YoutubeOverview) holder).rootView.getContext(), R.style.popupMenuStyle);


        // Inflate Bottom Sheet Layout
        View view = LayoutInflater.from(((ModelAdapter.YoutubeOverview) holder).anchorView.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        // The sheet is rebuilt on every tap, so it always starts from the JSON object's current
        // values.
        BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.YoutubeOverview) holder).anchorView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        // Codes to show & hide items
        LinearLayout adminPost = dialog.findViewById(R.id.post_admin);
        LinearLayout post_promote = dialog.findViewById(R.id.post_promote);
        LinearLayout post_save = dialog.findViewById(R.id.post_save);
        LinearLayout post_pin = dialog.findViewById(R.id.post_pin);
        LinearLayout post_analytics = dialog.findViewById(R.id.post_analytics);
        LinearLayout post_edit = dialog.findViewById(R.id.post_edit);
        LinearLayout post_delete = dialog.findViewById(R.id.post_delete);

        // Show edit option
        try {
            // Edit is made visible only when admin_option is "1", and no listener is attached to
            // it in this sheet.
            if (object.getString("admin_option").equals("1")) {
                post_edit.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
        }

        // Detect pin status
        if (object.has("notify_additional_info")) {
            // The pin label is set only when notify_additional_info exists. A type of "pinned"
            // gives the unpin label, and any other type gives the pin label.
            try {
                JSONObject notify_additional_info = object.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }

            try {
                if (object.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                } else {
                    ((TextView) dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                }
            } catch (JSONException e) {
            }
        }

        // Detect save/unsave status
        try {
            // Only "false" gives "Save Item", any other value gives "Unsave Item", and a missing
            // key leaves the text as inflated.
            if (object.getString("post_saved").equals("false")) {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException e) {
        }

        // Show/hide Admin options
        try {
            // The admin block shows only when admin_options is "1".
            if (object.getString("admin_options").equals("1")) {
                adminPost.setVisibility(View.VISIBLE);
            } else {
                adminPost.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
        }

        // Show/hide 'Promote Option'
        try {
            // The promote entry shows only when can_promote is "1".
            if (this.object.getString("can_promote").equals("1")) {
                post_promote.setVisibility(View.VISIBLE);
            } else {
                post_promote.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
        }

        try {
            // Delete visibility follows the same admin_options flag.
            if (object.getString("admin_options").equals("1")) {
                post_delete.setVisibility(View.VISIBLE);
            } else {
                post_delete.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
        }

        LinearLayout basic_options = dialog.findViewById(R.id.post_basic_options);

        // Get BottomSheetBehaviour and set properties
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The parent view exists only because setContentView ran above. The peek height is set
        // once, after basic_options has been laid out.
        basic_options.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener5(this, basic_options, bottomSheetBehavior));

        //Call Analytics Method
        post_analytics.setOnClickListener(new AnalyticsClickListener2(this, dialog));

        //Call Pin method
        post_pin.setOnClickListener(new PinClickListener2(this, dialog));

        //Call Saving method
        post_save.setOnClickListener(new YoutubeSaveToggleClickListener(this, dialog));

        //Call Delete Method
        post_delete.setOnClickListener(new YoutubeDeleteClickListener(this, dialog));

        //Call Report Method
        LinearLayout post_report = dialog.findViewById(R.id.post_report);
        // Report and share get listeners regardless of any flag.
        post_report.setOnClickListener(new YoutubeReportClickListener(this, dialog));

        //Call Share Method
        LinearLayout post_share = dialog.findViewById(R.id.post_share);
        post_share.setOnClickListener(new YoutubeShareClickListener(this, post_share, dialog));

        //Call Promoting Method
        post_promote.setOnClickListener(new View.OnClickListener() {
            // This anonymous listener uses post_promote and dialog, the locals captured from this
            // call.
            @Override
            public void onClick(View v) {
                // Call method
                adapter.promoteStatus(((ModelAdapter.YoutubeOverview) holder).postIdText.getText().toString());
                // Hiding the row affects only this sheet. The JSON object is not changed, so a
                // rebuilt sheet shows promote again while can_promote is "1".
                post_promote.setVisibility(View.GONE);
                Toast.makeText(((ModelAdapter.YoutubeOverview) holder).postIdText.getContext(), "Event has been successfully promoted to all members", Toast.LENGTH_LONG).show();
                // The long toast is shown on the card's context before the sheet closes.
                dialog.dismiss();
            }
        });

        // Show Menu
        dialog.show();
    }
}
