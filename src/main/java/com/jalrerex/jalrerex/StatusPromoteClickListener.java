/*
 * Promotes the row's video post to all members by passing its id text to the adapter's
 * promoteStatus. It then hides the promote entry in the open sheet, shows a long toast and closes
 * the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrerex.jalrerex.ModelAdapter.YoutubeV4;

public class StatusPromoteClickListener implements View.OnClickListener {
            public final  StatusOptionsClickListener4 outer;
            public final  LinearLayout post_promote;
            public final BottomSheetDialog mBottomSheetDialog;

            public StatusPromoteClickListener(StatusOptionsClickListener4 status_options_click_listener, LinearLayout linearLayout, BottomSheetDialog mBottomSheetDialog1) {
                this.outer = status_options_click_listener;
                this.post_promote = linearLayout;
                this.mBottomSheetDialog = mBottomSheetDialog1;
            }

            @Override
            public void onClick(View v1) {
                // No result is read back from promoteStatus, so the hide, the toast and the
                // dismiss follow any call that returns without throwing.
                this.outer.adapter.promoteStatus(((YoutubeV4) this.outer.holder).idText.getText().toString());
                // Only this sheet's entry is hidden. On the next open, StatusOptionsClickListener4
                // decides visibility again from can_promote.
                this.post_promote.setVisibility(View.GONE);
                Toast.makeText(((YoutubeV4) this.outer.holder).idText.getContext(), "Video has been successfully promoted to all members", Toast.LENGTH_LONG).show();
                this.mBottomSheetDialog.dismiss();
            }
        }
