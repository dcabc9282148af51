// Part of the stand-in for the app's server (see StandInServer): everything the server knows, kept
// in memory: accounts, SMS codes, sessions, the scene list and its templates, the users' scenes,
// beacons, coupon tickets, visits/likes/comments, feedback, pay applications and uploaded files.
// It starts with the seed data below. Callers lock the store (synchronized on it) while they work.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String BEACON_UUID = "FDA50693A4E24FB1AFCFC6EB07647825";
    static final long DAY = 24L * 3600 * 1000;

    static final class Account {
        String id, mobile, pwd, nick, avatar;
        String level = "1", credit = "0", nextCredit = "100", remTimes = "10", totalTimes = "10", pkg = "A";
        final Map<String, String> openIds = new HashMap<>(); // type (WX/QQ/WB) -> openId
    }

    static final class App {
        String id, name, descr, bigPic, smPic;
        int baseUse, baseHit;
    }

    static final class Template {
        String id, appId, name, alias, author, pic, temPic;
        List<Object> styles = new ArrayList<>();
        int baseLikes, baseUse;
        final Set<String> likedBy = new HashSet<>();
    }

    static final class Scene {
        String id, ownerId, appId, appName = "", tempId = "", styleId = "", alias = "", name = "";
        String needOauth = "N", shakeTitle = "", shakeSubtitle = "", shakeIcon = "", icon = "";
        String hasQr = "N", codeUrl = "", clientKey;
        Map<String, Object> data = new LinkedHashMap<>();
        long created, pubTime;
    }

    static final class Beacon {
        String id, ownerId, sceneId, uuid = BEACON_UUID, major, minor, mac, tag = "", power = "";
    }

    /** A visit, like or comment on a scene's page. */
    static final class Event {
        String kind, sceneId, beaconId = "", nick, avatar, content = "";
        long time;
    }

    static final class Ticket {
        String code, sceneId, couponId, couponName, visitor;
        long time, usedAt;
    }

    static final class Feedback {
        String userId, comment, contactType, contact;
        long date;
    }

    static final class Stored {
        final String type;
        final byte[] data;

        Stored(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    final String base;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(); // sid -> userId
    final Map<String, String> smsCodes = new HashMap<>(); // mobile + "|" + type -> code
    final List<App> apps = new ArrayList<>();
    final List<Template> templates = new ArrayList<>();
    final Map<String, Scene> scenes = new LinkedHashMap<>();
    final Map<String, Beacon> beacons = new LinkedHashMap<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, Ticket> tickets = new LinkedHashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, Map<String, String>> applyForms = new LinkedHashMap<>();
    final Map<String, Stored> files = new HashMap<>();
    final Map<String, Map<String, String>> lastParams = new HashMap<>();
    final Map<String, Map<String, List<Integer>>> lastUploads = new HashMap<>();
    String appVer = "1.0.0";
    String updateUrl;
    private final SecureRandom random = new SecureRandom();
    private int counter = 10000;
    private int nextMinor = 1;

    Store(String base) {
        this.base = base;
        this.updateUrl = base + "download/app.apk";
        seed();
    }

    String next() {
        return String.valueOf(++counter);
    }

    String newSid() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String newSmsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---- URLs that point back at this server

    String img(int w, int h, int rgb) {
        return base + "img/" + w + "x" + h + "/" + String.format("%06x", rgb) + ".png";
    }

    String fileUrl(String id) {
        return base + "files/" + id;
    }

    String previewUrl(String sceneId) {
        return base + "s/" + sceneId;
    }

    // ---- lookups

    Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Account accountByOpenId(String type, String openId) {
        for (Account a : accounts.values()) {
            if (openId != null && !openId.isEmpty() && openId.equals(a.openIds.get(type))) {
                return a;
            }
        }
        return null;
    }

    Account session(String sid) {
        String uid = sid == null ? null : sessions.get(sid);
        return uid == null ? null : accounts.get(uid);
    }

    String login(Account a) {
        String sid = newSid();
        sessions.put(sid, a.id);
        return sid;
    }

    App app(String id) {
        for (App a : apps) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    Template template(String id) {
        for (Template t : templates) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    List<Beacon> boundBeacons(String sceneId) {
        List<Beacon> l = new ArrayList<>();
        for (Beacon b : beacons.values()) {
            if (sceneId.equals(b.sceneId) && b.mac != null) {
                l.add(b);
            }
        }
        return l;
    }

    Beacon beaconByMac(String mac) {
        for (Beacon b : beacons.values()) {
            if (b.mac != null && b.mac.equalsIgnoreCase(mac)) {
                return b;
            }
        }
        return null;
    }

    /** The scene's beacon slot not yet written to a device, made when there is none. */
    Beacon pendingBeacon(Scene s) {
        for (Beacon b : beacons.values()) {
            if (s.id.equals(b.sceneId) && b.mac == null) {
                return b;
            }
        }
        Beacon b = new Beacon();
        b.id = next();
        b.ownerId = s.ownerId;
        b.sceneId = s.id;
        b.major = "10001";
        b.minor = String.valueOf(nextMinor++);
        beacons.put(b.id, b);
        return b;
    }

    List<Event> events(String kind, String sceneId, String beaconId) {
        List<Event> l = new ArrayList<>();
        for (Event e : events) {
            if (e.kind.equals(kind) && e.sceneId.equals(sceneId)
                    && (beaconId == null || beaconId.isEmpty() || beaconId.equals(e.beaconId))) {
                l.add(e);
            }
        }
        l.sort((a, b) -> Long.compare(b.time, a.time));
        return l;
    }

    Event addEvent(String kind, String sceneId, String beaconId, String nick, String avatar, String content, long time) {
        // seeded events of today may lie ahead of the clock: they happen "now" instead
        time = Math.min(time, System.currentTimeMillis());
        Event e = new Event();
        e.kind = kind;
        e.sceneId = sceneId;
        e.beaconId = beaconId == null ? "" : beaconId;
        e.nick = nick;
        e.avatar = avatar;
        e.content = content == null ? "" : content;
        e.time = time;
        events.add(e);
        return e;
    }

    String storeFile(byte[] data) {
        String type = "application/octet-stream";
        String ext = "";
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            type = "image/png";
            ext = ".png";
        } else if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            type = "image/jpeg";
            ext = ".jpg";
        } else if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            type = "image/gif";
            ext = ".gif";
        }
        String id = next() + ext;
        files.put(id, new Stored(type, data));
        return fileUrl(id);
    }

    static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- seed data

    Account addAccount(String mobile, String pwd, String nick) {
        Account a = new Account();
        a.id = next();
        a.mobile = mobile;
        a.pwd = pwd;
        a.nick = nick;
        a.avatar = img(96, 96, 0x4a90d9 + accounts.size() * 0x203000);
        accounts.put(a.id, a);
        return a;
    }

    App addApp(String name, String descr, int rgb, int baseUse, int baseHit) {
        App a = new App();
        a.id = String.valueOf(apps.size() + 1);
        a.name = name;
        a.descr = descr;
        a.bigPic = img(480, 640, rgb);
        a.smPic = img(240, 240, rgb);
        a.baseUse = baseUse;
        a.baseHit = baseHit;
        apps.add(a);
        return a;
    }

    Template addTemplate(App app, String alias, String name, String... styleNames) {
        Template t = new Template();
        t.id = String.valueOf(100 + templates.size() + 1);
        t.appId = app.id;
        t.alias = alias;
        t.name = name;
        t.author = Json.write(Json.obj("name", "官方模板"));
        int rgb = 0x3c78b4 + (templates.size() * 0x1f3d17) % 0x808080;
        t.pic = img(360, 585, rgb);
        t.temPic = img(180, 292, rgb);
        String[] names = styleNames.length == 0 ? new String[] { "默认" } : styleNames;
        for (int i = 0; i < names.length; i++) {
            t.styles.add(Json.obj("id", t.id + "0" + (i + 1), "name", names[i]));
        }
        t.baseLikes = (templates.size() * 7) % 23 + 3;
        t.baseUse = (templates.size() * 13) % 50 + 10;
        templates.add(t);
        return t;
    }

    private void seed() {
        Account demo = addAccount("13800000000", "123456", "演示商户");
        demo.openIds.put("WX", "wx-demo-openid");
        demo.level = "3";
        demo.credit = "260";
        demo.nextCredit = "500";
        addAccount("13900000000", "654321", "小李");

        App card = addApp("名片", "电子名片，靠近即可交换联系方式", 0x2e86c1, 128, 3410);
        for (int i = 1; i <= 9; i++) {
            if (i == 2 || i == 5) {
                addTemplate(card, "01_0" + i, "名片0" + i, "红色", "绿色", "蓝色", "黄色");
            } else if (i == 4) {
                addTemplate(card, "01_0" + i, "名片0" + i, "蓝色", "深蓝", "黑色", "褐色");
            } else {
                addTemplate(card, "01_0" + i, "名片0" + i);
            }
        }
        App poster = addApp("海报", "图文海报，展示新品与活动", 0xe67e22, 96, 2710);
        for (String n : new String[] { "01", "02", "03", "04", "06", "07", "08", "09" }) {
            addTemplate(poster, "02_" + n, "海报" + n);
        }
        addTemplate(poster, "02_10", "自定义海报");
        App follow = addApp("关注", "引导顾客关注公众号", 0x27ae60, 64, 1530);
        for (String n : new String[] { "01", "02", "04", "05", "06" }) {
            addTemplate(follow, "03_" + n, "关注0" + n.charAt(1));
        }
        App coupon = addApp("优惠券", "发放优惠券，到店核销", 0xc0392b, 85, 4120);
        addTemplate(coupon, "04_01", "优惠券");
        App draw = addApp("抽奖游戏", "大转盘、刮刮卡、九宫格", 0x8e44ad, 40, 2200);
        addTemplate(draw, "04_02", "大转盘");
        addTemplate(draw, "04_03", "刮刮卡");
        addTemplate(draw, "04_04", "九宫格");
        App board = addApp("讲解牌", "多语言展品讲解", 0x16a085, 22, 860);
        addTemplate(board, "05_01", "讲解牌01");
        addTemplate(board, "05_02", "讲解牌02");
        App chat = addApp("留言墙", "顾客留言互动", 0xd35400, 31, 990);
        addTemplate(chat, "06_01", "留言墙");
        App pay = addApp("商户收款", "开通扫码收款", 0x2c3e50, 12, 300);
        addTemplate(pay, "08_01", "商户收款");
        App custom = addApp("自定义场景", "绑定任意网址", 0x7f8c8d, 18, 450);
        addTemplate(custom, "07_01", "自定义场景");
        addApp("微信墙", "即将发布", 0x95a5a6, 0, 0);

        long now = System.currentTimeMillis();
        long today = dayStart(now);

        Scene s1 = new Scene();
        s1.id = next();
        s1.ownerId = demo.id;
        Template t1 = templates.get(0);
        s1.appId = card.id;
        s1.appName = card.name;
        s1.tempId = t1.id;
        s1.styleId = (String) ((Map<?, ?>) t1.styles.get(0)).get("id");
        s1.alias = t1.alias;
        s1.name = "我的名片";
        s1.shakeTitle = "王小明的名片";
        s1.shakeSubtitle = "奥布科技 市场总监";
        s1.shakeIcon = img(120, 120, 0x2e86c1);
        s1.icon = img(320, 520, 0x5dade2);
        s1.data = Json.obj("title", "我的名片", "org", "奥布科技有限公司", "cname", "王小明", "job", "市场总监",
                "mobile", "13800000000", "tel", "010-88886666", "email", "wang@example.com",
                "site", "www.example.com", "addr", "北京市海淀区中关村大街1号", "needOauth", "N");
        s1.created = today - 40 * DAY;
        s1.pubTime = today - 35 * DAY;
        scenes.put(s1.id, s1);

        Scene s2 = new Scene();
        s2.id = next();
        s2.ownerId = demo.id;
        Template t2 = firstTemplateOf(coupon.id);
        s2.appId = coupon.id;
        s2.appName = coupon.name;
        s2.tempId = t2.id;
        s2.alias = t2.alias;
        s2.name = "开业大酬宾";
        s2.shakeTitle = "开业大酬宾";
        s2.shakeSubtitle = "进店领券";
        s2.shakeIcon = img(120, 120, 0xc0392b);
        s2.icon = img(320, 520, 0xe74c3c);
        s2.hasQr = "Y";
        s2.codeUrl = previewUrl(s2.id) + "?via=qr";
        List<Object> coupons = new ArrayList<>();
        coupons.add(Json.obj("title", "开业大酬宾", "name", "满100减20", "subname", "全场通用", "org", "奥布咖啡",
                "color", "C3", "start", String.valueOf(today - 10 * DAY), "expire", String.valueOf(today + 20 * DAY),
                "stock", "100", "limit", "1", "detail", "单笔消费满100元可用", "policy", "每人限领一张",
                "type", "QR", "grpId", s2.id, "id", next(), "logo", img(120, 120, 0xf5b041)));
        coupons.add(Json.obj("title", "开业大酬宾", "name", "拿铁第二杯半价", "subname", "限堂食", "org", "奥布咖啡",
                "color", "C7", "start", String.valueOf(today - 10 * DAY), "expire", String.valueOf(today + 20 * DAY),
                "stock", "50", "limit", "2", "detail", "购买拿铁第二杯半价", "policy", "不与其他优惠同享",
                "type", "DF", "grpId", s2.id, "id", next(), "logo", img(120, 120, 0x58d68d)));
        s2.data = Json.obj("title", "开业大酬宾", "coupons", coupons, "needOauth", "N");
        s2.created = today - 12 * DAY;
        s2.pubTime = today - 10 * DAY;
        scenes.put(s2.id, s2);

        Beacon b1 = pendingBeacon(s1);
        b1.mac = "C4:BE:84:01:00:01";
        b1.tag = "前台";
        b1.power = "1";
        Beacon b2 = pendingBeacon(s2);
        b2.mac = "C4:BE:84:01:00:02";
        b2.tag = "收银台";
        b2.power = "2";

        String[] visitors = { "张伟", "李娜", "王芳", "刘洋", "陈静", "杨磊", "赵敏", "黄强" };
        for (int d = 29; d >= 0; d--) {
            long day = today - d * DAY;
            int n1 = (d * 7 + 3) % 6 + 1;
            for (int i = 0; i < n1; i++) {
                int v = (d + i) % visitors.length;
                addEvent("visit", s1.id, b1.id, visitors[v], visitorAvatar(v), null, day + 9 * 3600000L + i * 37 * 60000L);
            }
            if (d <= 10) {
                int n2 = (d * 5 + 1) % 5 + 2;
                for (int i = 0; i < n2; i++) {
                    int v = (d * 3 + i) % visitors.length;
                    addEvent("visit", s2.id, i % 3 == 0 ? "" : b2.id, visitors[v], visitorAvatar(v), null,
                            day + 11 * 3600000L + i * 23 * 60000L);
                }
            }
        }
        String[] notes1 = { "名片很漂亮", "已保存联系方式", "期待合作", "设计很用心" };
        for (int i = 0; i < 5; i++) {
            addEvent("like", s1.id, b1.id, visitors[i], visitorAvatar(i), null, today - (i * 3 + 1) * DAY + 10 * 3600000L);
        }
        for (int i = 0; i < notes1.length; i++) {
            addEvent("comment", s1.id, b1.id, visitors[i + 2], visitorAvatar(i + 2), notes1[i],
                    today - (i * 4 + 2) * DAY + 15 * 3600000L);
        }
        for (int i = 0; i < 3; i++) {
            addEvent("like", s2.id, b2.id, visitors[i + 4], visitorAvatar(i + 4), null, today - (i + 1) * DAY + 12 * 3600000L);
        }
        addEvent("comment", s2.id, b2.id, visitors[6], visitorAvatar(6), "优惠力度很大", today - 2 * DAY + 13 * 3600000L);
        addEvent("comment", s2.id, "", visitors[7], visitorAvatar(7), "咖啡好喝", today - DAY + 16 * 3600000L);

        Map<?, ?> c0 = (Map<?, ?>) coupons.get(0);
        Ticket k1 = new Ticket();
        k1.code = "TK100001";
        k1.sceneId = s2.id;
        k1.couponId = (String) c0.get("id");
        k1.couponName = (String) c0.get("name");
        k1.visitor = visitors[0];
        k1.time = today - 3 * DAY;
        tickets.put(k1.code, k1);
        Ticket k2 = new Ticket();
        k2.code = "TK100002";
        k2.sceneId = s2.id;
        k2.couponId = k1.couponId;
        k2.couponName = k1.couponName;
        k2.visitor = visitors[1];
        k2.time = today - 4 * DAY;
        k2.usedAt = today - 2 * DAY;
        tickets.put(k2.code, k2);

        Feedback f = new Feedback();
        f.userId = demo.id;
        f.comment = "希望增加更多海报模板";
        f.contactType = "E";
        f.contact = "demo@example.com";
        f.date = today - 3 * DAY + 10 * 3600000L;
        feedback.add(f);
    }

    Template firstTemplateOf(String appId) {
        for (Template t : templates) {
            if (t.appId.equals(appId)) {
                return t;
            }
        }
        return null;
    }

    String visitorAvatar(int i) {
        return img(96, 96, Arrays.asList(0xf1948a, 0xbb8fce, 0x85c1e9, 0x76d7c4, 0xf7dc6f, 0xf0b27a, 0xaeb6bf, 0x82e0aa)
                .get(Math.floorMod(i, 8)));
    }
}
