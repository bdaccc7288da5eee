/*
 * Opens directions to the stored location in whatever app handles a maps web address, then
 * dismisses the bottom sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class OpenMapsClickListener implements View.OnClickListener {
    private final BottomSheetOptions options;

    private final BottomSheetDialog dialog;

    public OpenMapsClickListener(BottomSheetOptions options, BottomSheetDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The destination is the latitude and longitude joined by a comma and an encoded space;
        // for example, 51.5 and -0.1 give daddr=51.5,%20-0.1.
        StringBuilder sb = new StringBuilder(200).append("https://maps.google.com/?sadd=Current+Location&daddr=").append(options.latitude).append(",%20").append(options.longitude).append("&sensor=false");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        v.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
