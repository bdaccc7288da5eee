/*
 * Starts a podcast when its row is tapped, choosing the start position from the playback offset
 * saved in SharedPreferences. It first caches author, avatar and detail on the adapter, and every
 * startPodcast call here and in PodcastOptionsDialogListener reads them back through ModelAdapter
 * getters, so the setters must run first. A missing or short saved offset starts playback at zero.
 * A longer one opens a dialog whose choice PodcastOptionsDialogListener handles.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PodcastClickListener implements View.OnClickListener{
    public final JSONObject post;
    public final JSONObject profile;
    public final JSONObject details;
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public PodcastClickListener(final ModelAdapter adapter, final RecyclerView.ViewHolder holder, final JSONObject profile, final JSONObject post, final JSONObject details) {
        this.adapter = adapter;
        this.holder = holder;
        this.profile = profile;
        this.post = post;
        this.details = details;
    }

    @Override
    public void onClick(View v) {

        // The holder must be a PodcastOverview. Author and detail are taken from what the row
        // currently displays, not from the JSON.
        ModelAdapter.setPodcastAuthor(adapter, ((ModelAdapter.PodcastOverview) holder).authorText.getText().toString());

        // Profiles carrying user_name use user_avatar and all others use group_avatar. A failed
        // lookup leaves whatever avatar was cached before.
        if (profile.has("user_name")) {

            try { ModelAdapter.setPodcastAvatar(adapter, profile.getString("user_avatar")); } catch (Throwable t) {}

        } else {

            try { ModelAdapter.setPodcastAvatar(adapter, profile.getString("group_avatar")); } catch (Throwable t) {}

        }

        ModelAdapter.setPodcastDetail(adapter, ((ModelAdapter.PodcastOverview) holder).detailText.getText().toString());

        try {

            adapter.prefs = ((ModelAdapter.PodcastOverview) holder).detailText.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);


            // Offsets are stored under podcast_<post_id> as a string that is read as milliseconds.
            if (!adapter.prefs.contains("podcast_" + post.getString("post_id"))) {

                // Less than 5000 ms of saved progress is treated like none and starts from "0". A
                // stored value that is not an integer throws, and the whole tap is silently
                // dropped.
                adapter.startPodcast(v,post.getString("post_id"),ModelAdapter.getPodcastAuthor(adapter), details.getString("title"), ModelAdapter.getPodcastAvatar(adapter), ModelAdapter.getPodcastDetail(adapter), "0");
            } else if (Integer.valueOf(adapter.prefs.getString("podcast_" + post.getString("post_id"), "")) < 5000) { adapter.startPodcast(v,post.getString("post_id"),ModelAdapter.getPodcastAuthor(adapter), details.getString("title"), ModelAdapter.getPodcastAvatar(adapter), ModelAdapter.getPodcastDetail(adapter), "0"); } else {


                adapter.prefs = ((ModelAdapter.PodcastOverview) holder).detailText.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
                // For a stored "125000", toMinutes gives 2 and toSeconds gives 125 minus 120,
                // which is 5, so the label reads "Resume From Last Position (02:05)". Minutes are
                // not wrapped at 60.
                String play_from = adapter.prefs.getString("podcast_" + post.getString("post_id"), "");

                String playPositionOptions[] = new String[] {
                        "Play From Beginning",
                        "Resume From Last Position " + "(" + String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(play_from)),


                        TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(play_from)) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(play_from)))) + ")"};


                AlertDialog.Builder builder = new AlertDialog.Builder(((ModelAdapter.PodcastOverview) holder).detailText.getContext());
                // Item index 0 means play from the beginning and index 1 means resume. The
                // listener gets this object and the tapped view so it can reuse post, details and
                // adapter.
                builder.setItems(playPositionOptions, new PodcastOptionsDialogListener(this, v));


                builder.create().show();

            }

        } catch (Throwable t) {}

    }
}
