// Part of the stand-in for the app's server (see StandInServer): the HTML pages it serves. The
// help page (help_url) and the scene pages behind preViewUrl and codeUrl: base_url + "s/<id>".
// A visitor's phone opens a scene page with ?beaconId=..., ?via=qr and/or ?name=...; such an
// opening counts as a visit (the owner's plain preview does not). "s/<id>/like?name=",
// "s/<id>/comment?name=&content=" and "s/<id>/claim?coupon=<id>&name=" take likes, comments and
// coupon claims (a claim hands out the ticket code that verifyTicket.do checks).
package standin;

import java.util.List;
import java.util.Map;

final class Pages {
    private Pages() {
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}img{max-width:100%}"
                + ".card{border:1px solid #ddd;border-radius:6px;padding:8px;margin:8px 0}</style></head><body>"
                + body + "</body></html>";
    }

    static String help() {
        return page("使用帮助", "<h1>使用帮助</h1>"
                + "<h2>创建场景</h2><p>在首页选择场景类别，挑选模板，填写文字、链接和图片后保存到“我的场景”。</p>"
                + "<h2>发布到信标</h2><p>打开手机蓝牙，把信标放在手机旁并关闭其他信标，点击“发布”，"
                + "应用会搜索、检测并配置信标，完成后顾客靠近信标即可摇一摇打开场景。</p>"
                + "<h2>二维码发布</h2><p>在分享页选择二维码，顾客扫码即可打开场景。</p>"
                + "<h2>优惠券核销</h2><p>在首页点击扫一扫，扫描顾客出示的券码即可核销。</p>"
                + "<h2>我的信标</h2><p>可修改信标名称和信号范围，或解除绑定。</p>"
                + "<h2>统计</h2><p>在“我的场景”中查看每个场景及每个信标的访问次数、访客、点赞和评论。</p>");
    }

    /** The page (or the answer to a like, comment or claim) of a scene; null for an unknown scene. */
    static String scene(Store s, String id, String action, Map<String, String> q) {
        Store.Scene sc = s.scenes.get(id);
        if (sc == null) {
            return null;
        }
        String name = q.getOrDefault("name", "").trim();
        String who = name.isEmpty() ? "访客" : name;
        String beaconId = q.getOrDefault("beaconId", "");
        long now = System.currentTimeMillis();
        String back = "<p><a href=\"" + esc(s.previewUrl(id)) + "?name=" + esc(who) + "\">返回</a></p>";
        if ("like".equals(action)) {
            s.addEvent("like", id, beaconId, who, s.visitorAvatar(who.hashCode()), null, now);
            return page(sc.name, "<p>已点赞</p>" + back);
        }
        if ("comment".equals(action)) {
            String content = q.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return page(sc.name, "<p>评论不能为空</p>" + back);
            }
            s.addEvent("comment", id, beaconId, who, s.visitorAvatar(who.hashCode()), content, now);
            return page(sc.name, "<p>评论已发表</p>" + back);
        }
        if ("claim".equals(action)) {
            String code = SceneCalls.claim(s, sc, q.getOrDefault("coupon", ""), who);
            return page(sc.name, code == null ? "<p>优惠券已领完或不可领取</p>" + back
                    : "<p>领取成功，券码：</p><h2 id=\"ticket\">" + code + "</h2><p>到店出示此券码核销。</p>" + back);
        }
        if (!name.isEmpty() || !beaconId.isEmpty() || q.containsKey("via")) {
            s.addEvent("visit", id, beaconId, who, s.visitorAvatar(who.hashCode()), null, now);
        }
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(sc.shakeTitle.isEmpty() ? sc.name : sc.shakeTitle)).append("</h1>");
        if (!sc.shakeSubtitle.isEmpty()) {
            b.append("<p>").append(esc(sc.shakeSubtitle)).append("</p>");
        }
        for (Map.Entry<String, Object> e : sc.data.entrySet()) {
            Object v = e.getValue();
            if (e.getKey().equals("needOauth")) {
                continue;
            }
            if (e.getKey().equals("coupons")) {
                for (Object o : SceneCalls.list(v)) {
                    Map<String, Object> c = SceneCalls.map(o);
                    b.append("<div class=\"card\">");
                    if (!Json.text(c.get("logo")).isEmpty()) {
                        b.append("<img src=\"").append(esc(Json.text(c.get("logo")))).append("\" width=\"60\">");
                    }
                    b.append("<h3>").append(esc(Json.text(c.get("name")))).append("</h3><p>")
                            .append(esc(Json.text(c.get("subname")))).append(" · ").append(esc(Json.text(c.get("org"))))
                            .append("</p><p>").append(esc(Json.text(c.get("detail")))).append("</p><a href=\"")
                            .append(esc(s.previewUrl(id) + "/claim?coupon=" + Json.text(c.get("id")) + "&name=" + who))
                            .append("\">领取</a></div>");
                }
            } else if (v instanceof List) {
                for (Object o : (List<?>) v) {
                    b.append("<div class=\"card\">").append(value(o)).append("</div>");
                }
            } else {
                b.append("<p>").append(value(v)).append("</p>");
            }
        }
        b.append("<p><a href=\"").append(esc(s.previewUrl(id) + "/like?name=" + who)).append("\">点赞</a> (")
                .append(s.events("like", id, null).size()).append(")</p>");
        b.append("<form action=\"").append(esc(s.previewUrl(id))).append("/comment\">")
                .append("<input type=\"hidden\" name=\"name\" value=\"").append(esc(who)).append("\">")
                .append("<input name=\"content\" placeholder=\"写评论\"><button>发表</button></form>");
        for (Store.Event e : s.events("comment", id, null)) {
            b.append("<p><b>").append(esc(e.nick)).append("</b>：").append(esc(e.content)).append("</p>");
        }
        return page(sc.name, b.toString());
    }

    private static String value(Object v) {
        if (v instanceof Map) {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(value(e.getValue())).append(' ');
            }
            return b.toString();
        }
        if (v instanceof List) {
            StringBuilder b = new StringBuilder();
            for (Object o : (List<?>) v) {
                b.append(value(o)).append(' ');
            }
            return b.toString();
        }
        String t = Json.text(v);
        if (t.startsWith("http://") || t.startsWith("https://")) {
            return "<img src=\"" + esc(t) + "\">";
        }
        return esc(t);
    }
}
