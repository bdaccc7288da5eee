/*
 * Pins or unpins a status from the options sheet built by OptionsSheetListener. The row's status
 * id goes to the adapter's updatePin, and the reply's pin_status is stored as the "type" of the
 * post's notify_additional_info. A toast is then shown with the sheet's context and the dialog
 * closes. Adapter, holder, post and context are all read from optionsSheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the pin option of the status options sheet. The server response, not the local post,
 * decides which state the post is marked with.
 */
public class PinClickListener4 implements View.OnClickListener {
    private final OptionsSheetListener optionsSheet;
    private final BottomSheetDialog dialog;
    public PinClickListener4(OptionsSheetListener optionsSheet, BottomSheetDialog dialog) {
        this.optionsSheet = optionsSheet;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View p1)
    {
        // updatePin and the StatusV4 cast run outside the try, so an exception from either leaves
        // the dialog open.
        String responsePinPost = null;
        // The status id is read from the row's visible statusId text, so holder must be a
        // StatusV4.
        responsePinPost = optionsSheet.adapter.updatePin(((ModelAdapter.StatusV4)optionsSheet.holder).statusId.getText().toString());
        try {
            JSONObject pinObject = new JSONObject(responsePinPost);
            JSONObject array = null;
            try {
                array = optionsSheet.post.getJSONObject("notify_additional_info");
            } catch (JSONException e) {}
            // Only the string "true" counts as pinned; any other pin_status value takes the unpin
            // branch.
            if (pinObject.getString("pin_status").equals("true")) {
                // The change lands in the object nested inside optionsSheet.post, so no copy has
                // to be written back.
                array.put("type", "pinned");
                Toast.makeText(optionsSheet.context, "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                array.put("type", "");
                Toast.makeText(optionsSheet.context, "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {

        }
        // The sheet closes whether or not the response could be parsed.
        dialog.dismiss();
    }
}
