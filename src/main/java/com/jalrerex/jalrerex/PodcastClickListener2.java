/*
 * Starts playback of a podcast post when it is tapped, choosing where to start from a saved
 * progress value. onClick first stores the author name, avatar and URL on the adapter through
 * ModelAdapter's static setters. It then looks up the post's saved position in the "The Hub"
 * preferences. With no saved value, or one under 5000, playback starts at "0"; otherwise a dialog
 * asks the user, and PodcastChoiceListener reads these fields and the same adapter values to start
 * playback.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PodcastClickListener2 implements View.OnClickListener {
    final ModelAdapter adapter;
    /**
     * The holder must be a ModelAdapter.PodcastV4, because its views supply the author name, the
     * podcast URL and the context.
     */
    final RecyclerView.ViewHolder holder;
    final JSONObject author;
    final JSONObject post;
    final JSONObject podcast;
    public PodcastClickListener2(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject author, JSONObject post, JSONObject podcast) {
        this.adapter = adapter;
        this.holder = holder;
        this.author = author;
        this.post = post;
        this.podcast = podcast;
    }
    @Override
    public void onClick(View p1)
    {
        //start podcast
        ModelAdapter.setPodcastAuthor(adapter, ((ModelAdapter.PodcastV4)holder).authorName.getText().toString());
        try
        {
            // An author with user_name gives user_avatar, and any other author gives group_avatar.
            // If reading it fails, no avatar is set on this tap.
            if (author.has("user_name"))
            {
                ModelAdapter.setPodcastAvatar(adapter, author.getString("user_avatar"));
            }
            else
            {
                ModelAdapter.setPodcastAvatar(adapter, author.getString("group_avatar"));
            }
        }
        catch (Throwable e) {}
        ModelAdapter.setPodcastUrl(adapter, ((ModelAdapter.PodcastV4)holder).podcastUrl.getText().toString());
        try {
            //read saved played podcasts and find the key holding this file and its last timestamp
            adapter.preferences = ((ModelAdapter.PodcastV4)holder).podcastUrl.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
            if (!adapter.preferences.contains("podcast_" + post.getString("post_id")))
            {
                //its not saved at all, so start from beginning
                adapter.startPodcast(p1, post.getString("post_id"), ModelAdapter.getPodcastAuthor(adapter), podcast.getString("title"), ModelAdapter.getPodcastAvatar(adapter), ModelAdapter.getPodcastUrl(adapter), "0");
            }
            else
            {
                //file is saved at a position, so find and get this
                String savedPod = adapter.preferences.getString("podcast_" + post.getString("post_id"), "");
                // Positions under 5000 ms, such as "3200", restart at "0". A non-numeric value
                // throws and is swallowed, so nothing plays.
                if (Integer.valueOf(savedPod) < 5000)
                {
                    //not considered as save, start from beg anyway
                    adapter.startPodcast(p1, post.getString("post_id"), ModelAdapter.getPodcastAuthor(adapter), podcast.getString("title"), ModelAdapter.getPodcastAvatar(adapter), ModelAdapter.getPodcastUrl(adapter), "0");
                }
                else
                {
                    //confirm
                    adapter.preferences = ((ModelAdapter.PodcastV4)holder).podcastUrl.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
                    String savedPod2 = adapter.preferences.getString("podcast_" + post.getString("post_id"), "");
                    // Minutes are not wrapped into hours. For example, 3725000 ms gives 62 minutes
                    // and 3725 - 3720 = 5 seconds, shown as "62:05".
                    String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(savedPod2)), TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(savedPod2)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(savedPod2))));
                    String[] options = {"Play From Beginning", "Resume From Last Position ("+time+")"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(((ModelAdapter.PodcastV4)holder).podcastUrl.getContext());
                    // The choice listener gets this instance and the tapped view, so either choice
                    // can start playback from that view.
                    builder.setItems(options, new PodcastChoiceListener(this, p1));
                    builder.create().show();
                }
            }
        } catch (Throwable e) {}
    }
}
