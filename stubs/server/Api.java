// Part of the replacement backend in stubs/server, a stand-in for the app's real server:
// the answer to every path below /api/v2/ that the app calls, worked out from the store
// (reply shapes: the README's "Backend reply formats chosen here").
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store.Group;
import server.Store.Member;
import server.Store.Message;
import server.Store.Note;
import server.Store.Post;

import static server.Store.o;
import static server.Store.put;

public class Api {
    /** The caller may not do this (answered 403, so the app's blocking calls see a failure). */
    public static class Forbidden extends RuntimeException { }

    /** No such path (answered 404). */
    public static class NotFound extends RuntimeException { }

    static final Pattern TAG = Pattern.compile("#(\\w+)"), MENTION = Pattern.compile("@(\\w+)");
    static final SecureRandom RANDOM = new SecureRandom();
    static final String AUTH_ERROR = "{\"error\":\"Authentication Error\"}";

    final Store s;
    Map<String, String> p;
    Member me;
    long now;

    public Api(Store s) { this.s = s; }

    /** Answers one request, given its path below /api/v2/ and its form and query parameters. */
    public String answer(String path, Map<String, String> params) {
        synchronized (s) {
            p = params;
            me = s.byToken(params.get("userIdentifier"));
            now = System.currentTimeMillis();
            return route(path);
        }
    }

    String q(String key) { String v = p.get(key); return v == null ? "" : v; }

    static String bit(boolean b) { return b ? "1" : "0"; }

    static boolean toggle(Set<Integer> set, int id) {
        if (set.remove(id)) return false;
        set.add(id);
        return true;
    }

