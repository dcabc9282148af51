// Part of the stand-in for the app's server (see StandInServer): beacons. myBeacons.do,
// updateBeacons.do (name and power), unbindDevice.do, checkBeacon.do (may this device be used?)
// and confirmBeacon.do: with a beacon, the device written with the slot's uuid/major/minor is bound
// to the scene; with type=QR, the scene is published as a QR code instead.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Handler;

final class BeaconCalls {
    private BeaconCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("myBeacons.do", BeaconCalls::myBeacons);
        h.put("updateBeacons.do", BeaconCalls::updateBeacons);
        h.put("unbindDevice.do", BeaconCalls::unbindDevice);
        h.put("checkBeacon.do", BeaconCalls::checkBeacon);
        h.put("confirmBeacon.do", BeaconCalls::confirmBeacon);
    }

    /** A beacon as myBeacons.do lists it; all strings, the MAC as AA:BB:CC:DD:EE:FF. */
    static Map<String, String> item(Store s, Store.Beacon b) {
        Store.Scene sc = b.sceneId == null ? null : s.scenes.get(b.sceneId);
        Map<String, String> m = new java.util.LinkedHashMap<>();
        m.put("id", b.id);
        m.put("mac", b.mac == null ? "" : b.mac);
        m.put("tag", b.tag);
        m.put("appName", sc == null ? "" : sc.name);
        m.put("userAppId", sc == null ? "" : sc.id);
        m.put("uuid", b.uuid);
        m.put("major", b.major);
        m.put("minor", b.minor);
        m.put("power", b.power);
        return m;
    }

    private static Map<String, Object> myBeacons(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        List<Object> items = new ArrayList<>();
        for (Store.Beacon b : c.store.beacons.values()) {
            if (a.id.equals(b.ownerId) && b.mac != null) {
                items.add(item(c.store, b));
            }
        }
        return StandInServer.ok(Json.obj("items", Json.write(items)));
    }

    private static Store.Beacon mine(Call c, Store.Account a, String id) {
        Store.Beacon b = c.store.beacons.get(id);
        return b != null && a.id.equals(b.ownerId) && b.mac != null ? b : null;
    }

    private static Map<String, Object> updateBeacons(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        if (!c.has("beacons")) {
            return StandInServer.fail("151", "缺少信标参数");
        }
        List<Object> rows = SceneCalls.list(c.p("beacons"));
        for (Object o : rows) {
            if (mine(c, a, Json.text(SceneCalls.map(o).get("id"))) == null) {
                return StandInServer.fail("150", "信标不存在");
            }
        }
        for (Object o : rows) {
            Map<String, Object> row = SceneCalls.map(o);
            Store.Beacon b = mine(c, a, Json.text(row.get("id")));
            if (row.containsKey("tag")) {
                b.tag = Json.text(row.get("tag"));
            }
            if (!Json.text(row.get("power")).isEmpty()) {
                b.power = Json.text(row.get("power"));
            }
        }
        return StandInServer.ok("修改成功", Json.obj());
    }

    private static Map<String, Object> unbindDevice(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Beacon b = mine(c, a, c.p("beaconId"));
        if (b == null) {
            return StandInServer.fail("150", "信标不存在");
        }
        c.store.beacons.remove(b.id);
        return StandInServer.ok("解绑成功", Json.obj("beaconId", b.id));
    }

    private static Map<String, Object> checkBeacon(Call c) {
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Beacon b = c.store.beaconByMac(c.p("mac"));
        if (b != null && !a.id.equals(b.ownerId)) {
            return StandInServer.fail("152", "该信标已被其他用户绑定");
        }
        return StandInServer.ok("信标可用", Json.obj("mac", c.p("mac").toUpperCase(), "bound", b == null ? "N" : "Y"));
    }

    private static Map<String, Object> confirmBeacon(Call c) {
        Store s = c.store;
        if ("QR".equals(c.p("type"))) {
            // ShareActivity sends only userAppId: the scene's owner publishes it as a QR code
            Store.Scene sc = s.scenes.get(c.p("userAppId"));
            Store.Account me = s.session(c.cookieSid);
            if (sc == null || (me != null && !me.id.equals(sc.ownerId))) {
                return StandInServer.fail("140", "场景不存在");
            }
            Store.Account owner = s.accounts.get(sc.ownerId);
            if (!"Y".equals(sc.hasQr)) {
                sc.hasQr = "Y";
                sc.codeUrl = s.previewUrl(sc.id) + "?via=qr";
                sc.pubTime = System.currentTimeMillis();
                owner.remTimes = String.valueOf(Math.max(0, Integer.parseInt(owner.remTimes) - 1));
            }
            return StandInServer.ok("发布成功", Json.obj("userAppId", sc.id, "codeUrl", sc.codeUrl,
                    "remTimes", owner.remTimes, "totalTimes", owner.totalTimes));
        }
        Store.Account a = c.user();
        if (a == null) {
            return StandInServer.notLoggedIn();
        }
        Store.Scene sc = s.scenes.get(c.p("userAppId"));
        if (sc == null || !a.id.equals(sc.ownerId)) {
            return StandInServer.fail("140", "场景不存在");
        }
        Store.Beacon b = s.beacons.get(c.p("beaconId"));
        if (b == null || !sc.id.equals(b.sceneId)) {
            return StandInServer.fail("150", "信标不存在");
        }
        String mac = c.p("mac").toUpperCase().replace('-', ':');
        if (mac.isEmpty()) {
            return StandInServer.fail("151", "缺少信标地址");
        }
        Store.Beacon before = s.beaconByMac(mac);
        if (before != null && !a.id.equals(before.ownerId)) {
            return StandInServer.fail("152", "该信标已被其他用户绑定");
        }
        if (before != null && before != b) {
            // the device now carries the new slot's values: its old binding ends, its name stays
            b.tag = before.tag;
            b.power = before.power;
            s.beacons.remove(before.id);
        }
        b.mac = mac;
        sc.pubTime = System.currentTimeMillis();
        return StandInServer.ok("发布成功", Json.obj("userAppId", sc.id, "beaconId", b.id, "mac", mac));
    }
}
