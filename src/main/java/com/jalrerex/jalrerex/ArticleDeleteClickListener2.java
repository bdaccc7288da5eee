/*
 * First step of deleting an article from its options sheet. A click opens a Yes/No dialog and
 * closes the sheet. The Yes button leads to ArticleDeleteConfirmListener2, which reaches through
 * this listener to the options listener to find the row and adapter. Nothing is removed at this
 * step.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

/**
 * Asks for confirmation before deleting the article, then closes the options sheet.
 */
public class ArticleDeleteClickListener2 implements View.OnClickListener {
            /**
             * The options listener whose holder, adapter and position the confirm step reads. Its
             * holder must be an ArticleV4 for the cast in onClick.
             */
            public final ArticleOptionsClickListener3 outer;
            public final BottomSheetDialog mBottomSheetDialog;

            public ArticleDeleteClickListener2(ArticleOptionsClickListener3 status_options_click_listener, BottomSheetDialog mBottomSheetDialog1) {
                this.outer = status_options_click_listener;
                this.mBottomSheetDialog = mBottomSheetDialog1;
            }

            @Override
            public void onClick(View v12) {
                // Built on the row's context, not the sheet's, so it stays up after the sheet is
                // dismissed below. "No" only closes it.
                new AlertDialog.Builder(((ArticleV4) this.outer.holder).idText.getContext()).setTitle("Confirm Delete").setMessage("Do you really want to delete this?").setPositiveButton(android.R.string.yes, new ArticleDeleteConfirmListener2(this)).setNegativeButton(android.R.string.no, null).create().show();
                this.mBottomSheetDialog.dismiss();
            }
        }
