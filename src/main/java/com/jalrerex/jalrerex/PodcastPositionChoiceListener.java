/*
 * Carries out the choice made in the resume dialog that PodcastPlayClickListener builds. Index 0
 * starts the podcast from "0". Index 1 reads the saved position string again from the "The Hub"
 * preferences and passes it to startPodcast. Both use the name, avatar and info that the parent
 * put in the adapter before it showed the dialog.
 */
package com.jalrerex.jalrerex;

import static android.content.Context.MODE_PRIVATE;

import android.content.DialogInterface;
import android.view.View;

public class PodcastPositionChoiceListener implements DialogInterface.OnClickListener {
 public final PodcastPlayClickListener parent;
 public final View view;

 public PodcastPositionChoiceListener(PodcastPlayClickListener parent, View view) {
  this.parent = parent;
  this.view = view;
 }

 @Override
 public void onClick(DialogInterface dialog, int which) {
  if (which == 0) {
   try {

    parent.adapter.startPodcast(
     view,
     parent.shareData.getString("post_id"),
     ModelAdapter.getPodcastUserName(parent.adapter),
     parent.episodeData.getString("title"),
     ModelAdapter.getPodcastAvatar(parent.adapter),
     ModelAdapter.getPodcastInfo(parent.adapter),
     "0");

   } catch (Throwable e) {}

  }

  if (which == 1) {
   try {

    parent.adapter.preferences = ((ModelAdapter.PodcastV4) parent.holder).podcastInfo.getContext().getSharedPreferences("The Hub", MODE_PRIVATE);
    // This is the same "podcast_" plus post id key the parent checked, so the value matches the
    // time shown in the dialog label.
    String podcastPosition = parent.adapter.preferences.getString("podcast_"+parent.shareData.getString("post_id"), "");

    parent.adapter.startPodcast(
     view,
     parent.shareData.getString("post_id"),
     ModelAdapter.getPodcastUserName(parent.adapter),
     parent.episodeData.getString("title"),
     ModelAdapter.getPodcastAvatar(parent.adapter),
     ModelAdapter.getPodcastInfo(parent.adapter),
     podcastPosition);

   } catch (Throwable e) {}

  }

  // The dialog is cancelled for any index, including after a startPodcast call that threw.
  dialog.cancel();
 }

}
