/*
 * Toggles the pin on the row's article through the adapter's updatePin, which returns a JSON
 * string. The pin_status field of that reply picks the new state. That state is written into the
 * post's notify_additional_info type entry and announced with a toast. The sheet is dismissed in
 * every case.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePinClickListener implements View.OnClickListener {
            public final ArticleOptionsClickListener3 outer;
            public final BottomSheetDialog mBottomSheetDialog;

            public ArticlePinClickListener(ArticleOptionsClickListener3 status_options_click_listener, BottomSheetDialog mBottomSheetDialog1) {
                this.outer = status_options_click_listener;
                this.mBottomSheetDialog = mBottomSheetDialog1;
            }

            @Override
            public void onClick(View v1) {
                // The id comes from the row's idText. The reply is parsed below, and nothing else
                // in this method depends on it.
                String jsonData = this.outer.adapter.updatePin(((ArticleV4) this.outer.holder).idText.getText().toString());
                try {
                    // A reply that is not valid JSON throws here, so the outer catch skips both
                    // the JSON update and the toast.
                    JSONObject json = new JSONObject(jsonData);
                    JSONObject object = null;
                    try {
                        // When the post has no notify_additional_info entry, object stays null.
                        // The put below then throws into the outer catch, and no toast is shown.
                        object = this.outer.object.getJSONObject("notify_additional_info");
                    } catch (JSONException e) {
                    }
                    // Only the exact string "true" counts as pinned. Any other value, for example
                    // "false", takes the unpin branch and clears type to "".
                    if (json.getString("pin_status").equals("true")) {
                        object.put("type", "pinned");
                        Toast.makeText(this.outer.context, "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
                    } else {
                        object.put("type", "");
                        Toast.makeText(this.outer.context, "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable t) {
                }
                // This runs after the try, so the sheet closes whether or not the reply parsed.
                this.mBottomSheetDialog.dismiss();
            }
        }
