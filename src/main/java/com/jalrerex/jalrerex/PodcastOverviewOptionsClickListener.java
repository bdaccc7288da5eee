/*
 * Builds and shows the options bottom sheet for a podcast overview row when its options control is
 * tapped. The sheet is inflated from a shared status-options layout, and its labels and row
 * visibility are set from flags in the row's JSON object. Each action row then gets its own
 * listener that keeps a reference back to this one, so it can reach the adapter, holder, object
 * and position. A layout listener is attached before the sheet is shown.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PodcastOverviewOptionsClickListener implements View.OnClickListener {

    /**
     * Adapter that owns the list; click handlers get it through this listener.
     */
    public final ModelAdapter adapter;
    /**
     * Bound holder; it is cast to ModelAdapter.PodcastOverview everywhere, so it must be that
     * type.
     */
    public final RecyclerView.ViewHolder holder;
    /**
     * Row data whose string flags decide the sheet's labels and which rows are visible.
     */
    public final JSONObject object;
    /**
     * Adapter position captured when this listener was created, not looked up again at click time.
     */
    public final int position;

    public PodcastOverviewOptionsClickListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject object, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Inflated with a null parent because the dialog attaches the view in setContentView
        // below.
        View view1 = LayoutInflater.from(((ModelAdapter.PodcastOverview)holder).overviewLayout.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        final BottomSheetDialog dialog1 = new BottomSheetDialog(((ModelAdapter.PodcastOverview)holder).overviewLayout.getContext(), R.style.BottomSheetDialog);

        dialog1.setContentView(view1);

        // Editing is never offered from this sheet, whatever the row's flags say.
        LinearLayout edit = (LinearLayout) dialog1.findViewById(R.id.post_edit);
        edit.setVisibility(View.GONE);

        final LinearLayout admin = (LinearLayout) dialog1.findViewById(R.id.post_admin);
        final LinearLayout promote = (LinearLayout) dialog1.findViewById(R.id.post_promote);
        final LinearLayout save = (LinearLayout) dialog1.findViewById(R.id.post_save);
        final LinearLayout analytics = (LinearLayout) dialog1.findViewById(R.id.post_analytics);
        final LinearLayout pin = (LinearLayout) dialog1.findViewById(R.id.post_pin);
        final LinearLayout delete = (LinearLayout) dialog1.findViewById(R.id.post_delete);


        // Without notify_additional_info the pin label keeps the layout's default text. With it, a
        // type of "pinned" shows the unpin label and any other type shows the pin label.
        if(object.has("notify_additional_info")) {
            try {
                JSONObject additional_info = object.getJSONObject("notify_additional_info");
            } catch(JSONException e) {}

            try {
                JSONObject additional_info = object.getJSONObject("notify_additional_info");
                String notificationType = additional_info.getString("type");

                if(notificationType.equals("pinned")) {
                    ((TextView)dialog1.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                } else {
                    ((TextView)dialog1.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                }
            } catch(JSONException e) {}
        }

        // unsave or save item
        try {
            // Only the exact string "false" counts as unsaved; any other value shows "Unsave
            // Item". If the key is missing, the JSONException is swallowed and the layout default
            // stays.
            if(object.getString("post_saved").equals("false")) {
                ((TextView)dialog1.findViewById(R.id.post_save_text)).setText("Save Item");
            } else {
                ((TextView)dialog1.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        } catch (JSONException e) {
        }

        // An admin_options value of "1" shows the admin row and any other value hides it. A
        // missing key leaves the layout's visibility unchanged.
        try {
            if(object.getString("admin_options").equals("1")) {
                // show admin options
                admin.setVisibility(View.VISIBLE);
            } else {
                admin.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Promote is shown only when can_promote is exactly "1".
        try {
            if(object.getString("can_promote").equals("1")) {
                // show promote options
                promote.setVisibility(View.VISIBLE);
            } else {
                promote.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        // Delete follows the same admin_options flag as the admin row.
        try {
            if(object.getString("admin_options").equals("1")) {
                // show delete option
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        try {
            if(object.getString("admin_options").equals("1")) {
                // show delete option
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }



        // The bottom sheet's behavior is on the dialog's wrapper around view1, so it has to be
        // looked up after setContentView.
        final LinearLayout basic_options = (LinearLayout) dialog1.findViewById(R.id.post_basic_options);
        BottomSheetBehavior sheetBehavior1 = BottomSheetBehavior.from((View) view1.getParent());
        // Registered before show() so the listener gets the sheet's first layout pass, once the
        // basic options row has real bounds.
        basic_options.getViewTreeObserver().addOnGlobalLayoutListener(new PodcastLayoutListener(this, basic_options, sheetBehavior1));


        // Each action handler gets this listener and the dialog, so it can reach the row's data
        // and close the sheet.
        analytics.setOnClickListener(new PodcastAnalyticsClick(this, dialog1));
        pin.setOnClickListener(new PodcastPinClick(this, dialog1));
        save.setOnClickListener(new PodcastSaveClick(this, dialog1));
        delete.setOnClickListener(new PodcastDeleteClick(this, dialog1));

        // report post
        LinearLayout report = (LinearLayout) dialog1.findViewById(R.id.post_report);
        report.setOnClickListener(new PodcastReportClick(this, dialog1));

        // share post
        LinearLayout share = (LinearLayout) dialog1.findViewById(R.id.post_share);
        share.setOnClickListener(new PodcastShareClick(this, share, dialog1));

        // promote post
        promote.setOnClickListener(new PodcastPromoteClick(this, promote, dialog1));

        // Shown only after every label, visibility and listener has been set.
        dialog1.show();
    }


}
