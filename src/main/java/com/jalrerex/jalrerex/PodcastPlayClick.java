/*
 * Starts playback of a podcast row, offering to resume from a stored position when there is one.
 * On click it first stores the row's author, the item's avatar and the row's audio URL on the
 * adapter. It then looks up a saved position in the "The Hub" shared preferences under podcast_
 * plus the post id. If there is no entry, or the entry is under 5000, playback starts from the
 * beginning; otherwise a two-option chooser is shown, handled by PodcastChoiceClick, which reads
 * this object's post, details and holder.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PodcastPlayClick implements View.OnClickListener {

    public final ModelAdapter adapter;
    /**
     * The holder must be a PodcastOverviewLarge, since every access casts it. item supplies the
     * avatar, post supplies the post_id and details supplies the title.
     */
    public final RecyclerView.ViewHolder holder;
    public final JSONObject item;
    public final JSONObject post;
    public final JSONObject details;

    public PodcastPlayClick(ModelAdapter modelAdapter, RecyclerView.ViewHolder holder, JSONObject item, JSONObject post, JSONObject details) {
        this.adapter = modelAdapter;
        this.holder = holder;
        this.item = item;
        this.post = post;
        this.details = details;
    }

    @Override
    public void onClick(View v) {

        // Adapter-wide author, avatar and audio URL are set before any startPodcast call below.
        ModelAdapter.setPodcastAuthor(adapter, ((ModelAdapter.PodcastOverviewLarge) holder).authorText.getText().toString());

        // An item that carries user_name takes user_avatar; any other item takes group_avatar. If
        // that key is missing, this click does not set the avatar.
        if (item.has("user_name")){
            try {
                ModelAdapter.setPodcastAvatar(adapter, item.getString("user_avatar"));
            } catch (Throwable ignored) {}
        }else {
            try {
                ModelAdapter.setPodcastAvatar(adapter, item.getString("group_avatar"));
            } catch (Throwable ignored) {}
        }

        // The info text view holds the audio URL that is passed to startPodcast.
        ModelAdapter.setPodcastUrl(adapter, ((ModelAdapter.PodcastOverviewLarge) holder).infoText.getText().toString());

        try {

            adapter.prefs = ((ModelAdapter.PodcastOverviewLarge) holder).infoText.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
            if (!adapter.prefs.contains("podcast_" + post.getString("post_id"))){
                adapter.startPodcast(v,
                        post.getString("post_id"),
                        ModelAdapter.getPodcastAuthor(adapter),
                        details.getString("title"),
                        ModelAdapter.getPodcastAvatar(adapter),
                        ModelAdapter.getPodcastUrl(adapter), "0");
            }else {
                // The stored string must parse as an int. Anything else, including the empty
                // default, throws, and the outer catch ends the click without playing.
                int position = Integer.valueOf(adapter.prefs.getString("podcast_" + post.getString("post_id"), ""));
                // The stored value is in milliseconds, which is how the formatting below treats
                // it. A position under five seconds therefore restarts from the beginning instead
                // of asking the user.
                if (position < 5000){
                    adapter.startPodcast(v,
                            post.getString("post_id"),
                            ModelAdapter.getPodcastAuthor(adapter),
                            details.getString("title"),
                            ModelAdapter.getPodcastAvatar(adapter),
                            ModelAdapter.getPodcastUrl(adapter), "0");
                }else {
                    adapter.prefs = ((ModelAdapter.PodcastOverviewLarge) holder).infoText.getContext().getSharedPreferences("The Hub", Context.MODE_PRIVATE);
                    String prevPosition = adapter.prefs.getString("podcast_"+ post.getString("post_id"), "");
                    // The label shows whole minutes and the leftover seconds. For example, 125000
                    // ms gives 2 minutes and 125 − 120 = 5 seconds, shown as "(02:05)". Minutes
                    // are not wrapped into hours, so 3725000 ms shows "62:05".
                    String text = "Resume From Last Position ("+String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes( Long.parseLong(prevPosition) ),
                            TimeUnit.MILLISECONDS.toSeconds( Long.parseLong(prevPosition)) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
                                            Long.parseLong(prevPosition)))
                    )+")";
                    // The order matters: PodcastChoiceClick maps index 0 to playing from the start
                    // and index 1 to resuming.
                    String[] options = {
                            "Play From Beginning",
                            text
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(((ModelAdapter.PodcastOverviewLarge) holder).infoText.getContext());
                    builder.setItems(options, new PodcastChoiceClick(this, v))
                            .create()
                            .show();
                }
            }
        } catch (Throwable ignored) {}
    }
}
