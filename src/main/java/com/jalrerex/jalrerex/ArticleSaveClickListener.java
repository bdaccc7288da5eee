/*
 * Toggles the saved state of the row's article. It reads the post's post_saved string and calls
 * the adapter's updateSaved, then saveItem with the row id and the adapter's save key. After that
 * it flips post_saved, the sheet label and the row's saved icon, shows a toast, and calls
 * updateSaved again with the opposite value. The flag is written back into the post object held by
 * the options listener.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

public class ArticleSaveClickListener implements View.OnClickListener {
                public final ArticleOptionsClickListener3 outer;
                public final  BottomSheetDialog mBottomSheetDialog;

                public ArticleSaveClickListener(ArticleOptionsClickListener3 status_options_click_listener, BottomSheetDialog mBottomSheetDialog1) {
                    this.outer = status_options_click_listener;
                    this.mBottomSheetDialog = mBottomSheetDialog1;
                }

                @Override
                public void onClick(View v1) {
                    try {
                        // If post_saved is missing, getString throws and this updateSaved call is
                        // skipped. saveItem below still runs.
                        if (outer.object.getString("post_saved").equals("true")) {
                            outer.adapter.updateSaved("remove");
                        } else {
                            outer.adapter.updateSaved("add");
                        }
                    } catch (Throwable t) {

                    }
                    // saveItem runs between the two updateSaved calls, so getSaveKey is read after
                    // the first call has been made.
                    outer.adapter.saveItem(((ArticleV4) outer.holder).idText.getText().toString(), outer.adapter.getSaveKey());
                    try {
                        // Only the string "false" takes the save branch. Any other value, for
                        // example "true", takes the unsave branch, and a missing key skips both
                        // through the catch.
                        if (outer.object.getString("post_saved").equals("false")) {
                            // The flag is written before the label and icon change, so it flips
                            // even if a later view lookup throws.
                            outer.object.put("post_saved", "true");
                            ((TextView) this.mBottomSheetDialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                            ((ArticleV4) outer.holder).savedIcon.setVisibility(View.VISIBLE);
                            Toast.makeText(outer.context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                            // The save branch ends with "remove" and the unsave branch with "add",
                            // the reverse of the value each branch sends in the first block.
                            outer.adapter.updateSaved("remove");
                        } else {
                            outer.object.put("post_saved", "false");
                            ((TextView) this.mBottomSheetDialog.findViewById(R.id.post_save_text)).setText("Save Item");
                            ((ArticleV4) outer.holder).savedIcon.setVisibility(View.INVISIBLE);
                            Toast.makeText(outer.context, "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                            outer.adapter.updateSaved("add");
                        }
                    } catch (Throwable t) {

                    }
                    // The dismiss runs after both try blocks, so the sheet always closes.
                    this.mBottomSheetDialog.dismiss();
                }
            }
