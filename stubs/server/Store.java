// Part of the replacement backend in stubs/server, a stand-in for the app's real server (which cannot be had).
// The in-memory store: members, groups, posts, messages, notifications, live streams and uploaded files,
// seeded at start from seed.json, and the JSON shapes of an item, a group and a member as the README
// ("Backend reply formats chosen here") fixes them. Callers synchronize on the store.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

public class Store {
    public static final int PAGE = 10;
    public static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    public static class Member {
        public int id, distance = 50, profileViews;
        public String name, handle, email = "", password, token, bio = "", avatar, header;
        public String subToken = "", gcm = "1", gcmGroup = "1", emailSend = "1", archive = "0", desktopOff = "0";
        public boolean admin, adminVerified, subscribed, suspended;
        public double lat, lng;
        public long joined;
        public final Set<Integer> follows = new LinkedHashSet<>(), subs = new LinkedHashSet<>(), mutes = new LinkedHashSet<>();
        public final Set<Integer> groupFollows = new LinkedHashSet<>(), groupSubs = new LinkedHashSet<>(), groupMutes = new LinkedHashSet<>();
        public final Map<String, Long> seen = new HashMap<>();   // section -> time the member last opened it
        public boolean verified() { return adminVerified || subscribed; }
    }

    public static class Group {
        public int id, creator;
        public String name, handle, desc = "", category = "", avatar, header, radio = "";
        public double lat, lng;
        public boolean verified;
        public long created;
        public int listeners;
        public final Set<Integer> admins = new LinkedHashSet<>();
    }

    public static class Post {
        public int id, author, group, parent, impressions, linkClicks, listens, adImpressions;
        public String type, text = "", title = "", image = "", link = "", video = "", audio = "", stream = "", fact = "";
        public String place = "", goal = "", raised = "", streamId = "", meta = "";
        public String quoteTitle = "", quoteDesc = "", quoteLink = "", quoteImage = "";
        public long date, eventDate, end;
        public double lat, lng;
        public boolean promoted;
        public final Set<Integer> likes = new LinkedHashSet<>(), shares = new LinkedHashSet<>(), pins = new LinkedHashSet<>(), attending = new LinkedHashSet<>();
        public final Map<Integer, Long> saved = new LinkedHashMap<>();   // member -> time saved
        public List<String> poll = new ArrayList<>();
    }

    public static class Message { public int id, from, to; public String text; public long date; public boolean read; }

    public static class Note { public int id, to, actor, post, group; public String kind; public long date; public boolean read; }

    public static class Stream { public String id, key, playback, link; public int member, post; public long since; }

    public static class Upload {
        public final byte[] bytes; public final String mime;
        public Upload(byte[] bytes, String mime) { this.bytes = bytes; this.mime = mime; }
    }

    public final Map<Integer, Member> members = new LinkedHashMap<>();
    public final Map<Integer, Group> groups = new LinkedHashMap<>();
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Note> notes = new ArrayList<>();
    public final Map<String, Stream> streams = new HashMap<>();
    public final Map<String, Upload> uploads = new HashMap<>();      // "/uploads/avatar/ann.png" -> file
    public final Map<String, Integer> resetCodes = new HashMap<>();  // reset code -> member id
    public final List<String> outbox = new ArrayList<>();             // mails the server would have sent
    public final List<String> reports = new ArrayList<>();            // "member 3 by 1", "group 2 by 4", "post 9 by 2"
    public final List<String[]> devices = new ArrayList<>();          // {member id, regId, deviceId}
    public String base = "";                                          // http://127.0.0.1:<port>, set on start
    int nextMember = 1, nextGroup = 1, nextPost = 1, nextMessage = 1, nextNote = 1;

    // ---- seeding ----

