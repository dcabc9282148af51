// Part of the stand-in for the app's server (see StandInServer): the start and home screen's calls:
// checkUpdate.do, appList.do (the scene list), login.do, refresh.do (keep-alive) and
// verifyTicket.do (a merchant checks a coupon ticket's code scanned from a customer's phone).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Handler;

final class CoreCalls {
    private CoreCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("checkUpdate.do", CoreCalls::checkUpdate);
        h.put("appList.do", CoreCalls::appList);
        h.put("login.do", CoreCalls::login);
        h.put("refresh.do", CoreCalls::refresh);
        h.put("verifyTicket.do", CoreCalls::verifyTicket);
    }

    /** The fields every caller of login.do/register.do/refresh.do reads; all strings. */
    static Map<String, Object> loginResult(Store.Account a, String sid) {
        return Json.obj("userId", a.id, "sid", sid, "avatar", a.avatar, "nick", a.nick, "level", a.level,
                "credit", a.credit, "nextCredit", a.nextCredit, "remTimes", a.remTimes, "totalTimes", a.totalTimes,
                "pkg", a.pkg, "mobile", a.mobile == null ? "" : a.mobile,
                "hasPwd", a.pwd == null || a.pwd.isEmpty() ? "N" : "Y");
    }

    private static Map<String, Object> checkUpdate(Call c) {
        Store s = c.store;
        return StandInServer.ok(Json.obj("appVer", s.appVer, "updateFlag", "1.0.0".equals(s.appVer) ? "0" : "1",
                "updateUrl", s.updateUrl));
    }

    private static Map<String, Object> appList(Call c) {
        Store s = c.store;
        List<Object> items = new ArrayList<>();
        for (Store.App app : s.apps) {
            int temps = 0;
            for (Store.Template t : s.templates) {
                if (t.appId.equals(app.id)) {
                    temps++;
                }
            }
            int used = app.baseUse;
            int hits = app.baseHit;
            for (Store.Scene sc : s.scenes.values()) {
                if (app.id.equals(sc.appId)) {
                    used++;
                    hits += s.events("visit", sc.id, null).size();
                }
            }
            items.add(Json.obj("id", app.id, "name", app.name, "descr", app.descr, "bigPic", app.bigPic,
                    "smPic", app.smPic, "tempCnt", String.valueOf(temps), "useCnt", String.valueOf(used),
                    "hit", String.valueOf(hits)));
        }
        // The callers parse result.items from a string.
        return StandInServer.ok(Json.obj("items", Json.write(items)));
    }

    private static Map<String, Object> login(Call c) {
        Store s = c.store;
        Store.Account a;
        if (!c.p("openId").isEmpty()) {
            a = s.accountByOpenId(c.p("type"), c.p("openId"));
            if (a == null) {
                return StandInServer.fail("118", "该账号尚未绑定手机号，请先绑定");
            }
        } else {
            a = s.accountByMobile(c.p("username"));
            if (a == null) {
                return StandInServer.fail("101", "该手机号尚未注册");
            }
            if (a.pwd == null || !a.pwd.equals(c.p("pwd"))) {
                return StandInServer.fail("102", "用户名或密码错误");
            }
        }
        String sid = s.login(a);
        c.setSid = sid;
        return StandInServer.ok("登录成功", loginResult(a, sid));
    }

    private static Map<String, Object> refresh(Call c) {
        String sid = c.has("sid") ? c.p("sid") : c.cookieSid;
        Store.Account a = c.store.session(sid);
        if (a == null || !c.p("username").equals(a.mobile)) {
            return StandInServer.notLoggedIn();
        }
        c.setSid = sid;
        return StandInServer.ok(loginResult(a, sid));
    }

    private static Map<String, Object> verifyTicket(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Ticket t = c.store.tickets.get(c.p("verifyId").trim());
        if (t == null) {
            return StandInServer.fail("130", "无效的券码");
        }
        Store.Scene sc = c.store.scenes.get(t.sceneId);
        if (sc == null || !a.id.equals(sc.ownerId)) {
            return StandInServer.fail("131", "该券不属于您的活动");
        }
        if (t.usedAt != 0) {
            return StandInServer.fail("132",
                    "该券已于" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.usedAt)) + "使用");
        }
        t.usedAt = System.currentTimeMillis();
        return StandInServer.ok("验证成功：" + t.couponName,
                Json.obj("code", t.code, "couponId", t.couponId, "name", t.couponName, "visitor", t.visitor));
    }
}
