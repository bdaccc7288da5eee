/*
 * Opens the options bottom sheet for one status post when its options view is tapped. onClick
 * inflates the sheet, reads flags from the post JSON to set item labels and which items show, then
 * gives this instance and the dialog to a separate listener for each item. Flags that are absent
 * or fail to read are swallowed, so the layout's own label or visibility stays in place. The sheet
 * is shown only after every item has its handler.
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

public class OptionsSheetListener implements View.OnClickListener {
    /**
     * These fields are package-private and final so that code in the same package, given this
     * instance, can read them. The holder must be a ModelAdapter.StatusV4, or the casts in onClick
     * throw ClassCastException.
     */
    final ModelAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final JSONObject post;
    final Context context;
    final int position;
    public OptionsSheetListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject post, Context context, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.context = context;
        this.position = position;
    }
    @Override
    public void onClick(View p1)
    {
        //build the status options sheet
        View sheetView = LayoutInflater.from(((ModelAdapter.StatusV4)holder).optionsView.getContext()).inflate(R.layout.bottom_sheet_status_options, null);
        // The inflater and the dialog both use the context of the holder's options view, not the
        // stored context field.
        final BottomSheetDialog statusSheet = new BottomSheetDialog(((ModelAdapter.StatusV4)holder).optionsView.getContext(), R.style.BottomSheetDialog);
        statusSheet.setContentView(sheetView);

        LinearLayout editItem = statusSheet.findViewById(R.id.post_edit);
        // The edit entry is hidden for every post, whatever its flags say.
        editItem.setVisibility(View.GONE);
        
        LinearLayout adminItem = statusSheet.findViewById(R.id.post_admin);
        LinearLayout promoteItem = statusSheet.findViewById(R.id.post_promote);
        LinearLayout saveItem = statusSheet.findViewById(R.id.post_save);
        LinearLayout analyticsItem = statusSheet.findViewById(R.id.post_analytics);
        LinearLayout pinItem = statusSheet.findViewById(R.id.post_pin);
        LinearLayout deleteItem = statusSheet.findViewById(R.id.post_delete);

        if (post.has("notify_additional_info")) {
            try {
                JSONObject jObject = post.getJSONObject("notify_additional_info");
            }
            catch (JSONException e) {}
            try {
                JSONObject jObject = post.getJSONObject("notify_additional_info");
                // If the type is "pinned", the pin item reads "Unpin From Profile". Any other type
                // gives "Pin To Profile", and a missing type keeps the layout's label.
                if (jObject.getString("type").equals("pinned")) {
                    ((TextView)statusSheet.findViewById(R.id.post_pin_text)).setText("Unpin From Profile");
                } else {
                    ((TextView)statusSheet.findViewById(R.id.post_pin_text)).setText("Pin To Profile");
                }
            }
            catch (JSONException e) {}
        }


        try {
            // Only the exact string "false" counts as unsaved. "true" or any other value shows
            // "Unsave Item", and a missing post_saved key keeps the layout's text.
            if (post.getString("post_saved").equals("false"))
            {
                ((TextView)statusSheet.findViewById(R.id.post_save_text)).setText("Save Item");
            }
            else
            {
                ((TextView)statusSheet.findViewById(R.id.post_save_text)).setText("Unsave Item");
            }
        }
        catch (JSONException e) {}

        try {
            // org.json's getString also turns a numeric 1 into "1", so both forms show the admin
            // entry. A missing key keeps the item's layout visibility.
            if (post.getString("admin_options").equals("1"))
            {
                adminItem.setVisibility(View.VISIBLE);
            }
            else
            {
                adminItem.setVisibility(View.GONE);
            }
        }
        catch (Throwable e) {}
        try {
            // can_promote alone decides whether the promote entry shows. It does not depend on
            // admin_options.
            if (post.getString("can_promote").equals("1"))
            {
                promoteItem.setVisibility(View.VISIBLE);
            }
            else
            {
                promoteItem.setVisibility(View.GONE);
            }
        }
        catch (Throwable e) {}
        try {
            // The delete entry's visibility follows admin_options, the same flag that controls the
            // admin entry.
            if (post.getString("admin_options").equals("1"))
            {
                deleteItem.setVisibility(View.VISIBLE);
            }
            else
            {
                deleteItem.setVisibility(View.GONE);
            }
        }
        catch (Throwable e) {}
        try {
            if (post.getString("admin_options").equals("1"))
            {
                deleteItem.setVisibility(View.VISIBLE);
            }
            else
            {
                deleteItem.setVisibility(View.GONE);
            }
        }
        catch (Throwable e) {}

        //dynamic height
        LinearLayout optionsLayout = (LinearLayout) statusSheet.findViewById(R.id.post_basic_options);
        // This must come after setContentView, because the sheet view only gets the dialog's
        // bottom-sheet container as its parent once it is set as content.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
        ViewTreeObserver vto = optionsLayout.getViewTreeObserver();
        // The layout listener gets the options layout and the sheet behavior. It is registered
        // before show, so it runs on the sheet's first layout pass.
        vto.addOnGlobalLayoutListener(new StatusOptionsLayoutListener(this, optionsLayout, behavior));
        
        
        // Each item listener receives this instance and the dialog. The share and promote
        // listeners also get their own item view.
        analyticsItem.setOnClickListener(new StatusAnalyticsClickListener(this, statusSheet));
        pinItem.setOnClickListener(new PinClickListener4(this, statusSheet));
        saveItem.setOnClickListener(new SaveClickListener3(this, statusSheet));
        deleteItem.setOnClickListener(new DeleteClickListener5(this, statusSheet));
        LinearLayout reportItem = (LinearLayout) statusSheet.findViewById(R.id.post_report);
        reportItem.setOnClickListener(new ReportClickListener5(this, statusSheet));
        LinearLayout shareItem = (LinearLayout) statusSheet.findViewById(R.id.post_share);
        shareItem.setOnClickListener(new ShareClickListener5(this, shareItem, statusSheet));
        promoteItem.setOnClickListener(new PromoteClickListener4(this, promoteItem, statusSheet));
        // Showing the sheet comes last, so labels, visibility and click handlers are all set
        // before the user sees it.
        statusSheet.show();
    }
}
