/*
 * Creates a new merchant account on a StandInServer and seeds one scene holding a beacon for each
 * MAC and tag pair. It then logs in through the app's own request path and copies the returned
 * user and session ids into UILApplication's static fields. Activities built after the constructor
 * returns therefore see a signed-in user, and a later Merchant overwrites those fields.
 */
package com.obnolia.ibeacon.beacons;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import standin.StandInServer;

/** A new merchant on the stand-in server, with one scene and the given beacons, signed in as the login screen does. */
final class Merchant {
    static final String PASSWORD = "pw2468";
    final StandInServer server = StandInServer.start();
    /**
     * nextInt(800000000) plus 100000000 lies in 100000000..899999999, so with the prefix the phone
     * is always an 11-character string, for example "13" + 512345678.
     */
    final String phone = "13" + (100000000 + new java.util.Random().nextInt(800000000));
    final String[] beaconIds;

    /** macAndTags: MAC, tag, MAC, tag, ... */
    Merchant(String... macAndTags) {
        server.seedAccount(phone, PASSWORD, "信标测试");
        String scene = server.seedScene(phone, "", "门店海报", "{}");
        // Integer division pairs the arguments: four strings give two beacons, and a trailing MAC
        // with no tag is ignored.
        beaconIds = new String[macAndTags.length / 2];
        for (int i = 0; i < beaconIds.length; i++) {
            beaconIds[i] = server.seedBeacon(scene, macAndTags[2 * i], macAndTags[2 * i + 1]);
        }
        // A one-element holder lets the anonymous callback hand back the reply, whether success
        // body or failure message, for Wait.until to poll.
        final String[] reply = new String[1];
        Map<String, String> params = new HashMap<String, String>();
        params.put("qua", "A|35|test");
        params.put("username", phone);
        params.put("pwd", PASSWORD);
        RequestHelper.sendRequestDefault(1, "login.do", params, new ResultCallback() {
            public void onSuccess(String path, String response) {
                reply[0] = response;
            }

            public void onFailure(String path, String msg) {
                reply[0] = msg;
            }
        });
        Wait.until(() -> reply[0] != null);
        try {
            // A failure message is not this JSON, so parsing fails and the AssertionError carries
            // the raw reply.
            JSONObject result = new JSONObject(reply[0]).getJSONObject("result");
            UILApplication.userId = result.getString("userId");
            UILApplication.sessionId = result.getString("sid");
        } catch (Exception e) {
            throw new AssertionError(reply[0], e);
        }
        UILApplication.username = phone;
        UILApplication.password = PASSWORD;
        UILApplication.isLoggedIn = true;
    }
}
