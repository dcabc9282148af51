/*
 * Sends login.do through RequestHelper.sendRequestDefault and checks that the server from
 * StandInServer.start() recovers every parameter unchanged and replies with code 0.
 */
package com.obnolia.ibeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestEncodingTest {

    @Test
    public void serverReadsTheEncryptedParameters() {
        StandInServer server = StandInServer.start();
        // A one-element array lets the anonymous callback store the reply. Success and failure
        // both fill it, which ends the wait.
        final String[] reply = new String[1];
        Map<String, String> params = new HashMap<String, String>();
        params.put("qua", "A|15|test");
        params.put("username", "13800000000");
        params.put("pwd", "123456");
        // Values containing '|', '&', '=' and quotes check that separators inside a value are not
        // taken as parameter boundaries.
        params.put("config", "{\"a\":\"x&y=z\"}");
        RequestHelper.sendRequestDefault(1, "login.do", params, new ResultCallback() {
            public void onSuccess(String path, String response) {
                reply[0] = response;
            }

            public void onFailure(String path, String msg) {
                reply[0] = "failure " + msg;
            }
        });
        Wait.until(() -> reply[0] != null);
        Map<String, String> got = server.lastParams("login.do");
        assertEquals("13800000000", got.get("username"));
        assertEquals("123456", got.get("pwd"));
        assertEquals("A|15|test", got.get("qua"));
        assertEquals("{\"a\":\"x&y=z\"}", got.get("config"));
        // The reply text is the assertion message, so a failure shows what came back.
        assertTrue(reply[0], reply[0].contains("\"code\":\"0\""));
    }
}
