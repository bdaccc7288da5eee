/*
 * Handles the "play from start" or "resume" choice that PodcastPlayClick offers when a saved
 * position exists. Author, avatar and URL are read from the adapter-wide podcast values that
 * PodcastPlayClick sets before it shows the chooser, so this handler depends on that call having
 * run first.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class PodcastChoiceClick implements DialogInterface.OnClickListener {

    public final PodcastPlayClick podcastPlay;
    public final View view;

    public PodcastChoiceClick(PodcastPlayClick podcastPlayClick, View view) {
        this.podcastPlay = podcastPlayClick;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indices follow the order of the options array in PodcastPlayClick: 0 is "Play From
        // Beginning" and 1 is the resume entry.
        switch (which) {
            case 0:
                try {
                    // A start position of "0" plays from the beginning. Errors such as a missing
                    // post_id or title are swallowed, and nothing plays.
                    podcastPlay.adapter.startPodcast(
                            view,
                            podcastPlay.post.getString("post_id"),
                            ModelAdapter.getPodcastAuthor(podcastPlay.adapter),
                            podcastPlay.details.getString("title"),
                            ModelAdapter.getPodcastAvatar(podcastPlay.adapter),
                            ModelAdapter.getPodcastUrl(podcastPlay.adapter), "0");
                } catch (Throwable ignored) {}
                break;
            case 1:
                try {
                    // The preferences are read again at the moment of the choice, and the value
                    // stored under podcast_ plus the post id is passed on as the raw string.
                    podcastPlay.adapter.prefs = ((ModelAdapter.PodcastOverviewLarge) podcastPlay.holder).infoText.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
                    String prevPosition = podcastPlay.adapter.prefs.getString("podcast_"+ podcastPlay.post.getString("post_id"), "");
                    podcastPlay.adapter.startPodcast(view,
                            podcastPlay.post.getString("post_id"),
                            ModelAdapter.getPodcastAuthor(podcastPlay.adapter),
                            podcastPlay.details.getString("title"),
                            ModelAdapter.getPodcastAvatar(podcastPlay.adapter),
                            ModelAdapter.getPodcastUrl(podcastPlay.adapter),
                            prevPosition);
                } catch (Throwable ignored) {}
                break;
        }
        // The chooser is cancelled whatever was picked, including an index other than 0 or 1.
        dialog.cancel();
    }
}
