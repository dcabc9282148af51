// Part of the stand-in for the app's server (see StandInServer): statistics and feedback.
// appStat.do (per day over the last dateBefore days, for a scene or one of its beacons: visits,
// visitors, likes), visitors.do, getComments.do, getLikes.do (pages of 1-based "page", "next" = the
// next page or "0"), getFeedback.do and saveUserFeedback.do. Visits, likes and comments come from
// the scene pages (Pages) and the seed data.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.Call;
import standin.StandInServer.Handler;

final class StatsCalls {
    private StatsCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("appStat.do", StatsCalls::appStat);
        h.put("visitors.do", StatsCalls::visitors);
        h.put("getComments.do", StatsCalls::comments);
        h.put("getLikes.do", StatsCalls::likes);
        h.put("getFeedback.do", StatsCalls::feedback);
        h.put("saveUserFeedback.do", StatsCalls::saveFeedback);
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page of rows: {next, rows}; next is the next page number or "0" on the last page. */
    private static <T> List<T> page(Call c, List<T> all, String[] next) {
        int page = Math.max(1, number(c.p("page"), 1));
        int cnt = Math.max(1, number(c.p("cnt"), 10));
        int from = Math.min(all.size(), (page - 1) * cnt);
        int to = Math.min(all.size(), from + cnt);
        next[0] = to < all.size() ? String.valueOf(page + 1) : "0";
        return all.subList(from, to);
    }

    private static Store.Scene owned(Call c, Store.Account a) {
        Store.Scene sc = c.store.scenes.get(c.p("userAppId"));
        return sc != null && a.id.equals(sc.ownerId) ? sc : null;
    }

    private static Map<String, Object> appStat(Call c) {
        Store s = c.store;
        Store.Scene sc = s.scenes.get(c.p("uappId"));
        if (sc == null) {
            return StandInServer.fail("140", "场景不存在");
        }
        int days = Math.max(1, Math.min(365, number(c.p("dateBefore"), 30)));
        long now = System.currentTimeMillis();
        long begin = Store.dayStart(now) - (days - 1) * Store.DAY;
        String beaconId = c.p("beaconId");
        int[] visits = new int[days], visitors = new int[days], likes = new int[days];
        List<Set<String>> names = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            names.add(new HashSet<>());
        }
        for (Store.Event e : s.events("visit", sc.id, beaconId)) {
            int d = (int) ((e.time - begin) / Store.DAY);
            if (e.time >= begin && d < days) {
                visits[d]++;
                names.get(d).add(e.nick);
            }
        }
        for (int i = 0; i < days; i++) {
            visitors[i] = names.get(i).size();
        }
        for (Store.Event e : s.events("like", sc.id, beaconId)) {
            int d = (int) ((e.time - begin) / Store.DAY);
            if (e.time >= begin && d < days) {
                likes[d]++;
            }
        }
        List<Object> data = new ArrayList<>();
        data.add(series("访问次数", visits));
        data.add(series("访客人数", visitors));
        data.add(series("点赞数", likes));
        return StandInServer.ok(Json.obj("begin", String.valueOf(begin), "end", String.valueOf(now), "data", data));
    }

    /** ChartFragment cuts the first and last character off "detail": "[1,2,3]", no spaces. */
    private static Map<String, Object> series(String label, int[] perDay) {
        StringBuilder sb = new StringBuilder("[");
        int sum = 0;
        for (int i = 0; i < perDay.length; i++) {
            sb.append(i == 0 ? "" : ",").append(perDay[i]);
            sum += perDay[i];
        }
        return Json.obj("label", label, "sum", String.valueOf(sum), "detail", sb.append(']').toString());
    }

    private static Map<String, Object> visitors(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Scene sc = owned(c, a);
        if (sc == null) {
            return StandInServer.fail("140", "场景不存在");
        }
        // each visitor once, with the latest visit, newest first
        Map<String, Store.Event> latest = new LinkedHashMap<>();
        for (Store.Event e : c.store.events("visit", sc.id, null)) {
            latest.putIfAbsent(e.nick, e);
        }
        String[] next = new String[1];
        List<Object> rows = new ArrayList<>();
        for (Store.Event e : page(c, new ArrayList<>(latest.values()), next)) {
            rows.add(Json.obj("img", e.avatar, "name", e.nick, "time", String.valueOf(e.time)));
        }
        return StandInServer.ok(Json.obj("next", next[0], "total", String.valueOf(latest.size()), "visitors", rows));
    }

    private static Map<String, Object> comments(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Scene sc = owned(c, a);
        if (sc == null) {
            return StandInServer.fail("140", "场景不存在");
        }
        List<Store.Event> all = c.store.events("comment", sc.id, null);
        String[] next = new String[1];
        List<Object> rows = new ArrayList<>();
        for (Store.Event e : page(c, all, next)) {
            rows.add(Json.obj("avatar", e.avatar, "nick", e.nick, "content", e.content, "ctime", String.valueOf(e.time)));
        }
        return StandInServer.ok(Json.obj("next", next[0], "commentCnt", String.valueOf(all.size()), "comments", rows));
    }

    private static Map<String, Object> likes(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Scene sc = owned(c, a);
        if (sc == null) {
            return StandInServer.fail("140", "场景不存在");
        }
        List<Store.Event> all = c.store.events("like", sc.id, null);
        String[] next = new String[1];
        List<Object> rows = new ArrayList<>();
        for (Store.Event e : page(c, all, next)) {
            rows.add(Json.obj("avatar", e.avatar, "nick", e.nick, "time", String.valueOf(e.time)));
        }
        return StandInServer.ok(Json.obj("next", next[0], "likeCnt", String.valueOf(all.size()), "likes", rows));
    }

    private static Map<String, Object> feedback(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        List<Store.Feedback> mine = new ArrayList<>();
        for (Store.Feedback f : c.store.feedback) {
            if (a.id.equals(f.userId)) {
                mine.add(0, f);
            }
        }
        String[] next = new String[1];
        List<Object> rows = new ArrayList<>();
        for (Store.Feedback f : page(c, mine, next)) {
            rows.add(Json.obj("comment", f.comment, "date", String.valueOf(f.date), "contactType", f.contactType,
                    "contact", f.contact));
        }
        return StandInServer.ok(Json.obj("next", next[0], "feedBackList", rows));
    }

    private static Map<String, Object> saveFeedback(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        if (c.p("comment").trim().isEmpty()) {
            return StandInServer.fail("160", "反馈内容不能为空");
        }
        Store.Feedback f = new Store.Feedback();
        f.userId = a.id;
        f.comment = c.p("comment");
        f.contactType = c.p("contactType");
        f.contact = c.p("contact");
        f.date = System.currentTimeMillis();
        c.store.feedback.add(f);
        // FeedbackActivity_Edit parses result again and wants its own code "0"
        return StandInServer.ok("感谢您的反馈", Json.obj("code", "0", "msg", "感谢您的反馈"));
    }
}
