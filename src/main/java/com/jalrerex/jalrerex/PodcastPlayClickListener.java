/*
 * Starts a podcast row playing and offers a resume choice when a saved position exists. First the
 * row's user name, avatar and info text go into the adapter through ModelAdapter's static setters;
 * startPodcast then reads them back through the getters. Saved positions are millisecond strings
 * in the "The Hub" shared preferences, keyed "podcast_" plus the post id. With no entry, or one
 * under 5000, playback starts at "0"; otherwise a two-item dialog is handled by
 * PodcastPositionChoiceListener, which reads this object's fields.
 */
package com.jalrerex.jalrerex;

import static android.content.Context.MODE_PRIVATE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

public class PodcastPlayClickListener implements View.OnClickListener {
 public final ModelAdapter adapter;
 public final RecyclerView.ViewHolder holder;
 public final JSONObject postData;
 public final JSONObject shareData;
 public final JSONObject episodeData;

 public PodcastPlayClickListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject postData, JSONObject shareData, JSONObject episodeData) {
  this.adapter = adapter;
  this.holder = holder;
  this.postData = postData;
  this.shareData = shareData;
  this.episodeData = episodeData;
 }

 @Override
 public void onClick(View v) {
  ModelAdapter.setPodcastUserName(adapter,((ModelAdapter.PodcastV4) holder).userName.getText().toString());

  try {

   // Posts that carry user_name use user_avatar, and all others use group_avatar. A missing avatar
   // key throws into the empty catch, so setPodcastAvatar is not called on that click.
   if (postData.has("user_name")) {
    ModelAdapter.setPodcastAvatar(adapter,postData.getString("user_avatar"));
   } else {
    ModelAdapter.setPodcastAvatar(adapter,postData.getString("group_avatar"));
   }

  } catch (Throwable e) {}

  ModelAdapter.setPodcastInfo(adapter,((ModelAdapter.PodcastV4) holder).podcastInfo.getText().toString());

  try {

   adapter.preferences = ((ModelAdapter.PodcastV4) holder).podcastInfo.getContext().getSharedPreferences("The Hub", MODE_PRIVATE);
   if (!adapter.preferences.contains("podcast_"+shareData.getString("post_id"))) {
    adapter.startPodcast(
     v,
     shareData.getString("post_id"),
     ModelAdapter.getPodcastUserName(adapter),
     episodeData.getString("title"),
     ModelAdapter.getPodcastAvatar(adapter),
     ModelAdapter.getPodcastInfo(adapter),
     "0");
   } else {
    // An empty or non-numeric saved value throws here, so nothing plays and no dialog appears.
    int podcastPosition = Integer.valueOf(adapter.preferences.getString("podcast_"+shareData.getString("post_id"), ""));
    // A position such as 3200 ms is not offered for resume and plays from "0".
    if (podcastPosition < 5000) {
     adapter.startPodcast(
      v,
      shareData.getString("post_id"),
      ModelAdapter.getPodcastUserName(adapter),
      episodeData.getString("title"),
      ModelAdapter.getPodcastAvatar(adapter),
      ModelAdapter.getPodcastInfo(adapter),
      "0");
    } else {
     adapter.preferences = ((ModelAdapter.PodcastV4) holder).podcastInfo.getContext().getSharedPreferences("The Hub", MODE_PRIVATE);

     String podcastPlaybackPosition = adapter.preferences.getString("podcast_"+shareData.getString("post_id"), "");

     // The label is built as mm:ss. For 125000 ms the minutes are 2 and the seconds are 125 - 120
     // = 5, so it reads "Resume From Last Position (02:05)". The item order fixes the indices 0
     // and 1 that the choice listener tests.
     String[] playbackList = new String[] {"Play From Beginning",
      "Resume From Last Position ("+ String.format("%02d:%02d",
      MILLISECONDS.toMinutes(Long.parseLong(podcastPlaybackPosition)),
      MILLISECONDS.toSeconds(Long.parseLong(podcastPlaybackPosition)) -
       MINUTES.toSeconds(MILLISECONDS.toMinutes(Long.parseLong(podcastPlaybackPosition)))) + ")"};
     AlertDialog.Builder builder = new AlertDialog.Builder(((ModelAdapter.PodcastV4) holder).podcastInfo.getContext());
     // The clicked view is passed along so the later startPodcast call gets the same view as a
     // direct start.
     builder.setItems(playbackList, new PodcastPositionChoiceListener(this,v));
     AlertDialog dialog = builder.create();
     dialog.show();
    }
   }
  } catch (Throwable e) {}

 }

}
