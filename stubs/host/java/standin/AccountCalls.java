// Part of the stand-in for the app's server (see StandInServer): accounts. sendCode.do (SMS codes
// of type R register, P reset password, B bind/change phone; the code is logged and kept for
// StandInServer.smsCode), register.do (by phone and password, or binding a third-party openId to
// a phone), resetPwd.do, updateProfile.do, updateMobile.do, updatePwd.do, updateAvatar.do
// (multipart, part "avatar") and logout.do.
package standin;

import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Handler;

final class AccountCalls {
    private AccountCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("sendCode.do", AccountCalls::sendCode);
        h.put("register.do", AccountCalls::registerAccount);
        h.put("resetPwd.do", AccountCalls::resetPwd);
        h.put("updateProfile.do", AccountCalls::updateProfile);
        h.put("updateMobile.do", AccountCalls::updateMobile);
        h.put("updatePwd.do", AccountCalls::updatePwd);
        h.put("updateAvatar.do", AccountCalls::updateAvatar);
        h.put("logout.do", AccountCalls::logout);
    }

    private static boolean isPhone(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** True (and the code used up) when code is the last one of one of the types sent to mobile. */
    private static boolean useCode(Store s, String mobile, String code, String... types) {
        for (String type : types) {
            String sent = s.smsCodes.get(mobile + "|" + type);
            if (sent != null && sent.equals(code.trim())) {
                s.smsCodes.remove(mobile + "|" + type);
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> sendCode(Call c) {
        Store s = c.store;
        String mobile = c.p("mobile").trim();
        String type = c.p("type");
        if (!isPhone(mobile)) {
            return StandInServer.fail("104", "手机号格式不正确");
        }
        Store.Account owner = s.accountByMobile(mobile);
        if ("R".equals(type) && owner != null) {
            return StandInServer.fail("105", "该手机号已注册");
        }
        if ("P".equals(type) && owner == null) {
            return StandInServer.fail("101", "该手机号尚未注册");
        }
        if ("B".equals(type) && owner != null && c.user() != null) {
            return StandInServer.fail("105", "该手机号已注册");
        }
        if (!"R".equals(type) && !"P".equals(type) && !"B".equals(type)) {
            return StandInServer.fail("103", "验证码类型不正确");
        }
        String code = s.newSmsCode();
        s.smsCodes.put(mobile + "|" + type, code);
        s.smsCodes.put(mobile + "|last", code);
        StandInServer.log("SMS to " + mobile + " (type " + type + "): 验证码 " + code);
        return StandInServer.ok("验证码已发送", Json.obj());
    }

    private static Map<String, Object> registerAccount(Call c) {
        Store s = c.store;
        String mobile = c.p("mobile").trim();
        if (!isPhone(mobile)) {
            return StandInServer.fail("104", "手机号格式不正确");
        }
        Store.Account a = s.accountByMobile(mobile);
        if (!c.p("openId").isEmpty()) {
            // binds a third-party sign-in to a phone: an existing account takes the openId
            if (!useCode(s, mobile, c.p("code"), "B", "R")) {
                return StandInServer.fail("107", "验证码错误");
            }
            Store.Account earlier = s.accountByOpenId(c.p("type"), c.p("openId"));
            if (earlier != null) {
                earlier.openIds.remove(c.p("type"));
            }
            if (a == null) {
                a = s.addAccount(mobile, null, "用户" + mobile.substring(7));
            }
            a.openIds.put(c.p("type"), c.p("openId"));
        } else {
            if (a != null) {
                return StandInServer.fail("105", "该手机号已注册");
            }
            if (c.p("pwd").isEmpty()) {
                return StandInServer.fail("108", "密码不能为空");
            }
            if (!useCode(s, mobile, c.p("code"), "R")) {
                return StandInServer.fail("107", "验证码错误");
            }
            a = s.addAccount(mobile, c.p("pwd"), "用户" + mobile.substring(7));
        }
        String sid = s.login(a);
        c.setSid = sid;
        return StandInServer.ok("注册成功", CoreCalls.loginResult(a, sid));
    }

    private static Map<String, Object> resetPwd(Call c) {
        Store s = c.store;
        String mobile = c.p("mobile").trim();
        Store.Account a = s.accountByMobile(mobile);
        if (a == null) {
            return StandInServer.fail("101", "该手机号尚未注册");
        }
        if (c.p("pwd").isEmpty()) {
            return StandInServer.fail("108", "密码不能为空");
        }
        if (!useCode(s, mobile, c.p("code"), "P")) {
            return StandInServer.fail("107", "验证码错误");
        }
        a.pwd = c.p("pwd");
        return StandInServer.ok("重置密码成功", Json.obj());
    }

    private static Map<String, Object> updateProfile(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        if (c.p("nick").trim().isEmpty()) {
            return StandInServer.fail("109", "昵称不能为空");
        }
        a.nick = c.p("nick").trim();
        return StandInServer.ok("修改成功", Json.obj("nick", a.nick));
    }

    private static Map<String, Object> updateMobile(Call c) {
        Store s = c.store;
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        String mobile = c.p("mobile").trim();
        if (!isPhone(mobile)) {
            return StandInServer.fail("104", "手机号格式不正确");
        }
        if (a.pwd != null && !a.pwd.isEmpty() && !a.pwd.equals(c.p("pwd"))) {
            return StandInServer.fail("102", "密码错误");
        }
        Store.Account other = s.accountByMobile(mobile);
        if (other != null && other != a) {
            return StandInServer.fail("105", "该手机号已注册");
        }
        if (!useCode(s, mobile, c.p("code"), "B")) {
            return StandInServer.fail("107", "验证码错误");
        }
        a.mobile = mobile;
        return StandInServer.ok("修改成功", Json.obj("mobile", mobile));
    }

    private static Map<String, Object> updatePwd(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        if (c.has("oldPwd") && (a.pwd == null || !a.pwd.equals(c.p("oldPwd")))) {
            return StandInServer.fail("102", "原密码错误");
        }
        if (c.p("newPwd").isEmpty()) {
            return StandInServer.fail("108", "密码不能为空");
        }
        a.pwd = c.p("newPwd");
        return StandInServer.ok("修改密码成功", Json.obj());
    }

    private static Map<String, Object> updateAvatar(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        byte[] image = c.file("avatar");
        if (image == null) {
            return StandInServer.fail("110", "请选择头像图片");
        }
        a.avatar = c.store.storeFile(image);
        return StandInServer.ok("头像已更新", Json.obj("avatar", a.avatar));
    }

    private static Map<String, Object> logout(Call c) {
        // a session already gone is logged out as well
        String sid = c.has("sid") ? c.p("sid") : c.cookieSid;
        if (sid != null) {
            c.store.sessions.remove(sid);
        }
        c.setSid = "";
        return StandInServer.ok("已退出登录", Json.obj());
    }
}
