/*
 * Acts on the choice from the resume dialog built by PodcastClickListener. Index 0 restarts the
 * podcast from "0", and index 1 resumes from the offset saved under podcast_<post_id>. Author,
 * avatar and detail come from the values PodcastClickListener cached on the adapter before it
 * showed the dialog.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class PodcastOptionsDialogListener implements DialogInterface.OnClickListener{
    public final View view;
    public final PodcastClickListener clickListener;
    public PodcastOptionsDialogListener(final PodcastClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {

            try {

                clickListener.adapter.startPodcast(view,clickListener.post.getString("post_id"),ModelAdapter.getPodcastAuthor(clickListener.adapter), clickListener.details.getString("title"), ModelAdapter.getPodcastAvatar(clickListener.adapter), ModelAdapter.getPodcastDetail(clickListener.adapter), "0");

            }
            catch (Throwable t) {}



        }

        if (which == 1) {

            try {

                clickListener.adapter.prefs = ((ModelAdapter.PodcastOverview) clickListener.holder).detailText.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
                // The offset is read again from preferences when the choice is made, not parsed
                // back out of the dialog label.
                String play_from = clickListener.adapter.prefs.getString("podcast_" + clickListener.post.getString("post_id"), "");

                clickListener.adapter.startPodcast(view,clickListener.post.getString("post_id"),ModelAdapter.getPodcastAuthor(clickListener.adapter), clickListener.details.getString("title"), ModelAdapter.getPodcastAvatar(clickListener.adapter), ModelAdapter.getPodcastDetail(clickListener.adapter), play_from);


            } catch (Throwable t) {}

        }

        // Any other index starts nothing, and failures in either branch are swallowed. The dialog
        // is cancelled in every case.
        dialog.cancel();

    }
}
