/*
 * Shares the post's share_link as plain text through the system chooser, titled "Share this". If
 * reading the link or starting the chooser throws, it hides the share entry instead, and it closes
 * the sheet either way.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

public class ArticleShareClickListener implements View.OnClickListener {
    public final ArticleOptionsClickListener3 outer;
    public final  LinearLayout post_share;
    public final BottomSheetDialog mBottomSheetDialog;

    public ArticleShareClickListener(ArticleOptionsClickListener3 status_options_click_listener, LinearLayout linearLayout, BottomSheetDialog mBottomSheetDialog1) {
        this.outer = status_options_click_listener;
        this.post_share = linearLayout;
        this.mBottomSheetDialog = mBottomSheetDialog1;
    }

    @Override
    public void onClick(View v1) {
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            // getString throws JSONException when share_link is absent, which sends control to the
            // catch before any activity starts.
            sendIntent.putExtra("android.intent.extra.TEXT", this.outer.object.getString("share_link"));
            ((ArticleV4) this.outer.holder).contentView.getContext().startActivity(Intent.createChooser(sendIntent, "Share this"));
        } catch (Throwable t) {
            // Hiding the entry affects only this sheet instance, which is dismissed on the next
            // line.
            this.post_share.setVisibility(View.GONE);
        }
        this.mBottomSheetDialog.dismiss();
    }
}
