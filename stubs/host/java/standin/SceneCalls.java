// Part of the stand-in for the app's server (see StandInServer): templates and the users' scenes.
// templateList.do, tempLike.do, myApps.do, updateApp.do (rename), deleteMyApp.do, rePublish.do and
// rePublishCouponGroup.do (a beacon slot for publishing again), and saving a scene with its
// pictures: publishw.do and publishCouponGroupw.do (the app's publish.do/publishCouponGroup.do).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Handler;

final class SceneCalls {
    private SceneCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("templateList.do", SceneCalls::templateList);
        h.put("tempLike.do", SceneCalls::tempLike);
        h.put("myApps.do", SceneCalls::myApps);
        h.put("updateApp.do", SceneCalls::updateApp);
        h.put("deleteMyApp.do", SceneCalls::deleteMyApp);
        h.put("rePublish.do", SceneCalls::rePublish);
        h.put("rePublishCouponGroup.do", SceneCalls::rePublish);
        h.put("publishw.do", SceneCalls::publish);
        h.put("publishCouponGroupw.do", SceneCalls::publish);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        if (o instanceof String) {
            o = Json.parse((String) o);
        }
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static Map<String, Object> beaconJson(Store.Beacon b) {
        return Json.obj("id", b.id, "uuid", b.uuid, "major", b.major, "minor", b.minor);
    }

