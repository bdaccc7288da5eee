/*
 * Builds and shows the bottom sheet of options for one status row. The options' labels and
 * visibility are set from fields in the row's JSON item. Each option gets its own listener, which
 * receives this object and the sheet and reads the adapter, holder, item and position back through
 * it. The holder must be a YoutubeOverviewLarge, because every access casts it.
 */
package com.jalrerex.jalrerex;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusOptionsClick implements View.OnClickListener {

    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject item;
    /**
     * This is the row index when the listener was created, and DeleteConfirmClick uses it to
     * remove the row from adapter.items.
     */
    public final int position;

    public StatusOptionsClick(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {

        // The layout is inflated with a null parent and then set as the sheet's content, so
        // view.getParent() below is the sheet's container.
        View view = LayoutInflater.from(((ModelAdapter.YoutubeOverviewLarge)holder).root.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        BottomSheetDialog sheet = new BottomSheetDialog(((ModelAdapter.YoutubeOverviewLarge)holder).root.getContext(), R.style.BottomSheetDialog);
        sheet.setContentView(view);

        LinearLayout edit = (LinearLayout) sheet.findViewById(R.id.post_edit);
        // The edit option is always hidden in this sheet.
        edit.setVisibility(View.GONE);
        LinearLayout admin = (LinearLayout) sheet.findViewById(R.id.post_admin);
        LinearLayout promote = (LinearLayout) sheet.findViewById(R.id.post_promote);
        LinearLayout save = (LinearLayout) sheet.findViewById(R.id.post_save);
        LinearLayout analytics = (LinearLayout) sheet.findViewById(R.id.post_analytics);
        LinearLayout pin = (LinearLayout) sheet.findViewById(R.id.post_pin);
        LinearLayout delete = (LinearLayout) sheet.findViewById(R.id.post_delete);

        // Pin label: a type of "pinned" shows the unpin text, and any other type shows the pin
        // text. Without notify_additional_info, the label keeps its layout default.
        if (item.has("notify_additional_info")){

            try {
                JSONObject addInfo = item.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {}

            try {
                if (item.getJSONObject("notify_additional_info").getString("type").equals("pinned")) {
                    TextView save_text = (TextView) sheet.findViewById(R.id.post_pin_text);
                    save_text.setText("Unpin From Profile");
                }else{
                    TextView save_text = (TextView) sheet.findViewById(R.id.post_pin_text);
                    save_text.setText("Pin To Profile");
                }
            } catch (JSONException ignored) {}
        }

        try {
            // Save label: only "false" shows "Save Item", and any other value shows "Unsave Item".
            // A missing key keeps the layout default. SaveItemClick changes the label while the
            // sheet is open.
            if (item.getString("post_saved").equals("false")) {
                TextView save_text = (TextView) sheet.findViewById(R.id.post_save_text);
                save_text.setText("Save Item");
            }else{
                TextView save_text = (TextView) sheet.findViewById(R.id.post_save_text);
                save_text.setText("Unsave Item");
            }
        } catch (JSONException ignored) {
        }

        try {
            // The admin section is shown only when admin_options is "1". If the key is missing,
            // the layout's own visibility stays.
            String user_admin = item.getString("admin_options");
            if (user_admin.equals("1")){
                admin.setVisibility(View.VISIBLE);
            }else{
                admin.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        try {
            // The promote option is shown only when can_promote is "1". PromoteItemClick hides it
            // again after promoting.
            String user_promote = item.getString("can_promote");
            if (user_promote.equals("1")){
                promote.setVisibility(View.VISIBLE);
            }else{
                promote.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        try {
            // Delete visibility also follows admin_options, so the delete option appears exactly
            // when the admin section does.
            String user_delete = item.getString("admin_options");
            if (user_delete.equals("1")){
                delete.setVisibility(View.VISIBLE);
            }else{
                delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        try {
            String other_delete = item.getString("admin_options");
            if (other_delete.equals("1")){
                delete.setVisibility(View.VISIBLE);
            }else{
                delete.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {}

        LinearLayout basic = (LinearLayout) sheet.findViewById(R.id.post_basic_options);
        // The behavior comes from the parent of the inflated view, so this line must come after
        // setContentView. The layout listener receives the basic options container and that
        // behavior.
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        basic.getViewTreeObserver().addOnGlobalLayoutListener(new YoutubePeekHeightLayoutListener(this, basic, bottomSheetBehavior));

        // go to analytics
        analytics.setOnClickListener(new YoutubeAnalyticsClickListener(this, sheet));

        // pin to profile
        pin.setOnClickListener(new PinStatusClick(this, sheet));

        // Save, delete, report, share and promote each receive this object and the sheet. Share
        // and promote also receive their own option view so they can hide it.
        save.setOnClickListener(new SaveItemClick(this, sheet));

        delete.setOnClickListener(new DeleteItemClick(this, sheet));

        LinearLayout report = (LinearLayout) sheet.findViewById(R.id.post_report);
        report.setOnClickListener(new ReportItemClick(this, sheet));

        LinearLayout share = (LinearLayout) sheet.findViewById(R.id.post_share);
        share.setOnClickListener(new ShareItemClick(this, share, sheet));

        promote.setOnClickListener(new PromoteItemClick(this, promote, sheet));

        // The sheet is shown last, so all labels, visibility settings and listeners are in place
        // before the user sees it.
        sheet.show();
    }
}
