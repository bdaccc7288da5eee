/*
 * Pins or unpins a livestream post from its options sheet. The status id shown in the row goes to
 * the adapter's updatePin. The reply's pin_status is then written as the "type" of the post's
 * notify_additional_info, a toast reports the outcome and the dialog is dismissed. Adapter, holder
 * and post are read from the StatusOptionsClickListener3 that opened the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the pin option in a livestream's options sheet: calls updatePin with the shown status id
 * and copies the returned state into the post.
 */
public class PinClickListener3  implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final StatusOptionsClickListener3 parent;
    public PinClickListener3(final StatusOptionsClickListener3 parent, final BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * parent.holder must be a ModelAdapter.LivestreamOverview. The cast runs before the try, so a
     * holder of another type throws out of onClick and leaves the sheet open.
     */
    @Override
    public void onClick(View v) {

        // The reply is parsed as JSON, and a "pin_status" of "true" means the status is now
        // pinned.
        String string = parent.adapter.updatePin(((ModelAdapter.LivestreamOverview) parent.holder).statusIdText.getText().toString());

        try {
            JSONObject clicked = new JSONObject(string);
            JSONObject additionalInfo = null;
            try {
                additionalInfo = parent.post.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }
            // The "type" written here is what StatusOptionsClickListener3 reads to label the
            // option Pin or Unpin.
            if (clicked.getString("pin_status").equals("true")) {

                // Edits the object nested in parent.post in place, so the post needs no
                // rebuilding.
                additionalInfo.put("type", "pinned");
                Toast.makeText(((ModelAdapter.LivestreamOverview) parent.holder).contentView.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();

            } else {

                additionalInfo.put("type", "");
                Toast.makeText(((ModelAdapter.LivestreamOverview) parent.holder).contentView.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable t) {
        }

        // Runs whether or not the reply parsed, so the sheet always closes.
        dialog.dismiss();

    }
}