    public static Store load(String file) {
        try {
            return new Store(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read backend seed " + file + ": " + e, e);
        }
    }

    Store(JSONObject seed) throws JSONException {
        uploads.put("/uploads/placeholder.png", new Upload(Media.png(0xB0BEC5), "image/png"));
        JSONArray a = seed.getJSONArray("members");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Member m = new Member();
            m.id = o.getInt("id");
            m.name = o.getString("name"); m.handle = o.getString("handle"); m.email = o.optString("email");
            m.password = o.getString("password"); m.token = o.getString("token"); m.bio = o.optString("bio");
            m.admin = o.optBoolean("admin"); m.adminVerified = o.optBoolean("verified");
            m.subscribed = o.optBoolean("subscribed"); m.suspended = o.optBoolean("suspended");
            m.lat = o.optDouble("lat", 0); m.lng = o.optDouble("lng", 0); m.distance = o.optInt("distance", 50);
            m.joined = time(o.optString("joined", "now-100d"));
            m.avatar = seedImage("/uploads/avatar/" + m.handle + ".png", o.optString("colour"));
            m.header = seedImage("/uploads/header/" + m.handle + ".png", o.optString("header_colour"));
            long seen = time(o.optString("seen", "now-2d"));
            for (String k : new String[]{"articles", "events", "fundraisers", "groups", "media", "saved"}) m.seen.put(k, seen);
            members.put(m.id, m);
            nextMember = Math.max(nextMember, m.id + 1);
        }
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Member m = members.get(o.getInt("id"));
            ints(o.optJSONArray("follows"), m.follows); ints(o.optJSONArray("subscribes"), m.subs); ints(o.optJSONArray("mutes"), m.mutes);
            ints(o.optJSONArray("group_follows"), m.groupFollows); ints(o.optJSONArray("group_subscribes"), m.groupSubs);
        }
        a = seed.getJSONArray("groups");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Group g = new Group();
            g.id = o.getInt("id");
            g.name = o.getString("name"); g.handle = o.getString("handle"); g.desc = o.optString("desc");
            g.category = o.optString("category"); g.radio = o.optString("radio"); g.verified = o.optBoolean("verified");
            g.lat = o.optDouble("lat", 0); g.lng = o.optDouble("lng", 0); g.created = time(o.optString("created", "now-100d"));
            ints(o.optJSONArray("admins"), g.admins);
            g.creator = g.admins.isEmpty() ? 0 : g.admins.iterator().next();
            g.avatar = seedImage("/uploads/group_avatar/" + g.handle + ".png", o.optString("colour"));
            g.header = seedImage("/uploads/group_header/" + g.handle + ".png", o.optString("header_colour"));
            groups.put(g.id, g);
            nextGroup = Math.max(nextGroup, g.id + 1);
        }
        a = seed.getJSONArray("posts");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Post p = new Post();
            p.id = o.getInt("id");
            p.type = "post_" + o.getString("type").replace("article", "is_article");
            p.author = o.getInt("author"); p.group = o.optInt("group"); p.parent = o.optInt("parent");
            p.date = time(o.getString("date"));
            p.text = o.optString("text"); p.title = o.optString("title"); p.fact = o.optString("fact");
            p.video = o.optString("video"); p.impressions = o.optInt("impressions");
            p.linkClicks = o.optInt("link_clicks"); p.listens = o.optInt("listens");
            if (o.has("image")) p.image = seedImage("/uploads/attach/post" + p.id + ".png", o.optString("image"));
            if (p.type.equals("post_is_article")) p.link = "/read/" + p.id;
            if (p.type.equals("post_podcast")) p.audio = "/media/audio/" + p.id + ".wav";
            if (p.type.equals("post_livestream")) { p.streamId = "seed" + p.id; p.stream = "/media/live/" + p.streamId + ".wav"; }
            if (o.has("event_date")) {
                p.eventDate = time(o.getString("event_date")); p.place = o.optString("place");
                p.lat = o.optDouble("lat", 0); p.lng = o.optDouble("lng", 0);
            }
            if (o.has("goal")) { p.goal = o.getString("goal"); p.raised = o.optString("raised", "0"); p.end = time(o.getString("end")); }
            if (o.has("quote")) {
                JSONObject q = o.getJSONObject("quote");
                p.quoteTitle = q.optString("title"); p.quoteDesc = q.optString("desc"); p.quoteLink = q.optString("link");
            }
            p.promoted = o.optBoolean("promoted");
            ints(o.optJSONArray("likes"), p.likes); ints(o.optJSONArray("shares"), p.shares);
            ints(o.optJSONArray("pins"), p.pins); ints(o.optJSONArray("attending"), p.attending);
            Set<Integer> saved = new LinkedHashSet<>();
            ints(o.optJSONArray("saved"), saved);
            for (int m : saved) p.saved.put(m, p.date + MIN);
            posts.put(p.id, p);
            nextPost = Math.max(nextPost, p.id + 1);
        }
        a = seed.getJSONArray("messages");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Message m = new Message();
            m.id = nextMessage++; m.from = o.getInt("from"); m.to = o.getInt("to"); m.text = o.getString("text");
            m.date = time(o.getString("date")); m.read = o.optBoolean("read");
            messages.add(m);
        }
        a = seed.getJSONArray("notifications");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Note n = note(o.getInt("to"), o.getString("kind"), o.optInt("actor"), o.optInt("post"), o.optInt("group"));
            n.date = time(o.getString("date")); n.read = o.optBoolean("read");
        }
    }

    static void ints(JSONArray a, Set<Integer> into) throws JSONException {
        if (a != null) for (int i = 0; i < a.length(); i++) into.add(a.getInt(i));
    }

    /** A seeded image: a small PNG of the given colour (hex), or the placeholder when none is given. */
    String seedImage(String path, String colour) {
        if (colour == null || colour.isEmpty() || colour.equals("true")) return "/uploads/placeholder.png";
        uploads.put(path, new Upload(Media.png(Integer.parseInt(colour, 16)), "image/png"));
        return path;
    }

    /** Seed times: "now", "now-2d", "now+10d 19:00", "now-5h", "now-30m", or "2026-12-01 18:30". */
    static long time(String s) {
        s = s.trim();
        if (!s.startsWith("now")) return parse(s.length() > 10 ? s.substring(0, 10) : s, s.length() > 10 ? s.substring(11) : "");
        String[] parts = s.split(" ");
        long t = System.currentTimeMillis();
        String off = parts[0].substring(3);
        if (!off.isEmpty()) {
            long n = Long.parseLong(off.substring(0, off.length() - 1));
            char unit = off.charAt(off.length() - 1);
            t += n * (unit == 'd' ? DAY : unit == 'h' ? HOUR : MIN);
        }
        if (parts.length > 1) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            String[] hm = parts[1].split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0])); c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
            t = c.getTimeInMillis();
        }
        return t;
    }

    /** Reads a date and a time as a form sends them: "2026-12-20" or "20/12/2026", "19:00" or "7:00 pm". -1 when unreadable. */
    public static long parse(String date, String time) {
        String[] d = (date == null ? "" : date).split("\\D+");
        List<Integer> n = new ArrayList<>();
        for (String x : d) if (!x.isEmpty()) n.add(Integer.parseInt(x));
        if (n.size() < 3) return -1;
        int y = n.get(0), mo = n.get(1), day = n.get(2);
        if (n.get(0) < 1000) { day = n.get(0); y = n.get(2) < 100 ? 2000 + n.get(2) : n.get(2); }
        int h = 0, mi = 0;
        String[] t = (time == null ? "" : time).split("\\D+");
        List<Integer> tn = new ArrayList<>();
        for (String x : t) if (!x.isEmpty()) tn.add(Integer.parseInt(x));
        if (tn.size() > 0) h = tn.get(0);
        if (tn.size() > 1) mi = tn.get(1);
        String lt = time == null ? "" : time.toLowerCase();
        if (lt.contains("pm") && h < 12) h += 12;
        if (lt.contains("am") && h == 12) h = 0;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo - 1, day, h, mi);
        return c.getTimeInMillis();
    }

    static String fmt(String pattern, long t) { return new SimpleDateFormat(pattern, Locale.UK).format(new Date(t)); }

    static String count(int n) {
        if (n < 1000) return String.valueOf(n);
        if (n < 1_000_000) return String.format(Locale.UK, "%.1fK", n / 1000.0).replace(".0K", "K");
        return String.format(Locale.UK, "%.1fM", n / 1_000_000.0).replace(".0M", "M");
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** A JSON object from key/value pairs (org.json's put declares a checked exception). */
    public static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static void put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lookups ----

    public String url(String path) { return path == null || path.isEmpty() || path.contains("://") ? (path == null ? "" : path) : base + path; }

    public Member byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member m : members.values()) if (m.token.equals(token)) return m;
        return null;
    }

    /** A member by id or handle, with or without the leading "@". */
    public Member member(String key) {
        if (key == null) return null;
        key = key.trim();
        if (key.matches("\\d+") && members.containsKey(Integer.parseInt(key))) return members.get(Integer.parseInt(key));
        String h = key.startsWith("@") ? key.substring(1) : key;
        for (Member m : members.values()) if (m.handle.equalsIgnoreCase(h)) return m;
        return null;
    }

    /** A group by id or handle, with or without the leading "+". */
    public Group group(String key) {
        if (key == null) return null;
        key = key.trim();
        if (key.matches("\\d+") && groups.containsKey(Integer.parseInt(key))) return groups.get(Integer.parseInt(key));
        String h = key.startsWith("+") ? key.substring(1) : key;
        for (Group g : groups.values()) if (g.handle.equalsIgnoreCase(h)) return g;
        return null;
    }

    public Post post(String key) {
        if (key == null || !key.trim().matches("\\d+")) return null;
        return posts.get(Integer.parseInt(key.trim()));
    }

    public boolean handleTaken(String handle, int exceptMember, int exceptGroup) {
        String h = handle.replace("@", "").replace("+", "").trim();
        for (Member m : members.values()) if (m.id != exceptMember && m.handle.equalsIgnoreCase(h)) return true;
        for (Group g : groups.values()) if (g.id != exceptGroup && g.handle.equalsIgnoreCase(h)) return true;
        return false;
    }

    public boolean runsGroup(Member m, Group g) { return m != null && g != null && (m.admin || g.admins.contains(m.id)); }

    /** Author, the admins of the posting group, and global admins may manage a post. */
    public boolean manages(Member m, Post p) {
        return m != null && (m.admin || (p.group == 0 && p.author == m.id) || (p.group != 0 && runsGroup(m, groups.get(p.group))));
    }

    public List<Member> followers(Member m) {
        List<Member> r = new ArrayList<>();
        for (Member x : members.values()) if (x.follows.contains(m.id)) r.add(x);
        return r;
    }

    public List<Member> followers(Group g) {
        List<Member> r = new ArrayList<>();
        for (Member x : members.values()) if (x.groupFollows.contains(g.id)) r.add(x);
        return r;
    }

    public List<Post> replies(Post p) {
        List<Post> r = new ArrayList<>();
        for (Post x : posts.values()) if (x.parent == p.id) r.add(x);
        return r;
    }

    public int score(Post p) { return p.likes.size() + 2 * p.shares.size() + 2 * replies(p).size() + p.impressions / 20; }

    /** A post the viewer may see in lists: published, not from a muted or suspended author, not a reply. */
    public boolean visible(Post p, Member v, long now) {
        if (p.parent != 0 || p.date > now) return false;
        Member a = members.get(p.author);
        if (v == null) return true;
        if (a != null && a.suspended && !v.admin && a.id != v.id) return false;
        if (p.group == 0 && v.mutes.contains(p.author)) return false;
        return p.group == 0 || !v.groupMutes.contains(p.group);
    }

    public Note note(int to, String kind, int actor, int post, int group) {
        Note n = new Note();
        n.id = nextNote++; n.to = to; n.kind = kind; n.actor = actor; n.post = post; n.group = group;
        n.date = System.currentTimeMillis();
        notes.add(n);
        return n;
    }

    /** Stores an uploaded Base64 file under /uploads/<folder>/<name>.<ext>; null when there is nothing usable. */
    public String upload(String folder, String name, String base64, String mime) {
        if (base64 == null || base64.trim().isEmpty()) return null;
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (b.length == 0) return null;
        String type = Media.sniff(b, mime);
        String path = "/uploads/" + folder + "/" + name + "-" + (uploads.size() + 1) + "." + Media.ext(type);
        uploads.put(path, new Upload(b, type));
        return path;
    }

    // ---- JSON shapes ----

    public JSONObject author(Post p) {
        if (p.group != 0 && groups.containsKey(p.group)) {
            Group g = groups.get(p.group);
            return o("group_id", "" + g.id, "group_name", g.name, "group_handle", "+" + g.handle,
                    "group_avatar", url(g.avatar), "group_verified", g.verified ? "1" : "0");
        }
        Member m = members.get(p.author);
        if (m == null) return o("user_id", "0", "user_name", "", "user_handle", "", "user_avatar", url("/uploads/placeholder.png"), "user_verified", "0");
        return o("user_id", "" + m.id, "user_name", m.name, "user_handle", "@" + m.handle,
                "user_avatar", url(m.avatar), "user_verified", m.verified() ? "1" : "0");
    }

    /** One element of a content list, with the per-viewer flags. */
    public JSONObject item(Post p, Member v) {
        int vid = v == null ? 0 : v.id;
        JSONObject c = o("text", p.text, "title", p.title, "image", url(p.image), "link", url(p.link),
                "video", p.video, "audio", url(p.audio), "stream", url(p.stream));
        if (p.type.equals("post_event")) {
            put(c, "event_date", fmt("yyyy-MM-dd HH:mm", p.eventDate), "event_place", p.place,
                    "event_lat", String.valueOf(p.lat), "event_lng", String.valueOf(p.lng));
        }
        if (p.type.equals("post_campaign")) {
            put(c, "campaign_goal", p.goal, "campaign_raised", p.raised, "campaign_end", fmt("yyyy-MM-dd HH:mm", p.end));
        }
        if (!p.quoteLink.isEmpty()) {
            put(c, "quote", o("title", p.quoteTitle, "desc", p.quoteDesc, "link", p.quoteLink, "image", url(p.quoteImage)));
        }
        if (!p.poll.isEmpty()) put(c, "poll", o("options", new JSONArray(p.poll), "poll_end", p.end > 0 ? fmt("yyyy-MM-dd HH:mm", p.end) : ""));
        boolean manage = manages(v, p);
        return o("post_id", "" + p.id, "post_type", p.type,
                "post_date", fmt("yyyy-MM-dd HH:mm", p.date), "post_date_formatted", fmt("d MMM yyyy", p.date),
                "post_author", author(p), "post_content", c,
                "post_interactions", o("post_likes", "" + p.likes.size(), "post_replies", "" + replies(p).size(),
                        "post_shares", "" + p.shares.size(), "post_impressions", "" + p.impressions),
                "post_parent", "" + p.parent,
                "post_saved", p.saved.containsKey(vid) ? "true" : "false",
                "admin_options", manage ? "1" : "0", "admin_option", manage ? "1" : "0",
                "can_promote", v != null && v.admin && !p.promoted ? "1" : "0",
                "user_previous_share", p.shares.contains(vid) ? "1" : "0",
                "user_previous_like", p.likes.contains(vid) ? "1" : "0",
                "user_attending", p.attending.contains(vid) ? "1" : "0",
                "share_link", "https://portal.example/x/status/" + p.id,
                "notify_additional_info", o("type", p.pins.contains(vid) ? "pinned" : ""));
    }

    public JSONObject group(Group g, Member v, String postType) {
        int vid = v == null ? 0 : v.id;
        Member me = v == null ? new Member() : v;
        return o("post_type", postType, "group_id", "" + g.id, "group_name", g.name, "group_handle", "+" + g.handle,
                "group_avatar", url(g.avatar), "group_header", url(g.header), "group_desc", g.desc,
                "group_verified", g.verified ? "1" : "0", "group_category", g.category,
                "group_lat", String.valueOf(g.lat), "group_lng", String.valueOf(g.lng),
                "group_followers_formatted", count(followers(g).size()),
                "does_follow_group", me.groupFollows.contains(g.id) ? "1" : "0",
                "does_subscribe_group", me.groupSubs.contains(g.id) ? "1" : "0",
                "does_mute_group", me.groupMutes.contains(g.id) ? "1" : "0",
                "admin_options", vid != 0 && runsGroup(v, g) ? "1" : "0",
                "share_link", "https://portal.example/+" + g.handle);
    }

    public JSONObject member(Member m, Member v) {
        return o("post_type", "post_members", "user_id", "" + m.id, "user_name", m.name, "user_handle", "@" + m.handle,
                "user_avatar", url(m.avatar), "user_header", url(m.header), "user_bio", m.bio,
                "user_verified", m.verified() ? "1" : "0", "user_followers_formatted", count(followers(m).size()),
                "does_follow_member", v != null && v.follows.contains(m.id) ? "1" : "0");
    }

    /** The member reply for a profile: the member row plus counts, the viewer's flags and admin state. */
    public JSONObject profile(Member m, Member v) {
        JSONObject o = member(m, v);
        int postsCount = 0;
        for (Post p : posts.values()) if (p.author == m.id && p.group == 0 && p.parent == 0 && p.date <= System.currentTimeMillis()) postsCount++;
        put(o, "user_posts_formatted", count(postsCount), "user_following_formatted", count(m.follows.size()),
                "does_subscribe_member", v != null && v.subs.contains(m.id) ? "1" : "0",
                "does_mute_member", v != null && v.mutes.contains(m.id) ? "1" : "0",
                "user_suspend", m.suspended ? "1" : "0", "admin_options", v != null && v.admin ? "1" : "0",
                "share_link", "https://portal.example/@" + m.handle);
        return o;
    }
}
