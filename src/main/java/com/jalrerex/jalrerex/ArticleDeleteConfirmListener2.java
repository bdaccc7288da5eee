/*
 * Carries out an article delete after the user confirms. It drops the row from the adapter's list
 * at the stored position, notifies the adapter, and then passes the row's id to the adapter's
 * updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

/**
 * Runs only on the positive button of the article delete confirmation.
 */
public class ArticleDeleteConfirmListener2 implements DialogInterface.OnClickListener {
            public final ArticleDeleteClickListener2 parentClass;

            public ArticleDeleteConfirmListener2(ArticleDeleteClickListener2 status_delete_click_listener) {
                this.parentClass = status_delete_click_listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position is the index captured when the options listener was built. The list
                // entry is removed first, then the same index is notified.
                this.parentClass.outer.adapter.items.remove(this.parentClass.outer.position);
                this.parentClass.outer.adapter.notifyItemRemoved(this.parentClass.outer.position);
                // A full notifyDataSetChanged follows, so every row is rebound at its new
                // position.
                this.parentClass.outer.adapter.notifyDataSetChanged();
                // The delete call uses the id shown in the holder's idText.
                this.parentClass.outer.adapter.updateDelete(((ArticleV4) this.parentClass.outer.holder).idText.getText().toString());
            }
        }
