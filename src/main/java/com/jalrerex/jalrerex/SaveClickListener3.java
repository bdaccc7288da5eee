/*
 * Runs one save toggle per tap: the request goes out through the adapter's saveItem first, and
 * only then are the post JSON, the sheet label, the row icon and the adapter's stored action
 * flipped, after which the sheet closes. The OptionsSheetListener supplies the post, adapter,
 * holder and context, so each must be set before the sheet's save row can be clicked.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Toggles the saved state of a status from the options sheet, updating the sheet label, the row
 * icon and the post JSON.
 */
public class SaveClickListener3 implements View.OnClickListener {
    /**
     * Source of the post JSON, adapter, holder and Toast context; this listener writes post_saved
     * back into that JSON.
     */
    private final OptionsSheetListener optionsSheet;
    private final BottomSheetDialog dialog;
    public SaveClickListener3(OptionsSheetListener optionsSheet, BottomSheetDialog dialog) {
        this.optionsSheet = optionsSheet;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View p1)
    {
        try {
            // The action sent to the server is chosen from post_saved before the request: "true"
            // sends "remove", any other value sends "add". If the key is missing, the adapter
            // keeps its previous action.
            if (optionsSheet.post.getString("post_saved").equals("true")) {
                ModelAdapter.setSaveAction(optionsSheet.adapter, "remove");
            } else {
                ModelAdapter.setSaveAction(optionsSheet.adapter, "add");
            }
        } catch (Throwable e) {

        }
        // The holder must be a StatusV4 whose statusId text is the id sent; a failed cast here
        // escapes the method, so the sheet is not dismissed.
        optionsSheet.adapter.saveItem(((ModelAdapter.StatusV4)optionsSheet.holder).statusId.getText().toString(), ModelAdapter.getSaveAction(optionsSheet.adapter));
        try {
            // Only "false" counts as unsaved, so any other value is treated as saved and flips to
            // "false".
            if (optionsSheet.post.getString("post_saved").equals("false"))
            {
                optionsSheet.post.put("post_saved","true");
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.StatusV4)optionsSheet.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(optionsSheet.context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                // Preset the action for the next tap so it already matches the new state.
                ModelAdapter.setSaveAction(optionsSheet.adapter, "remove");
            }
            else
            {
                optionsSheet.post.put("post_saved","false");
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.StatusV4)optionsSheet.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(optionsSheet.context, "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(optionsSheet.adapter, "add");
            }
        } catch (Throwable e) {

        }
        // Runs after both swallowed try blocks, so the sheet closes whether or not the flag could
        // be read.
        dialog.dismiss();
    }
}
