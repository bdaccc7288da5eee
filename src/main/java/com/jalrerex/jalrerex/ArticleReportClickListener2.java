/*
 * First step of reporting an article from its options sheet. A click opens a Yes/No dialog on the
 * row's context and closes the sheet. The Yes button passes this listener to
 * ArticleReportConfirmListener2, which sends the report.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

/**
 * Nothing is sent from here. The holder must be an ArticleV4 for the cast that supplies the
 * dialog's context.
 */
public class ArticleReportClickListener2 implements View.OnClickListener {
            /**
             * Gives the confirm step access to the row's holder and the adapter.
             */
            public final ArticleOptionsClickListener3 outer;
            public final BottomSheetDialog mBottomSheetDialog;

            public ArticleReportClickListener2(ArticleOptionsClickListener3 status_options_click_listener, BottomSheetDialog mBottomSheetDialog1) {
                this.outer = status_options_click_listener;
                this.mBottomSheetDialog = mBottomSheetDialog1;
            }

            @Override
            public void onClick(View v1) {
                // Built on the row's context so the confirmation outlives the sheet dismissed
                // below. Only "yes" sends the report; "no" just closes the dialog.
                new AlertDialog.Builder(((ArticleV4) this.outer.holder).idText.getContext()).setTitle("Confirm Action").setMessage("Report this status for breaking The Hub's Terms & Conditions?").setPositiveButton(android.R.string.yes, new ArticleReportConfirmListener2(this)).setNegativeButton(android.R.string.no, null).create().show();
                this.mBottomSheetDialog.dismiss();
            }
        }
