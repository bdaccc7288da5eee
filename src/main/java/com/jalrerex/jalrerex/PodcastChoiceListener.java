/*
 * Handles the choice made in the dialog that PodcastClickListener2 shows. Both choices pass
 * startPodcast the same values: the post id and title from that listener, plus the author, avatar
 * and URL it last gave ModelAdapter's setters. Only the start position differs.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class PodcastChoiceListener implements DialogInterface.OnClickListener {
    private final PodcastClickListener2 podcastClick;
    private final View view;
    public PodcastChoiceListener(PodcastClickListener2 podcastClick, View view) {
        this.podcastClick = podcastClick;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        //start at beg
        if (which == 0)
        {
            try
            {
                podcastClick.adapter.startPodcast(view, podcastClick.post.getString("post_id"), ModelAdapter.getPodcastAuthor(podcastClick.adapter), podcastClick.podcast.getString("title"), ModelAdapter.getPodcastAvatar(podcastClick.adapter), ModelAdapter.getPodcastUrl(podcastClick.adapter), "0");
            }
            catch (Throwable e) {}
        }
        //start at last pos
        if (which == 1)
        {
            try {
                // Item 1 resumes from the millisecond position stored under "podcast_" plus the
                // post id.
                podcastClick.adapter.preferences = ((ModelAdapter.PodcastV4)podcastClick.holder).podcastUrl.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
                String savedPod = podcastClick.adapter.preferences.getString("podcast_" + podcastClick.post.getString("post_id"), "");
                podcastClick.adapter.startPodcast(view, podcastClick.post.getString("post_id"), ModelAdapter.getPodcastAuthor(podcastClick.adapter), podcastClick.podcast.getString("title"), ModelAdapter.getPodcastAvatar(podcastClick.adapter), ModelAdapter.getPodcastUrl(podcastClick.adapter), savedPod);
            }
            catch (Throwable e) {}
        }
        // The dialog is cancelled for every choice, even when starting playback threw.
        dialog.cancel();
    }
}