    static String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", RANDOM.nextInt(256)));
        return b.toString();
    }

    static int pageOf(String seg) {
        try { return Math.max(1, Integer.parseInt(seg)); } catch (NumberFormatException e) { return 1; }
    }

    String route(String path) {
        switch (path) {
            // ---- auth and registration ----
            case "post/login": return login();
            case "post/login/forgotpassword": return forgotPassword();
            case "post/login/checkcode": return bit(s.resetCodes.containsKey(q("userCode").trim()));
            case "post/login/newpassword": return newPassword();
            case "post/logout": return logout();
            case "gcm/register.php": return registerDevice();
            case "post/member/new/checkHandle": return bit(!q("memberHandle").trim().isEmpty() && !s.handleTaken(q("memberHandle"), 0, 0));
            case "post/member/new/submit": return newMember();
            // ---- members ----
            case "member": return member();
            case "post/member/edit/checkHandle": {
                Member t = s.member(q("memberId"));
                return bit(!q("memberHandle").trim().isEmpty() && !s.handleTaken(q("memberHandle"), t == null ? 0 : t.id, 0));
            }
            case "post/member/edit/submit": return editMember();
            case "post/member/edit/subscribe": return subscribe();
            case "post/member/follow": return followMember();
            case "post/member/subscribe": {
                Member t = s.member(q("memberId"));
                return me == null || t == null || t == me ? "0" : bit(toggle(me.subs, t.id));
            }
            case "post/member/mute": return muteMember();
            case "post/member/suspend": {
                Member t = adminOn(s.member(q("member_id")));
                if (t == me) return "0";
                t.suspended = !t.suspended;
                return bit(t.suspended);
            }
            case "post/member/verify": {
                Member t = adminOn(s.member(q("member_id")));
                t.adminVerified = !t.verified();   // a subscription keeps its own tick
                return bit(t.verified());
            }
            case "post/member/report": {
                Member t = s.member(q("memberId"));
                return report(t == null ? null : "member " + t.id);
            }
            case "accountSelect": return accounts();
            // ---- groups ----
            case "group": {
                Group g = s.group(q("group"));
                return g == null ? o("error", "Group not found").toString() : s.group(g, me, "post_group").toString();
            }
            case "shoutcast": return shoutcast();
            case "post/group/follow": return followGroup();
            case "post/group/subscribe": {
                Group g = s.group(q("groupId"));
                return me == null || g == null ? "0" : bit(toggle(me.groupSubs, g.id));
            }
            case "post/group/mute": return muteGroup();
            case "post/group/verify": {
                Group g = s.group(q("group_id"));
                if (me == null || !me.admin || g == null) throw new Forbidden();
                g.verified = !g.verified;
                return bit(g.verified);
            }
            case "post/group/delete": return deleteGroup();
            case "post/group/report": {
                Group g = s.group(q("groupId"));
                return report(g == null ? null : "group " + g.id);
            }
            case "post/group/create": return saveGroup(null);
            case "post/group/edit": {
                Group g = s.group(q("groupId"));
                return g == null || !s.runsGroup(me, g) ? "0" : saveGroup(g);
            }
            // ---- posts ----
            case "post/status": return newPost(null);
            case "post/reply": {
                Post parent = s.post(q("statusId"));
                return parent == null ? "0" : newPost(parent);
            }
            case "post/timeline/like": return like();
            case "post/timeline/share": return share();
            case "post/timeline/pin": {
                Post x = s.post(q("postId"));
                boolean pinned = me != null && x != null && toggle(x.pins, me.id);
                return "{\"pin_status\":\"" + pinned + "\"}";
            }
            case "post/timeline/delete": return deletePost();
            case "post/timeline/report": {
                Post x = s.post(q("postId"));
                return report(x == null ? null : "post " + x.id);
            }
            case "post/timeline/promote": return promote();
            case "post/event/attend": {
                Post x = s.post(q("postId"));
                return me == null || x == null || !x.type.equals("post_event") ? "0" : bit(toggle(x.attending, me.id));
            }
            case "post/event/create": return saveEvent(null);
            case "post/event/edit": {
                Post x = s.post(q("postId"));
                return x == null || !x.type.equals("post_event") || !s.manages(me, x) ? "0" : saveEvent(x);
            }
            case "post/media/download": {
                Post x = s.post(q("postId"));
                if (me == null || x == null) return "0";
                if (q("action").equals("remove")) x.saved.remove(me.id); else x.saved.put(me.id, now);
                return "1";
            }
            case "post/media/download/clear": {
                if (me == null) return "0";
                for (Post x : s.posts.values()) x.saved.remove(me.id);
                return "1";
            }
            case "analytics": return analytics();
            case "statistics": return Pages.statistics(s, me, q("stat_type"), now);
            // ---- livestream ----
            case "post/livestream/create": return createStream();
            case "post/livestream/broadcast": return broadcast();
            case "livestream/share": {
                Store.Stream st = myStream();
                return st != null && st.post != 0 && s.posts.containsKey(st.post) && now - st.since < 20 * Store.MIN
                        ? "https://portal.example/x/status/" + st.post : "";
            }
            // ---- messages, search helpers ----
            case "post/message/send": return sendMessage();
            case "quicksearch": return quickSearch();
            case "mentions": return mentions();
            default:
        }
        String[] seg = path.split("/");
        int page = pageOf(seg[seg.length - 1]);
        String tab = seg.length > 2 ? seg[1] : "";
        if (seg.length == 2 && seg[0].equals("status")) return status(s.post(seg[1]));
        if (path.startsWith("status/interactions/")) return interactions(s.post(seg[2]));
        if (path.startsWith("messages/thread/")) return thread(page);
        if (path.startsWith("groups/startup/")) return groupsStartup(page);
        if (!seg[seg.length - 1].matches("\\d+")) throw new NotFound();
        switch (seg[0]) {
            case "timeline": return timeline(page);
            case "articles": seen("articles", page); return articles(tab, page);
            case "events": seen("events", page); return events(tab, page);
            case "facts": return facts(tab, page);
            case "fundraisers": seen("fundraisers", page); return fundraisers(tab, page);
            case "groups": seen("groups", page); return groups(tab, page);
            case "members": return members(page);
            case "media": seen("media", page); return media(tab, page);
            case "saved": seen("saved", page); return saved(tab, page);
            case "notifications": return notifications(page);
            case "messages": return conversations(page);
            case "trending": return trending(page);
            case "trends": return trends(page);
            case "search": return search(tab, page);
            default: throw new NotFound();
        }
    }

    // ---- auth and registration ----

    String login() {
        String u = q("username").trim(), pw = q("password");
        String h = u.startsWith("@") ? u.substring(1) : u;
        for (Member m : s.members.values()) {
            boolean named = !u.isEmpty() && (m.handle.equalsIgnoreCase(h) || m.name.equalsIgnoreCase(u) || m.email.equalsIgnoreCase(u));
            if (named && !pw.isEmpty() && m.password.equals(pw)) {
                return new JSONArray().put(o("isValid", "true", "member_id", "" + m.id, "member_name", m.name,
                        "member_avatar", s.url(m.avatar), "member_handle", "@" + m.handle, "member_header", s.url(m.header),
                        "member_token", m.token)).toString();
            }
        }
        return AUTH_ERROR;
    }

    String forgotPassword() {
        String email = q("email").trim();
        for (Member m : s.members.values()) {
            if (!email.isEmpty() && m.email.equalsIgnoreCase(email)) {
                String code;
                do { code = String.format("%06d", RANDOM.nextInt(1_000_000)); } while (s.resetCodes.containsKey(code));
                s.resetCodes.put(code, m.id);
                s.outbox.add("To: " + m.email + "\nSubject: Password reset\n\nYour reset code is " + code);
                return "1";
            }
        }
        return "0";
    }

    String newPassword() {
        Integer id = s.resetCodes.get(q("userCode").trim());
        if (id == null || q("newPassword").isEmpty()) return "0";
        s.members.get(id).password = q("newPassword");
        s.resetCodes.remove(q("userCode").trim());
        return "1";
    }

    String logout() {
        if (me == null) return "0";
        String reg = q("regId");
        s.devices.removeIf(d -> d[0].equals("" + me.id) && (reg.isEmpty() || d[1].equals(reg)));
        return "1";
    }

    String registerDevice() {
        if (me == null || q("regId").isEmpty()) return "0";
        s.devices.removeIf(d -> d[1].equals(q("regId")) || (!q("deviceId").isEmpty() && d[2].equals(q("deviceId"))));
        s.devices.add(new String[]{"" + me.id, q("regId"), q("deviceId")});
        return "1";
    }

    String newMember() {
        String handle = q("register_handle").replace("@", "").trim();
        if (q("register_username").trim().isEmpty() || handle.isEmpty() || q("register_password").isEmpty()
                || q("register_email").trim().isEmpty() || s.handleTaken(handle, 0, 0)) return "0";
        Member m = new Member();
        m.id = s.nextMember++;
        m.handle = handle;
        m.token = "tok-" + handle.toLowerCase() + "-" + hex(4);
        m.joined = now;
        for (String k : new String[]{"articles", "events", "fundraisers", "groups", "media", "saved"}) m.seen.put(k, now);
        m.avatar = "/uploads/placeholder.png";
        m.header = "/uploads/placeholder.png";
        s.members.put(m.id, m);
        applyMember(m);
        return "" + m.id;
    }

    /** The register_* fields and settings of the registration and edit forms; "" password or image keeps the old one. */
    void applyMember(Member m) {
        if (!q("register_username").trim().isEmpty()) m.name = q("register_username").trim();
        if (!q("register_handle").trim().isEmpty()) m.handle = q("register_handle").replace("@", "").trim();
        if (!q("register_email").trim().isEmpty()) m.email = q("register_email").trim();
        if (!q("register_password").isEmpty()) m.password = q("register_password");
        if (p.containsKey("register_bio")) m.bio = q("register_bio");
        try { m.distance = Integer.parseInt(q("user_distance").trim()); } catch (NumberFormatException ignored) { }
        if (!q("jalrerexGCM").isEmpty()) m.gcm = q("jalrerexGCM");
        if (!q("yes2hubGCMGroup").isEmpty()) m.gcmGroup = q("yes2hubGCMGroup");
        if (!q("yes2hubGCMEmail").isEmpty()) m.emailSend = q("yes2hubGCMEmail");
        if (!q("archive_article").isEmpty()) m.archive = q("archive_article");
        String a = s.upload("avatar", m.handle, q("member_avatar"), "image/png");
        if (a != null) m.avatar = a;
        String h = s.upload("header", m.handle, q("member_header"), "image/png");
        if (h != null) m.header = h;
    }

    String editMember() {
        Member t = s.member(q("register_adminMember"));
        if (me == null || t == null || (t != me && !me.admin)) return "0";
        if (!q("register_handle").trim().isEmpty() && s.handleTaken(q("register_handle"), t.id, 0)) return "0";
        applyMember(t);
        return "1";
    }

    String subscribe() {
        if (me == null) return "0";
        me.subscribed = q("isActive").equals("1");   // an admin's verification is kept apart and stays
        if (me.subscribed) me.subToken = q("subToken");
        return "1";
    }

    // ---- members ----

    String member() {
        if (p.containsKey("member")) {   // the profile, with the edit form's private keys for the member itself or an admin
            Member t = s.member(q("member"));
            if (t == null) return o("error", "Member not found").toString();
            JSONObject o = s.profile(t, me);
            if (me == t || (me != null && me.admin)) put(o, "user_email", t.email, "desktop_notify_disable", t.desktopOff, "user_android_gcm", t.gcm,
                    "user_email_send", t.emailSend, "user_distance", "" + t.distance, "user_archive_articles", t.archive);
            return o.toString();
        }
        if (p.containsKey("memberId")) {
            Member t = s.member(q("memberId"));
            if (t == null) return o("error", "Member not found").toString();
            if (t != me) t.profileViews++;
            return s.profile(t, me).toString();
        }
        if (me == null) return AUTH_ERROR;
        JSONObject o = s.profile(me, me);
        int messages = 0, notes = 0;
        for (Message m : s.messages) if (m.to == me.id && !m.read) messages++;
        for (Note n : myNotes()) if (!n.read) notes++;
        put(o, "globalAdmin", bit(me.admin), "new_messages", "" + messages, "new_notifications", "" + notes,
                "new_articles", "" + fresh("articles", x -> x.type.equals("post_is_article")),
                "new_events", "" + fresh("events", x -> x.type.equals("post_event")),
                "new_fundraisers", "" + fresh("fundraisers", x -> x.type.equals("post_campaign")),
                "new_media", "" + fresh("media", Api::isMedia),
                "new_groups", "" + newGroups(), "new_saved", "" + newSaved());
        return o.toString();
    }

    /** Posts of a section by others, published since the member last opened that section. */
    int fresh(String section, Predicate<Post> kind) {
        long since = me.seen.getOrDefault(section, 0L);
        int n = 0;
        for (Post x : s.posts.values()) if (kind.test(x) && x.author != me.id && x.date > since && s.visible(x, me, now)) n++;
        return n;
    }

    int newGroups() {
        long since = me.seen.getOrDefault("groups", 0L);
        int n = 0;
        for (Group g : s.groups.values()) if (g.created > since && g.creator != me.id) n++;
        return n;
    }

    int newSaved() {
        long since = me.seen.getOrDefault("saved", 0L);
        int n = 0;
        for (Post x : s.posts.values()) if (x.saved.getOrDefault(me.id, 0L) > since) n++;
        return n;
    }

    /** Page 1 of a section marks its new items as seen (the drawer badges). */
    void seen(String section, int page) {
        if (me != null && page == 1) me.seen.put(section, now);
    }

    String followMember() {
        Member t = s.member(q("memberId"));
        if (me == null || t == null || t == me) return "0";
        boolean on = toggle(me.follows, t.id);
        if (on) {
            me.mutes.remove(t.id);
            s.note(t.id, "follow", me.id, 0, 0);
        } else {
            me.subs.remove(t.id);
        }
        return bit(on);
    }

    String muteMember() {
        Member t = s.member(q("member_id"));
        if (me == null || t == null || t == me) throw new Forbidden();
        boolean on = toggle(me.mutes, t.id);
        if (on) { me.follows.remove(t.id); me.subs.remove(t.id); }
        return bit(on);
    }

    Member adminOn(Member t) {
        if (me == null || !me.admin || t == null) throw new Forbidden();
        return t;
    }

    /** Keeps a report ("member 3", "group 2", "post 9") with its reporter for the admins. */
    String report(String what) {
        if (me == null || what == null) return "0";
        s.reports.add(what + " by " + me.id);
        return "1";
    }

    String accounts() {
        if (me == null) return "[]";
        JSONArray a = new JSONArray().put(o("account_handle", "m", "account_name", me.name, "account_avatar", s.url(me.avatar)));
        for (Group g : s.groups.values()) {
            if (g.admins.contains(me.id)) a.put(o("account_handle", "+" + g.handle, "account_name", g.name, "account_avatar", s.url(g.avatar)));
        }
        return a.toString();
    }

    // ---- groups ----

    String shoutcast() {
        Group g = s.group(q("groupId"));
        if (g == null || g.radio.isEmpty()) return "[]";
        return new JSONArray().put(o("post_author", o("group_id", "" + g.id, "group_name", g.name, "group_avatar", s.url(g.avatar)),
                "shoutcast", o("serverDesc", g.radio, "url", s.url("/media/radio/" + g.id + ".wav"),
                        "stats", s.url("/media/radio/" + g.id + "/stats")))).toString();
    }

    String followGroup() {
        Group g = s.group(q("groupId"));
        if (me == null || g == null) return "0";
        boolean on = toggle(me.groupFollows, g.id);
        if (on) {
            me.groupMutes.remove(g.id);
            for (int a : g.admins) if (a != me.id) s.note(a, "group_follow", me.id, 0, g.id);
        } else {
            me.groupSubs.remove(g.id);
        }
        return bit(on);
    }

    String muteGroup() {
        Group g = s.group(q("groupId"));
        if (me == null || g == null) throw new Forbidden();
        boolean on = toggle(me.groupMutes, g.id);
        if (on) { me.groupFollows.remove(g.id); me.groupSubs.remove(g.id); }
        return bit(on);
    }

    String deleteGroup() {
        Group g = s.group(q("group_id"));
        if (g == null || !s.runsGroup(me, g)) throw new Forbidden();
        s.groups.remove(g.id);
        List<Integer> gone = new ArrayList<>();
        for (Post x : s.posts.values()) if (x.group == g.id) gone.add(x.id);
        for (int id : gone) removePost(id);
        for (Member m : s.members.values()) { m.groupFollows.remove(g.id); m.groupSubs.remove(g.id); m.groupMutes.remove(g.id); }
        return "1";
    }

    String saveGroup(Group g) {
        if (me == null) return "0";
        String handle = q("group_handle").replace("+", "").trim();
        if (g == null && (q("group_name").trim().isEmpty() || handle.isEmpty())) return "0";
        if (!handle.isEmpty() && s.handleTaken(handle, 0, g == null ? 0 : g.id)) return "0";
        boolean created = g == null;
        if (created) {
            g = new Group();
            g.id = s.nextGroup++; g.creator = me.id; g.created = now;
            g.avatar = "/uploads/placeholder.png"; g.header = "/uploads/placeholder.png";
            g.admins.add(me.id);
            s.groups.put(g.id, g);
            me.groupFollows.add(g.id);
        }
        if (!q("group_name").trim().isEmpty()) g.name = q("group_name").trim();
        if (!handle.isEmpty()) g.handle = handle;
        if (p.containsKey("group_desc")) g.desc = q("group_desc");
        if (p.containsKey("group_category")) g.category = q("group_category");
        g.lat = number(q("group_lat"), g.lat);
        g.lng = number(q("group_lng"), g.lng);
        String a = s.upload("group_avatar", g.handle, q("group_avatar"), "image/png");
        if (a != null) g.avatar = a;
        String h = s.upload("group_header", g.handle, q("group_header"), "image/png");
        if (h != null) g.header = h;
        return created ? "" + g.id : "1";
    }

    static double number(String v, double otherwise) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return otherwise; }
    }

    // ---- posts ----

    /** The account a post goes out as: "m" (or "") the member, else a group handle the member runs. */
    int accountGroup(String account) {
        if (account.isEmpty() || account.equals("m")) return 0;
        Group g = s.group(account);
        return g != null && s.runsGroup(me, g) ? g.id : 0;
    }

    /** post/status and post/reply: a status, or a fundraiser with campaignConfirm. */
    String newPost(Post parent) {
        if (me == null) return "0";
        Post x = new Post();
        x.id = s.nextPost++;
        x.type = "post_status";
        x.author = me.id;
        x.date = now;
        x.text = q("sidebar_content");
        x.meta = q("postMeta");
        if (parent != null) x.parent = parent.id; else x.group = accountGroup(q("accountId"));
        if (!q("quoteLink").isEmpty()) {
            x.quoteTitle = q("quoteTitle"); x.quoteDesc = q("quoteDesc"); x.quoteLink = q("quoteLink"); x.quoteImage = q("quoteImage");
            // The app sends the title, description and image empty: a share link of this server's posts is filled from that post.
            Post quoted = s.post(x.quoteLink.replace("https://portal.example/x/status/", ""));
            if (quoted != null) {
                JSONObject by = s.author(quoted);
                x.quoteTitle = quoted.title.isEmpty() ? by.optString("user_name", by.optString("group_name")) : quoted.title;
                x.quoteDesc = quoted.text; x.quoteImage = quoted.image;
            }
        }
        String file = s.upload("attach", "post" + x.id, q("sidebar_attach_file"), q("fileMime"));
        if (file != null) {
            String mime = s.uploads.get(file).mime;
            if (mime.startsWith("image/")) x.image = file; else if (mime.startsWith("audio/")) x.audio = file; else x.link = file;
        }
        if (parent == null && q("scheduleConfirm").equals("1")) {
            long t = Store.parse(q("scheduleDate"), q("scheduleTime"));
            if (t > 0) x.date = t;
        }
        if (parent == null && q("pollConfirm").equals("1")) {
            for (String k : new String[]{"sidebarPollOptionOne", "sidebarPollOptionTwo", "sidebarPollOptionThree", "sidebarPollOptionFour"}) {
                if (!q(k).trim().isEmpty()) x.poll.add(q(k).trim());
            }
            x.end = Store.parse(q("sidebarPollDate"), q("sidebarPollTime"));
        }
        if (parent == null && q("campaignConfirm").equals("1")) {
            x.type = "post_campaign";
            x.title = q("campaignTitle");
            x.goal = q("campaignAmount").trim().isEmpty() ? "0" : q("campaignAmount").trim();
            x.raised = "0";
            x.end = Store.parse(q("campaignEndDate"), q("campaignEndTime"));
            if (x.end < 0) x.end = now + 30 * Store.DAY;
        }
        s.posts.put(x.id, x);
        if (parent != null && parent.author != me.id) s.note(parent.author, "reply", me.id, parent.id, 0);
        announce(x);
        return "" + x.id;
    }

    /** Notifies mentioned members and the subscribers of the author (member or group). */
    void announce(Post x) {
        Set<Integer> told = new HashSet<>();
        Matcher m = MENTION.matcher(x.text);
        while (m.find()) {
            Member t = s.member(m.group(1));
            if (t != null && t.id != me.id && told.add(t.id)) s.note(t.id, "mention", me.id, x.id, 0);
        }
        if (x.parent != 0) return;
        for (Member t : s.members.values()) {
            boolean sub = x.group == 0 ? t.subs.contains(me.id) : t.groupSubs.contains(x.group);
            if (sub && t.id != me.id && told.add(t.id)) s.note(t.id, "post", me.id, x.id, x.group);
        }
    }

    String saveEvent(Post x) {
        if (me == null) return "0";
        long date = Store.parse(q("event_date"), q("event_time"));
        boolean created = x == null;
        if (created && (q("event_title").trim().isEmpty() || date < 0)) return "0";
        if (created) {
            x = new Post();
            x.id = s.nextPost++; x.type = "post_event"; x.author = me.id; x.date = now;
            x.group = accountGroup(q("accountId"));
        }
        if (!q("event_title").trim().isEmpty()) x.title = q("event_title").trim();
        if (p.containsKey("event_desc")) x.text = q("event_desc");
        if (date > 0) x.eventDate = date;
        if (p.containsKey("event_place")) x.place = q("event_place");
        x.lat = number(q("event_lat"), x.lat);
        x.lng = number(q("event_lng"), x.lng);
        String img = s.upload("attach", "post" + x.id, q("event_image"), "image/png");
        if (img != null) x.image = img;
        if (!created) return "1";
        s.posts.put(x.id, x);
        announce(x);
        return "" + x.id;
    }

    String like() {
        Post x = s.post(q("postId"));
        if (me == null || x == null) return "0";
        boolean on = toggle(x.likes, me.id);
        if (on && x.author != me.id) s.note(x.author, "like", me.id, x.id, 0);
        return bit(on);
    }

    String share() {
        Post x = s.post(q("postId"));
        if (me == null || x == null) return "0";
        boolean on = toggle(x.shares, me.id);
        if (on && x.author != me.id) s.note(x.author, "share", me.id, x.id, 0);
        return bit(on);
    }

    String deletePost() {
        Post x = s.post(q("postId"));
        if (x == null || !s.manages(me, x)) return "0";
        removePost(x.id);
        return "1";
    }

    void removePost(int id) {
        s.posts.remove(id);
        List<Integer> replies = new ArrayList<>();
        for (Post r : s.posts.values()) if (r.parent == id) replies.add(r.id);
        for (int r : replies) removePost(r);
    }

    String promote() {
        Post x = s.post(q("postId"));
        if (me == null || !me.admin || x == null) return "0";
        x.promoted = true;
        for (Member m : s.members.values()) if (m.id != me.id) s.note(m.id, "promoted", me.id, x.id, 0);
        return "1";
    }

    String analytics() {
        Post x = s.post(q("statusId"));
        if (x == null || !s.manages(me, x)) return o("error", "You do not have permission to view this area").toString();
        Member a = s.members.get(x.author);
        JSONObject an = o("profile", "" + (a == null ? 0 : a.profileViews), "link", "" + x.linkClicks);
        if (x.promoted) put(an, "ad_impression", "" + x.adImpressions);
        if (x.type.equals("post_podcast")) put(an, "listen", "" + x.listens);
        return o("post_id", "" + x.id, "post_content", o("shareEmbed", Pages.embed(s, x)),
                "post_interactions", o("post_replies", "" + s.replies(x).size(), "post_likes", "" + x.likes.size(),
                        "post_shares", "" + x.shares.size(), "post_impressions", "" + x.impressions, "analytics", an)).toString();
    }

    // ---- livestream ----

    String createStream() {
        if (me == null) return AUTH_ERROR;
        Store.Stream st = new Store.Stream();
        st.id = hex(12); st.key = hex(16); st.playback = hex(12); st.member = me.id;
        st.link = "rtmp://127.0.0.1:1935/live/" + st.key;
        s.streams.put(st.id, st);
        return o("stream_id", st.id, "rtmp_link", st.link, "stream_key", st.key, "playback_ids", st.playback).toString();
    }

    Store.Stream myStream() {
        Store.Stream st = s.streams.get(q("livestreamMuxStreamId"));
        return me == null || st == null || st.member != me.id ? null : st;
    }

    /** The stream went live: a post_livestream item (once per stream); followers are told when asked. */
    String broadcast() {
        Store.Stream st = myStream();
        if (st == null) return "0";
        st.since = now;
        if (st.post != 0 && s.posts.containsKey(st.post)) return "" + st.post;
        Post x = new Post();
        x.id = s.nextPost++; x.type = "post_livestream"; x.author = me.id; x.date = now;
        x.group = accountGroup(q("livestreamAccount"));
        x.title = q("livestreamTitle").trim();
        x.streamId = st.id;
        x.stream = "/media/live/" + st.playback + ".wav";
        s.posts.put(x.id, x);
        st.post = x.id;
        if (q("livestreamNotify").equals("1")) {
            List<Member> to = x.group == 0 ? s.followers(me) : s.followers(s.groups.get(x.group));
            for (Member t : to) if (t.id != me.id) s.note(t.id, "live", me.id, x.id, x.group);
        }
        return "" + x.id;
    }

    // ---- messages ----

    String sendMessage() {
        Member t = s.member(q("recipientId"));
        if (me == null || t == null || t == me || q("message").trim().isEmpty() || t.mutes.contains(me.id)) return "0";
        Message m = new Message();
        m.id = s.nextMessage++; m.from = me.id; m.to = t.id; m.text = q("message"); m.date = now;
        s.messages.add(m);
        return "1";
    }

    String conversations(int page) {
        if (me == null) return "[]";
        Map<Integer, Message> last = new LinkedHashMap<>();
        Set<Integer> unread = new HashSet<>();
        for (Message m : s.messages) {
            if (m.from != me.id && m.to != me.id) continue;
            int other = m.from == me.id ? m.to : m.from;
            if (!last.containsKey(other) || last.get(other).date <= m.date) last.put(other, m);
            if (m.to == me.id && !m.read) unread.add(other);
        }
        List<Message> list = new ArrayList<>(last.values());
        list.sort((a, b) -> Long.compare(b.date, a.date));
        return page(list, page, m -> {
            Member other = s.members.get(m.from == me.id ? m.to : m.from);
            return o("user_id", "" + other.id, "user_name", other.name, "user_handle", "@" + other.handle,
                    "user_avatar", s.url(other.avatar), "message_text", m.text,
                    "message_date_formatted", Store.fmt("d MMM, HH:mm", m.date), "message_unread", bit(unread.contains(other.id)));
        });
    }

    /** One conversation, oldest first, paged from its start; reading it marks the partner's messages read. */
    String thread(int page) {
        Member t = s.member(q("recipientId"));
        if (me == null || t == null) return "[]";
        List<Message> list = new ArrayList<>();
        for (Message m : s.messages) {
            if ((m.from == me.id && m.to == t.id) || (m.from == t.id && m.to == me.id)) list.add(m);
            if (m.from == t.id && m.to == me.id) m.read = true;
        }
        list.sort(Comparator.comparingLong(m -> m.date));
        return page(list, page, m -> o("message_id", "" + m.id, "message_text", m.text,
                "message_date_formatted", Store.fmt("d MMM, HH:mm", m.date), "message_mine", bit(m.from == me.id)));
    }

    // ---- lists ----

    <T> String page(List<T> all, int page, Function<T, JSONObject> render) {
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * Store.PAGE; i < Math.min(all.size(), page * Store.PAGE); i++) a.put(render.apply(all.get(i)));
        return a.toString();
    }

    /** An item as a list serves it; a view by someone other than the author counts as an impression. */
    JSONObject shown(Post x) {
        if (me != null && x.author != me.id) {
            x.impressions++;
            if (x.promoted) x.adImpressions++;
        }
        return s.item(x, me);
    }

    String items(List<Post> list, int page) { return page(list, page, this::shown); }

    /** Published posts the viewer may see, newest first. */
    List<Post> feed(Predicate<Post> f) {
        List<Post> r = new ArrayList<>();
        for (Post x : s.posts.values()) if (s.visible(x, me, now) && f.test(x)) r.add(x);
        r.sort((a, b) -> Long.compare(b.date, a.date));
        return r;
    }

    List<Post> byScore(List<Post> list) {
        list.sort((a, b) -> Integer.compare(s.score(b), s.score(a)));
        return list;
    }

    static boolean isMedia(Post x) {
        return x.type.equals("post_livestream") || x.type.equals("post_youtube") || x.type.equals("post_podcast");
    }

    boolean complete(Post x) {
        return x.end < now || number(x.raised, 0) >= number(x.goal, Double.MAX_VALUE);
    }

    String timeline(int page) {
        if (me == null) return "[]";
        boolean followedOnly = q("timelineFilter").equals("1");
        return items(feed(x -> !followedOnly || x.promoted || follows(x) || x.shares.stream().anyMatch(me.follows::contains)), page);
    }

    boolean follows(Post x) {
        if (x.group != 0) return me.groupFollows.contains(x.group) || x.author == me.id;
        return x.author == me.id || me.follows.contains(x.author);
    }

    String groupsStartup(int page) {
        if (me == null) return "[]";
        List<Group> list = new ArrayList<>();
        for (Group g : s.groups.values()) if (!me.groupFollows.contains(g.id) && !me.groupMutes.contains(g.id)) list.add(g);
        list.sort((a, b) -> Integer.compare(s.followers(b).size(), s.followers(a).size()));
        return page(list, page, g -> s.group(g, me, "post_group"));
    }

    String articles(String tab, int page) {
        if (me == null) return "[]";
        List<Post> list = feed(x -> x.type.equals("post_is_article") && (!tab.equals("groups") || me.groupFollows.contains(x.group)));
        return items(tab.equals("popular") ? byScore(list) : list, page);
    }

    /** The point the device gave, or the member's home place when it gave none ("0.0"). */
    double[] where() {
        double lat = number(q("mapLat"), 0), lng = number(q("mapLong"), 0);
        return lat == 0 && lng == 0 ? new double[]{me.lat, me.lng} : new double[]{lat, lng};
    }

    double reach() { return me.distance > 0 ? me.distance : 50; }

    String events(String tab, int page) {
        if (me == null) return "[]";
        List<Post> list = feed(x -> x.type.equals("post_event"));
        Comparator<Post> soonest = (a, b) -> Long.compare(a.eventDate, b.eventDate);
        switch (tab) {
            case "nearby": {
                double[] at = where();
                list.removeIf(x -> x.eventDate < now || Store.km(at[0], at[1], x.lat, x.lng) > reach());
                list.sort(Comparator.comparingDouble(x -> Store.km(at[0], at[1], x.lat, x.lng)));
                break;
            }
            case "upcoming": list.removeIf(x -> x.eventDate < now); list.sort(soonest); break;
            case "attending": list.removeIf(x -> !x.attending.contains(me.id)); list.sort(soonest); break;
            case "archive": list.removeIf(x -> x.eventDate >= now); list.sort(soonest.reversed()); break;
            default: throw new NotFound();
        }
        return items(list, page);
    }

    String facts(String tab, int page) {
        if (me == null) return "[]";
        List<Post> list = feed(x -> !x.fact.isEmpty() && (tab.equals("popular") || x.fact.equals(tab)));
        return items(tab.equals("popular") ? byScore(list) : list, page);
    }

    String fundraisers(String tab, int page) {
        if (me == null) return "[]";
        List<Post> list = feed(x -> x.type.equals("post_campaign"));
        switch (tab) {
            case "popular": list.removeIf(this::complete); list.sort((a, b) -> Double.compare(number(b.raised, 0), number(a.raised, 0))); break;
            case "new": list.removeIf(this::complete); break;
            case "ending": list.removeIf(this::complete); list.sort(Comparator.comparingLong(x -> x.end)); break;
            case "complete": list.removeIf(x -> !complete(x)); list.sort((a, b) -> Long.compare(b.end, a.end)); break;
            default: throw new NotFound();
        }
        return items(list, page);
    }

    String groups(String tab, int page) {
        if (me == null) return "[]";
        List<Group> list = new ArrayList<>();
        for (Group g : s.groups.values()) if (tab.equals("admin") || !me.groupMutes.contains(g.id)) list.add(g);
        Comparator<Group> popular = (a, b) -> Integer.compare(s.followers(b).size(), s.followers(a).size());
        switch (tab) {
            case "nearby": {
                double[] at = where();
                list.removeIf(g -> Store.km(at[0], at[1], g.lat, g.lng) > reach());
                list.sort(Comparator.comparingDouble(g -> Store.km(at[0], at[1], g.lat, g.lng)));
                break;
            }
            case "popular": list.sort(popular); break;
            case "suggested": {
                list.removeIf(g -> me.groupFollows.contains(g.id));
                Map<Integer, Integer> friends = new HashMap<>();
                for (Group g : list) {
                    int n = 0;
                    for (Member f : s.followers(g)) if (me.follows.contains(f.id)) n++;
                    friends.put(g.id, n);
                }
                list.sort(Comparator.<Group>comparingInt(g -> -friends.get(g.id)).thenComparing(popular));
                break;
            }
            case "new": list.sort((a, b) -> Long.compare(b.created, a.created)); break;
            case "parties": list.removeIf(g -> !g.category.equalsIgnoreCase("parties")); break;
            case "admin": list.removeIf(g -> !g.admins.contains(me.id)); break;
            default: throw new NotFound();
        }
        return page(list, page, g -> s.group(g, me, "post_group"));
    }

    String members(int page) {
        if (me == null) return "[]";
        List<Member> list = new ArrayList<>();
        for (Member m : s.members.values()) if (m != me && (!m.suspended || me.admin)) list.add(m);
        list.sort(Comparator.comparing(m -> m.name.toLowerCase()));
        return page(list, page, m -> s.member(m, me));
    }

    String media(String tab, int page) {
        if (me == null) return "[]";
        Predicate<Post> kind;
        switch (tab) {
            case "popular": case "all": kind = Api::isMedia; break;
            case "livestreams": kind = x -> x.type.equals("post_livestream"); break;
            case "videos": kind = x -> x.type.equals("post_youtube"); break;
            case "podcasts": kind = x -> x.type.equals("post_podcast"); break;
            default: throw new NotFound();
        }
        List<Post> list = feed(kind);
        return items(tab.equals("popular") ? byScore(list) : list, page);
    }

    static Predicate<Post> savedTab(String tab) {
        switch (tab) {
            case "all": return x -> true;
            case "articles": return x -> x.type.equals("post_is_article");
            case "facts": return x -> !x.fact.isEmpty();
            case "podcasts": return x -> x.type.equals("post_podcast");
            case "videos": return x -> x.type.equals("post_youtube");
            case "livestreams": return x -> x.type.equals("post_livestream");
            case "events": return x -> x.type.equals("post_event");
            case "fundraisers": return x -> x.type.equals("post_campaign");
            case "status": return x -> x.type.equals("post_status");
            default: throw new NotFound();
        }
    }

    String saved(String tab, int page) {
        if (me == null) return "[]";
        Predicate<Post> kind = savedTab(tab);
        List<Post> list = new ArrayList<>();
        for (Post x : s.posts.values()) if (x.saved.containsKey(me.id) && kind.test(x)) list.add(x);
        list.sort((a, b) -> Long.compare(b.saved.get(me.id), a.saved.get(me.id)));
        return page(list, page, x -> s.item(x, me));
    }

    /** The viewer's notifications whose member, group or post still exists, newest first. */
    List<Note> myNotes() {
        List<Note> list = new ArrayList<>();
        for (Note n : s.notes) {
            boolean there = n.kind.equals("follow") ? s.members.containsKey(n.actor)
                    : n.kind.equals("group_follow") ? s.groups.containsKey(n.group)
                    : s.posts.containsKey(n.post) && s.posts.get(n.post).date <= now;   // a scheduled post tells when it is out
            if (n.to == me.id && there) list.add(n);
        }
        list.sort((a, b) -> Long.compare(b.date, a.date));
        return list;
    }

    String notifications(int page) {
        if (me == null) return "[]";
        List<Note> list = myNotes();
        String out = page(list, page, n -> n.kind.equals("follow") ? s.member(s.members.get(n.actor), me)
                : n.kind.equals("group_follow") ? s.group(s.groups.get(n.group), me, "post_groups") : s.item(s.posts.get(n.post), me));
        if (page == 1) for (Note n : s.notes) if (n.to == me.id) n.read = true;
        return out;
    }

    String trending(int page) {
        if (me == null) return "[]";
        return items(byScore(feed(x -> x.date > now - 30 * Store.DAY)), page);
    }

    /** Hashtags by use; trends/2 is the first page of topics, as the app asks for it after trending/1. */
    String trends(int page) {
        Map<String, Integer> count = hashtags();
        List<String> words = new ArrayList<>(count.keySet());
        words.sort((a, b) -> count.get(b) - count.get(a) != 0 ? count.get(b) - count.get(a) : a.compareTo(b));
        return page(words, Math.max(1, page - 1), w -> o("trend_word", "#" + w, "trend_count", "" + count.get(w)));
    }

    Map<String, Integer> hashtags() {
        Map<String, Integer> count = new HashMap<>();
        for (Post x : feed(x -> true)) {
            Set<String> inPost = new HashSet<>();
            Matcher m = TAG.matcher(x.text + " " + x.title);
            while (m.find()) inPost.add(m.group(1).toLowerCase());
            for (String w : inPost) count.merge(w, 1, Integer::sum);
        }
        return count;
    }

    String status(Post x) {
        if (x == null || (x.parent == 0 && !s.visible(x, me, now) && !s.manages(me, x))) return "[]";
        JSONArray a = new JSONArray().put(shown(x));
        List<Post> replies = s.replies(x);
        replies.sort(Comparator.comparingLong(r -> r.date));
        for (Post r : replies) a.put(s.item(r, me));
        return a.toString();
    }

    String interactions(Post x) {
        if (x == null) return "[]";
        JSONArray a = new JSONArray();
        Set<Integer> people = new LinkedHashSet<>(x.likes);
        people.addAll(x.shares);
        for (int id : people) if (s.members.containsKey(id)) a.put(s.member(s.members.get(id), me));
        for (Post r : s.replies(x)) a.put(s.item(r, me));
        return a.toString();
    }

    // ---- search ----

    /** Every word of the query starts a word of the texts (case-insensitive): "run" finds "Runners" and "#running". */
    static boolean matches(String query, String... texts) {
        String hay = " " + String.join(" ", texts).toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", " ");
        String[] words = query.toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", " ").trim().split(" ");
        if (words[0].isEmpty()) return false;
        for (String w : words) if (!hay.contains(" " + w)) return false;
        return true;
    }

    boolean matches(String query, Post x) {
        Member a = s.members.get(x.author);
        Group g = s.groups.get(x.group);
        return matches(query, x.title, x.text, x.place, a == null ? "" : a.name + " @" + a.handle, g == null ? "" : g.name + " +" + g.handle);
    }

    /** search/{type}/{page}: by searchQuery, in a group (groupId), or on a member's profile (memberId). */
    String search(String tab, int page) {
        if (me == null) return "[]";
        if (p.containsKey("searchQuery")) {
            String query = q("searchQuery");
            List<Object> rows = new ArrayList<>();
            if (tab.equals("all") || tab.equals("members")) {
                for (Member m : s.members.values()) if ((!m.suspended || me.admin) && matches(query, m.name, "@" + m.handle, m.bio)) rows.add(m);
            }
            if (tab.equals("all") || tab.equals("groups")) {
                for (Group g : s.groups.values()) if (matches(query, g.name, "+" + g.handle, g.desc, g.category)) rows.add(g);
            }
            Predicate<Post> kind = searchTab(tab);
            rows.addAll(feed(x -> kind.test(x) && matches(query, x)));
            return page(rows, page, this::row);
        }
        if (p.containsKey("groupId")) {
            Group g = s.group(q("groupId"));
            if (g == null) return "[]";
            if (tab.equals("followers")) {
                List<Member> list = s.followers(g);
                list.sort(Comparator.comparingInt(m -> g.admins.contains(m.id) ? 0 : 1));
                return page(list, page, m -> s.member(m, me));
            }
            return items(feed(x -> x.group == g.id && groupTab(tab).test(x)), page);
        }
        Member t = s.member(q("memberId"));
        if (t == null) return "[]";
        switch (tab) {
            case "all": {
                List<Post> list = feed(x -> x.author == t.id && x.group == 0);
                list.sort(Comparator.comparingInt(x -> x.pins.contains(t.id) ? 0 : 1));   // pinned first, stable
                return items(list, page);
            }
            case "shared": return items(feed(x -> x.shares.contains(t.id)), page);
            case "favourite": return items(feed(x -> x.likes.contains(t.id)), page);
            case "events": return items(feed(x -> x.type.equals("post_event") && (x.author == t.id || x.attending.contains(t.id))), page);
            case "fundraisers": return items(feed(x -> x.type.equals("post_campaign") && x.author == t.id), page);
            case "groups": {
                List<Group> list = new ArrayList<>();
                for (int id : t.groupFollows) if (s.groups.containsKey(id)) list.add(s.groups.get(id));
                return page(list, page, g -> s.group(g, me, "post_group"));
            }
            case "followers": return page(s.followers(t), page, m -> s.member(m, me));
            case "following": {
                List<Member> list = new ArrayList<>();
                for (int id : t.follows) if (s.members.containsKey(id)) list.add(s.members.get(id));
                return page(list, page, m -> s.member(m, me));
            }
            default: throw new NotFound();
        }
    }

    /** The posts a search tab lists (members and groups tabs list no posts). */
    static Predicate<Post> searchTab(String tab) {
        switch (tab) {
            case "all": return x -> true;
            case "articles": return x -> x.type.equals("post_is_article");
            case "posts": return x -> x.type.equals("post_status");
            case "videos": return x -> x.type.equals("post_youtube") || x.type.equals("post_livestream");
            case "podcasts": return x -> x.type.equals("post_podcast");
            case "events": return x -> x.type.equals("post_event");
            case "facts": return x -> !x.fact.isEmpty();
            case "fundraisers": return x -> x.type.equals("post_campaign");
            case "members": case "groups": return x -> false;
            default: throw new NotFound();
        }
    }

    /** A group's tabs are the search tabs all, articles, videos, podcasts, events and fundraisers. */
    static Predicate<Post> groupTab(String tab) {
        if (!Arrays.asList("all", "articles", "videos", "podcasts", "events", "fundraisers").contains(tab)) throw new NotFound();
        return searchTab(tab);
    }

    JSONObject row(Object r) {
        if (r instanceof Member) return s.member((Member) r, me);
        if (r instanceof Group) return s.group((Group) r, me, "post_group");
        return shown((Post) r);
    }

    static final Map<String, String> QUICK = Map.of("post_is_article", "search_article", "post_campaign", "search_campaign",
            "post_youtube", "search_youtube", "post_podcast", "search_podcast", "post_event", "search_event", "post_livestream", "search_livestream");

    /** The search overlay: members, groups, hashtags, then titled posts; at most 20 rows. */
    String quickSearch() {
        String query = q("searchQuery").replaceFirst("^[#@+]", "");
        if (me == null || query.trim().isEmpty()) return "[]";
        List<JSONObject> rows = new ArrayList<>();
        s.members.values().stream().filter(m -> (!m.suspended || me.admin) && matches(query, m.name, m.handle)).forEach(m -> rows.add(
                o("post_type", "search_members", "search_title", m.name, "search_image", s.url(m.avatar), "search_id", "@" + m.handle)));
        s.groups.values().stream().filter(g -> matches(query, g.name, g.handle)).forEach(g -> rows.add(
                o("post_type", "search_groups", "search_title", g.name, "search_image", s.url(g.avatar), "search_id", "+" + g.handle)));
        hashtags().keySet().stream().filter(w -> matches(query, w)).sorted().forEach(w -> rows.add(
                o("post_type", "search_word", "search_title", "#" + w, "search_image", "", "search_id", w)));
        for (Post x : feed(x -> QUICK.containsKey(x.type) && matches(query, x))) {
            JSONObject a = s.author(x);
            String image = !x.image.isEmpty() ? s.url(x.image) : a.optString("user_avatar", a.optString("group_avatar"));
            rows.add(o("post_type", QUICK.get(x.type), "search_title", x.title, "search_image", image, "search_id", "" + x.id));
        }
        return new JSONArray(rows.subList(0, Math.min(20, rows.size()))).toString();
    }

    /** Suggestions while typing a mention: up to five members, groups and hashtags each. */
    String mentions() {
        String query = q("searchQuery").replaceFirst("^[#@+]", "");
        if (me == null || query.trim().isEmpty()) return "[]";
        JSONArray a = new JSONArray();
        s.members.values().stream().filter(m -> !m.suspended && matches(query, m.name, m.handle)).limit(5).forEach(m -> a.put(
                o("area_type", "member", "member_name", m.name, "member_handle", "@" + m.handle,
                        "member_avatar", s.url(m.avatar), "member_verified", bit(m.verified()))));
        s.groups.values().stream().filter(g -> matches(query, g.name, g.handle)).limit(5).forEach(g -> a.put(
                o("area_type", "group", "group_name", g.name, "group_handle", "+" + g.handle,
                        "group_avatar", s.url(g.avatar), "group_verified", bit(g.verified))));
        hashtags().keySet().stream().filter(w -> matches(query, w)).sorted().limit(5).forEach(w -> a.put(
                o("area_type", "hashtag", "hashtag", "#" + w)));
        return a.toString();
    }
}
