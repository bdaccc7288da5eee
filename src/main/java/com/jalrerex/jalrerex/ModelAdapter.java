/*
 * Turns a list of Model entries into RecyclerView rows. getItemViewType hands back each Model's
 * type code, onCreateViewHolder inflates the layout that layoutOf picks and wraps it in a holder
 * class, and onBindViewHolder parses the Model's data string into JSON once, caches it in rowData,
 * then binds either a post row (bindPost, then attachListeners) or any other row (bindOther). The
 * static helpers treat missing keys as empty and skip views a layout lacks, and ModelHeaderAdapter
 * reuses them. Network calls go through sendAsync as form POSTs carrying the stored user token;
 * pin alone blocks for its reply. Between listener calls the adapter keeps shared state
 * (saveAction and the podcast author, avatar and audio URL), reached through many aliased
 * accessors.
 */
package com.jalrerex.jalrerex;

import static android.content.Context.MODE_PRIVATE;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Draws every list of the app: one row per Model, the row chosen by Model.type (codes in
 * Model.java). A row's JSON is parsed once and kept, because the option, share and save listeners
 * write back into it (post_saved, user_previous_share, notify_additional_info). The keys bound are
 * the item, group, member, search, conversation, message, trend and account formats of the README.
 */
public class ModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list, never a copy: callers grow it with addAll and the delete listeners
     * remove rows from it.
     */
    public ArrayList<Model> items;
    /**
     * "The Hub" preferences under the two names the podcast listeners use; both reassign them and
     * read the saved position "podcast_" + post_id.
     */
    public SharedPreferences prefs;
    /**
     * Opened from the same file name as prefs. getSharedPreferences returns one shared instance
     * per name within a process, so both fields start as the same object and a write through
     * either is seen by both.
     */
    public SharedPreferences preferences;
    /**
     * Used for header-row layout managers and as the context of every network call the instance
     * wrappers make. It lives as long as the adapter.
     */
    private final Context context;
    /** Parsed data of each row, kept as long as its Model. */
    private final WeakHashMap<Model, JSONObject> rowData = new WeakHashMap<Model, JSONObject>();

    /** "add" or "remove": what the next saveItem call sends. Set and read by the save listeners. */
    private String saveAction = "add";
    /** The podcast about to play: author shown, avatar URL and audio URL. */
    private String podcastAuthor, podcastAvatar, podcastDetail;

    /**
     * Keeps the caller's list by reference. Rows the caller adds later appear once the caller
     * notifies the adapter.
     */
    public ModelAdapter(ArrayList<Model> items, Context context) {
        this.items = items;
        this.context = context;
        prefs = context.getSharedPreferences("The Hub", MODE_PRIVATE);
        preferences = context.getSharedPreferences("The Hub", MODE_PRIVATE);
    }

    /**
     * The view type is the Model's own type code, so layoutOf, onCreateViewHolder and the bind
     * switches all branch on the same codes.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The row layout of each Model code. */
    static int layoutOf(int type) {
        // The post types share item_post, each overview size shares one layout, and every search
        // code shares item_search. bindPost then tells types apart by its type argument, not by
        // layout.
        switch (type) {
            case Model.post_status:
            case Model.post_is_article:
            case Model.post_event:
            case Model.post_livestream:
            case Model.post_youtube:
            case Model.post_podcast:
            case Model.post_campaign:
                return R.layout.item_post;
            case Model.post_event_overview:
            case Model.post_article_overview:
            case Model.post_podcast_overview:
            case Model.post_youtube_overview:
            case Model.post_campaign_overview:
            case Model.post_livestream_overview:
                return R.layout.item_overview;
            case Model.post_event_overview_large:
            case Model.post_article_overview_large:
            case Model.post_podcast_overview_large:
            case Model.post_youtube_overview_large:
            case Model.post_campaign_overview_large:
            case Model.post_livestream_overview_large:
                return R.layout.item_overview_large;
            case Model.post_groups:
                return R.layout.item_group;
            case Model.post_members:
                return R.layout.item_member;
            case Model.account_select:
                return R.layout.item_account;
            case Model.messages:
                return R.layout.item_message;
            case Model.message_left:
                return R.layout.item_message_left;
            case Model.message_right:
                return R.layout.item_message_right;
            case Model.search_members:
            case Model.search_groups:
            case Model.search_word:
            case Model.search_article:
            case Model.search_campaign:
            case Model.search_youtube:
            case Model.search_podcast:
            case Model.search_event:
            case Model.search_livestream:
                return R.layout.item_search;
            case Model.trend_topics:
                return R.layout.item_trend;
            case Model.trend_topics_header:
                return R.layout.item_trend_header;
            case Model.horizontal_header:
            case Model.vertical_header:
                return R.layout.item_header;
            default:
                // adMob (39) and unknown codes: an empty row.
                return R.layout.item_ad;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from layoutOf. A new type code must be added there and, for a post, to
        // the holder switch below; otherwise it falls to item_ad and a plain Row.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutOf(viewType), parent, false);
        // Each post type gets a Row subclass whose extra fields alias Row's views under the names
        // its option and share listeners read. Every other type gets a plain Row, and
        // onBindViewHolder uses that difference to route binding.
        switch (viewType) {
            case Model.post_status: return new StatusV4(view);
            case Model.post_is_article: return new ArticleV4(view);
            case Model.post_event: return new EventV4(view);
            case Model.post_livestream: return new LivestreamV4(view);
            case Model.post_youtube: return new YoutubeV4(view);
            case Model.post_podcast: return new PodcastV4(view);
            case Model.post_campaign: return new CampaignTypeViewHolder_Status(view);
            case Model.post_event_overview: return new EventOverview(view);
            case Model.post_event_overview_large: return new EventOverviewLarge(view);
            // The compact article row uses the large holder, so ArticleOptionsClickListener's casts hold.
            case Model.post_article_overview_large:
            case Model.post_article_overview: return new ArticleOverviewLarge(view);
            case Model.post_podcast_overview_large: return new PodcastOverviewLarge(view);
            case Model.post_podcast_overview: return new PodcastOverview(view);
            case Model.post_youtube_overview_large: return new YoutubeOverviewLarge(view);
            case Model.post_youtube_overview: return new YoutubeOverview(view);
            case Model.post_campaign_overview_large: return new CampaignOverviewLarge(view);
            case Model.post_campaign_overview: return new CampaignOverview(view);
            case Model.post_livestream_overview_large: return new LivestreamOverviewLarge(view);
            case Model.post_livestream_overview: return new LivestreamOverview(view);
            // A plain Row marks a row as not a post. onBindViewHolder tests the exact class, so a
            // non-post type must never get a subclass here.
            default: return new Row(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Model model = items.get(position);
        // The cached JSON is reused on every rebind, so flags the listeners wrote into it (saved,
        // shared, liked, attending) are shown instead of the values first parsed from model.data.
        JSONObject data = rowData.get(model);
        // First bind of this Model. A data string that is not JSON becomes an empty object, so
        // every field binds as empty instead of the bind failing.
        if (data == null) {
            data = parse(model.data);
            rowData.put(model, data);
        }
        // Every holder onCreateViewHolder makes is a Row or a subclass of it, so this cast always
        // holds.
        Row h = (Row) holder;
        // An exact class test: the post holders are subclasses of Row, while non-post types and
        // unknown codes get Row itself.
        if (holder.getClass() != Row.class) {
            // A post row: bind it, then give its controls the listener trees of its type.
            bindPost(h, data, model.type);
            // Must run after bindPost, because bindPost puts a Browse listener on play and the
            // podcast cases here replace it with their play listeners. The position is the adapter
            // position at the time of this bind.
            attachListeners(h, data, model.type, position);
        } else {
            // An ad row or an unknown code matches no case in bindOther and keeps whatever its
            // layout shows.
            bindOther(h, model, data);
        }
    }

    /**
     * The option sheet, share sheet and podcast play listeners of each post row type. They get the
     * post itself: it holds the flags they read and write (user_previous_share at its top level)
     * and share_link.
     */
    private void attachListeners(Row h, JSONObject post, int type, int position) {
        // Empty objects when absent, so the podcast listeners always get non-null author and
        // content objects.
        JSONObject author = object(post, "post_author");
        JSONObject content = object(post, "post_content");
        // Full post rows get option and share listeners, and podcasts also play and image
        // listeners; their layouts must contain those views, which are used here without null
        // checks. Overview rows get only an options listener, plus a play listener for the two
        // podcast overviews.
        switch (type) {
            case Model.post_status:
                // The full-row option listeners also get the context, alongside the adapter
                // position as of this bind.
                h.options.setOnClickListener(new OptionsSheetListener(this, h, post, context, position));
                h.share.setOnClickListener(new StatusShareOptionsListener(this, h, post, post));
                break;
            case Model.post_is_article:
                h.options.setOnClickListener(new ArticleOptionsClickListener3(this, h, post, context, position));
                h.share.setOnClickListener(new ShareOptionsListener(this, h, post, post));
                break;
            case Model.post_event:
                h.options.setOnClickListener(new EventOptionsClickListener(this, h, post, context, position));
                h.share.setOnClickListener(new ShareMenuClickListener(this, h, post, post));
                break;
            case Model.post_livestream:
                h.options.setOnClickListener(new LivestreamOptionsListener(this, h, post, context, position));
                h.share.setOnClickListener(new ShareSheetClickListener(this, h, post, post));
                break;
            case Model.post_youtube:
                h.options.setOnClickListener(new StatusOptionsClickListener4(this, h, post, context, position));
                h.share.setOnClickListener(new YoutubeShareSheetClickListener(this, h, post, post));
                break;
            case Model.post_podcast:
                h.options.setOnClickListener(new PodcastV4OptionsClickListener(this, h, post, context, position));
                h.share.setOnClickListener(new PodcastShareSheetClickListener(this, h, post, post));
                h.play.setOnClickListener(new PodcastPlayClickListener(this, h, author, post, content));
                h.image.setOnClickListener(new PodcastClickListener2(this, h, author, post, content));
                break;
            case Model.post_campaign:
                h.options.setOnClickListener(new StatusOptionsListener2(this, h, post, context, position));
                h.share.setOnClickListener(new QuoteSheetListener(this, h, post, post));
                break;
            // From here on the overview rows: no share listener is set for any of them.
            case Model.post_event_overview:
                h.options.setOnClickListener(new OptionsClickListener(this, h, post, position));
                break;
            case Model.post_event_overview_large:
                h.options.setOnClickListener(new StatusOptionsClickListener(this, h, post, position));
                break;
            case Model.post_article_overview_large:
            case Model.post_article_overview:
                h.options.setOnClickListener(new ArticleOptionsClickListener(this, h, post, position));
                break;
            case Model.post_podcast_overview_large:
                h.options.setOnClickListener(new PodcastOptionsClickListener(this, h, post, position));
                h.play.setOnClickListener(new PodcastPlayClick(this, h, author, post, content));
                break;
            case Model.post_podcast_overview:
                h.options.setOnClickListener(new PodcastOverviewOptionsClickListener(this, h, post, position));
                h.play.setOnClickListener(new PodcastClickListener(this, h, author, post, content));
                break;
            case Model.post_youtube_overview_large:
                h.options.setOnClickListener(new StatusOptionsClick(this, h, post, position));
                break;
            case Model.post_youtube_overview:
                h.options.setOnClickListener(new StatusOptionsClickListener2(this, h, post, position));
                break;
            case Model.post_campaign_overview_large:
                h.options.setOnClickListener(new CampaignOptionsSheetClick(this, h, post, position));
                break;
            case Model.post_campaign_overview:
                h.options.setOnClickListener(new PostOptionsListener(this, h, post, position));
                break;
            case Model.post_livestream_overview_large:
                h.options.setOnClickListener(new StatusOptionsListener(this, h, post, position));
                break;
            case Model.post_livestream_overview:
                h.options.setOnClickListener(new StatusOptionsClickListener3(this, h, post, position));
                break;
        }
    }

    /**
     * Fills a post row (item_post, the overview rows and ModelHeaderAdapter's cards) from its post:
     * author, title, text, quote, poll, picture, event or fundraiser line, counts, saved mark, share
     * and like tint, the hidden post id and audio URL; a click opens the post, its author, its
     * replies, who interacted with it, or its quoted link, article link, video or stream.
     */
    static void bindPost(Row h, JSONObject post, int type) {
        // Missing nested objects become empty ones, so every optString below returns "" (or its
        // given default) and a post that lacks parts still binds.
        JSONObject author = object(post, "post_author");
        JSONObject content = object(post, "post_content");
        JSONObject counts = object(post, "post_interactions");
        String postId = post.optString("post_id");
        // A member author has user_* keys, a group author group_* keys.
        boolean member = author.has("user_name");
        // Prefix for every author key. For example, "user_" + "avatar" reads user_avatar for a
        // member author, and "group_" + "avatar" reads group_avatar for a group.
        String who = member ? "user_" : "group_";
        show(h.name, author.optString(who + "name"));
        show(h.handle, author.optString(who + "handle"));
        show(h.date, post.optString("post_date_formatted"));
        // hideEmpty is false, so an author with no avatar leaves the view visible with its picture
        // cleared.
        picture(h.avatar, author.optString(who + "avatar"), false);
        if (h.verified != null) {
            // Only the exact string "1" counts as verified. Any other value, including a missing
            // key, hides the badge.
            h.verified.setVisibility("1".equals(author.optString(who + "verified")) ? View.VISIBLE : View.GONE);
        }

        String title = content.optString("title");
        String text = content.optString("text");
        // A row with no text view shows the text as its title when there is no title.
        show(h.title, title.isEmpty() && h.text == null ? text : title);
        show(h.text, text);
        // imageOptional comes from row_image's visibility right after inflation. Only layouts
        // whose image starts GONE hide it again when the post has no picture; the others keep an
        // empty visible view.
        picture(h.image, content.optString("image"), h.imageOptional);
        // A quoted post or link: its title, description and picture; a tap opens the link.
        if (h.quote != null) {
            JSONObject quote = object(content, "quote");
            // A missing or empty quote object has length 0 and hides the whole quote block. Its
            // inner views are still bound, with empty text.
            h.quote.setVisibility(quote.length() == 0 ? View.GONE : View.VISIBLE);
            show(h.quoteTitle, quote.optString("title"));
            show(h.quoteDesc, quote.optString("desc"));
            picture(h.quoteImage, quote.optString("image"), true);
            // The listener is set even when the block is hidden; a GONE block cannot be tapped.
            h.quote.setOnClickListener(new Browse(quote.optString("link")));
        }
        // A poll's options and end, read-only.
        JSONObject poll = object(content, "poll");
        // No options array means no poll: the poll view gets "" and is hidden.
        JSONArray options = poll.optJSONArray("options");
        StringBuilder choices = new StringBuilder();
        // Each option becomes one line. For example, options ["Yes","No"] with poll_end "in 2
        // days" show "○ Yes", "○ No" and then "Poll ends in 2 days".
        for (int i = 0; options != null && i < options.length(); i++) {
            choices.append("○ ").append(options.optString(i)).append('\n');
        }
        // An options array that is present but empty still shows the "Poll ends …" line, with no
        // option lines above it.
        show(h.poll, options == null ? "" : choices + "Poll ends " + poll.optString("poll_end"));

        // Each flag covers the full row and both overview sizes of one kind, so the same post
        // binds alike in any of its three layouts.
        boolean event = type == Model.post_event || type == Model.post_event_overview || type == Model.post_event_overview_large;
        boolean campaign = type == Model.post_campaign || type == Model.post_campaign_overview || type == Model.post_campaign_overview_large;
        boolean article = type == Model.post_is_article || type == Model.post_article_overview || type == Model.post_article_overview_large;
        boolean playable = type == Model.post_podcast || type == Model.post_podcast_overview || type == Model.post_podcast_overview_large
                || type == Model.post_youtube || type == Model.post_youtube_overview || type == Model.post_youtube_overview_large
                || type == Model.post_livestream || type == Model.post_livestream_overview || type == Model.post_livestream_overview_large;
        if (event) {
            String place = content.optString("event_place");
            // Date, then place. For example, event_date "D" with place "Hall" gives "D · Hall".
            // With no place it shows just the date, and with neither the line is hidden.
            show(h.extra, content.optString("event_date") + (place.isEmpty() ? "" : " · " + place));
        } else if (campaign) {
            // Missing amounts default to "0". For example, raised 250 and goal 1000 give "250 of
            // 1000 raised". The text is never empty, so campaigns always show this line.
            show(h.extra, content.optString("campaign_raised", "0") + " of " + content.optString("campaign_goal", "0") + " raised");
        } else {
            // Other post types clear and hide the line.
            show(h.extra, "");
        }

        // Counts use setText, not show, so a count of "0" stays visible. A missing count reads
        // "0".
        setText(h.likeCount, counts.optString("post_likes", "0"));
        setText(h.replyCount, counts.optString("post_replies", "0"));
        setText(h.shareCount, counts.optString("post_shares", "0"));
        if (h.saved != null) {
            // Only the string "true" marks a saved post. INVISIBLE rather than GONE keeps the
            // mark's space in the layout.
            h.saved.setVisibility("true".equals(post.optString("post_saved")) ? View.VISIBLE : View.INVISIBLE);
        }
        // "1" means the member has shared the post. The colour goes to the share label when the
        // layout has one, otherwise to the share count.
        tint(h.shareIcon, h.shareLabel != null ? h.shareLabel : h.shareCount, "1".equals(post.optString("user_previous_share")));
        tint(h.likeIcon, null, "1".equals(post.optString("user_previous_like")));
        // Both are rewritten on every bind, so a rebound holder always carries the current post's
        // id and audio URL.
        setText(h.idView, postId);
        setText(h.audioView, content.optString("audio"));

        // A tap anywhere else on the row opens the post by id. Child views with their own
        // listeners take the tap first.
        View.OnClickListener openPost = new Open(ActivityStatusItem.class, Intent.EXTRA_TEXT, postId);
        // Uses the same member test as the key prefix above: member authors open a member profile,
        // group authors a group profile.
        View.OnClickListener openAuthor = member
                ? new Open(ActivityMemberProfile.class, "memberHandle", author.optString("user_handle"))
                : new Open(ActivityGroupProfile.class, "groupHandle", author.optString("group_handle"));
        h.itemView.setOnClickListener(openPost);
        click(h.avatar, openAuthor);
        click(h.name, openAuthor);
        click(h.reply, openPost);
        // A tap on the like count lists who interacted with the post; a tap on the icon toggles
        // the like.
        click(h.likeCount, new Open(ActivityStatusInteractions.class, Intent.EXTRA_TEXT, postId));
        click(h.likeIcon, new Like(h, post));
        if (h.play != null) {
            // Videos and streams open their URL; podcast rows get their play listener after this.
            h.play.setVisibility(playable ? View.VISIBLE : View.GONE);
            String video = content.optString("video");
            // A post without a video falls back to its stream URL. For example, video "" and
            // stream "S" opens S.
            h.play.setOnClickListener(new Browse(video.isEmpty() ? content.optString("stream") : video));
        }
        // For articles, the title and picture open the article link; otherwise a tap on them falls
        // through to the row and opens the post.
        if (article) {
            View.OnClickListener openLink = new Browse(content.optString("link"));
            click(h.title, openLink);
            click(h.image, openLink);
        }
        if (h.attend != null) {
            h.attend.setVisibility(event ? View.VISIBLE : View.GONE);
            // The label comes from the cached flag, so it survives rebinds once an Attend reply
            // has updated that flag.
            h.attend.setText("1".equals(post.optString("user_attending")) ? "Attending" : "Attend");
            // Set on every row that has the button; only events make it visible.
            h.attend.setOnClickListener(new Attend(h, post));
        }
    }

    /** Rows that are not posts: groups, members, accounts, messages, search, trends, headers. */
    private void bindOther(Row h, Model model, JSONObject data) {
        // Non-post rows read top-level keys of their data. A missing key shows as empty and hides
        // its view. A type with no case here, such as the ad row, binds nothing.
        switch (model.type) {
            case Model.post_groups:
                show(h.name, data.optString("group_name"));
                show(h.handle, data.optString("group_handle"));
                show(h.text, data.optString("group_desc"));
                // The suffix makes the text non-empty, so the line always shows, even as "
                // followers" when the count is missing.
                show(h.extra, data.optString("group_followers_formatted") + " followers");
                picture(h.avatar, data.optString("group_avatar"), false);
                h.itemView.setOnClickListener(new Open(ActivityGroupProfile.class, "groupHandle", data.optString("group_handle")));
                break;
            case Model.post_members:
                show(h.name, data.optString("user_name"));
                show(h.handle, data.optString("user_handle"));
                show(h.text, data.optString("user_bio"));
                show(h.extra, data.optString("user_followers_formatted") + " followers");
                picture(h.avatar, data.optString("user_avatar"), false);
                h.itemView.setOnClickListener(new Open(ActivityMemberProfile.class, "memberHandle", data.optString("user_handle")));
                break;
            case Model.account_select:
                show(h.name, data.optString("account_name"));
                picture(h.avatar, data.optString("account_avatar"), false);
                // Takes the holder rather than a drawable, so the picture handed back is whatever
                // the avatar shows at tap time, after Glide has loaded it.
                h.itemView.setOnClickListener(new ChooseAccount(h, data.optString("account_handle")));
                break;
            case Model.messages:
                show(h.name, data.optString("user_name"));
                show(h.text, data.optString("message_text"));
                show(h.date, data.optString("message_date_formatted"));
                picture(h.avatar, data.optString("user_avatar"), false);
                // An unread conversation shows its last message in bold.
                h.text.setTypeface(null, "1".equals(data.optString("message_unread")) ? Typeface.BOLD : Typeface.NORMAL);
                // Opens the conversation with this row's user_id as recipientId.
                h.itemView.setOnClickListener(new Open(ActivityMessageItem.class, "recipientId", data.optString("user_id")));
                break;
            case Model.message_left:
            case Model.message_right:
                // Left and right bubbles differ only in layout; both bind only text and date.
                show(h.text, data.optString("message_text"));
                show(h.date, data.optString("message_date_formatted"));
                break;
            case Model.search_members:
            case Model.search_groups:
            case Model.search_word:
            case Model.search_article:
            case Model.search_campaign:
            case Model.search_youtube:
            case Model.search_podcast:
            case Model.search_event:
            case Model.search_livestream:
                show(h.name, data.optString("search_title"));
                picture(h.avatar, data.optString("search_image"), false);
                // search_id is passed as whatever the target screen expects: a handle for members
                // and groups, the word for a word search, or a post id for the media types.
                String searchId = data.optString("search_id");
                if (model.type == Model.search_members) {
                    h.itemView.setOnClickListener(new Open(ActivityMemberProfile.class, "memberHandle", searchId));
                } else if (model.type == Model.search_groups) {
                    h.itemView.setOnClickListener(new Open(ActivityGroupProfile.class, "groupHandle", searchId));
                } else if (model.type == Model.search_word) {
                    h.itemView.setOnClickListener(new Open(ActivitySearchResults.class, Intent.EXTRA_TEXT, searchId));
                } else {
                    h.itemView.setOnClickListener(new Open(ActivityStatusItem.class, Intent.EXTRA_TEXT, searchId));
                }
                break;
            case Model.trend_topics:
                show(h.name, data.optString("trend_word"));
                // As with followers, the suffix means the count line always shows.
                show(h.text, data.optString("trend_count") + " posts");
                h.itemView.setOnClickListener(new Open(ActivitySearchResults.class, Intent.EXTRA_TEXT, data.optString("trend_word")));
                break;
            case Model.horizontal_header:
            case Model.vertical_header:
                // The section's cards bind through ModelHeaderAdapter. A null section becomes an
                // empty list, so the nested RecyclerView still gets an adapter.
                ArrayList<ModelHeader> section = model.getAllItemsInSection();
                // A new layout manager and adapter are set on every bind, so a rebound header
                // starts its new section from the beginning.
                h.list.setLayoutManager(new LinearLayoutManager(context,
                        model.type == Model.horizontal_header ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
                h.list.setAdapter(new ModelHeaderAdapter(section != null ? section : new ArrayList<ModelHeader>(), context));
                break;
        }
    }

    // ---- small binding helpers, shared with ModelHeaderAdapter ----

    /** A row's data string as JSON; an empty object when it is not JSON. */
    static JSONObject parse(String data) {
        // Anything thrown while parsing yields an empty object. For example, "[1]" (an array) or
        // "oops" both give {}.
        try {
            return new JSONObject(data);
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    /** A nested object; an empty one when absent, so the optString reads give "". */
    static JSONObject object(JSONObject parent, String key) {
        // optJSONObject returns null both when the key is missing and when its value is not an
        // object, such as "quote":"text". Both cases give {}.
        JSONObject child = parent.optJSONObject(key);
        return child != null ? child : new JSONObject();
    }

    static void setText(TextView view, String text) {
        // Null views are skipped, so any layout may omit any row_* view.
        if (view != null) {
            view.setText(text);
        }
    }

    /** Sets the text, and hides the view when there is none. */
    static void show(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            // Empty text hides the view with GONE; non-empty text makes it visible again, so a
            // view hidden by one bind reappears on a later one.
            view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** Loads the picture; with no URL the view is cleared, and hidden when hideEmpty. */
    static void picture(ImageView view, String url, boolean hideEmpty) {
        if (view == null) {
            return;
        }
        // Clearing the drawable keeps a rebound view from still showing the previous row's
        // picture.
        if (url.isEmpty()) {
            view.setImageDrawable(null);
            view.setVisibility(hideEmpty ? View.GONE : View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Loads with the application context, so the request follows the application's
            // lifecycle rather than an activity's.
            Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
        }
    }

    static void click(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** The share (or like) colours the share listeners use: postShared when on, statusDescText when off. */
    static void tint(ImageView icon, TextView label, boolean on) {
        if (icon == null) {
            return;
        }
        // Resolves the colour for the on or off state. For example, a shared post gets postShared
        // on both its icon and its label.
        int colour = ContextCompat.getColor(icon.getContext(), on ? R.color.postShared : R.color.statusDescText);
        // Changes the drawable object itself. Row mutates its icons so that this recolours only
        // this row.
        DrawableCompat.setTint(icon.getDrawable(), colour);
        if (label != null) {
            label.setTextColor(colour);
        }
    }

    static String userToken(Context context) {
        // Returns "" when no token is stored; the result is sent as userIdentifier on every
        // request.
        return context.getSharedPreferences("The Hub", MODE_PRIVATE).getString("userToken", "");
    }

    /** Opens a screen with one string extra. */
    static class Open implements View.OnClickListener {
        final Class<?> screen;
        final String key;
        final String value;

        /**
         * value may be "" when its key was missing; the screen still opens, with an empty extra.
         */
        Open(Class<?> screen, String key, String value) {
            this.screen = screen;
            this.key = key;
            this.value = value;
        }

        @Override
        public void onClick(View v) {
            // Each tap builds a fresh intent from the tapped view's context. For example, key
            // memberHandle with the author's handle.
            Intent intent = new Intent(v.getContext(), screen);
            intent.putExtra(key, value);
            v.getContext().startActivity(intent);
        }
    }

    /** Opens a link (article, video, stream, quote) with ACTION_VIEW, as the drawer opens the site links. */
    static class Browse implements View.OnClickListener {
        final String link;

        Browse(String link) {
            this.link = link;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            try {
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("Item error", "No app opens " + link);
            }
        }
    }

    /** Like control: flips user_previous_like, the tint and the shown count, then tells the server (as LikeReceiver). */
    static class Like implements View.OnClickListener {
        final Row holder;
        final JSONObject post;

        Like(Row holder, JSONObject post) {
            this.holder = holder;
            this.post = post;
        }

        @Override
        public void onClick(View v) {
            // The new state is the opposite of the cached flag; anything other than "1" counts as
            // not liked.
            boolean liked = !"1".equals(post.optString("user_previous_like"));
            try {
                post.put("user_previous_like", liked ? "1" : "0");
                // The count is parsed from the shown text. For example, "12" becomes "13" on a
                // like and "11" on an unlike. Text that is not an integer throws, and the catch
                // leaves the count as shown while the flag above is already written.
                int likes = Integer.valueOf(holder.likeCount.getText().toString());
                holder.likeCount.setText(String.valueOf(liked ? likes + 1 : likes - 1));
            } catch (Throwable ignored) {
            }
            tint(holder.likeIcon, null, liked);
            // The request is sent after the local change. Its reply and errors are both ignored,
            // so the row keeps the local state whatever the server answers.
            sendAsync(v.getContext(), "post/timeline/like", post.optString("post_id"), null, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onError(ANError anError) {
                }
            });
        }
    }

    /** Attend control of an event: the server toggles attendance and answers 1 (attending) or 0. */
    static class Attend implements View.OnClickListener {
        final Row holder;
        final JSONObject post;

        Attend(Row holder, JSONObject post) {
            this.holder = holder;
            this.post = post;
        }

        @Override
        public void onClick(View v) {
            // Unlike Like, nothing changes locally until the server answers.
            sendAsync(v.getContext(), "post/event/attend", post.optString("post_id"), null, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    // Only a reply that is exactly "1" after trimming counts as attending; any
                    // other reply stores "0" and shows "Attend".
                    boolean attending = response.trim().equals("1");
                    try {
                        post.put("user_attending", attending ? "1" : "0");
                    } catch (JSONException ignored) {
                    }
                    holder.attend.setText(attending ? "Attending" : "Attend");
                }

                // A failed request leaves both the flag and the label as they were.
                @Override
                public void onError(ANError anError) {
                }
            });
        }
    }

    /** Account picker row of ActivityLivestream: hands the chosen account and its avatar back. */
    static class ChooseAccount implements View.OnClickListener {
        final Row holder;
        final String accountHandle;

        ChooseAccount(Row holder, String accountHandle) {
            this.holder = holder;
            this.accountHandle = accountHandle;
        }

        /**
         * The tapped view's context must be an ActivityLivestream, because onClick casts it.
         */
        @Override
        public void onClick(View v) {
            ((ActivityLivestream) v.getContext()).updateAccount(accountHandle, holder.avatar.getDrawable());
        }
    }

    // ---- network calls (the listeners call them on the main thread) ----

    /**
     * POST of postId (and action, when not null) to …/api/v2/path with the member's token, sent in
     * the background; the listener is called on the main thread. ModelHeaderAdapter's calls go
     * through here too.
     */
    static void sendAsync(Context context, String path, String postId, String action, StringRequestListener listener) {
        // Initialised on every call with the application context, so a request works whichever
        // screen sends first.
        AndroidNetworking.initialize(context.getApplicationContext());
        // Form body: the app key field, the member token and the post id. For example, a like
        // sends the post's id to post/timeline/like.
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://app.example/api/v2/" + path)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken(context))
                .addBodyParameter("postId", postId);
        // Only save passes an action; every other call leaves the field out of the body.
        if (action != null) {
            request.addBodyParameter("action", action);
        }
        // getAsString queues the request and returns at once. The listener later gets the body as
        // a string.
        request.setPriority(Priority.MEDIUM)
                .build()
                .getAsString(listener);
    }

    /** For the requests whose reply no one reads, and for a reply that toasts on "1". */
    static StringRequestListener toastOnSuccess(final Context context, final String text) {
        return new StringRequestListener() {
            @Override
            public void onResponse(String result) {
                // A null text means no toast, as for promote, save and share. A reply other than
                // "1" is silent too.
                if (text != null && "1".equals(result)) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                // Errors are only logged; no caller hears about them.
                Log.e("Item error", String.valueOf(anError.getErrorBody()));
            }
        };
    }

    /**
     * Pin toggle, the one blocking request: its listeners read the reply at once. The reply is
     * {"pin_status":"true"|"false"} ("" when the request failed).
     */
    static String pin(Context context, String postId) {
        AndroidNetworking.initialize(context.getApplicationContext());
        // executeForString blocks the calling thread until the reply or an error arrives.
        ANResponse response = AndroidNetworking.post("https://app.example/api/v2/post/timeline/pin")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken(context))
                .addBodyParameter("postId", postId)
                .build()
                .executeForString();
        // On success the caller gets the raw body, e.g. {"pin_status":"true"}, which it parses
        // itself.
        if (response.isSuccess()) {
            return response.getResult().toString();
        }
        // A failure is logged and returns "", which matches neither pin_status value.
        Log.e("Item error", String.valueOf(response.getError().getErrorBody()));
        return "";
    }

    static void delete(Context context, String postId) {
        // Toasts only when the server replies exactly "1".
        sendAsync(context, "post/timeline/delete", postId, null, toastOnSuccess(context, "Item Has Been Deleted"));
    }

    static void report(Context context, String postId) {
        sendAsync(context, "post/timeline/report", postId, null, toastOnSuccess(context, "Thank you for reporting this item"));
    }

    /** The callers toast the result themselves. */
    static void promote(Context context, String postId) {
        // Passes null text, so promote never toasts here.
        sendAsync(context, "post/timeline/promote", postId, null, toastOnSuccess(context, null));
    }

    /** action "add" or "remove": the member's saved items (as MyReceiver saves). */
    static void save(Context context, String postId, String action) {
        // Sends the action field, for example "add" or "remove"; it is the only call that does.
        sendAsync(context, "post/media/download", postId, action, toastOnSuccess(context, null));
    }

    /** Instant share toggle (as ShareReceiver shares). */
    static void share(Context context, String postId) {
        sendAsync(context, "post/timeline/share", postId, null, toastOnSuccess(context, null));
    }

    /**
     * Returns the pin reply synchronously. This and the wrappers below bind the adapter's own
     * context to the static calls.
     */
    public String updatePin(String postId) {
        return pin(context, postId);
    }

    public void updateDelete(String postId) {
        delete(context, postId);
    }

    public void updateReport(String postId) {
        report(context, postId);
    }

    public void promoteStatus(String postId) {
        promote(context, postId);
    }

    /**
     * The caller passes the action; saveAction is not read here.
     */
    public void saveItem(String postId, String action) {
        save(context, postId, action);
    }

    public void updateShare(String postId) {
        share(context, postId);
    }

    /**
     * Plays a podcast in PodcastPlayerService with the extras its onStartCommand reads; startMs is
     * "0" or the saved position ("podcast_" + postId), sent as "podcastPosition", where the service
     * seeks once the stream is prepared.
     */
    public void startPodcast(View v, String postId, String author, String title, String avatar, String audioUrl, String startMs) {
        // The service reads these extras in onStartCommand, and each call starts a play with a
        // fresh intent.
        Intent serviceIntent = new Intent(v.getContext(), PodcastPlayerService.class);
        serviceIntent.setAction("action_play");
        serviceIntent.putExtra("postId", postId);
        // The extra names are fixed by the service: the author goes under groupName and the avatar
        // under groupImg, even for member authors.
        serviceIntent.putExtra("groupName", author);
        serviceIntent.putExtra("podcastTitle", title);
        serviceIntent.putExtra("groupImg", avatar);
        serviceIntent.putExtra("podcastUrl", audioUrl);
        // A string in milliseconds. For example, "0" starts from the beginning and "93000" resumes
        // at 93 seconds.
        serviceIntent.putExtra("podcastPosition", startMs);
        v.getContext().startService(serviceIntent);
    }

    // ---- the save action under every name the save listeners use ----
    public static void setSaveAction(ModelAdapter a, String action) { a.saveAction = action; }
    /**
     * Every setter writes the same field and every getter reads it, so the last write wins under
     * any name. For example, setSavedFlag(a, "remove") then getSaveKey(a) gives "remove".
     */
    public static void updateSavedList(ModelAdapter a, String action) { a.saveAction = action; }
    public static void setSavedFlag(ModelAdapter a, String action) { a.saveAction = action; }
    public static void toggleSaved(ModelAdapter a, String action) { a.saveAction = action; }
    public static void updateSaveState(ModelAdapter a, String action) { a.saveAction = action; }
    /**
     * Instance forms of the same single write.
     */
    public void updateSaved(String action) { saveAction = action; }
    public void updateSavedList(String action) { saveAction = action; }
    /**
     * Return "add" until some setter has run.
     */
    public static String getSaveAction(ModelAdapter a) { return a.saveAction; }
    public static String getSaveKey(ModelAdapter a) { return a.saveAction; }
    public static String getSaveCategory(ModelAdapter a) { return a.saveAction; }
    public static String getSaveType(ModelAdapter a) { return a.saveAction; }
    public static String getSaveTarget(ModelAdapter a) { return a.saveAction; }
    public String getSaveKey() { return saveAction; }

    // ---- the podcast about to play: author, avatar and audio URL under the podcast listeners' names ----
    public static void setPodcastAuthor(ModelAdapter a, String author) { a.podcastAuthor = author; }
    /**
     * One field per value, shared by all podcast rows of this adapter: whatever was set last is
     * read back, whichever row set it.
     */
    public static void setPodcastUserName(ModelAdapter a, String author) { a.podcastAuthor = author; }
    /**
     * Return null until a setter has run.
     */
    public static String getPodcastAuthor(ModelAdapter a) { return a.podcastAuthor; }
    public static String getPodcastUserName(ModelAdapter a) { return a.podcastAuthor; }
    public static void setPodcastAvatar(ModelAdapter a, String avatar) { a.podcastAvatar = avatar; }
    public static String getPodcastAvatar(ModelAdapter a) { return a.podcastAvatar; }
    /**
     * Detail, info and URL all name the same audio URL field.
     */
    public static void setPodcastDetail(ModelAdapter a, String audioUrl) { a.podcastDetail = audioUrl; }
    public static void setPodcastInfo(ModelAdapter a, String audioUrl) { a.podcastDetail = audioUrl; }
    public static void setPodcastUrl(ModelAdapter a, String audioUrl) { a.podcastDetail = audioUrl; }
    public static String getPodcastDetail(ModelAdapter a) { return a.podcastDetail; }
    public static String getPodcastInfo(ModelAdapter a) { return a.podcastDetail; }
    public static String getPodcastUrl(ModelAdapter a) { return a.podcastDetail; }

    // ---- holders ----

    /**
     * The views of a row, found by their row_* ids; a view its layout lacks stays null. The
     * caller-named holders below give the same views the names their listeners read.
     */
    public static class Row extends RecyclerView.ViewHolder {
        public final ImageView avatar, verified, saved, options, image, play, likeIcon, shareIcon, quoteImage;
        public final TextView name, handle, date, title, text, extra, attend, likeCount, replyCount, shareLabel, shareCount;
        /** In the rows with post text: the quote's title and description, and a poll's options and end. */
        public final TextView quoteTitle, quoteDesc, poll;
        public final View quote;
        /** Hidden: the post_id the listeners send, and a podcast's audio URL. */
        public final TextView idView, audioView;
        public final View like, reply, share;
        public final RecyclerView list;
        /** The picture is hidden when there is none (it is in item_post, not in the overview rows). */
        final boolean imageOptional;

        public Row(View itemView) {
            super(itemView);
            // findViewById returns null for ids the inflated layout lacks, and the bind helpers
            // skip those views.
            avatar = itemView.findViewById(R.id.row_avatar);
            verified = itemView.findViewById(R.id.row_verified);
            saved = itemView.findViewById(R.id.row_saved);
            options = itemView.findViewById(R.id.row_options);
            image = itemView.findViewById(R.id.row_image);
            play = itemView.findViewById(R.id.row_play);
            likeIcon = itemView.findViewById(R.id.row_like_icon);
            shareIcon = itemView.findViewById(R.id.row_share_icon);
            name = itemView.findViewById(R.id.row_name);
            handle = itemView.findViewById(R.id.row_handle);
            date = itemView.findViewById(R.id.row_date);
            title = itemView.findViewById(R.id.row_title);
            text = itemView.findViewById(R.id.row_text);
            extra = itemView.findViewById(R.id.row_extra);
            attend = itemView.findViewById(R.id.row_attend);
            likeCount = itemView.findViewById(R.id.row_like_count);
            replyCount = itemView.findViewById(R.id.row_reply_count);
            shareLabel = itemView.findViewById(R.id.row_share_label);
            shareCount = itemView.findViewById(R.id.row_share_count);
            idView = itemView.findViewById(R.id.row_post_id);
            audioView = itemView.findViewById(R.id.row_audio);
            like = itemView.findViewById(R.id.row_like);
            reply = itemView.findViewById(R.id.row_reply);
            share = itemView.findViewById(R.id.row_share);
            list = itemView.findViewById(R.id.row_list);
            quote = itemView.findViewById(R.id.row_quote);
            quoteTitle = itemView.findViewById(R.id.row_quote_title);
            quoteDesc = itemView.findViewById(R.id.row_quote_desc);
            quoteImage = itemView.findViewById(R.id.row_quote_image);
            poll = itemView.findViewById(R.id.row_poll);
            // Read right after inflation, before any bind changes visibility, so it reflects the
            // layout's own starting state.
            imageOptional = image != null && image.getVisibility() == View.GONE;
            // Each row tints its own copy of the icons.
            if (shareIcon != null) {
                // Without mutate, the tint would change drawable state shared with other rows and
                // recolour their icons too.
                shareIcon.setImageDrawable(shareIcon.getDrawable().mutate());
            }
            if (likeIcon != null) {
                likeIcon.setImageDrawable(likeIcon.getDrawable().mutate());
            }
        }
    }

    /** 0 post_status (OptionsSheetListener, StatusShareOptionsListener). */
    public static class StatusV4 extends Row {
        public final TextView statusId, postId, postIdText;
        public final View savedIcon, optionsView, container, activityAnchorView, statusView;

        public StatusV4(View itemView) {
            super(itemView);
            // Every alias points at a Row view or at the row root, so each listener reads the same
            // views under its own names; the root stands in for anchors and containers.
            statusId = postId = postIdText = idView;
            savedIcon = saved;
            optionsView = container = activityAnchorView = statusView = itemView;
        }
    }

    /** 1 post_is_article (ArticleOptionsClickListener3, ShareOptionsListener). */
    public static class ArticleV4 extends Row {
        public final TextView idText;
        public final View savedIcon, contentView, contextView, dialogAnchorView, rootView, sheetAnchorView;

        public ArticleV4(View itemView) {
            super(itemView);
            // The anchor and content names all point at the row root.
            idText = idView;
            savedIcon = saved;
            contentView = contextView = dialogAnchorView = rootView = sheetAnchorView = itemView;
        }
    }

    /** 2 post_event (EventOptionsClickListener, ShareMenuClickListener). */
    public static class EventV4 extends Row {
        public final TextView postIdText;
        public final View savedIndicator, activityAnchorView, sheetAnchorView;

        public EventV4(View itemView) {
            super(itemView);
            // The post id text is the hidden row_post_id view that bindPost fills.
            postIdText = idView;
            savedIndicator = saved;
            activityAnchorView = sheetAnchorView = itemView;
        }
    }

    /** 3 post_livestream (LivestreamOptionsListener, ShareSheetClickListener). */
    public static class LivestreamV4 extends Row {
        public final TextView idText, postId;
        public final View savedIndicator, rootView, shareButton;

        public LivestreamV4(View itemView) {
            super(itemView);
            // Both id names read the hidden post id.
            idText = postId = idView;
            savedIndicator = saved;
            rootView = itemView;
            // row_share, which is null when the layout lacks it.
            shareButton = share;
        }
    }

    /** 4 post_youtube (StatusOptionsClickListener4, YoutubeShareSheetClickListener). */
    public static class YoutubeV4 extends Row {
        public final TextView idText, postId, statusId;
        public final View savedIcon, contentLayout, contentView, rootView, shareButton;

        public YoutubeV4(View itemView) {
            super(itemView);
            // All three id names read the one hidden post id view.
            idText = postId = statusId = idView;
            savedIcon = saved;
            contentLayout = contentView = rootView = itemView;
            shareButton = share;
        }
    }

    /** 5 post_podcast (PodcastV4OptionsClickListener, PodcastShareSheetClickListener, PodcastPlayClickListener). */
    public static class PodcastV4 extends Row {
        /** The author name shown, and the hidden audio URL. */
        public final TextView authorName, userName, podcastInfo, podcastUrl;
        public final TextView postId, statusId;
        public final View savedIndicator, contentLayout, mainLayout, shareButton;

        public PodcastV4(View itemView) {
            super(itemView);
            // Both author names are the shown name view, filled from user_name or group_name.
            authorName = userName = name;
            // Both audio names read the hidden URL that bindPost writes from content's audio key.
            podcastInfo = podcastUrl = audioView;
            postId = statusId = idView;
            savedIndicator = saved;
            contentLayout = mainLayout = itemView;
            shareButton = share;
        }
    }

    /** 10 post_campaign (StatusOptionsListener2, QuoteSheetListener). */
    public static class CampaignTypeViewHolder_Status extends Row {
        public final TextView idText, postId, statusId, shareText;
        public final View savedIndicator, container, rootView, statusLayout, shareButton;

        public CampaignTypeViewHolder_Status(View itemView) {
            super(itemView);
            idText = postId = statusId = idView;
            // The share label, which bindPost tints along with the share icon.
            shareText = shareLabel;
            savedIndicator = saved;
            container = rootView = statusLayout = itemView;
            shareButton = share;
        }
    }

    /** 25 post_event_overview (OptionsClickListener). */
    public static class EventOverview extends Row {
        public final TextView postIdText;
        public final View savedIcon, rootView;

        public EventOverview(View itemView) {
            super(itemView);
            // The overview rows have no share aliases; only the id, saved mark and root are
            // renamed.
            postIdText = idView;
            savedIcon = saved;
            rootView = itemView;
        }
    }

    /** 26 post_event_overview_large (StatusOptionsClickListener). */
    public static class EventOverviewLarge extends Row {
        public final TextView postIdText;
        public final View savedIcon, anchorView, contentView, rootView;

        public EventOverviewLarge(View itemView) {
            super(itemView);
            postIdText = idView;
            savedIcon = saved;
            // All three names point at the row root.
            anchorView = contentView = rootView = itemView;
        }
    }

    /** 27 post_article_overview_large and 28 post_article_overview (ArticleOptionsClickListener). */
    public static class ArticleOverviewLarge extends Row {
        public final TextView postId;
        public final View savedIndicator, container, contentView;

        public ArticleOverviewLarge(View itemView) {
            super(itemView);
            // Serves both article overview sizes, so the fields are the same for either layout.
            postId = idView;
            savedIndicator = saved;
            container = contentView = itemView;
        }
    }

    /** 29 post_podcast_overview_large (PodcastOptionsClickListener, PodcastPlayClick). */
    public static class PodcastOverviewLarge extends Row {
        /** The author name shown, and the hidden audio URL. */
        public final TextView authorText, infoText;
        public final TextView postIdText;
        public final View savedIcon, contentView;

        public PodcastOverviewLarge(View itemView) {
            super(itemView);
            // authorText is the shown name; infoText is the hidden audio URL.
            authorText = name;
            infoText = audioView;
            postIdText = idView;
            savedIcon = saved;
            contentView = itemView;
        }
    }

    /** 30 post_podcast_overview (PodcastOverviewOptionsClickListener, PodcastClickListener). */
    public static class PodcastOverview extends Row {
        /** The author name shown, and the hidden audio URL. */
        public final TextView authorText, detailText;
        public final TextView postIdText;
        public final View savedIcon, overviewLayout, root;

        public PodcastOverview(View itemView) {
            super(itemView);
            authorText = name;
            // authorText is the shown name; detailText is the hidden audio URL.
            detailText = audioView;
            postIdText = idView;
            savedIcon = saved;
            overviewLayout = root = itemView;
        }
    }

    /** 31 post_youtube_overview_large (StatusOptionsClick). */
    public static class YoutubeOverviewLarge extends Row {
        public final TextView postIdText;
        public final View savedIcon, root;

        public YoutubeOverviewLarge(View itemView) {
            super(itemView);
            // The id alias reads the hidden post id that bindPost writes on every bind.
            postIdText = idView;
            savedIcon = saved;
            root = itemView;
        }
    }

    /** 32 post_youtube_overview (StatusOptionsClickListener2). */
    public static class YoutubeOverview extends Row {
        public final TextView postIdText;
        public final View savedIcon, anchorView, rootView;

        public YoutubeOverview(View itemView) {
            super(itemView);
            postIdText = idView;
            savedIcon = saved;
            // Both names point at the row root.
            anchorView = rootView = itemView;
        }
    }

    /** 33 post_campaign_overview_large (CampaignOptionsSheetClick). */
    public static class CampaignOverviewLarge extends Row {
        public final TextView postIdText, statusIdText;
        public final View savedIcon, contentView, root;

        public CampaignOverviewLarge(View itemView) {
            super(itemView);
            // Both id names read the one hidden post id view.
            postIdText = statusIdText = idView;
            savedIcon = saved;
            contentView = root = itemView;
        }
    }

    /** 34 post_campaign_overview (PostOptionsListener). */
    public static class CampaignOverview extends Row {
        public final TextView idText;
        public final View savedIcon, container, contextView;

        public CampaignOverview(View itemView) {
            super(itemView);
            // idText reads the hidden post id; container and contextView are the row root.
            idText = idView;
            savedIcon = saved;
            container = contextView = itemView;
        }
    }

    /** 35 post_livestream_overview_large (StatusOptionsListener). */
    public static class LivestreamOverviewLarge extends Row {
        public final TextView idText, postIdText;
        public final View savedIcon, contextView, root;

        public LivestreamOverviewLarge(View itemView) {
            super(itemView);
            // Both id names read the hidden post id.
            idText = postIdText = idView;
            savedIcon = saved;
            contextView = root = itemView;
        }
    }

    /** 36 post_livestream_overview (StatusOptionsClickListener3). */
    public static class LivestreamOverview extends Row {
        public final TextView statusIdText;
        public final View savedIndicator, contentView;

        public LivestreamOverview(View itemView) {
            super(itemView);
            // The only id alias; it reads the hidden post id view.
            statusIdText = idView;
            savedIndicator = saved;
            contentView = itemView;
        }
    }
}
