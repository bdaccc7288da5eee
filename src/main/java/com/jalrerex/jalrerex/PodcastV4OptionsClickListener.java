/*
 * Builds the options bottom sheet for a V4 podcast row. Labels and row visibility come from flags
 * in the row's JSON object, and each action gets a listener that holds this instance to reach the
 * adapter, holder, object, context and position. Those listeners can change the object, for
 * example post_saved or the pin type, so the next sheet opened for the same row reflects them. A
 * peek-height listener is attached before show().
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

public class PodcastV4OptionsClickListener implements View.OnClickListener
{
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject object;
    /**
     * Context used by the pin and save handlers for their toasts.
     */
    public final Context context;
    /**
     * Adapter position captured when this listener was created; the delete confirmation removes
     * the item at this index.
     */
    public final int position;

    public PodcastV4OptionsClickListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject object, Context context, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The holder must be a ModelAdapter.PodcastV4. Its main layout supplies the context, and
        // the view is inflated with no parent because setContentView attaches it.
        View view1 = LayoutInflater.from(((ModelAdapter.PodcastV4)holder).mainLayout.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.PodcastV4)holder).mainLayout.getContext(), R.style.BottomSheetDialog);

        dialog.setContentView(view1);

        // Editing is never offered from this sheet.
        LinearLayout edit = (LinearLayout) dialog.findViewById(R.id.post_edit);
        edit.setVisibility(View.GONE);

        final LinearLayout admin = (LinearLayout) dialog.findViewById(R.id.post_admin);
        final LinearLayout promote = (LinearLayout) dialog.findViewById(R.id.post_promote);
        final LinearLayout save = (LinearLayout) dialog.findViewById(R.id.post_save);
        final LinearLayout analytics = (LinearLayout) dialog.findViewById(R.id.post_analytics);
        final LinearLayout pin = (LinearLayout) dialog.findViewById(R.id.post_pin);
        final LinearLayout delete = (LinearLayout) dialog.findViewById(R.id.post_delete);


        // A missing notify_additional_info leaves the layout's pin label unchanged.
        if(object.has("notify_additional_info")) {
            try {
                JSONObject additional_info = object.getJSONObject("notify_additional_info");
            } catch(JSONException e) {}

            try {
                JSONObject additional_info = object.getJSONObject("notify_additional_info");
                String notificationType = additional_info.getString("type");

                // The pin click handler writes "pinned" or "" into this same type field, so the
                // label follows the last pin action.
                if(notificationType.equals("pinned")) {
                    ((TextView)dialog.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                } else {
                    ((TextView)dialog.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                }
            } catch(JSONException e) {}
        }

        // unsave or save item
        try {
            // Only "false" shows "Save Item". The save handler flips this string between "true"
            // and "false".
            if(object.getString("post_saved").equals("false")) {
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException e) {
        }

        // A missing admin_options key leaves the admin row's layout visibility as it is, because
        // the exception is swallowed.
        try {
            if(object.getString("admin_options").equals("1")) {
                // show admin options
                admin.setVisibility(View.VISIBLE);
            } else {
                admin.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Promote shows only for can_promote equal to "1".
        try {
            if(object.getString("can_promote").equals("1")) {
                // show promote options
                promote.setVisibility(View.VISIBLE);
            } else {
                promote.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Delete visibility follows admin_options, the same flag as the admin row.
        try {
            if(object.getString("admin_options").equals("1")) {
                // show delete option
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }



        final LinearLayout basic_options = (LinearLayout) dialog.findViewById(R.id.post_basic_options);
        // Looked up after setContentView, because the behavior is on the dialog's wrapper around
        // view1, not on view1.
        BottomSheetBehavior sheetBehavior1 = BottomSheetBehavior.from((View) view1.getParent());
        // Sets the peek height to the bottom of the basic options row once that row has been laid
        // out.
        basic_options.getViewTreeObserver().addOnGlobalLayoutListener(new PodcastV4PeekHeightListener(this, basic_options, sheetBehavior1));


        // Every action listener gets the same dialog so it can close the sheet itself.
        analytics.setOnClickListener(new PodcastV4AnalyticsClickListener(this, dialog));
        pin.setOnClickListener(new PodcastV4PinClickListener(this, dialog));
        save.setOnClickListener(new PodcastV4SaveClickListener(this, dialog));
        delete.setOnClickListener(new PodcastV4DeleteClickListener(this, dialog));

        // report post
        LinearLayout report = (LinearLayout) dialog.findViewById(R.id.post_report);
        report.setOnClickListener(new PodcastV4ReportClickListener(this, dialog));

        // share post
        LinearLayout share = (LinearLayout) dialog.findViewById(R.id.post_share);
        share.setOnClickListener(new PodcastV4ShareClickListener(this, share, dialog));

        // promote post
        promote.setOnClickListener(new PodcastV4PromoteClickListener(this, promote, dialog));

        // Shown only after every label, visibility and listener has been set.
        dialog.show();
    }
}
