/*
 * Pins or unpins an article post from its options sheet. It sends the row's post id to the
 * adapter's updatePin and records the returned pin_status as the "type" of the post's
 * notify_additional_info. It then shows a toast and closes the dialog. Adapter, holder, post JSON
 * and context come from the StatusOptionsClickListener5 that created it.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PinClickListener5 implements View.OnClickListener {
    /**
     * parent.holder must be a ModelHeaderAdapter.ArticleV4. That cast and the updatePin call
     * precede the try, so their exceptions skip the dismiss.
     */
    @Override
    public void onClick(final View clickedView) {
        // The server reply must be JSON with a pin_status field; the label state is taken from
        // that reply, not from the tap.
        String returnedres = parent.adapter.updatePin(((ModelHeaderAdapter.ArticleV4) parent.holder).postIdText.getText().toString());
        try {
            JSONObject jsonObject = new JSONObject(returnedres);
            JSONObject additionalInfo = null;
            try {
                // When the post has no additional info object, this stays null. The put below then
                // fails and the outer catch skips the toast.
                additionalInfo = parent.postJson.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {

            }
            if (jsonObject.getString("pin_status").equals("true")) {
                additionalInfo.put("type", "pinned");
                Toast toast = Toast.makeText(parent.context, "Status Has Been Pinned", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // Clearing the type makes the next menu offer "Pin To Profile".
                additionalInfo.put("type", "");
                Toast toast = Toast.makeText(parent.context, "Status Has Been Unpinned", Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Throwable ignored) {
        }

        // Reached after any failure inside the try, so the sheet closes even when no toast was
        // shown.
        dialog.dismiss();
    }

    public PinClickListener5(StatusOptionsClickListener5 parent, BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final StatusOptionsClickListener5 parent;
    public final BottomSheetDialog dialog;
}