    /** A scene the way the app reads it from myApps.do: every value a string, nested data as JSON text. */
    static Map<String, String> item(Store s, Store.Scene sc) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : sc.data.entrySet()) {
            m.put(e.getKey(), Json.text(strings(e.getValue())));
        }
        Store.Template t = s.template(sc.tempId);
        Store.App app = s.app(sc.appId);
        List<Object> beacons = new ArrayList<>();
        for (Store.Beacon b : s.boundBeacons(sc.id)) {
            beacons.add(Json.obj("id", b.id, "tag", b.tag, "mac", b.mac));
        }
        List<Store.Event> visits = s.events("visit", sc.id, null);
        List<Object> week = new ArrayList<>();
        long today = Store.dayStart(System.currentTimeMillis());
        for (int d = 6; d >= 0; d--) {
            long from = today - d * Store.DAY;
            int n = 0;
            for (Store.Event e : visits) {
                if (e.time >= from && e.time < from + Store.DAY) {
                    n++;
                }
            }
            week.add(Json.obj("date", String.valueOf(from), "cnt", String.valueOf(n)));
        }
        String[] range = range(sc);
        m.put("id", sc.id);
        m.put("name", sc.name);
        m.put("alias", sc.alias);
        m.put("appId", sc.appId);
        m.put("appName", sc.appName);
        m.put("tempId", sc.tempId);
        m.put("styleId", sc.styleId);
        m.put("styles", t == null ? "[]" : Json.write(t.styles));
        m.put("needOauth", sc.needOauth);
        m.put("shakeTitle", sc.shakeTitle);
        m.put("shakeSubtitle", sc.shakeSubtitle);
        m.put("shakeIcon", sc.shakeIcon);
        // the shake page's edit mode reads the subtitle and the icon under these names
        m.put("shakeDescr", sc.shakeSubtitle);
        m.put("shakeIconUrl", sc.shakeIcon);
        m.put("preViewUrl", s.previewUrl(sc.id));
        m.put("iconUrl", sc.icon);
        m.put("codeUrl", sc.codeUrl);
        m.put("hasQr", sc.hasQr);
        m.put("beacons", Json.write(beacons));
        m.put("beaconCnt", String.valueOf(beacons.size()));
        m.put("uappCommentCnt", String.valueOf(s.events("comment", sc.id, null).size()));
        m.put("uappLikeCnt", String.valueOf(s.events("like", sc.id, null).size()));
        m.put("appPic", app == null ? "" : app.smPic);
        m.put("beStatus", beacons.isEmpty() && !"Y".equals(sc.hasQr) ? "U" : "P");
        m.put("start", range[0]);
        m.put("end", range[1]);
        m.put("hit", String.valueOf(visits.size()));
        m.put("pubTime", String.valueOf(sc.pubTime));
        m.put("visits", Json.write(week));
        return m;
    }

    /** The value with every number and boolean inside made a string, as the editors read them. */
    private static Object strings(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : map(v).entrySet()) {
                m.put(e.getKey(), strings(e.getValue()));
            }
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) {
                l.add(strings(o));
            }
            return l;
        }
        return v instanceof Number || v instanceof Boolean ? String.valueOf(v) : v;
    }

    /** Start and end (ms) of a coupon group or a draw game, "" for other scenes. */
    private static String[] range(Store.Scene sc) {
        if (sc.data.containsKey("begin") && sc.data.containsKey("expire")) {
            return new String[] { Json.text(sc.data.get("begin")), Json.text(sc.data.get("expire")) };
        }
        long start = Long.MAX_VALUE, end = 0;
        for (Object o : list(sc.data.get("coupons"))) {
            try {
                start = Math.min(start, Long.parseLong(Json.text(map(o).get("start"))));
                end = Math.max(end, Long.parseLong(Json.text(map(o).get("expire"))));
            } catch (NumberFormatException e) {
                // a coupon without dates does not count
            }
        }
        return end == 0 ? new String[] { "", "" } : new String[] { String.valueOf(start), String.valueOf(end) };
    }

    private static Store.Scene owned(Call c, Store.Account a) {
        Store.Scene sc = c.store.scenes.get(c.p("userAppId"));
        return sc != null && a.id.equals(sc.ownerId) ? sc : null;
    }

    private static Map<String, Object> templateList(Call c) {
        Store s = c.store;
        Store.Account a = c.user();
        List<Object> items = new ArrayList<>();
        for (Store.Template t : s.templates) {
            if (!t.appId.equals(c.p("appId"))) {
                continue;
            }
            int used = t.baseUse;
            for (Store.Scene sc : s.scenes.values()) {
                if (t.id.equals(sc.tempId)) {
                    used++;
                }
            }
            items.add(Json.obj("id", t.id, "name", t.name, "alias", t.alias, "styles", Json.write(t.styles),
                    "liked", a != null && t.likedBy.contains(a.id) ? "Y" : "N",
                    "likeCnt", String.valueOf(t.baseLikes + t.likedBy.size()), "author", t.author, "pic", t.pic,
                    "temPic", t.temPic, "useCnt", String.valueOf(used)));
        }
        return StandInServer.ok(Json.obj("items", Json.write(items)));
    }

    private static Map<String, Object> tempLike(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Template t = c.store.template(c.p("tempId"));
        if (t == null) {
            return StandInServer.fail("141", "模板不存在");
        }
        t.likedBy.add(a.id);
        Map<String, Object> likes = Json.obj("id", t.id, "likeCnt", String.valueOf(t.baseLikes + t.likedBy.size()));
        Map<String, Object> reply = StandInServer.ok("点赞成功", likes);
        // TempletActivity reads the count from a top-level "template" object.
        reply.put("template", likes);
        return reply;
    }

    private static Map<String, Object> myApps(Call c) {
        Store s = c.store;
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        int cnt = 1000;
        try {
            cnt = Integer.parseInt(c.p("cnt"));
        } catch (NumberFormatException e) {
            // the default
        }
        List<Store.Scene> mine = new ArrayList<>();
        for (Store.Scene sc : s.scenes.values()) {
            if (a.id.equals(sc.ownerId)) {
                mine.add(sc);
            }
        }
        mine.sort((x, y) -> Long.compare(y.created, x.created));
        List<Object> items = new ArrayList<>();
        for (Store.Scene sc : mine.subList(0, Math.min(cnt, mine.size()))) {
            items.add(item(s, sc));
        }
        return StandInServer.ok(Json.obj("items", Json.write(items), "total", String.valueOf(mine.size())));
    }

    private static Map<String, Object> updateApp(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Scene sc = owned(c, a);
        if (sc == null) {
            return StandInServer.fail("140", "场景不存在");
        }
        String name = Json.text(map(Json.parseObject(c.p("config")).get("data")).get("name")).trim();
        if (name.isEmpty()) {
            return StandInServer.fail("142", "名称不能为空");
        }
        sc.name = name;
        return StandInServer.ok("修改成功", Json.obj("userAppId", sc.id, "name", name));
    }

    private static Map<String, Object> deleteMyApp(Call c) {
        Store s = c.store;
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Scene sc = owned(c, a);
        if (sc == null) {
            return StandInServer.fail("140", "场景不存在");
        }
        s.scenes.remove(sc.id);
        // beacons stay the user's devices, running no scene; slots never written go away
        s.beacons.values().removeIf(b -> sc.id.equals(b.sceneId) && b.mac == null);
        for (Store.Beacon b : s.beacons.values()) {
            if (sc.id.equals(b.sceneId)) {
                b.sceneId = null;
            }
        }
        return StandInServer.ok("删除成功", Json.obj("userAppId", sc.id));
    }

    private static Map<String, Object> rePublish(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Scene sc = owned(c, a);
        if (sc == null) {
            return StandInServer.fail("140", "场景不存在");
        }
        return StandInServer.ok(Json.obj("userAppId", sc.id, "preViewUrl", c.store.previewUrl(sc.id),
                "beacon", beaconJson(c.store.pendingBeacon(sc))));
    }

    /** A new, saved scene of an account from a template (also the seed accessor's way in). */
    static Store.Scene create(Store s, Store.Account owner, String tempId, String name, Map<String, Object> data) {
        Store.Template t = s.template(tempId);
        Store.Scene sc = new Store.Scene();
        sc.id = s.next();
        sc.ownerId = owner.id;
        if (t != null) {
            Store.App app = s.app(t.appId);
            sc.appId = t.appId;
            sc.appName = app == null ? "" : app.name;
            sc.tempId = t.id;
            sc.alias = t.alias;
            sc.styleId = Json.text(map(t.styles.isEmpty() ? null : t.styles.get(0)).get("id"));
        }
        sc.name = name;
        sc.shakeTitle = name;
        sc.data = data;
        sc.needOauth = data.containsKey("needOauth") ? Json.text(data.get("needOauth")) : "N";
        sc.created = sc.pubTime = System.currentTimeMillis();
        s.scenes.put(sc.id, sc);
        return sc;
    }

    private static Map<String, Object> publish(Call c) {
        Store s = c.store;
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Map<String, Object> config = Json.parseObject(c.p("config"));
        Map<String, Object> setting = map(config.get("setting"));
        Map<String, Object> data = map(config.get("data"));
        Store.Scene sc = null;
        boolean isNew = false;
        if (!c.p("userAppId").isEmpty()) {
            sc = owned(c, a);
            if (sc == null) {
                return StandInServer.fail("140", "场景不存在");
            }
        } else {
            for (Store.Scene x : s.scenes.values()) {
                if (a.id.equals(x.ownerId) && !c.p("clientKey").isEmpty() && c.p("clientKey").equals(x.clientKey)) {
                    sc = x;
                }
            }
            if (sc == null) {
                sc = new Store.Scene();
                sc.id = s.next();
                sc.ownerId = a.id;
                sc.clientKey = c.p("clientKey");
                sc.created = sc.pubTime = System.currentTimeMillis();
                isNew = true;
            }
        }
        String appId = !c.p("appId").isEmpty() ? c.p("appId") : Json.text(setting.get("appId"));
        if (!appId.isEmpty()) {
            sc.appId = appId;
        }
        if (setting.get("appName") != null) {
            sc.appName = Json.text(setting.get("appName"));
        }
        if (setting.get("tempId") != null) {
            sc.tempId = Json.text(setting.get("tempId"));
        }
        if (setting.get("styleId") != null) {
            sc.styleId = Json.text(setting.get("styleId"));
        }
        if (setting.get("shakeTitle") != null) {
            sc.shakeTitle = Json.text(setting.get("shakeTitle"));
        }
        if (setting.get("shakeSubtitle") != null) {
            sc.shakeSubtitle = Json.text(setting.get("shakeSubtitle"));
        }
        Store.Template t = s.template(sc.tempId);
        if (t == null && sc.appId != null) {
            // the coupon scene comes without a template id: its app has one template
            t = s.firstTemplateOf(sc.appId);
            if (t != null && sc.tempId.isEmpty()) {
                sc.tempId = t.id;
            }
        }
        if (t != null) {
            sc.alias = t.alias;
        }
        if (sc.appName.isEmpty() && s.app(sc.appId) != null) {
            sc.appName = s.app(sc.appId).name;
        }

        Map<String, Object> old = sc.data;
        // keys the call leaves out (pictures sent as "noupdate") keep their saved values
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!data.containsKey(e.getKey())) {
                data.put(e.getKey(), e.getValue());
            }
        }
        for (String key : new String[] { "items", "coupons", "gamePrizes" }) {
            if (data.get(key) instanceof String) {
                data.put(key, list(data.get(key)));
            }
        }
        keepPictures(list(data.get("items")), list(old.get("items")), "img", null);
        keepPictures(list(data.get("coupons")), list(old.get("coupons")), "logo", "id");
        for (Map.Entry<String, List<byte[]>> f : c.files.entrySet()) {
            String name = f.getKey();
            List<byte[]> uploads = f.getValue();
            if (name.equals("icon") || name.equals("shakeIcon")) {
                if (uploads.get(0) != null) {
                    String url = s.storeFile(uploads.get(0));
                    if (name.equals("icon")) {
                        sc.icon = url;
                    } else {
                        sc.shakeIcon = url;
                    }
                }
            } else if (name.equals("imgs") || name.equals("logos")) {
                List<Object> rows = list(data.get(name.equals("imgs") ? "items" : "coupons"));
                for (int i = 0; i < uploads.size(); i++) {
                    if (uploads.get(i) == null) {
                        continue;
                    }
                    while (rows.size() <= i) {
                        rows.add(new LinkedHashMap<String, Object>());
                    }
                    map(rows.get(i)).put(name.equals("imgs") ? "img" : "logo", s.storeFile(uploads.get(i)));
                }
                data.put(name.equals("imgs") ? "items" : "coupons", rows);
            } else if (name.equals("bgimgs")) {
                List<Object> before = list(old.get("bgimgs"));
                List<Object> urls = new ArrayList<>();
                for (int i = 0; i < uploads.size(); i++) {
                    if (uploads.get(i) != null) {
                        urls.add(s.storeFile(uploads.get(i)));
                    } else if (i < before.size()) {
                        urls.add(before.get(i));
                    }
                }
                data.put("bgimgs", urls);
            } else if (uploads.get(0) != null) {
                data.put(name, s.storeFile(uploads.get(0)));
            }
        }
        // coupons and prizes get their ids here, the group id being the scene's
        for (Object o : list(data.get("coupons"))) {
            Map<String, Object> coupon = map(o);
            coupon.putIfAbsent("id", s.next());
            coupon.put("grpId", sc.id);
        }
        for (Object o : list(data.get("gamePrizes"))) {
            Map<String, Object> prize = map(o);
            prize.putIfAbsent("id", s.next());
            prize.put("gameId", sc.id);
        }
        sc.data = data;
        sc.needOauth = data.containsKey("needOauth") ? Json.text(data.get("needOauth")) : "N";
        if (isNew) {
            String name = !sc.shakeTitle.isEmpty() ? sc.shakeTitle
                    : !Json.text(data.get("title")).isEmpty() ? Json.text(data.get("title"))
                    : t != null ? t.name : sc.appName;
            sc.name = name;
            s.scenes.put(sc.id, sc);
        }
        return StandInServer.ok("场景保存成功", Json.obj("userAppId", sc.id, "preViewUrl", s.previewUrl(sc.id),
                "beacon", beaconJson(s.pendingBeacon(sc))));
    }

    /** Rows sent without a picture take the saved row's (matched by idKey, or by position). */
    private static void keepPictures(List<Object> rows, List<Object> saved, String picKey, String idKey) {
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = map(rows.get(i));
            if (row.get(picKey) != null && !Json.text(row.get(picKey)).isEmpty()) {
                continue;
            }
            Map<String, Object> match = null;
            for (int j = 0; j < saved.size(); j++) {
                Map<String, Object> before = map(saved.get(j));
                if (idKey != null ? row.get(idKey) != null && Json.text(row.get(idKey)).equals(Json.text(before.get(idKey)))
                        : i == j) {
                    match = before;
                }
            }
            if (match != null && match.get(picKey) != null) {
                row.put(picKey, match.get(picKey));
            }
        }
    }

    /** A ticket for a coupon of a scene, or null when it is unknown, out of date, out of stock or over the limit. */
    static String claim(Store s, Store.Scene sc, String couponId, String visitor) {
        if (sc == null) {
            return null;
        }
        for (Object o : list(sc.data.get("coupons"))) {
            Map<String, Object> coupon = map(o);
            if (!couponId.equals(Json.text(coupon.get("id")))) {
                continue;
            }
            long now = System.currentTimeMillis();
            try {
                if (now < Long.parseLong(Json.text(coupon.get("start")))
                        || now > Long.parseLong(Json.text(coupon.get("expire"))) + Store.DAY) {
                    return null;
                }
            } catch (NumberFormatException e) {
                // no dates: always open
            }
            int all = 0, his = 0;
            for (Store.Ticket k : s.tickets.values()) {
                if (couponId.equals(k.couponId)) {
                    all++;
                    if (visitor.equals(k.visitor)) {
                        his++;
                    }
                }
            }
            if (over(coupon.get("stock"), all) || over(coupon.get("limit"), his)) {
                return null;
            }
            Store.Ticket k = new Store.Ticket();
            k.code = "TK" + s.next();
            k.sceneId = sc.id;
            k.couponId = couponId;
            k.couponName = Json.text(coupon.get("name"));
            k.visitor = visitor;
            k.time = now;
            s.tickets.put(k.code, k);
            return k.code;
        }
        return null;
    }

    private static boolean over(Object max, int count) {
        try {
            int m = Integer.parseInt(Json.text(max).trim());
            return m > 0 && count >= m;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
