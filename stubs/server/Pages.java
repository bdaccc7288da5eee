// Part of the replacement backend in stubs/server, a stand-in for the app's real server:
// the HTML it renders from the store: the admin statistics pages, the embed card that analytics
// shows, and the page behind an article's link.
package server;

import java.util.*;

import server.Store.Member;
import server.Store.Post;

public class Pages {
    static final String[][] TYPES = {{"post_status", "Statuses"}, {"post_is_article", "Articles"}, {"post_event", "Events"},
            {"post_livestream", "Livestreams"}, {"post_youtube", "Videos"}, {"post_podcast", "Podcasts"}, {"post_campaign", "Fundraisers"}};

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{font-family:sans-serif;margin:8px;color:#263238}h3{margin:4px 0 8px}table{width:100%;border-collapse:collapse}"
                + "td{padding:3px 4px;font-size:13px}td.n{text-align:right;width:3em}.bar{background:#26a69a;height:12px}</style>"
                + "</head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** Rows of label, count and a bar scaled to the largest count. */
    static String bars(List<String> labels, List<Integer> counts) {
        int max = 1;
        for (int c : counts) max = Math.max(max, c);
        StringBuilder b = new StringBuilder("<table>");
        for (int i = 0; i < labels.size(); i++) {
            b.append("<tr><td>").append(esc(labels.get(i))).append("</td><td class=\"n\">").append(counts.get(i))
                    .append("</td><td><div class=\"bar\" style=\"width:").append(100 * counts.get(i) / max).append("%\"></div></td></tr>");
        }
        return b.append("</table>").toString();
    }

    /** statistics: one of five HTML pages, for global admins only. */
    public static String statistics(Store s, Member me, String type, long now) {
        if (me == null || !me.admin) return page("Statistics", "<p>You do not have permission to view this area.</p>");
        List<String> labels = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        switch (type) {
            case "content": {
                for (int d = 13; d >= 0; d--) {
                    long day = Store.time("now-" + d + "d 00:00");
                    int n = 0;
                    for (Post x : s.posts.values()) if (x.date >= day && x.date < day + Store.DAY) n++;
                    labels.add(Store.fmt("EEE d MMM", day));
                    counts.add(n);
                }
                return page("Posts and replies, last 14 days", bars(labels, counts));
            }
            case "total_content": {
                int posts = 0, replies = 0, likes = 0, shares = 0, saves = 0;
                for (Post x : s.posts.values()) {
                    if (x.parent == 0) posts++; else replies++;
                    likes += x.likes.size(); shares += x.shares.size(); saves += x.saved.size();
                }
                labels.addAll(Arrays.asList("Posts", "Replies", "Likes", "Shares", "Saves", "Messages", "Groups", "Reports"));
                counts.addAll(Arrays.asList(posts, replies, likes, shares, saves, s.messages.size(), s.groups.size(), s.reports.size()));
                return page("Total content", bars(labels, counts));
            }
            case "type_content": {
                for (String[] t : TYPES) {
                    int n = 0;
                    for (Post x : s.posts.values()) if (x.parent == 0 && x.type.equals(t[0])) n++;
                    labels.add(t[1]);
                    counts.add(n);
                }
                int facts = 0;
                for (Post x : s.posts.values()) if (!x.fact.isEmpty()) facts++;
                labels.add("Fact checks");
                counts.add(facts);
                return page("Content by type", bars(labels, counts));
            }
            case "users": {
                for (int m = 5; m >= 0; m--) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(now);
                    c.set(Calendar.DAY_OF_MONTH, 1); c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0);
                    c.add(Calendar.MONTH, -m);
                    long from = c.getTimeInMillis();
                    c.add(Calendar.MONTH, 1);
                    int n = 0;
                    for (Member x : s.members.values()) if (x.joined >= from && x.joined < c.getTimeInMillis()) n++;
                    labels.add(Store.fmt("MMM yyyy", from));
                    counts.add(n);
                }
                List<Member> newest = new ArrayList<>(s.members.values());
                newest.sort((a, b) -> Long.compare(b.joined, a.joined));
                StringBuilder b = new StringBuilder("<h3>Newest members</h3><table>");
                for (Member x : newest.subList(0, Math.min(5, newest.size()))) {
                    b.append("<tr><td>").append(esc(x.name)).append(" @").append(esc(x.handle)).append("</td><td>")
                            .append(Store.fmt("d MMM yyyy", x.joined)).append("</td></tr>");
                }
                return page("New members by month", bars(labels, counts) + b.append("</table>"));
            }
            case "total_users": {
                int verified = 0, subscribers = 0, admins = 0, suspended = 0;
                for (Member x : s.members.values()) {
                    if (x.verified()) verified++;
                    if (x.subscribed) subscribers++;
                    if (x.admin) admins++;
                    if (x.suspended) suspended++;
                }
                labels.addAll(Arrays.asList("Members", "Verified", "Subscribers", "Admins", "Suspended", "Devices"));
                counts.addAll(Arrays.asList(s.members.size(), verified, subscribers, admins, suspended, s.devices.size()));
                return page("Members", bars(labels, counts));
            }
            default:
                return page("Statistics", "<p>Unknown statistic " + esc(type) + ".</p>");
        }
    }

    /** The card analytics shows for a post. */
    public static String embed(Store s, Post x) {
        org.json.JSONObject a = s.author(x);
        String name = a.optString("user_name", a.optString("group_name"));
        String handle = a.optString("user_handle", a.optString("group_handle"));
        String img = x.image.isEmpty() ? "" : "<img src=\"" + esc(s.url(x.image)) + "\" style=\"max-width:100%\">";
        return "<blockquote style=\"font-family:sans-serif;border-left:4px solid #26a69a;margin:0;padding:8px\">"
                + "<b>" + esc(name) + "</b> " + esc(handle) + "<br>"
                + (x.title.isEmpty() ? "" : "<b>" + esc(x.title) + "</b><br>") + esc(x.text) + img
                + "<br><small>" + Store.fmt("d MMM yyyy HH:mm", x.date) + " &middot; https://portal.example/x/status/" + x.id + "</small></blockquote>";
    }

    /** The page an article's link opens. */
    public static String article(Store s, Post x) {
        String img = x.image.isEmpty() ? "" : "<img src=\"" + esc(s.url(x.image)) + "\" style=\"max-width:100%\">";
        return page(x.title, img + "<p>" + esc(x.text).replace("\n", "<br>") + "</p><small>"
                + esc(s.author(x).optString("user_name", s.author(x).optString("group_name"))) + ", "
                + Store.fmt("d MMM yyyy", x.date) + "</small>");
    }
}
