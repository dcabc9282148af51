// Stands in for the app's server and the pay server (they cannot be had): a small HTTP server on
// loopback, built on the JDK's com.sun.net.httpserver, with all data kept in memory (Store).
// Settings come from src/main/assets/server.properties, the file the app reads too: base_url,
// pay_url, help_url and des_key. Calls to base_url + "<name>.do" carry one parameter,
// "parameters": the query "k=v&k=v" (only `config` URL-encoded) encrypted with DES/ECB/PKCS5 under
// the first 8 bytes of des_key, in Base64, as a GET query, a POST form or a multipart part beside
// the uploaded files. Pay calls (pay_url + "<name>.do") are plain GET queries or POST forms.
// Replies are {"code","msg","result"} as each caller reads them (CoreCalls, AccountCalls,
// SceneCalls, BeaconCalls, StatsCalls, PayCalls). It also serves the help page, the scene pages
// behind preViewUrl/codeUrl (which count visits and take likes, comments and coupon claims), the
// generated pictures its data points at, and the uploaded files.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    private static final String SETTINGS = "src/main/assets/server.properties";
    /** JVM-wide slot (System properties) holding a Runnable that stops the running server. */
    private static final String RUNNING_KEY = "standin.server.stop";
    private static StandInServer instance;

    interface Handler {
        Map<String, Object> handle(Call c);
    }

    /** One decoded call: its parameters, uploaded files and session cookie. */
    static final class Call {
        final String endpoint;
        final Map<String, String> params;
        /** Part name -> uploads in order; null stands for "noupdate" (keep what is there). */
        final Map<String, List<byte[]>> files;
        final String cookieSid;
        final Store store;
        /** When set, the reply carries Set-Cookie with this session id ("" clears it). */
        String setSid;

        Call(String endpoint, Map<String, String> params, Map<String, List<byte[]>> files, String cookieSid, Store store) {
            this.endpoint = endpoint;
            this.params = params;
            this.files = files;
            this.cookieSid = cookieSid;
            this.store = store;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        /**
         * The signed-in account: the session named by `sid` (or by the cookie when the call sends
         * no sid) whose user is the one named by `userId`/`uid` when the call names one.
         */
        Store.Account user() {
            String sid = params.containsKey("sid") ? p("sid") : cookieSid;
            Store.Account a = store.session(sid);
            if (a == null) {
                return null;
            }
            String uid = has("userId") ? p("userId") : p("uid");
            return uid.isEmpty() || uid.equals(a.id) ? a : null;
        }

        /** The first upload of a part, or null when absent or "noupdate". */
        byte[] file(String name) {
            List<byte[]> l = files.get(name);
            return l == null || l.isEmpty() ? null : l.get(0);
        }
    }

    static Map<String, Object> ok(Object result) {
        return Json.obj("code", "0", "msg", "成功", "result", result);
    }

    static Map<String, Object> ok(String msg, Object result) {
        return Json.obj("code", "0", "msg", msg, "result", result);
    }

    static Map<String, Object> fail(String code, String msg) {
        return Json.obj("code", code, "msg", msg, "result", Json.obj());
    }

    static Map<String, Object> notLoggedIn() {
        return fail("117", "用户未登录");
    }

    final Store store;
    private final String baseUrl, basePath, payPath, helpPath;
    private final byte[] desKey;
    private final InetSocketAddress address;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> payHandlers = new HashMap<>();
    private final Runnable stopper = this::stop;
    private HttpServer http;
    private ExecutorService pool;

    private StandInServer(Properties settings) {
        baseUrl = settings.getProperty("base_url");
        URI base = URI.create(baseUrl);
        basePath = base.getPath();
        payPath = URI.create(settings.getProperty("pay_url")).getPath();
        helpPath = URI.create(settings.getProperty("help_url")).getPath();
        byte[] key = settings.getProperty("des_key").getBytes(StandardCharsets.UTF_8);
        desKey = java.util.Arrays.copyOf(key, 8);
        address = new InetSocketAddress(base.getHost(), base.getPort());
        store = new Store(baseUrl);
        CoreCalls.register(handlers);
        AccountCalls.register(handlers);
        SceneCalls.register(handlers);
        BeaconCalls.register(handlers);
        StatsCalls.register(handlers);
        PayCalls.register(payHandlers);
    }

    /** Starts the server (once per JVM: a running one is returned) on the port of base_url. */
    public static synchronized StandInServer start() {
        if (instance != null && instance.http != null) {
            return instance;
        }
        // A server started from another class loader (another Robolectric sandbox) holds the port.
        Object other = System.getProperties().get(RUNNING_KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("standin.settings", SETTINGS))) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SETTINGS, e);
        }
        StandInServer s = new StandInServer(settings);
        s.bind();
        instance = s;
        return s;
    }

    private void bind() {
        for (int attempt = 0;; attempt++) {
            try {
                http = HttpServer.create(address, 50);
                break;
            } catch (BindException e) {
                if (attempt >= 20) {
                    throw new IllegalStateException("port " + address.getPort() + " is taken", e);
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        System.getProperties().put(RUNNING_KEY, stopper);
        log("listening on " + baseUrl);
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            if (System.getProperties().get(RUNNING_KEY) == stopper) {
                System.getProperties().remove(RUNNING_KEY);
            }
            log("stopped");
        }
    }

    // ---- accessors for tests and the start command

    public String baseUrl() {
        return baseUrl;
    }

    /** The decoded parameters of the last call to an endpoint ("login.do", "publishw.do", ...). */
    public Map<String, String> lastParams(String endpoint) {
        synchronized (store) {
            Map<String, String> m = store.lastParams.get(endpoint);
            return m == null ? null : new LinkedHashMap<>(m);
        }
    }

    /**
     * The file parts of the last multipart call to an endpoint: part name -> byte sizes in order
     * (0 for a part that was "noupdate"); empty when the call had none.
     */
    public Map<String, List<Integer>> lastUploads(String endpoint) {
        synchronized (store) {
            Map<String, List<Integer>> m = store.lastUploads.get(endpoint);
            return m == null ? null : new LinkedHashMap<>(m);
        }
    }

    /** The last SMS code sent to a phone (any type), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile + "|last");
        }
    }

    /** The SMS code of one type (R register, P password, B bind/change phone) sent to a phone. */
    public String smsCode(String mobile, String type) {
        synchronized (store) {
            return store.smsCodes.get(mobile + "|" + type);
        }
    }

    /** Adds an account; returns its user id. */
    public String seedAccount(String phone, String password, String nick) {
        synchronized (store) {
            return store.addAccount(phone, password, nick).id;
        }
    }

    /** Binds a third-party openId (type WX, QQ or WB) to the account of a phone. */
    public void seedOpenId(String phone, String type, String openId) {
        synchronized (store) {
            store.accountByMobile(phone).openIds.put(type, openId);
        }
    }

    /** Adds an entry to the scene list (appList.do); returns its appId. */
    public String seedApp(String name, String descr) {
        synchronized (store) {
            return store.addApp(name, descr, 0x5d6d7e, 0, 0).id;
        }
    }

    /** Adds a template to a scene-list entry; returns its tempId. */
    public String seedTemplate(String appId, String alias, String name, String... styleNames) {
        synchronized (store) {
            return store.addTemplate(store.app(appId), alias, name, styleNames).id;
        }
    }

    /**
     * Adds a saved (unpublished) scene for the account of a phone, made from a template, with the
     * template's data as JSON text (the `data` part of the app's config); returns its userAppId.
     */
    public String seedScene(String phone, String tempId, String name, String dataJson) {
        synchronized (store) {
            return SceneCalls.create(store, store.accountByMobile(phone), tempId, name, Json.parseObject(dataJson)).id;
        }
    }

    /** Binds a beacon (MAC "AA:BB:..") to a scene of its owner; returns the beacon id. */
    public String seedBeacon(String sceneId, String mac, String tag) {
        synchronized (store) {
            Store.Beacon b = store.pendingBeacon(store.scenes.get(sceneId));
            b.mac = mac.toUpperCase();
            b.tag = tag;
            return b.id;
        }
    }

    /** The scene as myApps.do lists it (flat strings), or null. */
    public Map<String, String> scene(String sceneId) {
        synchronized (store) {
            Store.Scene s = store.scenes.get(sceneId);
            return s == null ? null : SceneCalls.item(store, s);
        }
    }

    /** The userAppIds of the scenes of the account of a phone, oldest first. */
    public List<String> scenesOf(String phone) {
        synchronized (store) {
            List<String> l = new ArrayList<>();
            Store.Account a = store.accountByMobile(phone);
            for (Store.Scene s : store.scenes.values()) {
                if (a != null && a.id.equals(s.ownerId)) {
                    l.add(s.id);
                }
            }
            return l;
        }
    }

    /** The beacon as myBeacons.do lists it, by id or MAC, or null. */
    public Map<String, String> beacon(String idOrMac) {
        synchronized (store) {
            Store.Beacon b = store.beacons.get(idOrMac);
            if (b == null) {
                b = store.beaconByMac(idOrMac);
            }
            return b == null ? null : BeaconCalls.item(store, b);
        }
    }

    /** Counts a visit to a scene's page, as a visitor's phone would (beaconId may be ""). */
    public void recordVisit(String sceneId, String beaconId, String visitor) {
        synchronized (store) {
            store.addEvent("visit", sceneId, beaconId, visitor, store.visitorAvatar(visitor.hashCode()), null,
                    System.currentTimeMillis());
        }
    }

    public void recordLike(String sceneId, String visitor) {
        synchronized (store) {
            store.addEvent("like", sceneId, "", visitor, store.visitorAvatar(visitor.hashCode()), null,
                    System.currentTimeMillis());
        }
    }

    public void recordComment(String sceneId, String visitor, String content) {
        synchronized (store) {
            store.addEvent("comment", sceneId, "", visitor, store.visitorAvatar(visitor.hashCode()), content,
                    System.currentTimeMillis());
        }
    }

    /** Hands a visitor a ticket for a coupon of a scene (as the scene page does); returns its code. */
    public String claimCoupon(String sceneId, String couponId, String visitor) {
        synchronized (store) {
            return SceneCalls.claim(store, store.scenes.get(sceneId), couponId, visitor);
        }
    }

    /** The feedback texts an account has sent, oldest first. */
    public List<String> feedbackOf(String phone) {
        synchronized (store) {
            List<String> l = new ArrayList<>();
            Store.Account a = store.accountByMobile(phone);
            for (Store.Feedback f : store.feedback) {
                if (a != null && a.id.equals(f.userId)) {
                    l.add(f.comment);
                }
            }
            return l;
        }
    }

    /** What checkUpdate.do announces (the app shows an update dialog for a newer version). */
    public void setAppVersion(String version, String updateUrl) {
        synchronized (store) {
            store.appVer = version;
            store.updateUrl = updateUrl;
        }
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(basePath) && path.endsWith(".do")) {
                call(ex, path.substring(basePath.length()), true);
            } else if (path.startsWith(payPath) && path.endsWith(".do")) {
                call(ex, path.substring(payPath.length()), false);
            } else if (path.startsWith(helpPath)) {
                send(ex, 200, "text/html; charset=utf-8", Pages.help().getBytes(StandardCharsets.UTF_8), null);
            } else if (path.startsWith(basePath)) {
                resource(ex, path.substring(basePath.length()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private static final Pattern IMG = Pattern.compile("img/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");
    private static final Pattern PAGE = Pattern.compile("s/(\\w+)(?:/(like|comment|claim))?/?");

    private void resource(HttpExchange ex, String rest) throws IOException {
        Matcher m = IMG.matcher(rest);
        if (m.matches()) {
            int w = Math.max(4, Math.min(2048, Integer.parseInt(m.group(1))));
            int h = Math.max(4, Math.min(2048, Integer.parseInt(m.group(2))));
            send(ex, 200, "image/png", Png.solid(w, h, Integer.parseInt(m.group(3), 16)), null);
            return;
        }
        if (rest.startsWith("files/")) {
            Store.Stored f;
            synchronized (store) {
                f = store.files.get(rest.substring(6));
            }
            if (f != null) {
                send(ex, 200, f.type, f.data, null);
                return;
            }
        }
        m = PAGE.matcher(rest);
        if (m.matches()) {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String html;
            synchronized (store) {
                html = Pages.scene(store, m.group(1), m.group(2), q);
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
    }

    private void call(HttpExchange ex, String endpoint, boolean encrypted) throws IOException {
        Map<String, String> raw = form(ex.getRequestURI().getRawQuery());
        Map<String, List<byte[]>> files = new LinkedHashMap<>();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type, raw, files);
        } else if (body.length > 0) {
            raw.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, String> params = raw;
        if (encrypted && raw.containsKey("parameters")) {
            try {
                params = decode(raw.get("parameters"));
            } catch (Exception e) {
                log(endpoint + ": cannot decode parameters: " + e);
                send(ex, 200, "application/json; charset=utf-8",
                        Json.write(fail("400", "参数解析失败")).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
        }
        Handler h = (encrypted ? handlers : payHandlers).get(endpoint);
        Call c = new Call(endpoint, params, files, cookieSid(ex), store);
        Map<String, Object> reply;
        synchronized (store) {
            store.lastParams.put(endpoint, new LinkedHashMap<>(params));
            Map<String, List<Integer>> sizes = new LinkedHashMap<>();
            for (Map.Entry<String, List<byte[]>> f : files.entrySet()) {
                List<Integer> l = new ArrayList<>();
                for (byte[] b : f.getValue()) {
                    l.add(b == null ? 0 : b.length);
                }
                sizes.put(f.getKey(), l);
            }
            store.lastUploads.put(endpoint, sizes);
            reply = h == null ? fail("404", "未知接口：" + endpoint) : h.handle(c);
        }
        String json = Json.write(reply);
        log(endpoint + " " + masked(params) + (files.isEmpty() ? "" : " files=" + files.keySet()) + " -> "
                + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), c.setSid);
    }

    private static String masked(Map<String, String> params) {
        Map<String, String> m = new LinkedHashMap<>(params);
        m.remove("qua");
        for (String secret : new String[] { "pwd", "oldPwd", "newPwd" }) {
            m.computeIfPresent(secret, (k, v) -> "***");
        }
        if (m.containsKey("config") && m.get("config").length() > 200) {
            m.put("config", m.get("config").substring(0, 200) + "...");
        }
        return m.toString();
    }

    private static String cookieSid(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String p = part.trim();
                    if (p.startsWith("JSESSIONID=")) {
                        return p.substring(11);
                    }
                }
            }
        }
        return null;
    }

    private void send(HttpExchange ex, int status, String type, byte[] body, String setSid) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setSid != null) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + setSid + "; Path=/"
                    + (setSid.isEmpty() ? "; Max-Age=0" : ""));
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Base64 (line-wrapped) -> DES -> "k=v&k=v"; only `config` is URL-decoded. */
    Map<String, String> decode(String parameters) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(parameters.replace(' ', '+'));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DES"));
        String query = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        Map<String, String> m = new LinkedHashMap<>();
        String last = null;
        for (String pair : query.split("&", -1)) {
            int eq = pair.indexOf('=');
            // Values are sent raw: a piece that does not start with "name=" belongs to the value before.
            if (eq <= 0 || !pair.substring(0, eq).matches("[A-Za-z_][A-Za-z0-9_]*")) {
                if (last != null) {
                    m.put(last, m.get(last) + "&" + pair);
                }
                continue;
            }
            last = pair.substring(0, eq);
            m.put(last, pair.substring(eq + 1));
        }
        if (m.containsKey("config")) {
            m.put("config", URLDecoder.decode(m.get("config"), "UTF-8"));
        }
        return m;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return m;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /**
     * Splits a multipart/form-data body: text parts go to fields, file parts to files (a part name
     * such as "imgs[0]" counts as "imgs"; an empty file or one named "noupdate" stands for noupdate).
     * A body cut short (no closing boundary) is read as far as it goes.
     */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, List<byte[]>> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + bm.group(1);
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) {
                break;
            }
            if (text.startsWith("\r\n", start)) {
                start += 2;
            }
            int next = text.indexOf("\r\n" + delim, start);
            int end = next < 0 ? text.length() : next;
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (headEnd < 0 || headEnd > end) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = end;
            if (next < 0 && text.endsWith("\r\n") && contentEnd - 2 >= contentStart) {
                contentEnd -= 2;
            }
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null) {
                name = name.replaceAll("\\[\\d*\\]$", "");
                if (fileName != null) {
                    boolean keep = content.length == 0 || "noupdate".equals(fileName);
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(keep ? null : content);
                } else {
                    String value = new String(content, StandardCharsets.UTF_8);
                    if ("noupdate".equals(value)) {
                        files.computeIfAbsent(name, k -> new ArrayList<>()).add(null);
                    } else {
                        fields.put(name, value);
                    }
                }
            }
            pos = next < 0 ? -1 : next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String text) {
        System.out.println("[standin] " + text);
    }
}
